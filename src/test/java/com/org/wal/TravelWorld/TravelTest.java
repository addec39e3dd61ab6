package com.org.wal.TravelWorld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.org.wal.libs.entity.RoamingCountry;
import com.org.wal.main.S;

import host.AppTestRunner;
import host.Start;

/**
 * The roaming screens (出行世界), from a version of the app whose main screen opened them: the host starts one by an
 * Intent after the login; the first message it sends brings the family into the main screen's container.
 */
@RunWith(AppTestRunner.class)
public class TravelTest {

	static Start.App start(Class<? extends Activity> screen) throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		app.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
		return app;
	}

	/** The screen shown: the top one, or the one in the main screen's container. */
	static Class<?> shown(Start.App app) {
		Activity top = app.top();
		return top instanceof ActivityGroup ? ((ActivityGroup) top).getLocalActivityManager().getCurrentActivity().getClass() : top.getClass();
	}

	static List<String> countries(Start.App app) throws Exception {
		ListView list = (ListView) app.find("country_lvcountry");
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			names.add(((RoamingCountry) list.getItemAtPosition(i)).getCountryName());
		}
		return names;
	}

	@Test
	public void theHomeShowsTheCurrentNoticesAndOpensThem() throws Exception {
		Start.App app = start(Travel_Main_Activity.class);
		String notice = String.valueOf(app.texts());
		assertTrue(notice, notice.contains("温馨提示:春节期间港澳漫游资费下调") || notice.contains("温馨提示:出境前请确认已开通国际漫游"));
		app.step("tap system_announcement_text");
		assertEquals(System_Announcement_Activity.class, shown(app));
		app.has("系统公告", "1:春节期间港澳漫游资费下调", "2:出境前请确认已开通国际漫游");
		assertFalse(app.texts().toString().contains("已过期"));
		app.step("item 2:出境前请确认已开通国际漫游");
		app.has("出境前请确认已开通国际漫游", "公告人:客户服务中心", "出境前请发送短信KTGJMY到10010开通国际漫游，预付费用户请保证余额不少于100元。");
		app.step("tap btn_left");
		assertEquals(System_Announcement_Activity.class, shown(app));
	}

	@Test
	public void theGuideListsEachTabAndShowsADetailWithItsPictures() throws Exception {
		Start.App app = start(Travel_Guide_Activity.class);
		app.has("1:办理护照", "2:办理签证", "出境前请确认护照在有效期内，并已开通国际漫游。");
		app.step("item 2:办理签证");
		assertEquals(Travel_Guide_Detail_Activity.class, shown(app));
		app.has("办理签证", "前往目的地国家的使领馆或签证中心申请签证，部分国家可办理落地签或电子签证。");
		ImageView picture = (ImageView) app.find("img_travelGuideDetail_examplePic3");
		assertEquals(64, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
		app.step("tap btn_left");
		app.step("tap 常见问题");
		app.has("1:在境外接听电话收费吗？", "如有其他问题请拨打客服热线10010。");
		app.step("item 1:在境外接听电话收费吗？");
		app.has("在境外接听电话收费吗？", "在境外接听电话按所在国家或地区的漫游资费收费，港澳台接听0.99元/分钟起。");
	}

	@Test
	public void hongKongAndTaiwanTariffsForPrepaidAndPostpaid() throws Exception {
		Start.App app = start(Roam_Tariff_Activity.class);
		app.step("tap hongkong_prepaid");
		assertEquals(Travel_Tariff_Infos_Activity.class, shown(app));
		app.has("资费详情", "漫游地区", "对方号码", "收费标准", "香港本地", "0.99元/分钟", "中国内地", "1.99元/分钟", "0.69元/条");
		assertTrue(app.texts().toString(), app.texts().contains("预付费用户漫游期间请保持余额充足。\n以上资费单位为元/分钟、元/条。"));
		assertFalse(app.texts().contains("澳门本地"));
		app.step("tap btn_left");
		assertEquals(Roam_Tariff_Activity.class, shown(app));
		app.step("tap after_pay");
		app.step("tap taiwan_after_pay");
		app.has("漫游地拨打国内", "台湾", "1.49", "1.29", "后付费漫游费用计入次月账单。");
	}

	@Test
	public void otherAreasAreFoundBySearchAndShowTheirNetworks() throws Exception {
		Start.App app = start(Roam_Tariff_Activity.class);
		app.step("tap after_pay");
		app.step("tap others_after_pay");
		assertEquals(Others_AreaList_Activity.class, shown(app));
		assertEquals(Arrays.asList("澳大利亚", "法国", "美国", "日本", "英国"), countries(app));
		app.step("type filter_edit mei");
		assertEquals(Arrays.asList("美国"), countries(app));
		app.step("item 美国");
		app.has("网络名称", "美国", "AT&T", "T-Mobile", "2.99");
		assertFalse(app.texts().contains("Telstra"));
		app.step("tap btn_left");
		assertEquals(Others_AreaList_Activity.class, shown(app));
	}

	@Test
	public void longDistanceRatesOfACountry() throws Exception {
		Start.App app = start(LongDistance_Tariff_Activity.class);
		app.has("日本", "美国");
		app.step("item 美国");
		app.has("国家或地区", "资费", "直拨", "2.40元/6秒", "IP", "2.40元/分钟", "拨打国际长途请在号码前加拨00和国家代码。");
		app.step("tap btn_left");
		assertEquals(LongDistance_Tariff_Activity.class, shown(app));
		app.has("国际长途资费", "日本");
	}

	@Test
	public void theOfferPagesLeadBackToTheRoamingHome() throws Exception {
		Start.App app = start(Roam_Discount_Activity.class);
		assertTrue(app.texts().toString().contains("港澳台漫游包天"));
		app.step("back");
		assertEquals(Travel_Main_Activity.class, shown(app));
		app.launch(new Intent(RuntimeEnvironment.getApplication(), LongDistance_Discount_Activity.class));
		assertTrue(app.texts().toString().contains("国际长途包月"));
		app.step("back");
		assertEquals(Travel_Main_Activity.class, shown(app));
	}

	/** The area list: sorted by the pinyin of its names under letter headers, searched by name or pinyin, indexed by the letter bar. */
	@Test
	public void theAreaListSearchAndLetterIndex() throws Exception {
		Start.App app = start(Roam_Tariff_Activity.class);
		app.step("tap others_prepaid");
		assertEquals(Arrays.asList("澳大利亚", "韩国", "美国", "日本", "新加坡"), countries(app));
		app.has("A", "H", "M");
		app.step("type filter_edit 国");
		assertEquals(Arrays.asList("韩国", "美国"), countries(app));
		app.step("type filter_edit xinj");
		assertEquals(Arrays.asList("新加坡"), countries(app));
		app.step("type filter_edit MEI");
		assertEquals(Arrays.asList(), countries(app));
		app.has("没有匹配的国家或地区");
		app.step("type filter_edit ");
		assertEquals(5, countries(app).size());
		assertFalse(app.texts().contains("没有匹配的国家或地区"));
		ListView list = (ListView) app.find("country_lvcountry");
		View bar = app.find("sidrbar");
		Start.App.touch(bar, bar.getWidth() / 2f, bar.getHeight() * 23.5f / 27, bar.getWidth() / 2f, bar.getHeight() * 23.5f / 27);
		app.settle();
		assertEquals(4, list.getSelectedItemPosition() == -1 ? list.getFirstVisiblePosition() : list.getSelectedItemPosition());
		View letter = ((ActivityGroup) app.top()).getLocalActivityManager().getCurrentActivity().findViewById(com.oblatix.tiexin.R.id.dialog);
		assertEquals("X", ((android.widget.TextView) letter).getText().toString());
		assertEquals(View.INVISIBLE, letter.getVisibility());
		Start.App.touch(bar, bar.getWidth() / 2f, bar.getHeight() * 1.5f / 27, bar.getWidth() / 2f, bar.getHeight() * 1.5f / 27);
		app.settle();
		assertEquals(4, list.getSelectedItemPosition() == -1 ? list.getFirstVisiblePosition() : list.getSelectedItemPosition());
		app.step("item 新加坡");
		assertEquals("新加坡", S.AREA_NAME);
		app.has("国家或地区", "拨打港澳台及其他", "新加坡", "3.99");
	}
}
