/*
 * Opens each web screen with its page URL set as the Intent's action and checks that the WebView
 * loaded that URL from the replacement server. For the games screen it also drives the page
 * lifecycle by hand through the shadow's WebViewClient: the loading text clears when the page
 * finishes, and two back presses walk the history and then leave for the home tab.
 */
package com.org.wal.WoGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.org.wal.CamousActivity.CamousActivity_WebView_Activity;
import com.org.wal.Home.Home_Activity;
import com.org.wal.WoRead.WoRead_WebView_Activity;
import com.org.wal.main.S;

import host.AppTestRunner;
import host.Start;

/** The games, reading and campus web screens: each opens the page its Intent names (as its action) and walks back through it. */
@RunWith(AppTestRunner.class)
public class WebScreensTest {

	/**
	 * Both the launch and the check use the server's base URL plus the path, so the assertion
	 * proves the screen loads its action unchanged.
	 */
	static WebView open(Start.App app, Class<? extends Activity> screen, String path) throws Exception {
		app.launch(new Intent(RuntimeEnvironment.getApplication(), screen).setAction(Start.App.server.baseUrl() + path));
		WebView web = (WebView) app.find("webView");
		assertEquals(Start.App.server.baseUrl() + path, shadowOf(web).getLastLoadedUrl());
		return web;
	}

	@Test
	public void theyOpenTheirPageAndWalkBackThroughIt() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		String index = Start.App.server.baseUrl() + "/wogame/index";
		// Reads the index page straight from the server first, so a failure here points at the
		// stub page rather than at the screen.
		assertTrue(new String(new URL(index).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("<li>俄罗斯方块</li>"));
		WebView web = open(app, WoGame_WebView_Activity.class, "/wogame/index");
		assertTrue(app.texts().contains("数据加载中..."));
		shadowOf(web).pushEntryToHistory(index); // the pages a WebView loads go into its history
		// The shadow WebView never calls its client on its own, so the test calls onPageFinished
		// itself; without it the loading text would stay.
		shadowOf(web).getWebViewClient().onPageFinished(web, index);
		app.settle();
		assertFalse(app.texts().contains("数据加载中..."));
		// A link tap is simulated by asking the client whether to override, then recording the new
		// URL so getUrl reports the last history entry.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, index + "?game=2");
		shadowOf(web).pushEntryToHistory(index + "?game=2");
		assertEquals(index + "?game=2", web.getUrl());
		app.step("back");
		assertEquals(index, web.getUrl());
		// With only the index left in history, this second back leaves the web screen, and the
		// group's current embedded screen must be Home_Activity.
		app.step("back");
		assertEquals(Home_Activity.class, S.Wal_Butler.getLocalActivityManager().getCurrentActivity().getClass());
		open(app, WoRead_WebView_Activity.class, "/woread/index");
		open(app, CamousActivity_WebView_Activity.class, "/campus/index");
	}
}
