/*
 * Opens up one file so that other apps can read it.
 */
package com.org.wal.libs.config;

import java.io.File;

public class SystemConfig {

	/**
	 * 使内部存储中的文件对其他程序可读(如安装包)
	 */
	public static void PermissionDenied(String filePath) {
		if (filePath == null) {
			return;
		}
		File file = new File(filePath);
		File parent = file.getParentFile();
		if (parent != null && parent.exists()) {
			// ownerOnly false grants to everyone: search permission on the parent directory here,
			// and read permission on the file below.
			parent.setExecutable(true, false);
		}
		if (file.exists()) {
			file.setReadable(true, false);
		}
	}
}
