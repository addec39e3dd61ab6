package com.org.wal.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.oblatix.tiexin.R;
import com.org.wal.main.S;
import com.org.wal.main.Wal_ButlerActivity;

import host.AppTestRunner;
import host.Start;

/** The older home screen (Home_New_Activity), started by Intent after a login, against the replacement server. */
@RunWith(AppTestRunner.class)
public class HomeNewTest {

	@Test
	public void showsUsagePromotionsModulesAndItsNotice() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		app.await(10, () -> app.top() instanceof Wal_ButlerActivity);
		app.step("start com.org.wal.Home.Home_New_Activity");
		assertEquals(Home_New_Activity.class, app.top().getClass());
		// the package's usage (wgUI, mtype 102): data.json's voice 500-123 minutes and sms 100-18 left
		app.has("用户：13800000001，您好！", "剩余：377分钟", "剩余：82条");
		// the promotions (PromotionList) in the banner's pager
		assertFalse(S.list_Activities.isEmpty());
		ViewPager banner = (ViewPager) app.top().findViewById(R.id.vp);
		assertEquals(S.list_Activities.size(), banner.getAdapter().getCount());
		// the modules (ClientModuleDisplayFirst) in the bottom grid
		GridView modules = (GridView) app.top().findViewById(R.id.function_view);
		assertEquals(S.moduleList.size(), modules.getAdapter().getCount());
		app.has(S.moduleList.get(0).getDisplayText().trim(), S.moduleList.get(1).getDisplayText().trim());
		// its notice (NoticeInfoPopup) in the TestPopupWindow
		assertNotNull(Home_New_Activity.noticeInfoPopup);
		java.lang.reflect.Field popup = Home_New_Activity.class.getDeclaredField("testPopupWindow");
		popup.setAccessible(true);
		assertTrue(((TestPopupWindow) popup.get(app.top())).isShowing());
		app.has(Home_New_Activity.noticeInfoPopup.getContent().trim(), "新一期幸运大抽奖开始了，每天登录都有一次免费抽奖机会，快来试试手气吧！");
	}
}
