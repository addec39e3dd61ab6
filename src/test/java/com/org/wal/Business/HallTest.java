package com.org.wal.Business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import android.graphics.Point;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.org.wal.Business.widget.WheelView;
import com.org.wal.libs.module.ModuleControl;

import host.AppTestRunner;
import host.Start;
import server.HallApi;

/** Business halls: the halls near the fix on the map, a hall's card, queueing and appointments. */
@RunWith(AppTestRunner.class)
public class HallTest {

	private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	@Test
	public void hallsNearMe() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		app.step("item 营业厅");
		MapView map = (MapView) app.find("bmapView");
		assertEquals(1, markers(map).size());
		touch(app, map, 39.143228, 117.215843);
		Object screen = app.top();
		assertEquals(Arrays.asList("南开区白堤路营业厅", "地址:南开区白堤路186号", "排队人数:6人,平均等待时间:24分钟"),
				Arrays.asList(text(screen, "tv_businessHallName"), text(screen, "tv_businessHallAddress"), text(screen, "tv_businessHallWait")));
		app.step("tap btn_limits");
		app.step("item 5000");
		assertEquals(5, markers(map).size());
		touch(app, map, 39.147228, 117.221843); // a hall picked after the range change is the one 路线 opens
		app.step("tap 路线");
		assertTrue(app.texts().contains("南开区鞍山西道营业厅"));
		app.step("tap btn_left");
		app.step("tap btn_right");
		List<String> list = app.texts();
		assertTrue(list.contains("共5条"));
		assertTrue(list.indexOf("南开区白堤路营业厅") < list.indexOf("南开区鞍山西道营业厅") && list.indexOf("南开区鞍山西道营业厅") < list.indexOf("和平区南京路营业厅"));
		app.row("和平区南京路营业厅").findViewById(com.oblatix.tiexin.R.id.tv_businessmap).performClick(); // its 地图: the map on it, with its popup
		app.settle();
		map = (MapView) app.find("bmapView");
		Point hall = at(map, 39.131228, 117.227843);
		assertEquals(map.getWidth() / 2, hall.x, 1);
		assertEquals(map.getHeight() / 2, hall.y, 1);
		assertEquals("和平区南京路营业厅", text(app.top(), "tv_businessHallName"));
		app.step("tap btn_right");
		SeekBar bar = (SeekBar) app.find("sb_businesslist");
		assertEquals(100, bar.getProgress());
		slide(app, 0.95f, 0.05f);
		assertEquals(0, bar.getProgress());
		assertTrue(app.texts().contains("共1条"));
	}

	@Test
	public void hallCard() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		app.step("item 营业厅");
		app.step("tap 路线");
		assertTrue(app.texts().containsAll(Arrays.asList("南开区白堤路营业厅", "详细地址 ：南开区白堤路186号", "联系电话 ：022-27351001",
				"受理范围 ：缴费、开户、过户、补换卡、套餐变更（营业时间 08:30-17:30）", "排队人数 ：6人")));
		app.step("tap list");
		assertTrue(app.texts().contains("老用户换机优惠"));
		assertFalse(app.texts().contains("春节营业安排"));
		app.step("item 宽带新装送路由器");
		assertTrue(app.texts().contains("本厅办理宽带新装，即送无线路由器一台，数量有限，送完即止。"));
		app.step("tap business_access");
		assertEquals(Business_WebView_Activity.class, app.top().getClass());
		assertTrue(app.top().getIntent().getAction().endsWith("/files/hall/promo-broadband.html"));
		app.step("tap btn_left");
		app.step("tap btn_left");
		// A page's link to another hall (the script bridge's HALL jump) shows that hall, not the one seen before.
		new ModuleControl(app.top(), "").WebModuleJump("HALL", "H104");
		app.settle();
		assertTrue(app.texts().containsAll(Arrays.asList("河西区友谊路营业厅", "排队人数 ：12人")));
		app.step("tap btn_busRoute");
		String plan = app.texts().stream().filter(t -> t.startsWith("乘") && t.contains("转")).findFirst().get();
		app.step("item " + plan);
		List<String> legs = app.texts();
		assertTrue(legs.containsAll(Arrays.asList("起点 : 当前位置", "终点 : 河西区友谊路营业厅")));
		assertTrue(legs.stream().anyMatch(t -> t.startsWith("步行约") && t.contains("换乘") && t.endsWith("到达终点")));
		assertFalse(legs.toString(), legs.toString().contains("下车下车"));
		app.step("tap 查看地图");
		assertTrue(overlay((MapView) app.find("routemapView")) instanceof TransitOverlay);
		app.step("tap btn_left");
		app.step("tap btn_left");
		app.step("tap btn_carRoute");
		assertEquals(RouteOverlay.class, overlay((MapView) app.find("routemapView")).getClass());
		// a promotion page started with no address says so, and its back button still closes it
		app.step("start com.org.wal.Business.Business_WebView_Activity");
		assertEquals("加载数据错误", ShadowToast.getTextOfLatestToast());
		app.step("tap btn_left");
		assertFalse(app.top() instanceof Business_WebView_Activity);
	}

	@Test
	public void queueAndBook() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		app.step("item 营业厅");
		app.step("tap 路线");
		app.step("tap btn_line_up");
		assertTrue(app.texts().containsAll(Arrays.asList("营业厅名称 ：南开区白堤路营业厅", "排队人数 ：6", "平均等待时间 ：24分钟")));
		LocalDateTime time = LocalDate.now().plusDays(1).atTime(10, 0);
		turn(app, time);
		app.step("tap btn_yes");
		assertTrue(app.texts().contains("预约成功！预约码以短信形式发送到你的手机"));
		app.step("tap btn_single");
		turn(app, time.plusMinutes(30));
		app.step("tap btn_yes");
		assertTrue(app.texts().contains("您已预约南开区白堤路营业厅 " + time.format(SHOWN) + "，确定改为" + time.plusMinutes(30).format(SHOWN) + "吗？"));
		app.step("tap btn_ok");
		assertTrue(app.texts().contains("预约成功！预约码以短信形式发送到你的手机"));
		List<HallApi.Appointment> booked = HallApi.of(Start.App.server).appointments("13800000001");
		assertEquals(1, booked.size());
		assertEquals(time.plusMinutes(30).format(SHOWN) + ":00", booked.get(0).time);
	}

	/** The server's range: halls within the chosen distance of the fix, or by keyword. */
	@Test
	public void rangeAndSearch() throws Exception {
		System.setProperty("baidu.location", "39.010000,117.700000");
		Start.App app = new Start.App().login("13800000001", "123456");
		try {
			app.step("item 营业厅");
			MapView map = (MapView) app.find("bmapView");
			assertEquals(1, markers(map).size());
			touch(app, map, 39.010000, 117.700000);
			assertEquals("滨海新区营业厅", text(app.top(), "tv_businessHallName"));
			app.step("tap btn_area");
			app.step("type edit_search 南开");
			app.step("tap btn_search");
			assertEquals(2, markers(map).size());
			touch(app, map, 39.147228, 117.221843); // the second found; a search with one result then routes to it
			app.step("type edit_search 河西");
			app.step("tap btn_search");
			app.step("tap 路线");
			assertTrue(app.texts().contains("河西区友谊路营业厅"));
			app.step("tap btn_left");
			app.step("type edit_search 北辰");
			app.step("tap btn_search");
			assertEquals(0, markers(map).size());
			assertEquals("没有查到相关结果", ShadowToast.getTextOfLatestToast());
		} finally {
			System.clearProperty("baidu.location");
		}
	}

	/**
	 * The map's selection follows the list it is shown from: after a range change 路线 opens the first hall of the new
	 * list, the second time too, and after the list screen's range bar; 地图 from a list shows its hall with its popup
	 * on the one map, and 路线 opens it, whatever the range; on a new map it opens the first hall until a marker is tapped.
	 */
	@Test
	public void mapSelectionFollowsItsList() throws Exception {
		System.setProperty("baidu.location", "39.150,117.205");
		Start.App app = new Start.App().login("13800000001", "123456");
		try {
			app.step("item 营业厅");
			app.step("tap btn_limits");
			app.step("item 5000");
			touch(app, (MapView) app.find("bmapView"), 39.131228, 117.227843); // the fourth of five
			assertEquals("和平区南京路营业厅", text(app.top(), "tv_businessHallName"));
			app.step("tap btn_limits");
			app.step("item 2000");
			app.step("tap 路线");
			assertTrue(app.texts().contains("南开区白堤路营业厅"));
			app.step("tap btn_left");
			app.step("tap 路线");
			assertTrue(app.texts().contains("南开区白堤路营业厅"));
			app.step("tap btn_left");
			app.step("tap btn_limits");
			app.step("item 5000");
			touch(app, (MapView) app.find("bmapView"), 39.131228, 117.227843);
			app.step("tap btn_right"); // the list screen's range bar: 路线 then opens the new list's first hall
			slide(app, 0.95f, 0.4f);
			assertTrue(app.texts().contains("共2条"));
			app.step("tap btn_left");
			app.step("tap 路线");
			assertTrue(app.texts().contains("南开区白堤路营业厅"));
			app.step("tap btn_left");
			app.step("tap btn_right"); // after a bar drag a row's 地图 keeps its popup
			slide(app, 0.05f, 0.95f);
			app.row("红桥区西青道营业厅").findViewById(com.oblatix.tiexin.R.id.tv_businessmap).performClick();
			app.settle();
			Field pop = Business_Activity.class.getDeclaredField("pop"), shown = PopupOverlay.class.getDeclaredField("bitmap");
			pop.setAccessible(true);
			shown.setAccessible(true);
			assertTrue(shown.get(pop.get(app.top())) != null);
			assertEquals("红桥区西青道营业厅", text(app.top(), "tv_businessHallName"));
			app.step("tap btn_area"); // the one map keeps its search bar open
			for (String range : new String[] { "500", "5000" }) {
				app.step("tap btn_limits");
				app.step("item " + range);
				app.step("type edit_search 河西");
				app.step("tap btn_search");
				app.step("tap btn_right");
				app.step("tap 地图");
				assertEquals("河西区友谊路营业厅", text(app.top(), "tv_businessHallName"));
				app.step("tap 路线");
				assertTrue(app.texts().contains("河西区友谊路营业厅"));
				app.step("tap btn_left");
			}
			app.step("tap btn_limits");
			app.step("item 5000");
			touch(app, (MapView) app.find("bmapView"), 39.131228, 117.227843);
			app.step("tap btn_limits");
			app.step("item 2000");
			app.step("tap btn_left"); // one map: its back leaves the halls
			assertFalse(app.top() instanceof Business_Activity);
			app.step("item 营业厅"); // a new map, no marker tapped: 路线 opens its list's first hall
			app.step("tap 路线");
			assertTrue(app.texts().contains("南开区白堤路营业厅"));
		} finally {
			System.clearProperty("baidu.location");
		}
	}

	/** The wheels give the date when they stop; before that nothing is sent. The server refuses past, closed, far and full times. */
	@Test
	public void wheelsAndRefusals() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		app.step("item 营业厅");
		app.step("tap 路线");
		app.step("tap btn_line_up");
		app.step("tap btn_yes");
		assertEquals("请先设定你的预约时间", ShadowToast.getTextOfLatestToast());
		LocalDateTime time = LocalDate.now().plusDays(1).atTime(11, 0);
		turn(app, time.withHour(7));
		assertTrue(app.texts().contains("预约时间: " + time.withHour(7).format(SHOWN)));
		app.step("tap btn_yes");
		assertTrue(app.texts().contains("南开区白堤路营业厅的营业时间为08:30-17:30，请预约营业时间之内的时间"));
		app.step("tap btn_single");
		turn(app, time.minusDays(2));
		app.step("tap btn_yes");
		assertTrue(app.texts().contains("预约时间已过，请选择今后的时间"));
		app.step("tap btn_single");
		turn(app, time.plusDays(7));
		app.step("tap btn_yes");
		assertTrue(app.texts().contains("只能预约7天之内的时间"));
		app.step("tap btn_single");
		// Another customer takes the slot first.
		new URL(Start.App.server.baseUrl() + "/warm/BusinessHallYuYueOrder?xmlFlag=1&officeId=TJ0101&phoneNumPara=13800000002&cover=0&handleDate="
				+ time.plusMinutes(10).format(SHOWN).replace(" ", "%20") + ":00").openStream().close();
		turn(app, time);
		app.step("tap btn_yes");
		assertTrue(app.texts().contains(time.format(SHOWN) + "起的时段预约已满，请选择其他时间"));
		assertTrue(HallApi.of(Start.App.server).appointments("13800000001").isEmpty());
	}

	private static List<?> markers(MapView map) {
		for (Overlay o : map.getOverlays()) {
			if (o instanceof ItemizedOverlay) {
				return ((ItemizedOverlay<?>) o).getAllItem();
			}
		}
		return Arrays.asList();
	}

	private static Overlay overlay(MapView map) {
		return map.getOverlays().get(0);
	}

	/** A finger on the map just above the point (a marker stands on its point). */
	private static void touch(Start.App app, MapView map, double lat, double lng) throws Exception {
		Point p = at(map, lat, lng);
		Start.App.touch(map, p.x, p.y - 5, p.x, p.y - 5);
		app.settle();
	}

	/** The list screen's range bar dragged by a finger between two fractions of its width. */
	private static void slide(Start.App app, float from, float to) throws Exception {
		SeekBar bar = (SeekBar) app.find("sb_businesslist");
		Start.App.touch(bar, bar.getWidth() * from, bar.getHeight() / 2f, bar.getWidth() * to, bar.getHeight() / 2f);
		app.settle();
	}

	/** Where a point falls on the map. */
	private static Point at(MapView map, double lat, double lng) throws Exception {
		Method at = MapView.class.getDeclaredMethod("toPixels", GeoPoint.class);
		at.setAccessible(true);
		return (Point) at.invoke(map, new GeoPoint((int) (lat * 1e6), (int) (lng * 1e6)));
	}

	private static String text(Object screen, String name) throws Exception {
		Field f = screen.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return ((TextView) f.get(screen)).getText().toString();
	}

	/** The five wheels turned to the time, each dragged by a finger. */
	private static void turn(Start.App app, LocalDateTime t) throws Exception {
		int[] target = { t.getYear() - 1964, t.getMonthValue() - 1, t.getDayOfMonth() - 1, t.getHour(), t.getMinute() };
		String[] names = { "year_endtime", "month_endtime", "day_endtime", "hour_endtime", "mins_endtime" };
		Field height = WheelView.class.getDeclaredField("itemHeight");
		height.setAccessible(true);
		for (int i = 0; i < 5; i++) {
			WheelView w = (WheelView) app.find(names[i]);
			int steps = target[i] - w.getCurrentItem();
			float x = w.getWidth() / 2f, y = w.getHeight() / 2f;
			if (steps != 0) {
				Start.App.touch(w, x, y, x, y - steps * height.getInt(w));
				app.settle();
			}
			assertEquals(target[i], w.getCurrentItem());
		}
	}
}
