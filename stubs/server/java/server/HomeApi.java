// Part of the replacement server for the app's servers, which can't be had: the requests of the home tab, My Housekeeper, notices and the message box.
package server;

/** the home tab, My Housekeeper, notices and the message box的请求 */
final class HomeApi {
	private final ReplacementServer s;

	HomeApi(ReplacementServer s) {
		this.s = s;
	}
}
