// Part of the replacement server for the app's servers, which can't be had: the requests of the more tab, version update and sharing.
package server;

/** the more tab, version update and sharing的请求 */
final class MoreApi {
	private final ReplacementServer s;

	MoreApi(ReplacementServer s) {
		this.s = s;
	}
}
