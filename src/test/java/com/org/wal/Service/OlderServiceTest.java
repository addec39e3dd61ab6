/*
 * Opens each older detail screen the way its caller would. open() logs in, puts the service id in
 * S and clears the cached detail and related list, then starts the screen by class name, so the
 * screen has to fetch both from the server. The tests then check the texts shown, and the order or
 * back action.
 */
package com.org.wal.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.org.wal.main.S;

import host.AppTestRunner;
import host.Start;

/** The older service detail screens (Service_Info1/Info2), started by an Intent, against the replacement server. */
@RunWith(AppTestRunner.class)
public class OlderServiceTest {

	/**
	 * On failure the message lists every text shown, so the missing one is easy to find.
	 */
	static void has(Start.App app, String... texts) throws Exception {
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList(texts)));
	}

	static Start.App open(String screen) throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		app.settle();
		// Both caches are cleared so that a detail or list left in S by an earlier screen can't be
		// shown in place of the fetched one.
		S.vasId = "V1001";
		S.vasDetail = null;
		S.vasRelaList = null;
		app.step("start com.org.wal.Service." + screen);
		app.settle();
		return app;
	}

	@Test
	public void info1ShowsTheDetailAndItsRelatedServicesAndOrders() throws Exception {
		Start.App app = open("Service_Info1_Activity");
		has(app, "流量加油包10元", "资费：10元/月", "夜间流量包5元", "炫铃音乐包");
		app.step("tap order");
		assertEquals(Service_Dialog_Activity.class, app.top().getClass());
		app.step("tap btn_yes");
		app.has("订购成功", "您已成功订购流量加油包10元，资费10元/月。,可在“我的业务”中查看或退订");
	}

	@Test
	public void info2HasItsOwnTitleBarAndGoesBackByIt() throws Exception {
		Start.App app = open("Service_Info2_Activity");
		has(app, "业务详情", "流量加油包10元", "资费：10元/月", "夜间流量包5元");
		app.step("tap btn_left");
		assertNotEquals(Service_Info2_Activity.class, app.top().getClass());
	}
}
