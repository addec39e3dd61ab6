/*
 * Launches the program as the launcher would and walks a first start through the guide into the
 * login screen, using the Start.App harness to send gestures and to find views by their id names.
 */
package com.oblatix.tiexin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.widget.EditText;

import com.org.wal.Login.GuideActivity;
import com.org.wal.Login.Login_Activity;

import host.AppTestRunner;
import host.Start;

/** The program from its launcher, as a user starts it. */
@RunWith(AppTestRunner.class)
public class StartTest {

	@Test
	public void firstStartShowsTheGuideThenTheLoginScreen() throws Exception {
		Start.App app = new Start.App();
		app.launch(new Intent(RuntimeEnvironment.getApplication(), conn.class));
		assertEquals(GuideActivity.class, app.top().getClass());
		// The test expects two swipes and then the start button to lead from the guide to login.
		app.step("swipe");
		app.step("swipe");
		app.step("tap btn_start");
		assertEquals(Login_Activity.class, app.top().getClass());
		// find looks a view up by its resource id name, so these checks pass only if both fields
		// exist on the login screen.
		assertTrue(app.find("username") instanceof EditText);
		assertTrue(app.find("password") instanceof EditText);
	}
}
