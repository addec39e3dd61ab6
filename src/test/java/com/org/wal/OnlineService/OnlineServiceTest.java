/*
 * Tests the online service screen, its message record, the member card, and the online business
 * hall, all reached from the home grid after logging in as 13800000001. The main screen is an
 * ActivityGroup, so screen() reads the screen shown inside it. Questions, manager messages and
 * downloads are checked against the server's records through CampaignApi. The server already holds
 * one question for this account, which the counts below include.
 */
package com.org.wal.OnlineService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.ActivityGroup;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.WebView.WebView_Activity;
import com.org.wal.main.WalButlerBaseActivity;

import host.AppTestRunner;
import host.Start;
import server.CampaignApi;

/** Online service (module 201), its message record, and the online business hall (module 300). */
@RunWith(AppTestRunner.class)
public class OnlineServiceTest {

	/**
	 * Precondition: the top activity is an ActivityGroup, or the cast throws ClassCastException.
	 */
	static Activity screen(Start.App app) {
		return ((ActivityGroup) app.top()).getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void askAndReadTheAnswer() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456").until("更多功能");
		app.step("item 在线客服");
		assertEquals(OnlineService_Activity.class, screen(app).getClass());
		// The bracketed entry is the question field's hint, shown while the field is empty.
		assertTrue(app.texts().containsAll(List.of("话费账单", "流量套餐", "业务办理", "意见建议", "[请描述您遇到的问题，我们会尽快答复]")));
		app.step("tap 流量套餐");
		app.step("type editText 我的流量套餐怎么变更？");
		app.step("tap 提交");
		// Submitting clears the question field.
		assertEquals("", ((TextView) screen(app).findViewById(R.id.editText)).getText().toString());
		List<Map<String, String>> asked = CampaignApi.of(Start.App.server).questions("13800000001");
		// Two questions: the one the server already held plus the new one at index 1, filed under
		// serviceType 2, the type of the tapped 流量套餐.
		assertEquals(2, asked.size());
		assertEquals("我的流量套餐怎么变更？", asked.get(1).get("content"));
		assertEquals("2", asked.get(1).get("serviceType"));
		app.step("tap btn_right_2");
		assertEquals(MessageRecord_Activity.class, app.top().getClass());
		List<String> shown = app.texts();
		// The record lists the new question before the older one, and shows the reply the server
		// stored for it.
		assertTrue(shown.indexOf("我的流量套餐怎么变更？") < shown.indexOf("上个月流量为什么超出了？"));
		assertTrue(shown.contains(asked.get(1).get("reply")));
	}

	/** The member lookup runs as the screen opens: a member sees the tabs, messages the manager (at most 100 characters), and the card opens large. */
	@Test
	public void memberCard() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456").until("更多功能");
		app.step("item 在线客服");
		app.step("tap 客户经理");
		// The limit is 100 characters: 101 are refused with a toast, and exactly 100 are sent and
		// logged once.
		app.step("type manager_info " + "好".repeat(101));
		app.step("tap up_manager");
		assertEquals("发送内容不能大于100字！", ShadowToast.getTextOfLatestToast());
		app.step("type manager_info " + "好".repeat(100));
		app.step("tap up_manager");
		assertEquals(1, CampaignApi.of(Start.App.server).log("VipCustomSms").size());
		app.step("tap 会员卡");
		app.has("姓名：王明", "有效期：2027-06-30", "客户经理：赵丽");
		app.step("tap member_card");
		assertEquals(VIPCard_Activity.class, app.top().getClass());
		// "mr wang ming" has 12 characters, so Layout_2 must hold 12 children.
		assertEquals("mr wang ming".length(), ((android.view.ViewGroup) app.find("Layout_2")).getChildCount()); // the name, a glyph a letter
	}

	/** Nothing is sent without a problem type, or without a question. */
	@Test
	public void questionRefused() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456").until("更多功能");
		app.step("item 在线客服");
		app.step("type editText 希望增加夜间流量包");
		app.step("tap 提交");
		assertTrue(app.texts().contains("请选择问题类型"));
		app.step("tap 确定");
		// Typing nothing clears the field, so the second submission has a type but no question.
		app.step("type editText");
		app.step("tap 意见建议");
		app.step("tap 提交");
		assertEquals("请输入您要反馈的内容", ShadowToast.getTextOfLatestToast());
		// Both refusals leave only the question the server already held.
		assertEquals(1, CampaignApi.of(Start.App.server).questions("13800000001").size());
	}

	@Test
	public void businessHall() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456").until("更多功能");
		app.step("item 发现");
		app.step("item 网上营业厅");
		app.step("tap 网上营业厅");
		assertEquals(WebView_Activity.class, screen(app).getClass());
		// The hall's web screen opens the URL held in WalButlerBaseActivity.webViewInfo, here the
		// server's base URL.
		assertEquals(Start.App.server.baseUrl(), WalButlerBaseActivity.webViewInfo.getUrl());
		app.step("tap home_btn");
		app.until("更多功能");
		app.step("item 发现");
		app.step("item 网上营业厅");
		app.step("tap 手机营业厅客户端");
		app.step("tap 下载");
		// The download is logged once on the server, and the saved file starts with the package
		// text the server served.
		assertEquals(1, CampaignApi.of(Start.App.server).log("ClientDownload").size());
		java.io.File apk = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "download_apk/Download_App.apk"); // on the SD card
		assertTrue(new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8").startsWith("手机营业厅客户端安装包"));
	}
}
