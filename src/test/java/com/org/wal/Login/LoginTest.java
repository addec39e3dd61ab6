/*
 * Drives the login flow end to end through the Start.App host, then checks the top activity, the
 * visible texts, the latest toast or what the server recorded. Each test either calls login(...)
 * or walks from the launcher activity conn to the login screen, then types and taps by view id or
 * label. The server knows two accounts: 13800000001 with 123456, and 13800000002 with 654321,
 * which is asked for a recommender after logging in. Tests that restart the app first finish the
 * top activity and settle, so the relaunch of conn decides from the stored login choice alone.
 */
package com.org.wal.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import com.oblatix.tiexin.conn;
import com.org.wal.libs.encrypt.DES.DES;
import com.org.wal.libs.encrypt.DES.KeyManager;
import com.org.wal.main.Wal_ButlerActivity;

import host.AppTestRunner;
import host.Start;

/** Logging in from the launcher against the replacement server. */
@RunWith(AppTestRunner.class)
public class LoginTest {

	/**
	 * Reaches the login screen by launching conn, swiping twice and tapping btn_start, in that
	 * order; every test that starts from a bare app repeats this path.
	 */
	private static Start.App toLoginScreen() throws Exception {
		Start.App app = new Start.App();
		app.launch(new Intent(RuntimeEnvironment.getApplication(), conn.class));
		app.step("swipe");
		app.step("swipe");
		app.step("tap btn_start");
		return app;
	}

	@Test
	public void rightPasswordOpensTheMainScreenWithItsTabs() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		assertEquals(Wal_ButlerActivity.class, app.top().getClass());
		// All five tab labels of the main screen must be among the visible texts, in any order.
		assertTrue(app.texts().containsAll(java.util.Arrays.asList("首页", "抽奖", "流量", "发现", "我的")));
	}

	@Test
	public void wrongPasswordAndBadInputStayOnTheLoginScreen() throws Exception {
		Start.App app = toLoginScreen();
		app.step("type username 13800000001");
		app.step("type password 000000");
		app.step("tap login");
		// A wrong password keeps Login_Activity on top, and the refusal arrives only as a toast.
		assertEquals(Login_Activity.class, app.top().getClass());
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		// Seven digits fail the eleven-digit check before any password check is made.
		app.step("type username 1380000");
		app.step("tap login");
		assertEquals("请输入正确的11位手机号码", ShadowToast.getTextOfLatestToast());
		app.step("type username 13800000001");
		// The trailing space types an empty password, so the username now passes and the
		// empty-password toast is the one shown.
		app.step("type password ");
		app.step("tap login");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertEquals(Login_Activity.class, app.top().getClass());
	}

	@Test
	public void oneTimeCodeLogsIn() throws Exception {
		Start.App app = toLoginScreen();
		app.step("type username 13800000001");
		app.step("tap getcode");
		assertTrue(app.texts().contains("验证码已通过短信发送到您的手机，请注意查收"));
		app.step("tap 确定");
		// The code the server generated for this number, read back from the server because it is
		// random.
		String code = Start.App.server.lastCode("13800000001");
		assertNotNull(code);
		// The wrong code is always different from the real one: for a code of 000000 it types
		// 111111, otherwise 000000.
		app.step("type password " + (code.equals("000000") ? "111111" : "000000"));
		app.step("tap login");
		assertEquals(Login_Activity.class, app.top().getClass());
		app.step("type password " + code);
		app.step("tap login");
		// The top activity is read only after closeMessage().
		assertEquals(Wal_ButlerActivity.class, app.closeMessage().top().getClass());
	}

	@Test
	public void autoLoginOpensTheMainScreenOnTheNextStart() throws Exception {
		Start.App app = toLoginScreen();
		app.step("type username 13800000001");
		app.step("type password 123456");
		app.step("tap Autologin");
		app.step("tap login");
		assertEquals(Wal_ButlerActivity.class, app.closeMessage().top().getClass());
		// Finishing and settling before relaunching makes conn start anew rather than reuse the
		// running main screen.
		app.top().finish();
		app.settle();
		app.launch(new Intent(RuntimeEnvironment.getApplication(), conn.class));
		assertEquals(Wal_ButlerActivity.class, app.top().getClass());
	}

	@Test
	public void withoutRememberTheNextStartAsksAgain() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		app.top().finish();
		app.settle();
		app.launch(new Intent(RuntimeEnvironment.getApplication(), conn.class));
		assertEquals(Login_Activity.class, app.top().getClass());
		// The bracketed text is the password field's hint, so an empty field shows that no
		// password was kept without Autologin.
		assertTrue(app.texts().contains("[请输入密码]"));
	}

	@Test
	public void newUserSubmitsARecommender() throws Exception {
		Start.App app = new Start.App().login("13800000002", "654321");
		assertTrue(app.texts().contains("填写推荐人"));
		app.step("type ed_phone 123");
		app.step("tap btn_Submit");
		// A three-digit recommender is not stored on the server.
		assertEquals(null, Start.App.server.recommender("13800000002"));
		app.step("type ed_phone 13800000001");
		app.step("tap btn_Submit");
		assertEquals("13800000001", Start.App.server.recommender("13800000002"));
		assertFalse(app.texts().contains("填写推荐人"));
	}

	@Test
	public void anExpiredSessionAndSwitchingUserGoBackToLogin() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		// Sessions are expired on the server side only; the next tap that reaches the server sends
		// the app back to login with a message.
		Start.App.server.expireSessions("13800000001");
		app.step("tap more_btn");
		assertEquals(Login_Activity.class, app.top().getClass());
		assertTrue(app.texts().contains("请重新登录"));
		app = new Start.App().login("13800000001", "123456");
		app.step("back");
		// Logging out from the screen reached by back also returns to Login_Activity.
		app.step("tap 注销用户");
		assertEquals(Login_Activity.class, app.top().getClass());
	}

	@Test
	public void theProtocolsDesRoundTripsAndNeverGivesNull() {
		// The DES helper must round-trip a phone number, produce ciphertext with no line break,
		// and return an empty string, never null, for text that is not ciphertext or for null.
		String key = KeyManager.getKey4(RuntimeEnvironment.getApplication());
		String sealed = DES.encryptDES("13800000001", key);
		assertFalse(sealed.contains("\n"));
		assertEquals("13800000001", DES.decryptDES(sealed, key));
		assertEquals("", DES.decryptDES("not a cipher", key));
		assertEquals("", DES.decryptDES(null, key));
	}
}
