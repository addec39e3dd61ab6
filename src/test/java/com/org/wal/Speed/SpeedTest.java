package com.org.wal.Speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

import android.widget.TextView;

import host.AppTestRunner;
import host.Start;
import server.MoreApi;

/** A speed test through an FTP server on this machine: the speeds shown, the row of results and the log on the server. */
@RunWith(AppTestRunner.class)
public class SpeedTest {
	@Test
	public void downloadsAndUploadsThroughTheFtpServerAndLogsTheSpeeds() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		app.step("start com.org.wal.Speed.Speed_Test_Activity");
		app.step("tap start_btn");
		app.step("tap 确定");
		List<Map<String, String>> log = MoreApi.of(Start.App.server).log("SpeedTestLog");
		for (int i = 0; i < 60 && log.isEmpty(); i++) {
			app.step("wait 1");
			log = MoreApi.of(Start.App.server).log("SpeedTestLog");
		}
		String down = String.valueOf(((TextView) app.find("down_speed")).getText());
		String up = String.valueOf(((TextView) app.find("up_speed")).getText());
		assertTrue(down + " " + up, down.matches("\\d*\\.\\d[KM]b/s") && up.matches("\\d*\\.\\d[KM]b/s"));
		assertTrue(app.find("start_btn").isEnabled());
		assertEquals(1, log.size());
		assertEquals(List.of("13800000001", down, up),
				List.of(log.get(0).get("phone"), log.get(0).get("downloadSpeed"), log.get(0).get("uploadSpeed")));
		app.has(down, up); // the row of results as well as the dials
		File[] sent = Start.App.ftp.root.resolve("spdupload").toFile().listFiles();
		assertTrue(sent.length > 1);
		for (File f : sent) {
			assertEquals(16384, f.length());
		}
	}
}
