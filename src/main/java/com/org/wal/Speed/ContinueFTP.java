/*
 * Runs FTP transfers that pick up where an earlier partial copy stopped, for the speed test.
 * connect must succeed first. download and upload then run over the same ftpClient, and disconnect
 * closes it. download passes IOException on to its caller. upload catches IOException, reports it
 * through S.Exception and a failed status.
 */
package com.org.wal.Speed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import com.org.wal.main.S;

/**
 * 测速用的FTP工具(断点续传)：下载、上传时把传输的字节数累加到Speed_Test_Activity的
 * down_size/down_all_size、up_size/up_all_size，由测速界面的定时器每0.2秒采集。
 */
public class ContinueFTP {

	/**
	 * This one client is shared by every method here, so a transfer only works after connect has
	 * returned true on this same instance.
	 */
	public FTPClient ftpClient = new FTPClient();

	/** 连接并登录FTP服务器 */
	public boolean connect(String hostname, int port, String username,
			String password) {
		try {
			ftpClient.connect(hostname, port);
			// Login is tried only after a positive connect reply. Passive mode and binary type are
			// set only once login succeeds. A negative reply, a rejected login or an IOException
			// all fall through to disconnect and return false.
			if (FTPReply.isPositiveCompletion(ftpClient.getReplyCode())
					&& ftpClient.login(username, password)) {
				ftpClient.enterLocalPassiveMode();
				ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
				return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		disconnect();
		return false;
	}

	/** 下载远程文件到本地，本地已有部分时从断点续传 */
	public DownloadStatus download(String remote, String local)
			throws IOException {
		FTPFile[] files = ftpClient.listFiles(remote);
		// Exactly one listing entry is required. Zero entries, or several, both count as a missing
		// remote file.
		if (files.length != 1) {
			return DownloadStatus.Remote_File_Noexist;
		}
		File f = new File(local);
		long localSize = f.exists() ? f.length() : 0;
		// Example: local 300 bytes and remote 1000 gives a restart offset of 300, so 700 bytes are
		// fetched and appended. Local 1200 returns Local_Bigger_Remote without any transfer.
		if (localSize > files[0].getSize()) {
			return DownloadStatus.Local_Bigger_Remote;
		}
		// The offset applies to the next transfer command, so it must be set before
		// retrieveFileStream.
		ftpClient.setRestartOffset(localSize);
		InputStream in = ftpClient.retrieveFileStream(remote);
		if (in == null) {
			return localSize > 0 ? DownloadStatus.Download_From_Break_Failed
					: DownloadStatus.Download_New_Failed;
		}
		OutputStream out;
		try {
			// Append mode joins the fetched bytes to the existing part. If the file cannot be
			// opened, the open transfer is finished before the error is rethrown.
			out = new FileOutputStream(f, true);
		} catch (IOException e) {
			in.close();
			ftpClient.completePendingCommand();
			throw e;
		}
		byte[] bytes = new byte[1024];
		int c;
		try {
			while ((c = in.read(bytes)) != -1) {
				out.write(bytes, 0, c);
				Speed_Test_Activity.down_size += c;
				Speed_Test_Activity.down_all_size += c;
			}
		} finally {
			in.close();
			out.close();
		}
		// The server's final reply is read only after both streams are closed. localSize above
		// zero picks the resumed statuses over the new-file ones.
		boolean ok = ftpClient.completePendingCommand();
		if (localSize > 0) {
			return ok ? DownloadStatus.Download_From_Break_Success
					: DownloadStatus.Download_From_Break_Failed;
		}
		return ok ? DownloadStatus.Download_New_Success
				: DownloadStatus.Download_New_Failed;
	}

	/** 上传本地文件到当前目录，远程已有部分时从断点续传；出错时S.Exception为true */
	public UploadStatus upload(String local, String remote) {
		// Reset first, so the flag reflects only this call.
		S.Exception = false;
		try {
			File f = new File(local);
			FTPFile[] files = ftpClient.listFiles(remote);
			long remoteSize = files.length == 1 ? files[0].getSize() : 0;
			// Example: remote 400 bytes and local 1000 skips 400 local bytes and sends the
			// remaining 600 from offset 400. An equal size returns File_Exits without sending
			// anything.
			if (files.length == 1 && remoteSize == f.length()) {
				return UploadStatus.File_Exits;
			} else if (remoteSize > f.length()) {
				return UploadStatus.Remote_Bigger_Local;
			}
			InputStream in = new FileInputStream(f);
			OutputStream out;
			try {
				in.skip(remoteSize);
				ftpClient.setRestartOffset(remoteSize);
				out = ftpClient.storeFileStream(remote);
			} catch (IOException e) {
				in.close();
				throw e;
			}
			if (out == null) {
				in.close();
				return remoteSize > 0 ? UploadStatus.Upload_From_Break_Failed
						: UploadStatus.Upload_New_File_Failed;
			}
			byte[] bytes = new byte[1024];
			int c;
			try {
				while ((c = in.read(bytes)) != -1) {
					out.write(bytes, 0, c);
					Speed_Test_Activity.up_size += c;
					Speed_Test_Activity.up_all_size += c;
				}
			} finally {
				in.close();
				out.close();
			}
			boolean ok = ftpClient.completePendingCommand();
			if (remoteSize > 0) {
				return ok ? UploadStatus.Upload_From_Break_Success
						: UploadStatus.Upload_From_Break_Failed;
			}
			return ok ? UploadStatus.Upload_New_File_Success
					: UploadStatus.Upload_New_File_Failed;
		} catch (IOException e) {
			e.printStackTrace();
			S.Exception = true;
			return UploadStatus.Upload_New_File_Failed;
		}
	}

	/** 断开与FTP服务器的连接 */
	public void disconnect() {
		try {
			// Disconnects only a connected client. Errors are printed, not thrown, so connect can
			// call this on its failure path.
			if (ftpClient.isConnected()) {
				ftpClient.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
