/*
 * Runs two quick scans, the first with both stub packages installed and the second after one is
 * removed. It then checks what the stub server logged for each cloud scan and what the local
 * record database kept.
 */
package com.org.wal.Antivirus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.org.wal.libs.data.Virus.DBManager_VirusRecord;
import com.org.wal.libs.entity.VirusRecord;

import host.AppTestRunner;
import host.Start;
import server.DrawApi;

/** What the scan rests on: the server's infected/clean split, the digests each app sends, and the records it keeps. */
@RunWith(AppTestRunner.class)
public class VirusRulesTest {

	@Test
	public void theCloudFlagsOnlyBadDigestsEachAppSendsItsOwnUrlsAndRecordsKeepTheOutcome() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		VirusTest.install("com.example.paysms", "话费助手", "paysms.apk");
		VirusTest.install("com.example.notes", "随手记", "notes.apk");
		app.step("item 病毒查杀");
		app.step("tap 快速扫描");
		app.step("tap btn_Cancel");
		// Removing the package between the scans leaves only the notes app, so the second scan is
		// expected to report a safe phone.
		shadowOf(app.top().getPackageManager()).removePackage("com.example.paysms");
		app.step("tap 快速扫描");
		app.shows("手机很安全");
		app.step("tap btn_Cancel");
		List<Map<String, String>> scanned = DrawApi.of(Start.App.server).cloudScans();
		// Each logged entry maps the keys MD5, infected and urlInfo, and the URL text ends with a
		// semicolon.
		assertEquals("true", find(scanned, "414BDDBDA373910FC3BE49089A3E16DE").get("infected"));
		assertEquals("false", find(scanned, "612C28A2D9E6ABB161DD89E22D4146F4").get("infected"));
		assertEquals("http://pay.sms-fee.example/sub?id=7;", find(scanned, "414BDDBDA373910FC3BE49089A3E16DE").get("urlInfo"));
		assertEquals("https://notes.example/sync;", find(scanned, "612C28A2D9E6ABB161DD89E22D4146F4").get("urlInfo"));
		List<VirusRecord> records = new DBManager_VirusRecord(app.top()).query();
		// The first queried record is expected to have result 1 with one virus, and the second
		// result 0 with none.
		assertEquals("1 1, 0 0", records.get(0).getResult() + " " + records.get(0).getViruses() + ", "
				+ records.get(1).getResult() + " " + records.get(1).getViruses());
	}

	/**
	 * Overwrites last on each match, so for a digest sent in both scans it returns the later
	 * entry. It returns null when nothing matches, and the caller's get then throws.
	 */
	private static Map<String, String> find(List<Map<String, String>> scanned, String md5) {
		Map<String, String> last = null;
		for (Map<String, String> e : scanned) {
			if (e.get("MD5").equals(md5)) {
				last = e;
			}
		}
		return last;
	}

}
