/*
 * Tests the returning-user offer screen of the home grid: claiming the prize, naming a
 * recommender, the checks on the recommender number, and the page opened by the main handler's
 * OLD_USER_WEB message. Each test logs in, waits with until for the grid entry, opens it and waits
 * for the form. Claims and recommenders are read back from the server's logs through StoreApi. The
 * claimed state is checked both in place and after the screen is opened again.
 */
package com.org.wal.OldUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import android.os.Message;
import android.webkit.WebView;

import com.org.wal.main.S;
import com.org.wal.libs.module.InterfaceMark;

import host.AppTestRunner;
import host.Start;
import server.StoreApi;

/** The returning-user offer (module 3650 of the home grid). */
@RunWith(AppTestRunner.class)
public class OldUserTest {

	@Test
	public void aReturningUserClaimsThePrizeAndNamesARecommender() throws Exception {
		// until waits for the text to show, since the grid entry appears only after the home data
		// arrives.
		Start.App app = new Start.App().login("13800000001", "123456").until("老用户回馈");
		app.step("item 老用户回馈");
		app.until("submit_btn");
		assertTrue(app.child() instanceof OldUser_Activity);
		assertTrue(app.texts().containsAll(Arrays.asList("老用户回馈", "欢迎回来！您可领取20元话费", "填写推荐人手机号码", "提交")));
		// The rules text is longer, so only its start is matched.
		assertTrue(app.texts().stream().anyMatch(t -> t.startsWith("1. 在网满一年的老用户回归即可领取20元话费")));
		assertTrue(app.find("head_image").isShown());
		app.step("tap receive_image");
		app.until("领取成功");
		assertTrue(app.texts().containsAll(Arrays.asList("领取成功", "领取成功，20元话费已充入您的账户")));
		app.step("tap 确定");
		assertFalse(app.find("receive_image").isEnabled());
		assertTrue(app.texts().stream().anyMatch(t -> t.startsWith("您已于") && t.endsWith("领取20元话费"))); // the claimed state, without reopening
		// The claim is recorded on the server under BackUserPrize with the caller's phone number.
		assertEquals("13800000001", StoreApi.of(Start.App.server).log("BackUserPrize").get(0).get("phone"));
		app.step("type submit_edit 13900000009");
		app.step("tap submit_btn");
		assertTrue(app.until("提交成功").texts().containsAll(Arrays.asList("提交成功", "提交成功，感谢您推荐好友")));
		app.step("tap 确定");
		assertTrue(app.texts().contains("已提交"));
		assertFalse(app.find("submit_edit").isEnabled());
		// The recommender is recorded under BackUserRecommender, and the field is disabled once it
		// is submitted.
		assertEquals("13900000009", StoreApi.of(Start.App.server).log("BackUserRecommender").get(0).get("recommender"));
	}

	@Test
	public void theOffersChecksRefuseWhatTheyMust() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456").until("老用户回馈");
		app.step("item 老用户回馈");
		app.until("submit_btn");
		// the app's own check: eleven digits, or nothing is sent
		app.step("type submit_edit 1390000");
		app.step("tap submit_btn");
		assertEquals("请输入正确的11位手机号码", ShadowToast.getTextOfLatestToast());
		// the server's: not one's own number; the form stays open for another
		app.step("type submit_edit 13800000001");
		app.step("tap submit_btn");
		// The server's refusal shows as a dialog, while the form with its 提交 button stays open for
		// another number.
		assertTrue(app.until("推荐人不能是本机号码").texts().contains("提交"));
		app.step("tap 确定");
		assertTrue(app.find("submit_btn").isEnabled());
		// Neither the local refusal nor the server's refusal logged a recommender.
		assertTrue(StoreApi.of(Start.App.server).log("BackUserRecommender").isEmpty());
		// a claimed prize stays claimed when the screen is opened again
		app.step("tap receive_image");
		app.until("领取成功").step("tap 确定");
		// btn_left leaves the offer screen; reopening it from the grid must still show the prize
		// as claimed.
		app.step("tap btn_left");
		app.until("老用户回馈").step("item 老用户回馈");
		app.until("submit_btn");
		assertFalse(app.find("receive_image").isEnabled());
		assertTrue(app.texts().stream().anyMatch(t -> t.startsWith("您已于") && t.endsWith("领取20元话费")));
		// the page the program keeps for the offer (the main screen's message InterfaceMark.OLD_USER_WEB, which nothing sends) opens S.WebURL
		S.WebURL = Start.App.server.baseUrl() + "/files/store/offer.html";
		Message msg = new Message();
		msg.what = InterfaceMark.OLD_USER_WEB;
		// handleMessage is called directly, so the screen opens without anything posting the
		// message.
		S.mainHandler.handleMessage(msg);
		app.until("webView");
		assertTrue(app.child() instanceof OldUser_WebView_Activity);
		// The web view loaded exactly S.WebURL as set just above.
		assertEquals(S.WebURL, shadowOf((WebView) app.find("webView")).getLastLoadedUrl());
	}

	@Test
	public void aNewUserIsNoReturningUser() throws Exception {
		Start.App app = new Start.App().login("13800000002", "654321").until("老用户回馈");
		app.step("item 老用户回馈");
		// For a new user the offer shows its restriction text, and both the claim and the
		// recommender submit are disabled.
		assertTrue(app.until("本活动仅限回归的老用户参加").texts().contains("本活动仅限回归的老用户参加"));
		assertFalse(app.find("receive_image").isEnabled());
		assertFalse(app.find("submit_btn").isEnabled());
	}
}
