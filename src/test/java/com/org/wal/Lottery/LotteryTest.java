/*
 * Tests the draw tab from the rules consent to the wheel, the prize choice and the history,
 * reading the expected prize names and codes from the server's draw state through DrawApi. The
 * chances are fixed by the server: 70001 is the wheel chance, 70002 the prize-choice chance, and
 * 69001 and 70003 are refused. The second test calls Service_Lottery_New directly and reads each
 * screen's static resultInfos, which holds the server's last reply message. tapRow is shared with
 * the older lottery screens' test.
 */
package com.org.wal.Lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import android.app.Activity;
import android.widget.AdapterView;

import com.oblatix.tiexin.R;
import com.org.wal.Home.Home_Activity;

import host.AppTestRunner;
import host.Start;
import server.DrawApi;

/** The draw tab: its rules, the account's chances, the wheel, the prize choice and the history. */
@RunWith(AppTestRunner.class)
public class LotteryTest {

	@Test
	public void drawTabRulesWheelPrizeChoiceAndHistory() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		// Read after each action, since DrawApi reflects the server's current state.
		DrawApi draw = DrawApi.of(Start.App.server);
		app.step("tap draw_btn");
		assertEquals(Lottery_Rule_Activity.class, app.top().getClass());
		app.shows("每月登录客户端即送一次幸运转盘抽奖机会");
		app.step("tap checkBox");
		// The checkbox is ticked before btn_yes; accepting the rules is what opens the lottery
		// screens.
		app.step("tap btn_yes");
		app.shows("订购指定流量包即送一次奖品自选机会");

		app.step("tap 我要抽奖");
		app.shows("本月登录送幸运转盘抽奖一次");
		tapRow(app, app.child(), R.id.receive_gridView, 0);
		assertEquals(Lottery_Rotary_Vertical_Activity.class, app.child().getClass());
		app.step("tap start_btn");
		// The result text depends on the prize the server chose for chance 70001; the two
		// consolation names map to "很遗憾", and any other name, for example 10元话费, gives
		// "恭喜您抽中“10元话费”".
		String prize = draw.prizeName(draw.chance("70001").prizeId);
		String result = prize.matches("谢谢参与|再接再厉") ? "很遗憾" : "恭喜您抽中“" + prize + "”";
		// Waits up to 20 units of the host's await for the result text.
		app.await(20, () -> String.join("\n", app.texts()).contains(result)); // the wheel stops in the wall clock's time
		app.shows(result);
		// Once the wheel has stopped, it refuses to turn again.
		assertFalse(((LotteryView) app.child().findViewById(R.id.lotteryView)).isRotateEnabled());
		app.step("tap positiveButton");

		app.step("tap 中奖记录");
		app.shows("十一月幸运转盘\n10元话费\n已发放\n2016-11-12");
		AdapterView<?> history = app.child().findViewById(R.id.record_gridView);
		// The last visible row of the history holds the claimable record; its btn_use opens the
		// recharge notice.
		history.getChildAt(history.getChildCount() - 1).findViewById(R.id.btn_use).performClick();
		app.settle();
		app.shows("话费将在3个工作日内充值到中奖号码");
		app.step("tap 确定");

		app.step("tap 我要抽奖");
		app.step("tap 领取");
		assertEquals(Lottery_Receive_Vertical_Activity.class, app.child().getClass());
		tapRow(app, app.child(), R.id.receive_gridView, 0);
		app.shows("确定领取“电影兑换券”吗？");
		app.step("tap 确定");
		// Both values come from the server after the claim, so the shown code must match what was
		// stored for chance 70002, and the chosen prize must be 2001.
		String code = draw.chance("70002").ticketCode;
		assertEquals("2001", draw.chance("70002").prizeId);
		app.shows("领取成功！您已领取“电影兑换券”，兑换码" + code);
	}

	@Test
	public void aUsedChanceOthersChancesAndAnEmptyPrizeAreRefused() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		app.step("tap draw_btn");
		app.step("tap btn_no");
		assertEquals(Home_Activity.class, app.child().getClass());
		// Chance 69001 is already used: the submit returns no prize id, and the refusal text lands
		// in the rotary screen's static resultInfos.
		assertNull(Service_Lottery_New.LotteryUserSubmit(app.top(), "13800000001", "69001").getLotteryPrizeId());
		assertEquals("这次机会已经用过了，不能再抽", Lottery_Rotary_Vertical_Activity.resultInfos.getReturnInfoContent());
		// 70003 is not a chance of this account, so the prize list is empty and the main screen's
		// resultInfos carries the refusal.
		assertTrue(Service_Lottery_New.LotteryUserPrize(app.top(), "13800000001", "70003").isEmpty());
		assertEquals("没有这次抽奖机会", Lottery_Main_Vertical_Activity.resultInfos.getReturnInfoContent());
		// Prize 2003 is exhausted; after the refusal, chance 70002 still has no prize recorded.
		Service_Lottery_New.LotteryUserSubmit2(app.top(), "13800000001", "70002", "2003");
		assertEquals("“20元话费”已领完，请选择其他奖品", Lottery_Receive_Vertical_Activity.resultInfos.getReturnInfoContent());
		assertNull(DrawApi.of(Start.App.server).chance("70002").prizeId);
	}

	/** A finger on the button of a row of a screen's list or grid (the older lottery screens' test uses it too). */
	static void tapRow(Start.App app, Activity screen, int list, int row) throws Exception {
		// getChildAt counts only the rows currently laid out, so the row index is relative to the
		// first visible row, and the row must be on screen.
		AdapterView<?> view = screen.findViewById(list);
		view.getChildAt(row).findViewById(R.id.enter_btn).performClick();
		// Settling runs the click's queued work, such as opening a screen or a dialog, before the
		// caller asserts.
		app.settle();
	}
}
