// Part of the replacement server for the app's servers, which can't be had: the requests of the draw tab, the virus scan and push messages.
package server;

/** the draw tab, the virus scan and push messages的请求 */
final class DrawApi {
	private final ReplacementServer s;

	DrawApi(ReplacementServer s) {
		this.s = s;
	}
}
