// Part of the replacement server for the app's servers, which can't be had: the requests of business halls and queueing.
package server;

/** business halls and queueing的请求 */
final class HallApi {
	private final ReplacementServer s;

	HallApi(ReplacementServer s) {
		this.s = s;
	}
}
