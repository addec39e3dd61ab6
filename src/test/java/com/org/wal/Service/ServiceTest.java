/*
 * Drives the business zone tab and the service detail screen, and checks orders against the
 * server's list for ME, read through orders(). The zone test walks the type bar with Next and back
 * taps. drawn() draws a frame after each of those steps, so scroll and focus update as they would
 * on a phone. The zone test then orders the same service twice from the banner. The other tests
 * reach a detail screen by a handler message or through the tab, then order or unsubscribe; the
 * account already has V3001 at the start.
 */
package com.org.wal.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import android.app.ActivityGroup;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.View.ServiceOrderDialog;
import com.org.wal.main.S;
import com.org.wal.libs.module.InterfaceMark;

import host.AppTestRunner;
import host.Start;
import server.ServiceApi;

/** The business zone (the find tab) and the service detail screen, against the replacement server. */
@RunWith(AppTestRunner.class)
public class ServiceTest {

	static final String ME = "13800000001";

	/**
	 * The server's order list for ME in the order it holds them; a new order is appended after
	 * V3001.
	 */
	static List<String> orders() {
		return ServiceApi.of(Start.App.server).orders(ME);
	}

	/** The steps, each followed by the frame that a phone draws after it. */
	static void drawn(Start.App app, String... steps) throws Exception {
		// Drawing after each step lets layout and scrolling update before the next tap, and the
		// bar's scroll checks depend on that.
		for (String step : steps) {
			app.step(step);
			app.draw();
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // a phone's touch mode, in which the type grid holds the focus
	public void theZoneOrdersFromTheBannerAndAnswersASecondOrder() throws Exception {
		Start.App app = new Start.App().login(ME, "123456");
		app.step("tap find_btn");
		ViewPager banner = (ViewPager) app.find("vp");
		// The banner has two pages.
		assertEquals(2, banner.getAdapter().getCount());
		app.step("item 音乐");
		app.has("炫铃音乐包", "资费：5元/月");
		assertFalse(app.texts().contains("流量加油包10元"));
		// Each pass scrolls the bar to 生活 at its right end and then returns by one of two routes;
		// after either route the bar must be back at its start, with the left arrow gone.
		for (String[] back : new String[][] { { "tap 全部" }, { "tap my", "tap hot" } }) { // from the bar's right end to its start
			drawn(app, "tap Next", "tap Next", "tap Next", "item 生活");
			drawn(app, back);
			assertEquals(0, app.find("mScrollView").getScrollX());
			assertTrue(app.find("nearl_left") == null);
		}
		app.step("tap Next"); // the first type after 全部 (流量), not the one after 生活
		app.has("流量加油包10元");
		TextView flow = (TextView) app.find("vastypename"); // the bar's first type, in view and highlighted
		assertEquals("流量", flow.getText());
		assertEquals(0, app.find("mScrollView").getScrollX());
		assertTrue(app.find("nearl_left") == null); // the left arrow hidden
		assertEquals(0xFFE65100, flow.getCurrentTextColor());
		app.step("wait 4");
		banner.getChildAt(0).performClick();
		app.settle();
		app.has("流量加油包10元", "10元/月", "订购后当月生效，每月加送300M国内流量，当月有效，不结转。", "业务截图");
		app.step("tap 订购");
		app.step("tap btn_yes");
		app.has("订购成功", "您已成功订购流量加油包10元，资费10元/月。,可在“我的业务”中查看或退订");
		// The new order follows the one the account already had.
		assertEquals(Arrays.asList("V3001", "V1001"), orders());
		app.step("tap btn_dismiss");
		app.step("tap 全部");
		app.step("tap 订购");
		app.step("tap btn_yes");
		// A second order of the same service is refused, and the list is unchanged.
		app.has("订购失败", "您已订购流量加油包10元，无需重复订购");
		assertEquals(Arrays.asList("V3001", "V1001"), orders());
	}

	@Test
	public void theDetailScreenShowsRelatedServicesAndOrdersThroughItsConfirmScreen() throws Exception {
		Start.App app = new Start.App().login(ME, "123456");
		app.settle();
		// The detail screen reads its id from this static field, so the field is set before the
		// SERVICE_INFO message makes the main handler show the screen.
		Service_Info_Activity.vasId = "V1001";
		S.mainHandler.handleMessage(Message.obtain(null, InterfaceMark.SERVICE_INFO));
		app.settle();
		app.has("业务详情", "流量加油包10元", "资费：10元/月", "夜间流量包5元", "炫铃音乐包");
		ImageView icon = (ImageView) app.find("service_image");
		// The icon is decoded to a bitmap 48 pixels wide.
		assertEquals(48, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
		app.step("tap service_1");
		app.has("夜间流量包5元", "资费：5元/月", "业务订购");
		app.step("tap order");
		assertEquals(Service_Dialog_Activity.class, app.top().getClass());
		app.step("tap btn_yes");
		app.has("订购成功", "您已成功订购夜间流量包5元，资费5元/月。,可在“我的业务”中查看或退订");
		assertEquals(Arrays.asList("V3001", "V1002"), orders());
	}

	@Test
	public void orderAndUnsubscribeFollowTheAccountsState() throws Exception {
		Start.App app = new Start.App().login(ME, "123456");
		app.step("tap find_btn");
		app.step("item 阅读");
		app.step("wait 4");
		app.step("tap 详情");
		app.step("tap 订购");
		// The account already has the reading service, so ordering it again only shows a toast.
		assertEquals("您已订购该业务", ShadowToast.getTextOfLatestToast());
		app.step("tap my");
		app.has("手机报", "订购时间：2024-03-01 09:30:00");
		// On this tab the menu marker's background comes from menu_4.
		assertEquals(R.drawable.menu_4, shadowOf(app.find("menu_id").getBackground()).getCreatedFromResId());
		assertTrue(app.find("my").getLeft() > app.find("hot").getLeft()); // menu_4's marker is at the right, under 我的业务
		app.step("tap 退订");
		app.step("tap btn_yes");
		app.has("退订成功", "您已成功退订手机报，次月起不再收取费用。");
		assertEquals(Arrays.asList(), orders());
		app.step("tap btn_dismiss");
		app.has("您还没有订购业务");
		// A dialog built by hand on the tab group's current child screen, to unsubscribe V3001
		// after it was already cancelled; the server refuses it.
		ServiceOrderDialog.Builder again = new ServiceOrderDialog.Builder(
				((ActivityGroup) app.top()).getLocalActivityManager().getCurrentActivity(), "V3001", "0");
		again.setType("unsubscribe").create().show();
		app.settle();
		app.step("tap btn_yes");
		app.has("退订失败", "您未订购手机报，无需退订");
	}
}
