// Part of the replacement server for the app's servers, which can't be had: the speed test's FTP server (Apache FtpServer).
package server;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.TransferRatePermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.robolectric.util.TempDirectory;

/**
 * 测速的FTP服务：127.0.0.1上的Apache FtpServer，用户、密码与目录同测速界面(下载spddown/spdfiletest.spd，上传到spdupload)，
 * 上下行各限速256KB/s；主目录为临时目录，进程结束时删除。应用经系统属性wal.ftp.host、wal.ftp.port连它。
 */
public class SpeedFtp {
	/** 用户的主目录 */
	public final Path root;
	public final int port;

	private SpeedFtp(Path root, int port) {
		this.root = root;
		this.port = port;
	}

	/** 在127.0.0.1的任一空闲端口启动 */
	public static SpeedFtp start() {
		try {
			Path root = new TempDirectory("speed-ftp").getBasePath();
			Files.createDirectory(root.resolve("spdupload"));
			Files.write(Files.createDirectory(root.resolve("spddown")).resolve("spdfiletest.spd"), new byte[64 * 1024]);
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
			user.setHomeDirectory(root.toString());
			user.setAuthorities(List.<Authority>of(new WritePermission(), new TransferRatePermission(256 * 1024, 256 * 1024)));
			f.getUserManager().save(user);
			f.createServer().start();
			return new SpeedFtp(root, f.getListener("default").getPort());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
