/*
 * Launches the floating-icon demo screen and checks that its icon is attached to a system-alert
 * window whose layout params the application object holds. It then drags a finger across the icon
 * and checks that the window moved by the length of the drag.
 */
package com.org.wal.Window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.org.wal.main.MyApp;

import host.AppTestRunner;
import host.Start;

/** WindowManageDemoActivity: an icon floating over the screens in a window of its own, moved by dragging it. */
@RunWith(AppTestRunner.class)
public class FloatWindowTest {

	@Test
	public void theFloatingIconFollowsTheFinger() throws Exception {
		Start.App app = new Start.App();
		app.launch(new Intent(RuntimeEnvironment.getApplication(), WindowManageDemoActivity.class));
		View icon = ReflectionHelpers.getField(app.top(), "mLayout");
		assertTrue(icon.isAttachedToWindow());
		WindowManager.LayoutParams params = ((MyApp) RuntimeEnvironment.getApplication()).getMywmParams();
		assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, params.type);
		// The finger goes down at (10, 10) and ends at (60, 90), a move of 50 right and 80 down,
		// so the asserted x of 50 and y of 80 are exactly these two deltas.
		Start.App.touch(icon, 10, 10, 60, 90);
		app.settle();
		assertEquals(50, params.x);
		assertEquals(80, params.y);
		// The view itself must report the moved x as well, not only the params read from the
		// application.
		assertEquals(50, ((WindowManager.LayoutParams) icon.getLayoutParams()).x);
	}
}
