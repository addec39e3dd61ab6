/*
 * Covers two screens from the older home code that the tests start themselves. The first builds
 * WoShareMenu2 on the more tab's current screen, sets its content, shows it and taps the SMS
 * entry. It then checks the SENDTO intent and the ShareRecord logged by the server. modules()
 * collects the ClientModuleAccess ids in order. The second test starts TestPhoneGap1Activity,
 * reads the asset page it loaded to check it wires a button to MyCls.bbb(), and calls that bridge
 * method to see the screen close.
 */
package com.org.wal.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.webkit.WebView;

import host.AppTestRunner;
import host.Start;
import server.HomeApi;
import server.MoreApi;

/** The older home screen's pieces: its share menu (WoShareMenu2) and the PhoneGap screen, against the replacement server. */
@RunWith(AppTestRunner.class)
public class OlderHomeTest {

	static List<String> modules() {
		List<String> ids = new ArrayList<>();
		// Ids are kept in log order, duplicates included.
		for (Map<String, String> e : HomeApi.of(Start.App.server).log("ClientModuleAccess")) ids.add(e.get("moduleId"));
		return ids;
	}

	@Test
	public void woShareMenu2SharesBySmsAndLogsAsTheBuiltMenuDoes() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		app.step("tap more_btn");
		Activity tab = ((ActivityGroup) app.top()).getLocalActivityManager().getCurrentActivity();
		// The menu is built on the tab's child activity so that it shows in that screen's window.
		WoShareMenu2 menu = new WoShareMenu2(tab);
		menu.ShareContent("话费流量查询", "http://u", "话费、流量、账单随时查", null);
		menu.showShareMenu();
		app.settle();
		app.find("sms_share").performClick();
		Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The SMS body is the description followed directly by the URL, with no separator.
		assertEquals(List.of(Intent.ACTION_SENDTO, "smsto:", "话费、流量、账单随时查http://u"),
				List.of(sms.getAction(), sms.getDataString(), sms.getStringExtra("sms_body")));
		app.settle();
		List<Map<String, String>> log = MoreApi.of(Start.App.server).log("ShareRecord");
		Map<String, String> e = log.get(log.size() - 1);
		// The record holds the phone, result "200", channel "SMS" and the same body as the SMS.
		assertEquals(List.of("13800000001", "200", "SMS", "话费、流量、账单随时查http://u"),
				List.of(e.get("phone"), e.get("shareResult"), e.get("shareChannel"), e.get("shareContent")));
		assertTrue(modules().toString(), modules().containsAll(List.of("3700", "1004")));
	}

	/** Nothing in the current program starts the PhoneGap screen, so the host does: its page, shipped in the assets, closes it through MyCls. */
	@Test
	public void phoneGapScreenShowsItsPageWhichClosesIt() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		app.step("start com.org.wal.Home.TestPhoneGap1Activity");
		WebView web = ((TestPhoneGap1Activity) app.top()).appView;
		String url = shadowOf(web).getLastLoadedUrl();
		String page = new String(app.top().getAssets().open(url.replace("file:///android_asset/", "")).readAllBytes(), "UTF-8");
		assertTrue(page, page.contains("onclick=\"MyCls.bbb()\""));
		((TestPhoneGap1Activity) shadowOf(web).getJavascriptInterface("MyCls")).bbb();
		// bbb is called on the test thread, and after the settle the PhoneGap screen must no
		// longer be on top.
		app.settle();
		assertFalse(app.top() instanceof TestPhoneGap1Activity);
	}
}
