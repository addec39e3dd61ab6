/*
 * Checks the roaming screens one at a time. start() logs in and starts a screen by class name, and
 * each later screen is started the same way after a pick on the screen before it. countries()
 * reads the country list's items from its adapter rather than from the texts, so letter headers
 * and hints are not mixed in. The tests cover notices, the guide, the Hong Kong and Taiwan
 * tariffs, the indexed area list with its search, long distance rates and the offer pages.
 */
package com.org.wal.TravelWorld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.org.wal.libs.entity.RoamingCountry;

import host.AppTestRunner;
import host.Start;

/**
 * The roaming screens (出行世界), from a version of the app whose main screen opened them: after the login the host
 * starts each one (the start step); their next and back messages reach no screen in this version, and what a screen
 * picks (a notice, a guide entry, an area) is what the next one started shows.
 */
@RunWith(AppTestRunner.class)
public class TravelTest {

	/**
	 * Logs in first, so the screens reach the server with an account.
	 */
	static Start.App start(String screen) throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		app.step("start com.org.wal.TravelWorld." + screen);
		return app;
	}

	/**
	 * Reads the RoamingCountry items by position and returns only their names, in list order.
	 */
	static List<String> countries(Start.App app) throws Exception {
		ListView list = (ListView) app.find("country_lvcountry");
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			names.add(((RoamingCountry) list.getItemAtPosition(i)).getCountryName());
		}
		return names;
	}

	@Test
	public void theHomeShowsTheCurrentNoticesAndTheListOpensOne() throws Exception {
		Start.App app = start("Travel_Main_Activity");
		String notice = String.valueOf(app.texts());
		// Either current notice is accepted, since the home may show one or the other.
		assertTrue(notice, notice.contains("温馨提示:春节期间港澳漫游资费下调") || notice.contains("温馨提示:出境前请确认已开通国际漫游"));
		app.step("start com.org.wal.TravelWorld.System_Announcement_Activity");
		app.has("1:春节期间港澳漫游资费下调", "2:出境前请确认已开通国际漫游");
		// Expired notices are left out of the list.
		assertFalse(app.texts().toString().contains("已过期"));
		app.step("item 2:出境前请确认已开通国际漫游");
		// Picking an item stays on the list screen; the detail screen started next shows the
		// notice that was picked.
		assertEquals(System_Announcement_Activity.class, app.top().getClass());
		app.step("start com.org.wal.TravelWorld.System_Announcement_Detail_Activity");
		app.has("出境前请确认已开通国际漫游", "公告人:客户服务中心", "出境前请发送短信KTGJMY到10010开通国际漫游，预付费用户请保证余额不少于100元。");
	}

	@Test
	public void theGuideListsEachTabAndShowsADetailWithItsPictures() throws Exception {
		Start.App app = start("Travel_Guide_Activity");
		app.has("1:办理护照", "2:办理签证", "出境前请确认护照在有效期内，并已开通国际漫游。");
		app.step("item 2:办理签证");
		app.step("start com.org.wal.TravelWorld.Travel_Guide_Detail_Activity");
		app.has("办理签证", "前往目的地国家的使领馆或签证中心申请签证，部分国家可办理落地签或电子签证。");
		ImageView picture = (ImageView) app.find("img_travelGuideDetail_examplePic3");
		// The third example picture is decoded to a bitmap 64 pixels wide.
		assertEquals(64, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
		app.step("start com.org.wal.TravelWorld.Travel_Guide_Activity");
		// The common questions tab shows its own entries and footer.
		app.step("tap 常见问题");
		app.has("1:在境外接听电话收费吗？", "如有其他问题请拨打客服热线10010。");
		app.step("item 1:在境外接听电话收费吗？");
		app.step("start com.org.wal.TravelWorld.Travel_Guide_Detail_Activity");
		app.has("在境外接听电话收费吗？", "在境外接听电话按所在国家或地区的漫游资费收费，港澳台接听0.99元/分钟起。");
	}

	@Test
	public void hongKongAndTaiwanTariffsForPrepaidAndPostpaid() throws Exception {
		Start.App app = start("Roam_Tariff_Activity");
		app.step("tap hongkong_prepaid");
		app.step("start com.org.wal.TravelWorld.Travel_Tariff_Infos_Activity");
		app.has("漫游地区", "对方号码", "收费标准", "香港本地", "0.99元/分钟", "中国内地", "1.99元/分钟", "0.69元/条");
		// The prepaid notes are a single text joined by a newline, so the list of texts is
		// searched for an exact match rather than the joined string.
		assertTrue(app.texts().toString(), app.texts().contains("预付费用户漫游期间请保持余额充足。\n以上资费单位为元/分钟、元/条。"));
		// The Hong Kong pick shows only Hong Kong rows.
		assertFalse(app.texts().contains("澳门本地"));
		app.step("start com.org.wal.TravelWorld.Roam_Tariff_Activity");
		app.step("tap after_pay");
		app.step("tap taiwan_after_pay");
		app.step("start com.org.wal.TravelWorld.Travel_Tariff_Infos_Activity");
		app.has("漫游地拨打国内", "台湾", "1.49", "1.29", "后付费漫游费用计入次月账单。");
	}

	/** The other areas: sorted by the pinyin of their names under letter headers, indexed by the letter bar, searched by name or pinyin; one shows its networks. */
	@Test
	public void otherAreasAreIndexedAndFoundBySearchAndShowTheirNetworks() throws Exception {
		Start.App app = start("Roam_Tariff_Activity");
		app.step("tap after_pay");
		app.step("tap others_after_pay");
		app.step("start com.org.wal.TravelWorld.Others_AreaList_Activity");
		// Names are sorted by pinyin: Aodaliya, Faguo, Meiguo, Riben, Yingguo.
		assertEquals(Arrays.asList("澳大利亚", "法国", "美国", "日本", "英国"), countries(app));
		// Letter headers for the first names appear among the texts.
		app.has("A", "F", "M");
		ListView list = (ListView) app.find("country_lvcountry");
		View bar = app.find("sidrbar");
		// The touch lands in slot 24 of the bar's 27 equal slots, which the popup shows as Y; 英国
		// starts with Y, so position 4 is selected.
		Start.App.touch(bar, bar.getWidth() / 2f, bar.getHeight() * 24.5f / 27, bar.getWidth() / 2f, bar.getHeight() * 24.5f / 27);
		app.settle();
		// The position is read from the selection, or from the first visible row when nothing is
		// selected.
		assertEquals(4, list.getSelectedItemPosition() == -1 ? list.getFirstVisiblePosition() : list.getSelectedItemPosition());
		View letter = app.top().findViewById(com.oblatix.tiexin.R.id.dialog);
		// The popup shows the touched letter, but it is invisible again once the touch has been
		// settled.
		assertEquals("Y", ((android.widget.TextView) letter).getText().toString());
		assertEquals(View.INVISIBLE, letter.getVisibility());
		// Slot 1 is B, which no country starts with, so the list stays where it was.
		Start.App.touch(bar, bar.getWidth() / 2f, bar.getHeight() * 1.5f / 27, bar.getWidth() / 2f, bar.getHeight() * 1.5f / 27);
		app.settle();
		assertEquals(4, list.getSelectedItemPosition() == -1 ? list.getFirstVisiblePosition() : list.getSelectedItemPosition());
		// Search matches Chinese characters and lower-case pinyin; upper-case MEI matches nothing
		// and shows the empty hint.
		app.step("type filter_edit 国");
		assertEquals(Arrays.asList("法国", "美国", "英国"), countries(app));
		app.step("type filter_edit ying");
		assertEquals(Arrays.asList("英国"), countries(app));
		app.step("type filter_edit MEI");
		assertEquals(Arrays.asList(), countries(app));
		app.has("没有匹配的国家或地区");
		app.step("type filter_edit ri");
		List<String> shown = app.texts();
		assertEquals(Arrays.asList("R", "日本", "R"), shown.subList(shown.size() - 3, shown.size())); // the header last, and no hint
		// Clearing the field brings back all five names and removes the hint.
		app.step("type filter_edit ");
		assertEquals(5, countries(app).size());
		assertFalse(app.texts().contains("没有匹配的国家或地区"));
		app.step("type filter_edit mei");
		app.step("item 美国");
		app.step("start com.org.wal.TravelWorld.Travel_Tariff_Infos_Activity");
		// The picked country's networks and rate are shown, and no other area's networks are.
		app.has("网络名称", "美国", "AT&T", "T-Mobile", "2.99");
		assertFalse(app.texts().contains("Telstra"));
	}

	@Test
	public void longDistanceRatesOfACountry() throws Exception {
		Start.App app = start("LongDistance_Tariff_Activity");
		app.has("日本", "美国");
		app.step("item 美国");
		app.step("start com.org.wal.TravelWorld.Travel_Tariff_Infos_Activity");
		app.has("国家或地区", "资费", "直拨", "2.40元/6秒", "IP", "2.40元/分钟", "拨打国际长途请在号码前加拨00和国家代码。");
	}

	@Test
	public void theOfferPages() throws Exception {
		Start.App app = start("Roam_Discount_Activity");
		// Each offer page is checked only for its heading, searched within all of its texts.
		assertTrue(app.texts().toString().contains("港澳台漫游包天"));
		app.step("start com.org.wal.TravelWorld.LongDistance_Discount_Activity");
		assertTrue(app.texts().toString().contains("国际长途包月"));
	}
}
