// Part of the replacement server for the app's servers, which can't be had: the requests of the business zone's services, the flow tab and the web screens.
package server;

/** the business zone's services, the flow tab and the web screens的请求 */
final class ServiceApi {
	private final ReplacementServer s;

	ServiceApi(ReplacementServer s) {
		this.s = s;
	}
}
