package com.org.wal.Find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import android.app.Activity;
import android.app.ActivityGroup;

import com.org.wal.WebView.WebView_Activity;
import com.org.wal.main.WalButlerBaseActivity;

import host.AppTestRunner;
import host.Start;
import server.CampaignApi;

/** Find (module 2700) and More functions (2710): the grids of second-level modules the server sends; a tap jumps to one. */
@RunWith(AppTestRunner.class)
public class FindTest {

	static Activity screen(Start.App app) {
		return ((ActivityGroup) app.top()).getLocalActivityManager().getCurrentActivity();
	}

	/** The drawable resource a grid item's icon was made from (an icon loaded from the server has none). */
	static int icon(Start.App app, String item) throws Exception {
		android.widget.ImageView image = app.row(item).findViewById(com.oblatix.tiexin.R.id.image);
		return org.robolectric.Shadows.shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void findAndMoreFunctions() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456").until("更多功能");
		app.step("item 发现");
		assertEquals(Find_Activity.class, screen(app).getClass());
		assertTrue(app.texts().containsAll(java.util.List.of("精彩活动", "活动日历", "在线客服", "留言记录", "网上营业厅", "更多功能")));
		assertEquals(android.graphics.Color.parseColor("#FC7A00"), ((android.widget.TextView) app.find("find_text")).getCurrentTextColor());
		assertEquals(com.oblatix.tiexin.R.drawable.default_image_5, icon(app, "游戏中心")); // no displayIcon: the placeholder
		app.step("item 活动日历");
		app.step("back"); // to the page it was opened from
		assertEquals(Find_Activity.class, screen(app).getClass());
		app.step("item 更多功能");
		assertEquals(More_Function_Activity.class, screen(app).getClass());
		assertTrue(app.texts().containsAll(java.util.List.of("二维码名片", "病毒查杀", "营业厅查询", "使用帮助")));
		assertEquals(com.oblatix.tiexin.R.drawable.default_image_5, icon(app, "使用帮助"));
		app.step("item 使用帮助");
		assertEquals(WebView_Activity.class, screen(app).getClass());
		assertTrue(WalButlerBaseActivity.webViewInfo.getUrl().endsWith("/files/campaign/help.html"));
		assertTrue(CampaignApi.of(Start.App.server).log("ClientModuleAccess").stream().map(e -> e.get("moduleId")).toList()
				.containsAll(java.util.List.of("2700", "2710")));
	}

	/** A module the server marks disabled does not open; with no modules from the server Find shows its own FindMenu.xml. */
	@Test
	public void disabledAndFallback() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456").until("更多功能");
		app.step("item 发现");
		app.step("item 游戏中心");
		assertEquals(Find_Activity.class, screen(app).getClass());
		CampaignApi.of(Start.App.server).withdraw("2700");
		Find_Activity.moduleListFind = null;
		app.step("tap btn_left");
		app.step("item 发现");
		assertTrue(app.texts().containsAll(java.util.List.of("二维码扫描", "营业厅查询")));
		assertTrue(!app.texts().contains("网上营业厅"));
	}
}
