package com.org.wal.Lottery;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.oblatix.tiexin.R;

import host.AppTestRunner;
import host.Start;
import server.DrawApi;

/**
 * The older lottery screens, started by the host (no place in the current program names them): the rules with their
 * consent, the account's chances, the wheel, the prize choice and the history, against the same server state as the
 * draw tab.
 */
@RunWith(AppTestRunner.class)
public class OldLotteryTest {

	@Test
	public void rulesChancesWheelPrizeChoiceAndHistory() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		DrawApi draw = DrawApi.of(Start.App.server);
		app.step("start com.org.wal.Lottery.Lottery_Main_Activity");
		assertEquals(Lottery_Dialog_Activity.class, app.top().getClass());
		app.shows("2. 订购指定流量包即送一次奖品自选机会");
		app.step("tap checkBox");
		app.step("tap btn_yes");
		assertEquals(Lottery_Main_Activity.class, app.top().getClass());
		app.shows("1. 每月登录客户端即送一次幸运转盘抽奖机会");

		app.step("tap receive");
		app.shows("本月登录送幸运转盘抽奖一次");
		LotteryTest.tapRow(app, app.top(), R.id.receive_gridView, 0);
		assertEquals(Lottery_Rotary_Activity.class, app.top().getClass());
		app.step("tap start_btn");
		app.await(20, () -> String.join("\n", app.texts()).contains("抽奖结果")); // the wheel stops after a 5 s timer of the wall clock
		app.shows("恭喜您获得: " + draw.prizeName(draw.chance("70001").prizeId));
		app.step("tap 确定");

		assertEquals(Lottery_Main_Activity.class, app.top().getClass());
		LotteryTest.tapRow(app, app.top(), R.id.receive_gridView, 1);
		assertEquals(Lottery_Receive_Activity.class, app.top().getClass());
		LotteryTest.tapRow(app, app.top(), R.id.receive_gridView, 0);
		app.shows("限领取一个，是否领取该奖品？");
		app.step("tap 确定");
		assertEquals("2001", draw.chance("70002").prizeId);
		app.shows("奖励领取成功！");
		app.step("tap 确定");

		app.step("tap record");
		app.shows("你在“订流量包选好礼”抽奖活动中获得：电影兑换券");
		app.step("touch record_gridView 50 400 50 0"); // a finger scrolls to the oldest record: rows with a prize code may leave it below the screen
		app.shows("你在“十一月幸运转盘”抽奖活动中获得：10元话费\n抽奖日期：2016-11-12 20:31:05\n办理状态：开通异常");
		app.step("tap rule");
		app.step("tap record"); // the records again, fetched anew
		app.shows("你在“订流量包选好礼”抽奖活动中获得：电影兑换券");

		app.step("start com.org.wal.Lottery.Lottery_Rotary_Activity"); // the wheel again on a chance now used: the server's refusal shows
		app.step("tap start_btn");
		app.await(20, () -> app.texts().contains("提示")); // after the wheel's 5 s
		app.shows("这次机会已经用过了，不能再抽");
		app.step("tap 确定");

		app.step("start com.org.wal.Lottery.Lottery_Rotary_Test_Activity"); // the wheel's test screen, on the prizes last fetched
		assertEquals(Lottery_Rotary_Test_Activity.class, app.top().getClass());
	}

	@Test
	public void aChanceUsedSinceTheListCameShowsTheServersRefusal() throws Exception {
		Start.App app = new Start.App().login("13800000002", "654321");
		app.step("start com.org.wal.Lottery.Lottery_Main_Activity");
		app.step("tap checkBox");
		app.step("tap btn_yes");
		app.step("tap receive");
		Service_Lottery_New.LotteryUserSubmit(app.top(), "13800000002", "70003"); // drawn meanwhile on the draw tab
		LotteryTest.tapRow(app, app.top(), R.id.receive_gridView, 0);
		assertEquals(Lottery_Main_Activity.class, app.top().getClass());
		app.shows("这次机会已经用过了，不能再抽");
	}
}
