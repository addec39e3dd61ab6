/*
 * Opens the real-time and history bills from the home grid and checks the charge totals, expanding
 * a charge kind, switching month tabs and the prompt for an empty month. month() computes the
 * month numbers from today's date, so the assertions follow the current calendar.
 */
package com.org.wal.Bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;


import host.AppTestRunner;
import host.Start;

/** The real-time bill (module 3000) and the history bill (module 3100) of the home grid. */
@RunWith(AppTestRunner.class)
public class BillTest {

	/** The month so many months back, as the tabs name it, and as the server's prompt names it. */
	static int month(int back) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -back);
		// Calendar.MONTH counts from zero, hence the +1. Adding a negative amount crosses year
		// ends, so in January month(1) is 12.
		return c.get(Calendar.MONTH) + 1;
	}

	@Test
	public void theRealtimeBillListsThisMonthsChargesByKind() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456").until("老用户回馈");
		app.step("item 实时话费");
		app.until("合计");
		assertTrue(app.child() instanceof Realtime_Bill_Activity);
		assertTrue(app.texts().containsAll(Arrays.asList("实时话费", "用户：13800000001", "您" + month(0) + "月账单信息",
				"套餐及固定费", "76.00元", "增值业务费", "8.00元", "通话费", "1.26元", "合计", "85.26元")));
		// Sub-items of a charge kind stay hidden until that kind is tapped.
		assertFalse(app.texts().contains("--彩铃"));
		app.step("item 增值业务费");
		app.until("--彩铃");
		assertTrue(app.texts().containsAll(Arrays.asList("--彩铃", "5.00元", "--手机报", "3.00元")));
	}

	@Test
	public void theHistoryBillLoadsTheMonthOfEachTab() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456").until("老用户回馈");
		app.step("item 历史账单");
		app.until("合计");
		assertTrue(app.child() instanceof History_Bill_Activity);
		// The tabs name the current month and the four before it.
		for (int back = 0; back < 5; back++) {
			assertTrue(app.texts().contains(month(back) + "月"));
		}
		assertTrue(app.texts().containsAll(Arrays.asList("您" + month(0) + "月账单信息", "合计", "85.26元")));
		// menu_2 is the tab for one month back, whose bill includes a negative discount line.
		app.step("tap menu_2");
		app.until("上网费");
		assertTrue(app.texts().containsAll(Arrays.asList("您" + month(1) + "月账单信息", "上网费", "14.50元", "优惠减免", "-10.00元")));
	}

	@Test
	public void aMonthWithoutChargesShowsTheServersPrompt() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456").until("老用户回馈");
		app.step("item 历史账单");
		app.until("合计").step("tap menu_3");
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -2);
		// The year is taken from the same calendar two months back, because it can differ from
		// this year: in February the prompt names December of the year before.
		assertTrue(app.until("bill_null").texts().contains("您" + c.get(Calendar.YEAR) + "年" + month(2) + "月暂无账单"));
		assertFalse(app.texts().contains("合计"));
		app.step("tap menu_5"); // another month without charges, then this one again: its own prompt
		app.step("tap menu_3");
		assertTrue(app.texts().contains("您" + c.get(Calendar.YEAR) + "年" + month(2) + "月暂无账单"));
		// menu_4 is the tab for three months back, which has charges again.
		app.step("tap menu_4");
		app.until("短信费");
		assertTrue(app.texts().containsAll(Arrays.asList("短信费", "0.90元", "76.90元")));
	}
}
