/*
 * Drives each share target from the more tab's menu and checks what leaves the app. That covers
 * the text put in the weibo editors, the request handed to the WeChat API, the SMS and mail
 * intents, and the ShareRecord entry the server logs, read by lastLog and compared by logged.
 * menu() opens the menu after login, and a test taps 分享给好友 again before each further target. The
 * last test calls WoShareMenu directly on a bare About_Activity. It shows how title, url and
 * content are combined for each target, and how ShareManager picks the link.
 */
package com.org.wal.Share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.More.About_Activity;
import com.org.wal.libs.entity.SystemVersion;
import com.org.wal.libs.entity.shareContent;
import com.org.wal.libs.share.ShareManager;
import com.org.wal.libs.share.sina.ShareSinaActivity;
import com.org.wal.libs.share.tencent.Authorize1;
import com.org.wal.libs.share.tencent.PublishActivity1;
import com.org.wal.main.Wal_ButlerActivity;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.weibo.sdk.android.api.WeiboAPI;

import host.AppTestRunner;
import host.Start;
import server.MoreApi;

/** Sharing from the more tab and the web screens through the share menu, and the share log on the server. */
@RunWith(AppTestRunner.class)
public class ShareTest {

	/** Logged in, on the more tab with its share menu open. */
	private static Start.App menu() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		app.step("tap more_btn");
		app.step("tap 分享给好友");
		return app;
	}

	/**
	 * Every shared link is built on the server's base URL, so the expected texts are built on it
	 * as well.
	 */
	private static String base() {
		return Start.App.server.baseUrl();
	}

	/**
	 * The newest entry of the named log; the log must not be empty, or get() throws.
	 */
	private static Map<String, String> lastLog(String kind) {
		List<Map<String, String>> log = MoreApi.of(Start.App.server).log(kind);
		return log.get(log.size() - 1);
	}

	/**
	 * Compares the five fields of the newest share record as one list, so a failure shows all of
	 * them at once.
	 */
	private static void logged(String result, String channel, String content, String url) {
		Map<String, String> e = lastLog("ShareRecord");
		assertEquals(List.of("13800000001", result, channel, content, url),
				List.of(e.get("phone"), e.get("shareResult"), e.get("shareChannel"), e.get("shareContent"), e.get("shareUrl")));
	}

	@Test
	public void sinaIsAuthorisedThenPostsTheEditedTextOrAWebScreensShareAtOnce() throws Exception {
		Start.App app = menu();
		app.step("tap sina_share");
		assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
		// The Sina editor is filled with the title, two spaces, the content and then the link,
		// with the link joined straight onto the content.
		assertEquals("话费流量查询  话费、流量、账单随时查" + base() + "/files/share.html", String.valueOf(((TextView) app.find("et_content")).getText()));
		app.step("type et_content 快来试试话费流量查询");
		app.step("tap btn_ok");
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Wal_ButlerActivity.class, app.top().getClass());
		assertEquals("快来试试话费流量查询", lastLog("SinaStatus").get("status"));
		// A Sina post logs result 0 on channel WEIBO, with the edited text and an empty url.
		logged("0", "WEIBO", "快来试试话费流量查询", "");
		assertEquals("2800", lastLog("ShareRecord").get("shareObject"));
		app.step("tap home_btn");
		app.step("item 业务推荐");
		app.step("tap btn_share");
		app.step("tap sina_share");
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// From a web screen the Sina post goes out at once, with the page's title, content and url
		// joined, and it carries a picture.
		assertEquals("业务推荐精选业务一点就办" + base() + "/pages/recommend", lastLog("SinaStatus").get("status"));
		assertTrue(Integer.parseInt(lastLog("SinaStatus").get("pic")) > 0);
	}

	@Test
	public void tencentPostsDirectlyOrThroughTheAuthorisePage() throws Exception {
		Start.App app = menu();
		app.step("tap tencent_share");
		// The saved-token option goes straight to the publish screen.
		app.step("tap selcet_share_ok");
		assertEquals(PublishActivity1.class, app.top().getClass());
		String text = "话费流量查询  话费、流量、账单随时查" + base() + "/files/share.html";
		app.step("tap btn_ok");
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertEquals(text, WeiboAPI.lastPost.content);
		// Tencent logs the url as well as the text.
		logged("0", "TQQ", text, base() + "/files/share.html");
		app.step("tap btn_cancle");
		app.step("tap 分享给好友");
		app.step("tap tencent_share");
		// The input option sends the user through the authorise page instead.
		app.step("tap selcet_share_input");
		app.step("tap selcet_share_ok");
		assertEquals(Authorize1.class, app.top().getClass());
		WebView page = (WebView) ((android.view.ViewGroup) app.top().findViewById(android.R.id.content)).getChildAt(0);
		// The authorise page is loaded from the Tencent OAuth endpoint with the app's client id as
		// the first parameter.
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://open.t.qq.com/cgi-bin/oauth2/authorize?client_id=801000001&"));
		// The sign-in page sends the browser back to the app's address with the token.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://www.redirect.example/tencent#access_token=pageToken&expires_in=604800&openid=OPEN1");
		app.settle();
		// After the redirect is handled, the next post uses the token taken from the URL fragment,
		// as lastPost shows.
		assertEquals(PublishActivity1.class, app.top().getClass());
		app.step("tap btn_ok");
		assertEquals("pageToken", WeiboAPI.lastPost.accessToken);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wechatAndMomentsAnswerThroughWXEntryActivity() throws Exception {
		Start.App app = menu();
		app.step("tap weixin_share");
		SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		assertEquals(List.of("话费流量查询", "话费、流量、账单随时查", base() + "/files/share.html"),
				List.of(sent.message.title, sent.message.description, ((WXWebpageObject) sent.message.mediaObject).webpageUrl));
		// Scene 0 sends to a chat, while Moments uses WXSceneTimeline.
		assertEquals(0, sent.scene);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// WeChat logs the content without the title.
		logged("0", "WECHAT", "话费、流量、账单随时查", base() + "/files/share.html");
		app.step("tap 分享给好友");
		app.step("tap friends_share");
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) WXAPIFactory.lastReq).scene);
		logged("0", "MOMENTS", "话费、流量、账单随时查", base() + "/files/share.html");
	}

	@Test
	public void smsAndMailHandTheContentToTheirApps() throws Exception {
		Start.App app = menu();
		String text = "话费、流量、账单随时查" + base() + "/files/share.html";
		app.find("sms_share").performClick();
		Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The SMS body is the content with the url joined straight on, addressed to smsto: with no
		// number.
		assertEquals(List.of(Intent.ACTION_SENDTO, "smsto:", text), List.of(sms.getAction(), sms.getDataString(), sms.getStringExtra("sms_body")));
		app.settle();
		// SMS and mail log result 200 and no url, unlike the targets that post.
		logged("200", "SMS", text, "");
		app.step("tap 分享给好友");
		app.find("mail_share").performClick();
		// The started intent carries the mail intent in its EXTRA_INTENT extra, so the mail fields
		// are read from there.
		Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(List.of(Intent.ACTION_SEND, "话费流量查询", text),
				List.of(mail.getAction(), mail.getStringExtra(Intent.EXTRA_SUBJECT), mail.getStringExtra(Intent.EXTRA_TEXT)));
		app.settle();
		logged("200", "MAIL", text, "");
	}

	/** What the menu's targets send for the content a screen gives. */
	@Test
	public void shareContentBuiltForEachTarget() throws Exception {
		// A Start.App is created before the screen is set up, although this test never logs in.
		new Start.App();
		Activity screen = Robolectric.setupActivity(About_Activity.class);
		WoShareMenu menu = new WoShareMenu(screen);
		// A plain content gets the url appended. Content that already holds a url does not get a
		// second one, and an empty content leaves only the url. With no title, mail falls back to
		// a fixed subject and the weibo text is not checked.
		String[][] cases = { // title, url, content → SMS body, mail subject, mail text, weibo text (unchecked for no title)
				{ "T", "http://u", "C", "Chttp://u", "T", "Chttp://u", "T  Chttp://u" },
				{ "T", "http://u", "C http://v", "C http://v", "T", "C http://v", "T  C http://v" },
				{ "T", "http://u", "", "http://u", "T", "http://u", "T  http://u" },
				{ null, "http://u", "C", "Chttp://u", "沃管家邮件分享", "Chttp://u", null } };
		for (String[] c : cases) {
			menu.ShareContent(c[0], c[1], c[2], null);
			// button() gives a bare View carrying the target's id, and that is what onClick is
			// handed here.
			menu.onClick(button(screen, R.id.sms_share));
			assertEquals(c[3], shadowOf(screen).getNextStartedActivity().getStringExtra("sms_body"));
			menu.onClick(button(screen, R.id.mail_share));
			Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(List.of(c[4], c[5]), List.of(mail.getStringExtra(Intent.EXTRA_SUBJECT), mail.getStringExtra(Intent.EXTRA_TEXT)));
			for (Class<? extends Activity> weibo : List.of(ShareSinaActivity.class, PublishActivity1.class)) {
				// Each weibo editor is opened fresh and must show the text built from the menu's
				// static share fields.
				assertTrue(c[6] == null || c[6].equals(String.valueOf(((TextView) Robolectric.setupActivity(weibo).findViewById(R.id.et_content)).getText())));
			}
			menu.wx_share();
			SendMessageToWX.Req wx = (SendMessageToWX.Req) WXAPIFactory.lastReq;
			// WeChat gets the title, content and url unchanged, so the title stays null in the
			// last row.
			assertEquals(java.util.Arrays.asList(c[0], c[2], c[1]), java.util.Arrays.asList(wx.message.title, wx.message.description, ((WXWebpageObject) wx.message.mediaObject).webpageUrl));
		}
		// A screen's share object wins where it has a value; the version's share type chooses the page or the app link.
		menu.ShareContent("T", "http://u", "C", null);
		// A share object with a blank title keeps the earlier title, while its content and url
		// replace the earlier ones.
		menu.ShareContent(new shareContent(" ", "S", "http://s", null));
		assertEquals(List.of("T", "S", "http://s"), List.of(WoShareMenu.ShareTitle, WoShareMenu.ShareContent, WoShareMenu.ShareUrl));
		SystemVersion v = new SystemVersion();
		v.setShareUrl("http://page");
		v.setShareAppUrl("http://app.apk");
		// Share type URL or an empty type links the page; APP links the app file.
		for (String[] type : new String[][] { { "URL", "http://page" }, { "APP", "http://app.apk" }, { "", "http://page" } }) {
			v.setShareType(type[0]);
			ShareManager.getInstance().setShareData(screen, v);
			assertEquals(type[1], ShareManager.getInstance().getShareData(screen).getLink());
		}
		// The share log parses the server's reply (here: no login, so the server's refusal).
		assertNotNull(Service_Share_New.ShareRecordLog(screen, "", "0", "MODULE", "2800", "SMS", "C", "http://u").getReturnInfoContent());
	}

	/**
	 * A view that has only an id, used as the click target passed to onClick.
	 */
	private static View button(Activity screen, int id) {
		View v = new View(screen);
		v.setId(id);
		return v;
	}
}
