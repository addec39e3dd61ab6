/*
 * Drives the promotion screens end to end: each test logs in through Start.App, reaches a
 * promotion list, opens a detail screen and then the promotion's WebView page, and finally makes
 * the page's first bridge call, which lands the app on the calendar screen. screen unwraps the
 * ActivityGroup on top to the child it is showing, and every screen-class check goes through it.
 * pressPageButton reads the served HTML to learn which Unicom method to call and with which
 * arguments. Both tests also check the server's ClientModuleAccess log for the module id the flow
 * must report.
 */
package com.org.wal.Campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;

import android.app.Activity;
import android.app.ActivityGroup;
import android.os.Message;
import android.webkit.WebView;

import com.oblatix.tiexin.R;
import com.org.wal.Calendar.Calendar_Activity;
import com.org.wal.main.S;
import com.org.wal.libs.module.InterfaceMark;

import host.AppTestRunner;
import host.Start;
import server.CampaignApi;

/** Promotions: all of them (module 1401) and the important ones, each down to its page and the page's bridge. */
@RunWith(AppTestRunner.class)
public class CampaignTest {

	/**
	 * The top activity must be an ActivityGroup, or the cast fails the test; the result is the
	 * child its LocalActivityManager currently shows.
	 */
	static Activity screen(Start.App app) {
		return ((ActivityGroup) app.top()).getLocalActivityManager().getCurrentActivity();
	}

	/** The page's first call of its bridge object "Unicom", made as the page makes it (from the bridge's own thread). */
	static void pressPageButton(Start.App app) throws Exception {
		WebView web = screen(app).findViewById(R.id.webView);
		// shadowOf exposes the object the app registered under the name "Unicom".
		Object unicom = shadowOf(web).getJavascriptInterface("Unicom");
		// The page is fetched again from its URL rather than read from the WebView, so the test
		// parses the markup the server actually served.
		String html = new String(new URL(web.getUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
		// Matches the first Unicom call with two single-quoted arguments:
		// Unicom.ButtonClickOnAndroid('VAS','V1001') gives "ButtonClickOnAndroid", "VAS" and
		// "V1001" as groups 1 to 3. An argument containing a quote does not match.
		Matcher call = Pattern.compile("Unicom\\.(\\w+)\\('([^']*)','([^']*)'\\)").matcher(html);
		// find must succeed before the groups are read, or group() would throw instead of failing
		// clearly.
		assertTrue(call.find());
		// getMethod finds only public methods taking exactly two Strings.
		Method m = unicom.getClass().getMethod(call.group(1), String.class, String.class);
		m.setAccessible(true);
		// An exception thrown here ends only this thread, so a failed call shows up later as the
		// calendar-screen check failing.
		Thread bridge = new Thread(() -> {
			try {
				m.invoke(unicom, call.group(2), call.group(3));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		});
		bridge.start();
		// join waits for the bridge method to return before the app is settled.
		bridge.join();
		app.settle();
	}

	@Test
	public void allPromotions() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456").until("更多功能");
		app.step("item 精彩活动");
		assertEquals(All_Activities_Activity.class, screen(app).getClass());
		assertTrue(app.texts().containsAll(java.util.List.of("流量月包半价", "充值送话费")));
		assertFalse(app.texts().contains("往期活动：春节抽大奖"));
		app.step("item 充值送话费");
		assertEquals(All_Activities_Info_Activity.class, screen(app).getClass());
		assertTrue(app.texts().contains("每月每号码限参加一次，赠送的话费在充值后24小时内到账。"));
		screen(app).getWindow().getDecorView().requestFocus(); // the press reaches the screen, which holds the focus
		app.step("back");
		assertEquals(All_Activities_Activity.class, screen(app).getClass()); // one screen back, not on to 首页
		app.step("item 充值送话费");
		app.step("tap 立即参与");
		assertEquals(All_Act_WebView_Activity.class, screen(app).getClass());
		app.has("充值送话费"); // titled as the promotion, not 活动页面
		WebView web = screen(app).findViewById(R.id.webView);
		assertTrue(web.getUrl().endsWith("/files/campaign/p1002.html"));
		// btn_right must keep the page on the same URL.
		app.step("tap btn_right");
		assertTrue(web.getUrl().endsWith("/files/campaign/p1002.html"));
		app.step("tap btn_share");
		assertTrue(app.texts().contains("微信好友"));
		// The share menu is closed before the page button is pressed.
		app.step("tap 取消");
		pressPageButton(app);
		assertEquals(Calendar_Activity.class, screen(app).getClass());
		assertTrue(CampaignApi.of(Start.App.server).log("ClientModuleAccess").stream().anyMatch(e -> e.get("moduleId").equals("1300")));
	}

	/** The program keeps a place for the important promotions (the main screen's message InterfaceMark.ACTIVITIES_LIST), but nothing sends it: the test does. */
	@Test
	public void importantPromotions() throws Exception {
		// The app settles before the message is handled.
		Start.App app = new Start.App().login("13800000001", "123456").until("更多功能");
		Message show = new Message();
		show.what = InterfaceMark.ACTIVITIES_LIST;
		// handleMessage is called directly rather than through sendMessage, so the handler runs at
		// once on the test thread.
		S.mainHandler.handleMessage(show);
		app.settle();
		assertEquals(Activities_Activity.class, screen(app).getClass());
		assertTrue(app.texts().contains("流量月包半价"));
		// Only the important promotions are listed; "充值送话费" appears only in the all-promotions
		// list.
		assertFalse(app.texts().contains("充值送话费"));
		assertTrue(CampaignApi.of(Start.App.server).log("ClientModuleAccess").stream().anyMatch(e -> e.get("moduleId").equals("1401")));
		app.step("item 流量月包半价");
		assertEquals(Activities_Info_Activity.class, screen(app).getClass());
		app.step("tap 立即参与");
		assertEquals(Act_WebView_Activity.class, screen(app).getClass());
		app.has("流量月包半价");
		// Each promotion opens its own page: p1001 here, p1002 in allPromotions.
		assertTrue(((WebView) screen(app).findViewById(R.id.webView)).getUrl().endsWith("/files/campaign/p1001.html"));
		pressPageButton(app);
		assertEquals(Calendar_Activity.class, screen(app).getClass());
	}
}
