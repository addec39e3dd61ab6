/*
 * Tests the flow tab. The flow button opens Flow_main_Activity, whose WebView must load the
 * server's /llb2/ path with the login phone DES-encrypted in a header. page repeats that last
 * request outside the WebView, with the same headers, so the test can read the HTML served for
 * that account. The page's share call is then made directly on the JavaScriptObject bridge, using
 * the JSON cut from the page, and the message in WXAPIFactory.lastReq is checked; refresh and back
 * follow.
 */
package com.org.wal.Flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

import android.webkit.WebView;

import com.org.wal.WebView.JavaScriptObject;
import com.org.wal.libs.encrypt.DES.DES;
import com.org.wal.libs.encrypt.DES.KeyManager;
import com.org.wal.main.Wal_ButlerActivity;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import host.AppTestRunner;
import host.Start;

/** The flow tab: the account's flow page from the server's LLB path. */
@RunWith(AppTestRunner.class)
public class FlowTest {

	/** The page the WebView was asked to load, fetched with the headers it was asked to send. */
	public static String page(WebView web) throws Exception {
		// Only the last load and its headers are used, so the fetch follows the WebView's most
		// recent request.
		HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		// The extra headers carry the encrypted phone number, so the fetched page belongs to the
		// same account.
		for (Map.Entry<String, String> h : shadowOf(web).getLastAdditionalHttpHeaders().entrySet()) {
			c.setRequestProperty(h.getKey(), h.getValue());
		}
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	public void theFlowPageIsTheAccountsAndSharesRefreshesAndGoesBack() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		app.step("tap flow_btn");
		assertEquals(Flow_main_Activity.class, app.top().getClass());
		WebView web = (WebView) app.find("webView");
		assertEquals(Start.App.server.baseUrl() + "/llb2/", shadowOf(web).getLastLoadedUrl());
		// Decrypting the header value with KeyManager.KEY1 must give back the login phone.
		assertEquals("13800000001", DES.decryptDES(shadowOf(web).getLastAdditionalHttpHeaders().get("unicomwohousekeeperphonenum"), KeyManager.KEY1));
		String html = page(web);
		assertTrue(html, html.contains("已用730M，剩余1318M") && html.contains("Unicom.ButtonClickOnAndroid('VAS','V1001')"));
		// (?s) lets .* cross lines, and the lazy group takes the quoted second argument of the
		// first ButtonClickOnAndroidShare(to,'...') call. With no such call, replaceFirst returns
		// the whole page unchanged.
		String json = html.replaceFirst("(?s).*ButtonClickOnAndroidShare\\(to,'(.*?)'\\).*", "$1");
		((JavaScriptObject) shadowOf(web).getJavascriptInterface("Unicom")).ButtonClickOnAndroidShare("WeixinToFriend", json);
		SendMessageToWX.Req shared = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		assertEquals("流量宝", shared.message.title);
		assertEquals("我本月还剩1318M流量，流量宝帮我把流量用得明明白白", shared.message.description);
		app.step("tap btn_right");
		// btn_right triggers exactly one reload.
		assertEquals(1, shadowOf(web).getReloadInvocations());
		app.step("back");
		assertEquals(Wal_ButlerActivity.class, app.top().getClass());
		assertTrue(app.texts().contains("首页"));
	}
}
