/*
 * Drives the app store module from the home grid: the app list and details, a download handed to
 * the package installer, a detail opened by product id from an offer page's script bridge, and the
 * recommended-sites tab. Server-side effects are read back through the StoreApi log, and client
 * state through the static S lists and caches.
 */
package com.org.wal.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import com.oblatix.tiexin.R;
import com.org.wal.WebView.JavaScriptObject;
import com.org.wal.WebView.WebView_Activity;
import com.org.wal.main.S;

import host.AppTestRunner;
import host.Start;
import server.StoreApi;

/** The app store (module 900 of the home grid): its apps, their details and downloads, and the recommended sites. */
@RunWith(AppTestRunner.class)
public class StoreTest {

	@Test
	public void anAppFromTheGridIsShownAndDownloadedForTheInstaller() throws Exception {
		// until waits for the given text and returns the harness, which lets calls chain.
		Start.App app = new Start.App().login("13800000001", "123456").until("老用户回馈");
		app.step("item 应用推荐");
		assertTrue(app.child() instanceof Application_Activity);
		assertTrue(app.until("随手记").texts().containsAll(Arrays.asList("天气通", "随心听音乐", "随手记")));
		app.step("item 随心听音乐");
		app.until("3.6MB");
		assertTrue(app.child() instanceof Application_Info_Activity);
		assertTrue(app.texts().containsAll(Arrays.asList("应用详情", "随心听音乐", "3.6MB", "海量正版音乐，定向流量免费听。")));
		// Checks which drawable resource the rating image was created from, which here is the
		// four-star one.
		assertEquals(R.drawable.star_4, shadowOf(((ImageView) app.find("app_star")).getDrawable()).getCreatedFromResId());
		app.find("app_download").performClick();
		// The downloading dialog must be showing while the transfer runs in the background.
		assertEquals("正在下载", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		Intent install = null;
		// Polls for up to 10 s, idling the main looper every 20 ms, until an activity start is
		// recorded. peekNextStartedActivity leaves the intent in place, and if nothing starts,
		// install stays null and the next assertion throws.
		for (long end = System.currentTimeMillis() + 10000; install == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			install = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		}
		app.settle();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file the installer intent points to must match the served APK byte for byte.
		assertTrue(Arrays.equals(Files.readAllBytes(Paths.get("stubs/server/files/store/music.apk")),
				Files.readAllBytes(new File(install.getData().getPath()).toPath())));
		// The server logs the download report with the caller's number and the product id, 20002
		// here.
		Map<String, String> download = StoreApi.of(Start.App.server).log("ProductDownloadReturn").get(0);
		assertEquals("13800000001", download.get("phone"));
		assertEquals("20002", download.get("productId"));
		app.step("tap btn_left");
		assertTrue(app.child() instanceof Application_Activity);
	}

	@Test
	public void theOfferPagesAppButtonOpensTheAppsDetailByItsId() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456").until("老用户回馈");
		app.step("item 老用户回馈");
		app.until("head_image").step("tap head_image");
		assertTrue(app.child() instanceof WebView_Activity);
		WebView page = (WebView) app.find("webView");
		assertEquals(Start.App.server.baseUrl() + "/files/store/offer.html", shadowOf(page).getLastLoadedUrl());
		// what the page's button runs: Unicom.ButtonClickOnAndroid('APP','20003')
		((JavaScriptObject) shadowOf(page).getJavascriptInterface("Unicom")).ButtonClickOnAndroid("APP", "20003");
		app.until("悦读书城");
		// A detail opened by id comes up as its own activity on top, not inside the store's child
		// screen.
		assertTrue(app.top() instanceof Application_Info2_Activity);
		assertTrue(app.texts().containsAll(Arrays.asList("应用详情", "悦读书城", "2.4MB", "十万本好书随身读，老用户下载送阅读券。")));
		// Back from that detail returns to the offer web page.
		app.step("tap btn_left");
		assertTrue(app.child() instanceof WebView_Activity);
	}

	@Test
	public void aRecommendedSiteIsShownAndOpened() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456").until("老用户回馈");
		app.step("item 应用推荐");
		// The code hides the tab bar (menu_id) that holds the hot tab; its button's handler is what a tab tap would run.
		assertEquals(View.GONE, app.child().findViewById(R.id.menu_id).getVisibility());
		app.until("随手记");
		// The tab bar is hidden, so the hot button's click handler is run directly.
		app.child().findViewById(R.id.hot).performClick();
		app.until("出行助手");
		assertTrue(app.texts().containsAll(Arrays.asList("今日要闻", "出行助手", "掌上商城")));
		// 春节专题 must not appear in the site list.
		assertFalse(app.texts().contains("春节专题"));
		app.step("item 出行助手");
		app.until("机票、火车票、酒店一站查询。");
		assertTrue(app.child() instanceof HotRecommend_Info_Activity);
		assertTrue(app.texts().containsAll(Arrays.asList("出行助手", "机票、火车票、酒店一站查询。")));
		// The site's access button opens the web screen on that site's page from the stub server.
		app.step("tap hot_access");
		assertTrue(app.child() instanceof Hot_WebView_Activity);
		assertEquals(Start.App.server.baseUrl() + "/files/store/site-travel.html",
				shadowOf((WebView) app.find("webView")).getLastLoadedUrl());
		app.step("tap btn_left");
		assertTrue(app.child() instanceof HotRecommend_Info_Activity);
	}

	@Test
	public void oneReplyHoldsTheWholeListAndEachDetailIsCachedUnderItsOwnKey() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456").until("老用户回馈");
		app.step("item 应用推荐");
		app.until("随手记");
		GridView grid = (GridView) app.find("app_grid");
		// the listed Android apps: not the iOS one, not the withdrawn one; the grid asks for no further page at its end
		assertEquals(7, grid.getAdapter().getCount());
		// Selecting the last of the seven items and settling must not fetch another page, so the
		// count stays at 7.
		grid.setSelection(6);
		app.settle();
		assertEquals(7, grid.getAdapter().getCount());
		// The static list the grid draws from holds the same seven entries.
		assertEquals(7, S.list_AppDowload.size());
		// a grid tap after another app's detail shows the tapped app
		app.step("item 天气通");
		app.until("1.2MB");
		assertTrue(app.texts().contains("1.2MB"));
		app.step("tap btn_left");
		app.step("item 导航地图");
		app.until("8.9MB");
		assertTrue(app.texts().containsAll(Arrays.asList("导航地图", "8.9MB")));
		// the detail opened by product id is kept under that id, not under a grid position
		new com.org.wal.libs.module.ModuleControl(app.child(), "").WebModuleJump("APP", "20005");
		assertTrue(app.until("掌上钱包").texts().contains("掌上钱包"));
		assertEquals("20005", S.app_Cache.get("20005").getProductId());
		// The entry under key 3 still holds product 20004, so the id-based jump stored its detail
		// under 20005 and did not replace it.
		assertEquals("20004", S.app_Cache.get("3").getProductId());
	}
}
