package com.org.wal.WorldCup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.webkit.WebView;

import com.oblatix.tiexin.R;

import host.AppTestRunner;
import host.Start;
import server.OldApi;

/**
 * The World Cup page: the watch and listen pages, and the points with their rules. No place in the current program
 * starts it (its old module id 2400 has no case in the current ModuleControl), so the host starts it by its class name.
 */
@RunWith(AppTestRunner.class)
public class WorldCupTest {

	static final String PAGE = "com.org.wal.WorldCup.WordCup_Main_Activity";

	static void has(Start.App app, String... texts) throws Exception {
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList(texts)));
	}

	@Test
	public void itShowsThePagesAndThePoints() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		app.launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), PAGE));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.WORLDCUP_LOOK),
				shadowOf((WebView) app.find("webView_look")).getLastLoadedUrl());
		app.step("tap worldCup_listen");
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.WORLDCUP_LISTEN),
				shadowOf((WebView) app.find("webView_listen")).getLastLoadedUrl());
		app.step("tap worldCup_query");
		has(app, "当前积分：360分", "剩余抽奖次数：3次");
		assertTrue(app.find("Integral_lottery").isEnabled());
		has(app, "1. 每日登录爱看、爱听可获得10积分。\n2. 竞猜正确一场可获得50积分。\n3. 每100积分可抽奖一次，积分在活动结束后清零。");

		app.step("tap Integral_lottery"); // the points draw: its wheel stops on the prize the server drew
		app.step("tap checkBox");
		app.step("tap btn_yes");
		app.step("tap receive");
		app.step("tap 我要抽奖");
		app.step("tap start_btn");
		app.await(20, () -> app.find("dialog_ok") != null); // a 5 s timer of the wall clock
		assertEquals(260, OldApi.of(Start.App.server).points("13800000001"));
		assertTrue(app.texts().toString(), app.texts().stream().anyMatch(Arrays.asList("100元话费", "1G流量包", "30元话费", "100M流量包", "谢谢参与")::contains));
		app.step("tap dialog_ok");
		app.step("back"); // both panels show the points fetched again after the draw, with no tap
		app.shows("当前积分：260分      剩余抽奖次数：2次");
		app.step("back");
		assertEquals(0, app.find("content_look").getLayoutParams().height); // back on the points tab it left, not on 爱看
		has(app, "当前积分：260分", "剩余抽奖次数：2次");
	}
}
