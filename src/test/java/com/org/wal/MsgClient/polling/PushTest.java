package com.org.wal.MsgClient.polling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.org.wal.Antivirus.VirusMainActivity;
import com.org.wal.Lottery.Lottery_Main_Vertical_Activity;
import com.org.wal.Lottery.Lottery_Rule_Activity;
import com.org.wal.MsgClient.JGTS.TestActivity;
import com.org.wal.libs.login.LoginManager;

import host.AppTestRunner;
import host.Start;
import server.DrawApi;

/** Push messages: the poll service the main screen's alarm starts, the message details, and a JPush message. */
@RunWith(AppTestRunner.class)
public class PushTest {
	private ServiceController<NotificationService2> service;

	@Test
	public void aHeldMessageOpensItsDetailsWhoseIntoJumpsAndAJPushMessageToo() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		poll(app);
		assertEquals(NotificationDetailsActivity.class, app.top().getClass());
		assertEquals("[抽奖提醒, 本月的幸运转盘抽奖机会已发放，快来试试手气吧！, 进入, 退出]", app.texts().toString());
		app.step("tap btn_into");
		assertEquals(Lottery_Rule_Activity.class, app.top().getClass());
		app.step("tap checkBox");
		app.step("tap btn_yes");
		app.step("tap btn_exit");
		assertEquals(Lottery_Main_Vertical_Activity.class, ((ActivityGroup) app.top()).getLocalActivityManager().getCurrentActivity().getClass());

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
		Start.App app = new Start.App().login("13800000001", "123456");
		LoginManager.getInstance().cancel(app.top());
		poll(app);
		NotificationManager nm = (NotificationManager) app.top().getSystemService(Context.NOTIFICATION_SERVICE);
		notification(app, nm, "抽奖提醒").contentIntent.send();
		app.settle();
		Activity details = app.top();
		assertEquals(NotificationDetailsActivity.class, details.getClass());
		app.step("tap btn_into");
		assertTrue(details.isFinishing() && app.top() != details);

		DrawApi.of(Start.App.server).send("13800000001", "", "话费余额不足10元，请及时充值", "");
		poll(app);
		notification(app, nm, "推送消息").contentIntent.send();
		app.settle();
		assertEquals("[推送消息, 话费余额不足10元，请及时充值, 进入, 退出]", app.texts().toString());
		assertFalse(app.find("btn_into").isEnabled());
		poll(app);
		assertEquals(2, shadowOf(nm).size());
	}

	/** The notification in the status bar with this title, once it shows. */
	private static Notification notification(Start.App app, NotificationManager nm, String title) throws Exception {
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

	/** Whether one of the service's threads is at work (the polling loop asleep between passes is not). */
	private static boolean fetching() {
		for (StackTraceElement[] frames : Thread.getAllStackTraces().values()) {
			for (StackTraceElement f : frames) {
				if (f.getClassName().startsWith(NotificationService2.class.getName() + "$") && !"sleep".equals(frames[0].getMethodName())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * What Android does with the alarm the main screen set (S.setAlarmTime): it goes off, and MyBroadcastReceiver
	 * starts the poll service (a new one, the earlier one having ended), which Android reports running.
	 */
	private void poll(Start.App app) throws Exception {
		Application a = RuntimeEnvironment.getApplication();
		ActivityManager am = (ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE);
		if (service != null) {
			service.destroy();
			shadowOf(am).setServices(List.of());
		}
		shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent start = shadowOf(a).getNextStartedService();
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = start.getComponent();
		shadowOf(am).setServices(List.of(running));
		int polls = DrawApi.of(Start.App.server).polls();
		service = Robolectric.buildService(NotificationService2.class, start).create().startCommand(0, 1);
		for (int i = 0; i < 600 && (DrawApi.of(Start.App.server).polls() == polls || fetching()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		app.settle();
	}
}
