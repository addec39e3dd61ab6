/*
 * Tests push messages in two ways. The first test waits for the poll service, started by the main
 * screen's alarm, to open a held message's details; it then sends a JPush broadcast and follows
 * both messages' into buttons to their screens. The second test cancels the login, queues messages
 * on the server with DrawApi.send, and forces each poll through poll(). Each message then shows as
 * a status-bar notification, found by title through notification(). A message's module decides
 * where its into button leads, and an empty module disables the button.
 */
package com.org.wal.MsgClient.polling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.oblatix.tiexin.conn;
import com.org.wal.Antivirus.VirusMainActivity;
import com.org.wal.Lottery.Lottery_Main_Vertical_Activity;
import com.org.wal.Lottery.Lottery_Rule_Activity;
import com.org.wal.MsgClient.JGTS.TestActivity;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.main.S;

import host.AppTestRunner;
import host.Start;
import server.DrawApi;

/** Push messages: the poll service that the main screen's alarm starts (the host runs services and alarms as Android does), the message details, and a JPush message. */
@RunWith(AppTestRunner.class)
public class PushTest {
	@Test
	public void aHeldMessageOpensItsDetailsWhoseIntoJumpsAndAJPushMessageToo() throws Exception {
		Start.App app = new Start.App();
		app.launch(new Intent(RuntimeEnvironment.getApplication(), conn.class));
		// Logs in by the guide and login screen rather than login(), so the held message is left
		// to appear.
		for (String step : "swipe;swipe;tap btn_start;type username 13800000001;type password 123456;tap login".split(";")) {
			app.step(step);
		}
		// Waits up to 30 for the details screen, which appears only after the poll service has
		// run.
		app.await(30, () -> app.top() instanceof NotificationDetailsActivity); // the main screen's alarm starts the poll service
		// The exact order of the visible texts: title, body, then the into and exit buttons.
		assertEquals("[抽奖提醒, 本月的幸运转盘抽奖机会已发放，快来试试手气吧！, 进入, 退出]", app.texts().toString());
		app.step("tap btn_into");
		assertEquals(Lottery_Rule_Activity.class, app.top().getClass());
		app.step("tap checkBox");
		app.step("tap btn_yes");
		app.step("tap btn_exit");
		// The main screen is an ActivityGroup, so the screen shown is its local activity manager's
		// current activity, not the top activity.
		assertEquals(Lottery_Main_Vertical_Activity.class, ((ActivityGroup) app.top()).getLocalActivityManager().getCurrentActivity().getClass());

		// A JPush message broadcast with the app's package as category, a title, a body and an
		// extra JSON whose number is 3500.
		Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory("com.oblatix.tiexin")
				.putExtra(JPushInterface.EXTRA_TITLE, "安全提醒").putExtra(JPushInterface.EXTRA_MESSAGE, "发现可疑应用，建议立即查杀")
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"number\":\"3500\"}");
		app.top().sendBroadcast(push);
		app.settle();
		assertEquals(TestActivity.class, app.top().getClass());
		assertTrue(app.texts().containsAll(List.of("安全提醒", "发现可疑应用，建议立即查杀")));
		app.step("tap 进入");
		assertEquals(VirusMainActivity.class, ((ActivityGroup) app.top()).getLocalActivityManager().getCurrentActivity().getClass());
	}

	@Test
	public void pollRepliesTitleBodyModuleOrBodyOnlyOrNoMessageAndWithoutALoginANotification() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456"); // which closes the held message's details
		// From here the tests expect notifications instead of the details screen.
		LoginManager.getInstance().cancel(app.top());
		// A message with title, body and module 1200 is queued on the server, and the next poll
		// delivers it.
		DrawApi.of(Start.App.server).send("13800000001", "抽奖提醒", "本月的幸运转盘抽奖机会已发放，快来试试手气吧！", "1200");
		poll(app);
		NotificationManager nm = (NotificationManager) app.top().getSystemService(Context.NOTIFICATION_SERVICE);
		// Sending the notification's content intent opens the details screen as a tap on it would.
		notification(app, nm, "抽奖提醒").contentIntent.send();
		app.settle();
		Activity details = app.top();
		assertEquals(NotificationDetailsActivity.class, details.getClass());
		app.step("tap btn_into");
		// The into button finishes the details screen and leaves another screen on top.
		assertTrue(details.isFinishing() && app.top() != details);

		// An empty title shows as 推送消息, and an empty module leaves the into button disabled.
		DrawApi.of(Start.App.server).send("13800000001", "", "话费余额不足10元，请及时充值", "");
		poll(app);
		notification(app, nm, "推送消息").contentIntent.send();
		app.settle();
		assertEquals("[推送消息, 话费余额不足10元，请及时充值, 进入, 退出]", app.texts().toString());
		assertFalse(app.find("btn_into").isEnabled());
		DrawApi.of(Start.App.server).send("13800000001", "话费@提醒", "本月账单已出", ""); // an "@" in the title marks no module
		poll(app);
		notification(app, nm, "话费@提醒");
		// A poll with no queued message adds no notification, so three remain, one per message
		// sent.
		poll(app);
		assertEquals(3, shadowOf(nm).size());
	}

	/** The notification in the status bar with this title, once it shows. */
	private static Notification notification(Start.App app, NotificationManager nm, String title) throws Exception {
		// Tries up to 100 times, 100 ms apart with a settle between, about ten seconds in all,
		// before failing.
		for (int i = 0; i < 100; i++) {
			for (Notification n : shadowOf(nm).getAllNotifications()) {
				if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
					return n;
				}
			}
			Thread.sleep(100);
			app.settle();
		}
		throw new AssertionError("no notification " + title);
	}

	/** The poll service stops (as the push switch stops it), and the main screen's alarm, due half an hour on, starts it again: a new poll. */
	private static void poll(Start.App app) throws Exception {
		// The server's poll count before the restart; the wait below ends only once it has grown.
		int polls = DrawApi.of(Start.App.server).polls();
		app.top().stopService(new Intent(app.top(), NotificationService2.class));
		app.settle();
		// Advancing the main looper by S.INTERVALTIME makes the alarm due, which starts the
		// stopped service again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(S.INTERVALTIME));
		app.await(30, () -> DrawApi.of(Start.App.server).polls() > polls).settle();
	}
}
