package com.org.wal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

import com.org.wal.libs.tools.ServiceUtils;

import host.AppTestRunner;
import host.Start;

/** ServiceTest_Activity, a test screen of the message polling service: one button starts it, the other stops it. */
@RunWith(AppTestRunner.class)
public class PollingServiceScreenTest {

	@Test
	public void itStartsAndStopsThePollingService() throws Exception {
		Start.App app = new Start.App();
		app.launch(new Intent(RuntimeEnvironment.getApplication(), ServiceTest_Activity.class));
		app.step("tap getcode");
		assertTrue(ServiceUtils.isServiceRunning(app.top()));
		app.step("tap login");
		assertFalse(ServiceUtils.isServiceRunning(app.top()));
	}
}
