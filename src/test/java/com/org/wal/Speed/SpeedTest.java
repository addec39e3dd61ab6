package com.org.wal.Speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.TransferRatePermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

import android.widget.TextView;

import host.AppTestRunner;
import host.Start;
import server.MoreApi;

/** A speed test through an FTP server on this machine: the speeds shown, the row of results and the log on the server. */
@RunWith(AppTestRunner.class)
public class SpeedTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** Apache FtpServer on 127.0.0.1 with the screen's user, password and folders, at 256 KB/s each way. */
	private FtpServer ftp() throws Exception {
		File root = dir.getRoot();
		new File(root, "spdupload").mkdir();
		new File(root, "spddown").mkdir();
		Files.write(new File(root, "spddown/spdfiletest.spd").toPath(), new byte[64 * 1024]);
		FtpServerFactory f = new FtpServerFactory();
		ListenerFactory l = new ListenerFactory();
		l.setServerAddress("127.0.0.1");
		l.setPort(0);
		DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
		data.setPassiveAddress("127.0.0.1");
		l.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
		f.addListener("default", l.createListener());
		BaseUser user = new BaseUser();
		user.setName("spdtest");
		user.setPassword("PASSWORD");
		user.setHomeDirectory(root.getAbsolutePath());
		user.setAuthorities(List.<Authority>of(new WritePermission(), new TransferRatePermission(256 * 1024, 256 * 1024)));
		f.getUserManager().save(user);
		FtpServer server = f.createServer();
		server.start();
		System.setProperty("wal.ftp.host", "127.0.0.1");
		System.setProperty("wal.ftp.port", String.valueOf(f.getListener("default").getPort()));
		return server;
	}

	@Test
	public void downloadsAndUploadsThroughTheFtpServerAndLogsTheSpeeds() throws Exception {
		FtpServer ftp = ftp();
		try {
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
			File[] sent = new File(dir.getRoot(), "spdupload").listFiles();
			assertTrue(sent.length > 1);
			for (File f : sent) {
				assertEquals(16384, f.length());
			}
		} finally {
			ftp.stop();
		}
	}
}
