package com.org.wal.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;

import android.app.Activity;
import android.app.ActivityGroup;
import android.webkit.WebView;

import com.oblatix.tiexin.R;

import host.AppTestRunner;
import host.Start;
import server.CampaignApi;

/**
 * The activity calendar (module 1300) of this month, whose promotions run on the 2nd-6th (交话费送流量), the 6th-9th
 * (周末观影优惠) and the 12th (新机首发预约).
 */
@RunWith(AppTestRunner.class)
public class CalendarTest {

	static Activity screen(Start.App app) {
		return ((ActivityGroup) app.top()).getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void calendar() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456").until("更多功能");
		app.step("item 活动日历");
		assertEquals(Calendar_Activity.class, screen(app).getClass());
		String month = new SimpleDateFormat("yyyy年M月").format(new Date());
		assertTrue(app.texts().stream().anyMatch(t -> t.startsWith(month)));
		assertTrue(CampaignApi.of(Start.App.server).log("ClientModuleAccess").stream().anyMatch(e -> e.get("moduleId").equals("1300")));
		app.step("item 6");
		assertEquals(Act_Calendar_List_Activity.class, screen(app).getClass());
		assertTrue(app.texts().containsAll(java.util.List.of("交话费送流量", "周末观影优惠")));
		app.step("item 交话费送流量");
		assertEquals(Act_Calendar_Info_Activity.class, screen(app).getClass());
		assertTrue(app.texts().contains("活动期间单笔交费满50元，次日赠送500M国内流量，当月有效。"));
		app.step("tap 立即参与");
		assertEquals(Act_Calendar_Web_Activity.class, screen(app).getClass());
		app.has("交话费送流量"); // titled as the promotion, not 活动日历页面
		assertTrue(((WebView) screen(app).findViewById(R.id.webView)).getUrl().endsWith("/files/campaign/p1006.html"));
	}

	/** A day with one promotion opens its detail, with none a notice; back from a detail of one goes to the month. */
	@Test
	public void dayBranches() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456").until("更多功能");
		app.step("item 活动日历");
		app.step("item 3");
		assertEquals(Act_Calendar_Info_Activity.class, screen(app).getClass());
		assertTrue(app.texts().contains("交话费送流量"));
		app.step("tap btn_left");
		assertEquals(Calendar_Activity.class, screen(app).getClass());
		app.step("item 20");
		assertTrue(app.texts().contains("当天没有任何活动！"));
		app.step("tap 确定");
		assertEquals(Calendar_Activity.class, screen(app).getClass());
		assertTrue(!app.texts().contains("当天没有任何活动！"));
	}
}
