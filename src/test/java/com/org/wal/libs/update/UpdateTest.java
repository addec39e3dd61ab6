/*
 * Covers the update flow from a server release through to the installer Intent. A release
 * published before login is offered at start, and after dismissal the more tab still flags it.
 * Tapping update downloads the APK and ends the process, which the test catches through a
 * temporary SecurityManager. Further cases cover a release published mid-session reaching the next
 * login, and the numeric ordering of version strings.
 */
package com.org.wal.libs.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;

import com.oblatix.tiexin.R;
import com.org.wal.libs.View.DownloadDialog;

import host.AppTestRunner;
import host.Start;
import server.MoreApi;

/** Version update: the check at start and from the more tab, the download and the hand-over to the installer. */
@RunWith(AppTestRunner.class)
public class UpdateTest {

	@Test
	public void newerVersionOnTheServerIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
		Start.App app = new Start.App();
		// The release is published before logging in, so the check made at start sees it.
		MoreApi.of(Start.App.server).release("1.1", "新版本：账单查询更快");
		app.login("13800000001", "123456");
		assertTrue(app.texts().containsAll(java.util.List.of("版本更新", "新版本：账单查询更快", "立即更新", "以后再说")));
		app.step("tap 以后再说");
		app.step("tap more_btn");
		assertTrue(app.texts().contains("有新版本"));
		app.step("tap 版本更新");
		Application context = RuntimeEnvironment.getApplication();
		// The installer Intent must point at this file on external storage.
		File apk = new File(android.os.Environment.getExternalStorageDirectory(), "download_cache/woguanjia.apk"); // on the SD card
		SecurityManager none = System.getSecurityManager();
		// Every permission check passes, and only exit is intercepted, so the app's System.exit
		// becomes an exception carrying the status instead of ending the JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			app.step("tap 立即更新");
			// Reached only if the tap returned without the app calling exit.
			throw new AssertionError("the app did not quit for the installer");
		} catch (SecurityException quit) {
			assertEquals("exit 0", quit.getMessage());
		} finally {
			// The previous manager is restored whatever happened, so later code can exit normally.
			System.setSecurityManager(none);
		}
		DownloadDialog download = (DownloadDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DownloadDialog)
				.findFirst().get();
		// A progress above zero shows the download actually ran before the app quit.
		assertTrue(((ProgressBar) download.findViewById(R.id.update_progress)).getProgress() > 0);
		Intent install = shadowOf(context).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void aVersionReleasedBeforeTheNextLoginIsOfferedAtThatLogin() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		// At the first login nothing newer exists yet, so no offer may show.
		assertFalse(app.texts().contains("立即更新"));
		MoreApi.of(Start.App.server).release("1.1", "新版本：账单查询更快");
		app.step("back"); // the notice
		app.step("back");
		app.step("tap 注销用户");
		app.step("type username 13800000001");
		app.step("type password 123456");
		app.step("tap login");
		// The second login's check runs on the wall clock, so the test waits up to 30 seconds for
		// the offer.
		app.await(30, () -> app.texts().contains("立即更新"));
		assertTrue(app.texts().contains("新版本：账单查询更快"));
	}

	@Test
	public void versionsCompareByTheirNumberedParts() {
		VersionStringComparator c = VersionStringComparator.getInstance();
		// Parts compare as numbers, not text: "1.10" is above "1.9" because 10 > 9, and an extra
		// part such as "1.0.1" ranks above "1.0".
		assertTrue(c.compare("1.1", "1.0") > 0);
		assertTrue(c.compare("1.10", "1.9") > 0);
		assertTrue(c.compare("1.0.1", "1.0") > 0);
		assertTrue(c.compare("1.0", "1.0.1") < 0);
		assertEquals(0, c.compare("1.0", "1.0"));
		// A hyphen separates parts just as a dot does, so "1-0" equals "1.0".
		assertEquals(0, c.compare("1-0", "1.0"));
		// A null version ranks below any given one.
		assertTrue(c.compare("1.0", null) > 0);
		assertFalse(c.compare("0.9", "1.0") > 0);
	}
}
