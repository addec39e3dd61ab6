// Part of the replacement server for the app's servers, which can't be had: the requests of promotions, the activity calendar, the Find grids and online service.
package server;

/** promotions, the activity calendar, the Find grids and online service的请求 */
final class CampaignApi {
	private final ReplacementServer s;

	CampaignApi(ReplacementServer s) {
		this.s = s;
	}
}
