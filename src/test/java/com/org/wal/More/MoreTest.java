/*
 * Exercises the more tab and the screens it opens: the profile, logout and switching user,
 * password change, the recommender form, the common questions search, and the version check. Most
 * tests start from more(), which logs in as 13800000001 and opens the tab; the last test instead
 * logs in with a one-time code, so that the old-password field holds a code rather than the
 * account password. Outcomes are read from visible texts, toasts, the top activity and view
 * states, and the server keeps what was submitted across screens.
 */
package com.org.wal.More;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.TextView;

import com.oblatix.tiexin.conn;
import com.org.wal.Login.Login_Activity;
import com.org.wal.main.Wal_ButlerActivity;

import host.AppTestRunner;
import host.Start;

/** The more tab (personal centre) and the screens it opens, against the replacement server. */
@RunWith(AppTestRunner.class)
public class MoreTest {

	/**
	 * Logs in as 13800000001 and opens the more tab; each test gets a fresh app and server state
	 * from it.
	 */
	private static Start.App more() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		app.step("tap more_btn");
		return app;
	}

	@Test
	public void personalCentreShowsTheProfileAndSwitchesUser() throws Exception {
		Start.App app = more();
		// The profile shows the number, the level, the plan name and 1280 together; 1280 belongs
		// to this account and is checked as absent after switching user.
		assertTrue(app.texts().containsAll(List.of("13800000001", "等级：3", "4G畅爽套餐76元", "1280")));
		assertFalse(app.texts().contains("有新版本"));
		app.step("tap 消息盒子");
		app.step("back");
		app.step("tap 退出");
		// Cancelling the logout confirmation keeps the main screen on top.
		assertTrue(app.texts().contains("确定要注销当前账号吗？"));
		app.step("tap 取消");
		assertEquals(Wal_ButlerActivity.class, app.top().getClass());
		app.step("tap 注销账号");
		app.step("tap 确定");
		assertEquals(Login_Activity.class, app.top().getClass());
		// After logout the password field is empty, so nothing of the previous user is kept in it.
		assertEquals("", String.valueOf(((TextView) app.find("password")).getText()));
		app.step("type username 13800000002"); // the next user sees their own usage, profile and notices
		app.step("type password 654321");
		app.step("tap login");
		// The new user's usage arrives after login, so the test waits up to 10 for it before
		// checking all three remainders.
		app.await(10, () -> app.texts().contains("剩余：93分钟"));
		app.has("剩余：93分钟", "剩余：50条", "剩余：465.0M");
		app.step("tap more_btn");
		// The profile now shows the second user's number and not the first user's 1280.
		assertTrue(app.texts().contains("13800000002") && !app.texts().contains("1280"));
		app.step("tap 消息盒子");
		app.has("欢迎使用");
	}

	@Test
	public void changedPasswordIsTheOneTheNextLoginNeeds() throws Exception {
		Start.App app = more();
		app.step("tap 密码管理");
		app.step("type OldPassword 123456");
		app.step("type NewPassword 112233");
		app.step("type NewPassword_sure 112233");
		app.step("tap sure");
		assertTrue(app.texts().contains("确定要修改密码吗？"));
		app.step("tap 确定");
		// A successful change toasts and drops to the login screen, where the old password 123456
		// is refused and only 112233 logs in.
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Login_Activity.class, app.top().getClass());
		app.step("type username 13800000001");
		app.step("type password 123456");
		app.step("tap login");
		assertEquals(Login_Activity.class, app.top().getClass());
		app.step("type password 112233");
		app.step("tap login");
		assertEquals(Wal_ButlerActivity.class, app.top().getClass());
	}

	@Test
	public void recommenderIsCheckedThenSubmittedToTheServer() throws Exception {
		Start.App app = more();
		app.step("tap 推荐人信息");
		assertTrue(app.texts().contains("新入网用户可填写一次推荐人的手机号码，提交后不能修改；推荐成功后推荐人可获得积分奖励。"));
		// Seven digits are refused locally with a toast; eleven digits are submitted and accepted.
		app.step("type ed_phone 1390000");
		app.step("tap btn_Submit");
		assertEquals("请输入正确的推荐人手机号码", ShadowToast.getTextOfLatestToast());
		app.step("type ed_phone 13900000009");
		app.step("tap btn_Submit");
		assertEquals("推荐人提交成功", ShadowToast.getTextOfLatestToast());
		app.step("back");
		app.step("tap 推荐人信息");
		// Reopening shows the stored recommender as submitted, and the field is disabled, so it
		// can be given only once.
		assertTrue(app.texts().containsAll(List.of("13900000009", "已提交")));
		assertFalse(app.find("ed_phone").isEnabled());
	}

	@Test
	public void commonQuestionsAreSearchedAndAnswered() throws Exception {
		Start.App app = more();
		app.step("tap 常见问题");
		assertTrue(app.texts().containsAll(List.of("1、如何查询套餐余量？", "2、忘记服务密码怎么办？", "3、流量超出后如何计费？", "4、怎样参加抽奖？")));
		// The search keeps the two questions containing the keyword and numbers them again: the
		// third question of the full list becomes "2、" in the results.
		app.step("type ed_Text 流量");
		app.step("tap btn_Search");
		assertTrue(app.texts().containsAll(List.of("1、如何查询套餐余量？", "2、流量超出后如何计费？")));
		assertFalse(app.texts().contains("4、怎样参加抽奖？"));
		// Choosing a result opens a dialog with the question and its answer.
		app.step("item 2、流量超出后如何计费？");
		assertTrue(app.texts().containsAll(List.of("问：流量超出后如何计费？", "套餐内流量用完后，超出部分按0.29元/M计费，当月有效。")));
		app.step("tap 确定");
		app.step("back");
		app.step("tap 常见问题"); // opens on the full list again, not on the last search's
		assertTrue(app.texts().contains("4、怎样参加抽奖？"));
	}

	@Test
	public void aboutShowsTheVersionAndTheUpdateCheckFindsItCurrent() throws Exception {
		Start.App app = more();
		app.step("tap 版本更新");
		// The update check reports version 1.0 as current, and the about screen shows the same
		// version.
		assertTrue(app.texts().contains("管家1.0已是最新版本，无需更新"));
		app.step("tap 确定");
		app.step("tap 关于我们");
		assertEquals(About_Activity.class, app.top().getClass());
		assertTrue(app.texts().contains("版本号：1.0"));
	}

	@Test
	public void passwordChecksRefuseLocallyAndTheServerRefusesAWrongOldOne() throws Exception {
		Start.App app = new Start.App();
		app.launch(new Intent(RuntimeEnvironment.getApplication(), conn.class));
		app.step("swipe");
		app.step("swipe");
		app.step("tap btn_start");
		app.step("type username 13800000001");
		app.step("tap getcode");
		app.step("tap 确定");
		String code = Start.App.server.lastCode("13800000001");
		app.step("type password " + code);
		app.step("tap login");
		app.closeMessage().step("tap more_btn");
		app.step("tap 密码管理");
		// The new password must differ from the code: a code of 123456 gives 654321, any other
		// code gives 123456.
		String other = code.equals("123456") ? "654321" : "123456";
		// Each row is old password, new password, confirmation and expected toast, ordered so that
		// each row passes every check before the one it fails: missing old, missing new, missing
		// confirmation, wrong old, bad format, mismatch, then new equal to old.
		String[][] refused = { { "", "", "", "请输入原密码" }, { code, "", "", "请输入新密码" }, { code, "112233", "", "请再次输入新密码" },
				{ "999999", "112233", "112233", "原密码错误" }, { code, "12ab", "12ab", "新密码格式不正确" },
				{ code, "112233", "112234", "两次输入的新密码不一致" }, { code, code, code, "新密码不能与原密码相同" } };
		// For every row, the confirmation dialog must not appear, so each refusal happens on the
		// screen without reaching the server.
		for (String[] c : refused) {
			app.step("type OldPassword " + c[0]);
			app.step("type NewPassword " + c[1]);
			app.step("type NewPassword_sure " + c[2]);
			app.step("tap sure");
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
			assertFalse(app.texts().contains("确定要修改密码吗？"));
		}
		// Logged in with a one-time code, the code passes the screen's own check, and the server refuses it.
		app.step("type NewPassword " + other);
		// The old-password field still holds the code from the last row, so only the two new
		// fields are typed again.
		app.step("type NewPassword_sure " + other);
		app.step("tap sure");
		app.step("tap 确定");
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		// After the server's refusal, the password screen stays open.
		assertEquals(ChangePasword_Activity.class, app.top().getClass());
	}
}
