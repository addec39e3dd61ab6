/*
 * Exercises the main screen's home tab, My Housekeeper, the message box, the start-up ad and the
 * per-account badges. It runs against HomeApi, which records each request by kind and lets a test
 * change what is served. The helpers absorb asynchrony: main waits for Wal_ButlerActivity, shows
 * waits for texts before asserting, logged waits for a request kind and returns its latest record,
 * and tab finds the child screen of the nearest main activity on the stack. Tests assert both on
 * what the screen shows and on what the server recorded.
 */
package com.org.wal.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.oblatix.tiexin.conn;
import com.org.wal.Bill.History_Bill_Activity;
import com.org.wal.Campaign.All_Activities_Activity;
import com.org.wal.Lottery.Lottery_Main_Vertical_Activity;
import com.org.wal.MessageBox.MessageBox_Activity;
import com.org.wal.libs.View.AutomaticDialog;
import com.org.wal.main.Wal_ButlerActivity;

import host.AppTestRunner;
import host.Start;
import server.HomeApi;

/** The home tab, My Housekeeper, the notices and the message box, from the launcher against the replacement server. */
@RunWith(AppTestRunner.class)
public class HomeTest {
	/**
	 * The account most tests use; 13800000002 with 654321 is the second account.
	 */
	private static final String PHONE = "13800000001";

	private static Start.App home(Start.App app, String phone, String password) throws Exception {
		return main(app.login(phone, password));
	}

	/** On the main screen, once the login's answer is in (it may outlast a settle on a busy machine). */
	private static Start.App main(Start.App app) throws Exception {
		// If the bounded wait runs out, the assertEquals after it fails and names the class
		// actually on top.
		app.await(10, () -> app.top() instanceof Wal_ButlerActivity);
		assertEquals(Wal_ButlerActivity.class, app.top().getClass());
		return app;
	}

	/** The screen in the main screen's tab container. */
	private static Activity tab(Start.App app) {
		// Walks the stack from the top down with no lower bound, so a Wal_ButlerActivity must be
		// on it. An entry whose get() is null is passed over, since null is never an instanceof.
		for (int i = app.stack.size() - 1;; i--) {
			if (app.stack.get(i).get() instanceof Wal_ButlerActivity) {
				return ((Wal_ButlerActivity) app.stack.get(i).get()).getLocalActivityManager().getCurrentActivity();
			}
		}
	}

	private static HomeApi server() {
		return HomeApi.of(Start.App.server);
	}

	/** The screen shows these texts, once the server's answers are in. */
	private static void shows(Start.App app, String... texts) throws Exception {
		app.await(10, () -> app.texts().containsAll(Arrays.asList(texts)));
		// Repeated after the wait so that a timeout fails with every text currently on screen in
		// the message.
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList(texts)));
	}

	/** The last of the server's records of a request, once there is one. */
	private static Map<String, String> logged(Start.App app, String kind) throws Exception {
		// Waits only until at least one record of this kind exists, then returns the newest.
		app.await(10, () -> !server().log(kind).isEmpty());
		List<Map<String, String>> log = server().log(kind);
		return log.get(log.size() - 1);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void homeShowsPromotionsUsageModulesAndTheNoticePopup() throws Exception {
		Start.App app = home(new Start.App(), PHONE, "123456");
		shows(app, "剩余：377分钟", "剩余：82条", "剩余：1.29G", "我的管家", "更多功能", "充值送话费", "流量月包半价",
				"新一期幸运大抽奖开始了，每天登录都有一次免费抽奖机会，快来试试手气吧！");
		// Closing the notice popup removes its 查看详情 and records the close for notice 7001.
		app.step("tap ×");
		assertFalse(app.texts().contains("查看详情"));
		assertEquals("7001", logged(app, "NoticeInfoPopupClose").get("noticeInfoId"));
		app.step("tap ?");
		shows(app, "温馨提示", "套餐内流量优先使用，超出部分按0.29元/M计费，当月有效");
		app.step("tap 确定");
		app.step("tap icon_refresh");
		// A manual refresh asks for usage with refreshFlag "1".
		assertEquals("1", logged(app, "wgUITotal").get("refreshFlag"));

		ViewPager banner = (ViewPager) app.find("vp");
		assertEquals(2, banner.getAdapter().getCount());
		// With two pages, 1 - shown is the other one: if page 0 shows, page 1 must follow after 5
		// s of main-looper time, and dot 1 must get icon_point.
		int shown = banner.getCurrentItem(); // the other banner after its remainDuration (5 s), its dot with it
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
		assertEquals(1 - shown, banner.getCurrentItem());
		assertEquals(R.drawable.icon_point, shadowOf(((ViewGroup) app.find("viewGroup")).getChildAt(1 - shown).getBackground()).getCreatedFromResId());
		// Jumps to page 0 without animation; the child laid out at left 0 is the visible page, and
		// clicking it opens all promotions in the tab.
		banner.setCurrentItem(0, false);
		app.settle();
		for (int i = 0; i < banner.getChildCount(); i++) {
			if (banner.getChildAt(i).getLeft() == 0) {
				banner.getChildAt(i).performClick();
			}
		}
		app.settle();
		assertEquals(All_Activities_Activity.class, tab(app).getClass());

		app.step("tap home_btn");
		shows(app, "营业厅周末照常营业，办理业务请携带本人有效证件。");
		// Back on home a different notice shows, and no btn_iknow view exists.
		assertNull(app.find("btn_iknow"));
	}

	@Test
	public void myHousekeeperShowsTheTariffTheResourcesLeftAndTheNotices() throws Exception {
		Start.App app = home(new Start.App(), PHONE, "123456");
		app.step("item 我的管家");
		assertEquals(MyHousekeeper_Activity.class, tab(app).getClass());
		shows(app, "本月账单已出，点此查看历史账单", "套餐名称：4G畅爽套餐76元", "账户余额：52.3元", "已用：123分钟/500分钟", "剩余：82条");
		app.step("tap 实时资源");
		shows(app, "语音", "已用：123/500分钟", "短信", "剩余：82条");
		// Opening 实时资源 records module 3150.
		assertEquals("3150", logged(app, "ClientModuleAccess").get("moduleId"));
		app.step("tap 本月账单已出，点此查看历史账单");
		assertEquals(History_Bill_Activity.class, tab(app).getClass());
		app.step("back"); // one press, one screen back
		assertEquals(MyHousekeeper_Activity.class, tab(app).getClass());
		app.step("tap 本月账单已出，点此查看历史账单");
		app.step("tap find_btn"); // a tab keeps no way back to 我的管家
		app.step("back");
		assertEquals(Home_Activity.class, tab(app).getClass());
	}

	@Test
	public void messageBoxListsTheNoticesAndOpeningOneMarksItRead() throws Exception {
		Start.App app = home(new Start.App(), PHONE, "123456");
		app.step("tap more_btn");
		// The new-message dot is visible before the box is opened.
		assertTrue(app.find("img_new_message").isShown());
		app.step("tap 消息盒子");
		assertEquals(MessageBox_Activity.class, app.top().getClass());
		shows(app, "我的消息", "套餐使用提醒", "本月账单已出", "系统维护公告");
		app.step("item 本月账单已出");
		shows(app, "消息详情", "本月账单已出", "2024-03-05 10:00:00", "您上月的账单已经生成，点击查看详情可以看到各项费用。", "查看详情");
		// Opening one notice marks only it read on the server, leaving one unread.
		assertEquals(Arrays.asList("套餐使用提醒"), server().unread(PHONE));
		app.step("back");
		// The row's unread marker is hidden once that notice has been opened.
		assertEquals(View.GONE, app.row("本月账单已出").findViewById(R.id.message_no).getVisibility());
		app.step("tap btn_right");
		app.step("tap 全部标记为已读");
		// Marking all read sends "ALL", the server keeps no unread notices, and the dot
		// disappears.
		assertEquals("ALL", logged(app, "NoticeInfoSetRead").get("noticeSetRead"));
		assertEquals(Arrays.asList(), server().unread(PHONE));
		app.step("back");
		assertNull(app.find("img_new_message"));
	}

	@Test
	public void theAdShowsAtTheNextStartAndATapOnItIsRecordedAndItClosesOnItsCloseTextOrItsCountdown() throws Exception {
		Start.App app = new Start.App();
		app.launch(new Intent(RuntimeEnvironment.getApplication(), conn.class));
		// Two swipes pass the intro, then the login is made with auto-login ticked, so later
		// launches sign in by themselves.
		for (String step : new String[] { "swipe", "swipe", "tap btn_start", "type username " + PHONE, "type password 123456", "tap Autologin", "tap login" }) {
			app.step(step);
		}
		main(app.closeMessage()); // the first start fetches the ad and its picture
		assertFalse(AutomaticDialog.isShow());
		// Each relaunch finishes the top activity, settles and starts conn again, as a launcher
		// would.
		app.top().finish();
		app.settle();
		app.launch(new Intent(RuntimeEnvironment.getApplication(), conn.class));
		main(app);
		assertTrue(AutomaticDialog.isShow());
		app.step("tap icon_dialog_bg");
		// Tapping the ad records notice 9001 and opens the lottery screen in the tab.
		assertEquals("9001", logged(app, "NoticeLogRecord").get("noticeInfoId"));
		assertEquals(Lottery_Main_Vertical_Activity.class, tab(app).getClass());
		// Both ways of closing the ad: the close text adds one NoticeLogRecord, while letting the
		// countdown run adds none.
		for (String close : new String[] { "tap tv_second", "wait 2" }) {
			app.top().finish();
			app.settle();
			app.launch(new Intent(RuntimeEnvironment.getApplication(), conn.class));
			assertNotNull(main(app).find("tv_second"));
			int records = server().log("NoticeLogRecord").size();
			app.step(close);
			assertNull(app.find("tv_second"));
			assertEquals(close.startsWith("tap") ? records + 1 : records, server().log("NoticeLogRecord").size()); // the close text's record
		}
		server().setFullScreen("fullScreenDuration", "10"); // read whole: counts from 10s跳转, and 12 shows a day
		server().setFullScreen("popupTimeOfDay", "12");
		for (int start = 0; start < 2; start++) { // the next start fetches them, the one after shows the day's fourth ad
			app.top().finish();
			app.settle();
			app.launch(new Intent(RuntimeEnvironment.getApplication(), conn.class));
		}
		String left = ((TextView) main(app).find("tv_second")).getText().toString();
		assertTrue(left, Integer.parseInt(left.replace("s跳转", "")) >= 5); // a launch moves the app's clock at most 5 s
	}

	@Test
	public void tabBadgesAndModuleHintsFollowTheReminders() throws Exception {
		Start.App app = home(new Start.App(), PHONE, "123456");
		// "新" appears once the reminders are in.
		shows(app, "我的管家", "新");
		Activity main = app.top();
		assertEquals(View.VISIBLE, main.findViewById(R.id.draw_point).getVisibility());
		// The more tab's badge shows the count "1", while the find tab has no dot.
		assertEquals("1", text(main.getWindow().getDecorView(), R.id.more_icon));
		assertEquals(View.VISIBLE, main.findViewById(R.id.more_icon).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.find_point).getVisibility());
		ViewGroup grid = (ViewGroup) app.find("function_view");
		for (int i = 0; i < grid.getChildCount(); i++) {
			View cell = grid.getChildAt(i);
			// Only the 我的管家 cell shows its hint; every other cell's hint is GONE.
			assertEquals(text(cell, R.id.text).equals("我的管家") ? View.VISIBLE : View.GONE, cell.findViewById(R.id.hint).getVisibility());
		}
		app.step("tap more_btn"); // an opened tab's badge goes
		app.step("tap draw_btn");
		// Opening the more and draw tabs hides both of their badges.
		assertEquals(View.GONE, main.findViewById(R.id.more_icon).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.draw_point).getVisibility());
	}

	@Test
	public void theNextUserGetsTheirOwnBadgesAndNoMemberData() throws Exception {
		Start.App app = home(new Start.App(), PHONE, "123456");
		app.step("item 在线客服"); // a member's card
		// Logs out through the more tab and logs in as the second account.
		for (String step : new String[] { "tap more_btn", "tap 注销账号", "tap 确定", "type username 13800000002", "type password 654321", "tap login" }) {
			app.step(step);
		}
		Activity main = main(app.closeMessage()).top();
		// The second account gets its own more badge.
		assertEquals(View.VISIBLE, main.findViewById(R.id.more_icon).getVisibility());
		app.step("item 在线客服");
		// The first account's member card must not show for the second account.
		assertFalse(app.texts().toString(), app.texts().contains("姓名：王明"));
	}

	@Test
	public void usageComesFromThePackageAndIsAskedForOnceWhileThereIsNone() throws Exception {
		Start.App app = new Start.App();
		// With no usage on the server, every remainder shows as zero, and usage is requested once.
		server().setUsage(PHONE, null, null, null);
		home(app, PHONE, "123456");
		shows(app, "剩余：0分钟", "剩余：0条", "剩余：0.0M");
		assertEquals(1, server().log("wgUITotal").size());
		// Each pair reads as total then used: voice 300-300 leaves 0 minutes, sms 50-10 leaves 40,
		// data 1024-24 leaves 1000.0M.
		server().setUsage(PHONE, new long[] { 300, 300 }, new long[] { 50, 10 }, new long[] { 1024, 24 });
		app.step("tap icon_refresh");
		shows(app, "剩余：0分钟", "剩余：40条", "剩余：1000.0M");
		int asked = server().log("wgUITotal").size();
		app.step("wait 5");
		// Five more seconds bring no further usage requests.
		assertEquals(asked, server().log("wgUITotal").size());
	}

	@Test
	public void noticesAreKeptPerAccount() throws Exception {
		Start.App app = home(new Start.App(), "13800000002", "654321");
		app.step("tap more_btn");
		app.step("tap 消息盒子");
		shows(app, "我的消息", "欢迎使用", "套餐使用提醒", "本月账单已出", "系统维护公告");
		app.step("tap btn_right");
		app.step("tap 全部删除");
		// After deleting everything, only the title and 暂无消息 are left on screen.
		assertEquals(Arrays.asList("我的消息", "暂无消息"), app.texts());
		assertEquals("ALL", logged(app, "NoticeInfoClear").get("noticeClear"));
		assertEquals(Arrays.asList(), server().unread("13800000002"));
		// Clearing the second account's notices leaves the first account's two unread notices
		// untouched.
		assertEquals(Arrays.asList("套餐使用提醒", "本月账单已出"), server().unread(PHONE));
	}
}
