/*
 * Drives the prize screens through the Start.App host by named steps, then checks the texts shown
 * and the top screen after each step. agreed() logs in and accepts the rules, so a test starts on
 * Prize_Main_Activity. exchange() types a code and submits it; the caller must answer the dialog
 * that follows before the next exchange. server() reads what the taps recorded: the owner and
 * prize of a code, and the stock of a prize.
 */
package com.org.wal.Prizes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.org.wal.main.S;

import host.AppTestRunner;
import host.Start;
import server.OldApi;

/** Prizes: the rules to agree to, a code exchanged for a prize group, one prize of it received, the history. */
@RunWith(AppTestRunner.class)
public class PrizeTest {

	/**
	 * The account every test logs in as; once a code's prize is received, it is the first element
	 * of server().code().
	 */
	static final String ME = "13800000001";

	/**
	 * The box must be ticked first because btn_yes stays disabled until then, as
	 * theAgreementComesFirst shows; the returned app is on Prize_Main_Activity.
	 */
	static Start.App agreed() throws Exception {
		Start.App app = new Start.App().login(ME, "123456");
		app.launch(new Intent(RuntimeEnvironment.getApplication(), Prize_Agreement_Activity.class));
		app.step("tap checkBox");
		app.step("tap btn_yes");
		return app;
	}

	static void exchange(Start.App app, String code) throws Exception {
		app.step("type exchange_text " + code);
		app.step("tap exchange_btn");
	}

	/**
	 * Wraps the host's server so a test can read a code's owner and prize, or a prize's remaining
	 * stock.
	 */
	static OldApi server() {
		return OldApi.of(Start.App.server);
	}

	@Test
	public void aCodeIsExchangedAndOneOfItsPrizesReceived() throws Exception {
		Start.App app = agreed();
		assertEquals(Prize_Main_Activity.class, app.top().getClass());
		exchange(app, "COLA2014A1");
		app.has("恭喜你获得：畅饮大奖", "可在领奖专区任选一个奖品：流量包或话费。");
		app.step("tap 确定");
		assertEquals(Prize_Receive_Activity.class, app.top().getClass());
		app.has("领奖专区", "100M流量包", "10元话费", "手机视频包月");
		app.step("tap 领取");
		app.has("仅限领取一个奖品，是否继续？");
		app.step("tap 确定");
		app.has("领取成功，您领取的是：100M流量包，请留意短信通知");
		app.step("tap 确定");
		assertEquals(Prize_Main_Activity.class, app.top().getClass());
		// code() returns the owner followed by the prize received: taking the first prize of the
		// list, 100M, records P11.
		assertArrayEquals(new String[] { ME, "P11" }, server().code("COLA2014A1"));
		// The stock of P11 after this single receipt.
		assertEquals(4, server().stock("P11"));
		app.step("tap record");
		app.has("你兑换的是“畅饮大奖”中的：100M流量包", "你的获奖兑换码：COLA2014A1", "办理状态：已开通");
	}

	/** The rules come first: agreeing needs the box ticked, declining closes them; each answer is remembered. */
	@Test
	public void theAgreementComesFirst() throws Exception {
		Start.App app = new Start.App().login(ME, "123456");
		app.launch(new Intent(RuntimeEnvironment.getApplication(), Prize_Agreement_Activity.class));
		// The rule line is searched in the joined string of all texts, so it only has to appear
		// somewhere on the screen.
		assertTrue(app.texts().toString().contains("2. 在兑奖页输入兑奖码，中奖后到领奖专区选择一个奖品领取，每个兑奖码只能领取一次。"));
		View yes = app.find("btn_yes");
		assertFalse(yes.isEnabled());
		app.step("tap checkBox");
		assertTrue(yes.isEnabled());
		app.step("tap checkBox");
		assertFalse(yes.isEnabled());
		app.step("tap btn_no");
		// Declining stores the answer in S's rule hint as the string "false"; agreeing later
		// stores "true".
		assertEquals("false", S.getRuleHint(RuntimeEnvironment.getApplication()));
		assertFalse(app.top() instanceof Prize_Agreement_Activity);
		app.launch(new Intent(RuntimeEnvironment.getApplication(), Prize_Agreement_Activity.class));
		app.step("tap checkBox");
		app.step("tap btn_yes");
		assertEquals("true", S.getRuleHint(RuntimeEnvironment.getApplication()));
		assertEquals(Prize_Main_Activity.class, app.top().getClass());
	}

	/** Codes that give nothing, prizes that have run out, a code received once, and no history yet. */
	@Test
	public void refusedCodesAndPrizes() throws Exception {
		Start.App app = agreed();
		app.step("tap record");
		app.has("您还没有兑奖记录");
		app.step("tap 确定");
		app.step("tap exchange");
		app.step("tap exchange_btn");
		assertEquals("请先输入兑奖码", ShadowToast.getTextOfLatestToast());
		exchange(app, "COLA9999");
		app.has("提示", "兑奖码错误，请核对后重新输入");
		app.step("tap 确定");
		exchange(app, "COLA2014X1");
		app.has("很遗憾，该兑奖码未中奖，谢谢参与");
		app.step("tap 确定");
		assertEquals(Prize_Main_Activity.class, app.top().getClass());
		// A code that wins nothing is left without an owner.
		assertNull(server().code("COLA2014X1")[0]);
		exchange(app, "COLA2014A2");
		app.step("tap 确定");
		ViewGroup rows = (GridView) app.find("receive_gridView");
		// In this code's prize grid the first row's button is enabled and the second row's is not,
		// a prize that has run out; the third row is then received by clicking its button
		// directly.
		assertTrue(rows.getChildAt(0).findViewById(com.oblatix.tiexin.R.id.enter_btn).isEnabled());
		assertFalse(rows.getChildAt(1).findViewById(com.oblatix.tiexin.R.id.enter_btn).isEnabled());
		rows.getChildAt(2).findViewById(com.oblatix.tiexin.R.id.enter_btn).performClick();
		// Lets the click's request and its dialogs run before the two confirmations are tapped.
		app.settle();
		app.step("tap 确定");
		app.step("tap 确定");
		// Receiving the third row records P13 for this code.
		assertEquals("P13", server().code("COLA2014A2")[1]);
		// Exchanging the same code again after its prize was taken is refused.
		exchange(app, "COLA2014A2");
		app.has("该兑奖码的奖品已领取");
	}
}
