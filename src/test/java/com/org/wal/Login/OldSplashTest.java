package com.org.wal.Login;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

import host.AppTestRunner;
import host.Start;

/** The older splash screen (Loading_Activity): the guide on a first start, the login once the guide was seen. */
@RunWith(AppTestRunner.class)
public class OldSplashTest {

	@Test
	public void itOpensTheGuideFirstAndLaterTheLogin() throws Exception {
		Start.App app = new Start.App();
		app.launch(new Intent(RuntimeEnvironment.getApplication(), Loading_Activity.class));
		assertEquals(GuideActivity.class, app.top().getClass());
		app.step("swipe");
		app.step("swipe");
		app.step("tap btn_start");
		assertEquals(Login_Activity.class, app.top().getClass());
		app.launch(new Intent(RuntimeEnvironment.getApplication(), Loading_Activity.class));
		assertEquals(Login_Activity.class, app.top().getClass());
	}
}
