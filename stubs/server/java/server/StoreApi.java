// Part of the replacement server for the app's servers, which can't be had: the requests of the app store, bills and the returning-user offer.
package server;

/** the app store, bills and the returning-user offer的请求 */
final class StoreApi {
	private final ReplacementServer s;

	StoreApi(ReplacementServer s) {
		this.s = s;
	}
}
