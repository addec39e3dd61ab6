/*
 * Opens the web screens from the home grid. It checks the page load, the encrypted account header,
 * link handling, refresh and back, and the JavaScript bridge named Unicom, fetched by bridge()
 * from the WebView's shadow. Bridge calls are made directly on the returned JavaScriptObject and
 * followed by settle(), so the screen they open can be checked. The last test also starts
 * WebView_Alone_Activity with a WebViewInfo bundle and checks its own history.
 */
package com.org.wal.WebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.org.wal.Flow.FlowTest;
import com.org.wal.Flow.Flow_main_Activity;
import com.org.wal.Home.Home_Activity;
import com.org.wal.Service.Service_Activity;
import com.org.wal.libs.encrypt.DES.DES;
import com.org.wal.libs.encrypt.DES.KeyManager;
import com.org.wal.libs.entity.WebViewInfo;

import host.AppTestRunner;
import host.Start;

/** The web screens: a module's page from the home grid, its bridge to the app, refresh and history. */
@RunWith(AppTestRunner.class)
public class WebViewTest {

	/**
	 * The object that the page reaches as Unicom; the cast fails if some other type is registered
	 * under that name.
	 */
	static JavaScriptObject bridge(WebView web) {
		return (JavaScriptObject) shadowOf(web).getJavascriptInterface("Unicom");
	}

	@Test
	public void aModulesPageOpensWithTheAccountAndItsBridgeReachesTheApp() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		app.step("item 业务推荐");
		assertEquals(WebView_Activity.class, app.child().getClass());
		WebView web = (WebView) app.find("webView");
		String base = Start.App.server.baseUrl();
		assertEquals(base + "/pages/recommend", shadowOf(web).getLastLoadedUrl());
		// The phone header is DES-encrypted with KEY1, so it is decrypted here before the
		// comparison.
		assertEquals("13800000001", DES.decryptDES(shadowOf(web).getLastAdditionalHttpHeaders().get("unicomwohousekeeperphonenum"), KeyManager.KEY1));
		assertTrue(app.find("btn_share").isShown());
		// FlowTest.page gives the HTML loaded into the view, and it must contain the bridge calls
		// the page makes.
		String html = FlowTest.page(web);
		assertTrue(html, html.contains("尊敬的王明") && html.contains("Unicom.ButtonClickOnAndroid('VAS','V2001')")
				&& html.contains("Unicom.ButtonClickOnAndroid('MODULE','800')") && html.contains("href=\"/pages/overseas\""));
		// the site's own links stay in the view; another site's open in the browser, without the bridge
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base + "/pages/overseas"));
		// true means the view did not load the URL itself; the next started activity carries it
		// instead.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.example.com/"));
		assertEquals("http://www.example.com/", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		app.step("tap btn_right");
		// btn_right reloads the page exactly once.
		assertEquals(1, shadowOf(web).getReloadInvocations());
		shadowOf(web).pushEntryToHistory(base + "/pages/recommend");
		shadowOf(web).pushEntryToHistory(base + "/pages/overseas");
		// With two history entries, btn_left goes back within the page instead of leaving the
		// screen.
		app.step("tap btn_left");
		assertEquals(base + "/pages/recommend", web.getUrl());
		assertEquals(WebView_Activity.class, app.child().getClass());
		bridge(web).ButtonClickOnAndroid("VAS", "V2001");
		app.settle();
		// A VAS call opens that service's order dialog.
		app.has("炫铃音乐包", "5元/月");
		app.step("tap btn_dismiss");
		bridge(web).ButtonClickOnAndroid("MODULE", "800");
		app.settle();
		// A MODULE call switches the tab to the module's screen.
		assertEquals(Service_Activity.class, app.child().getClass());
	}

	@Test
	public void theModuleTypesOfTheGrid() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		// The grid's items open different kinds of target: a native module, a web page without a
		// share button, an order dialog, or an outside browser.
		app.step("item 业务专区");
		assertEquals(Service_Activity.class, app.child().getClass());
		app.step("tap home_btn");
		app.step("item 出境服务");
		assertEquals(WebView_Activity.class, app.child().getClass());
		assertEquals(Start.App.server.baseUrl() + "/pages/overseas", shadowOf((WebView) app.find("webView")).getLastLoadedUrl());
		assertTrue(app.find("btn_share") == null);
		app.step("tap btn_left");
		assertEquals(Home_Activity.class, app.child().getClass());
		app.step("item 流量加油包");
		app.has("流量加油包10元", "10元/月");
		app.step("tap btn_dismiss");
		View tv = app.row("手机电视");
		AdapterView<?> grid = (AdapterView<?>) tv.getParent();
		grid.performItemClick(tv, grid.getPositionForView(tv), 0);
		// peek leaves the intent in place; it must be an ACTION_VIEW for the server's tv page.
		Intent out = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, out.getAction());
		assertEquals(Start.App.server.baseUrl() + "/pages/tv", out.getDataString());
	}

	@Test
	public void theBridgesJumpsAndTheStandalonePagesHistory() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		String roaming = Start.App.server.baseUrl() + "/pages/roaming", overseas = Start.App.server.baseUrl() + "/pages/overseas";
		app.step("item 出境服务");
		WebView web = (WebView) app.find("webView");
		// A call with an empty type or an empty id leaves the page where it is.
		bridge(web).ButtonClickOnAndroid("", "800");
		bridge(web).ButtonClickOnAndroid("MODULE", "");
		app.settle();
		assertEquals(overseas, shadowOf((WebView) app.find("webView")).getLastLoadedUrl());
		// URLMODULE loads the given address in the same view.
		bridge(web).ButtonClickOnAndroid("URLMODULE", roaming);
		app.settle();
		assertEquals(roaming, shadowOf((WebView) app.find("webView")).getLastLoadedUrl());
		bridge((WebView) app.find("webView")).ButtonClickOnAndroid("MODULE", "2500");
		app.settle();
		assertEquals(Flow_main_Activity.class, app.top().getClass());
		// Going back from the module returns to the web screen.
		app.step("back");
		assertEquals(WebView_Activity.class, app.child().getClass());
		Bundle info = new Bundle();
		info.putSerializable("WebViewInfo", new WebViewInfo("", roaming, "", 0, true));
		app.launch(new Intent(RuntimeEnvironment.getApplication(), WebView_Alone_Activity.class).putExtra("bundle", info));
		WebView alone = (WebView) app.find("webView");
		assertTrue(bridge(alone) != null && app.find("btn_share").isShown());
		shadowOf(alone).pushEntryToHistory(roaming);
		shadowOf(alone).pushEntryToHistory(overseas);
		// Back walks the page history first; once none is left, it leaves for Home_Activity.
		app.step("back");
		assertEquals(roaming, alone.getUrl());
		app.step("back");
		assertEquals(Home_Activity.class, app.child().getClass());
	}
}
