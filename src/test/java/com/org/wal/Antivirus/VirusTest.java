/*
 * Covers the virus screens from login: a quick scan with only a clean app installed, an automatic
 * scan triggered by a new install that posts a notification, a full scan that lists the bad app,
 * clearing the scan records, and the security check. The install helper registers packages with
 * Robolectric's package manager and points each one at a stub APK that the scan reads.
 */
package com.org.wal.Antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;

import com.org.wal.libs.data.Virus.DBManager_VirusRecord;

import host.AppTestRunner;
import host.Start;

/** The virus scan: quick and full scans against the server's cloud scan, a newly installed app, the records and the security check. */
@RunWith(AppTestRunner.class)
public class VirusTest {

	@Test
	public void aScanFindsTheBadAppAnInstallIsScannedRecordsAndSecurityCheck() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		install("com.example.notes", "随手记", "notes.apk");
		app.step("item 病毒查杀");
		assertEquals(VirusMainActivity.class, app.child().getClass());
		app.shows("马上查杀病毒，让手机更安全");
		app.step("tap 快速扫描");
		assertEquals(Avira_Activity.class, app.top().getClass());
		app.shows("手机很安全\n未发现病毒\n扫描结束");
		app.step("tap btn_Cancel");
		app.step("tap home_btn");
		app.step("item 病毒查杀");
		app.shows("上次查杀：");

		install("com.example.paysms", "话费助手", "paysms.apk");
		// Sends the package-added broadcast by hand, with the package name in the package: URI, so
		// the app's install handling runs.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.paysms")));
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Polls at most 200 times, 50 ms apart (about 10 s), and idles the main looper each time
		// so work posted back from other threads can run. It stops as soon as one notification
		// exists.
		for (int i = 0; i < 200 && shadowOf(nm).size() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Reads the text extra of the first notification posted.
		assertEquals("检测到“话费助手”含有病毒，建议立即卸载", shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		app.step("tap 全盘扫描");
		app.shows("发现病毒\n建议立即卸载下列应用\n扫描结束，发现病毒(1)\n话费助手\ncom.example.paysms");
		app.step("tap btn_Cancel");
		app.step("tap 扫描记录");
		app.shows("全盘扫描记录");
		app.shows("病毒(1)\t\t危险(0)\t\t谨慎(0)\n发现病毒");
		app.shows("快速扫描记录");
		// Clearing asks for confirmation, and the database is empty only after 确定.
		app.step("tap 清空");
		app.step("tap 确定");
		assertTrue(new DBManager_VirusRecord(app.top()).query().isEmpty());
		app.step("back");

		app.step("tap 安全检测");
		app.shows("您的号码近期有2条安全威胁记录，请及时处理\n名称：Trojan.SMSPay.a");
	}

	/** A user installs an app: its package, with the APK the scan reads. */
	static void install(String packageName, String label, String apk) {
		PackageInfo p = new PackageInfo();
		p.packageName = packageName;
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = packageName;
		p.applicationInfo.nonLocalizedLabel = label;
		// Absolute path under the working directory, so the test must run from the project root
		// for the APK to be found.
		p.applicationInfo.sourceDir = new File("stubs/server/files/draw/" + apk).getAbsolutePath();
		// Each package gets a signature made from its own name's bytes, so no two test packages
		// share one.
		p.signatures = new Signature[] { new Signature(packageName.getBytes()) };
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
	}

}
