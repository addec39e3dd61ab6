/*
 * Caches bitmaps on external storage under ALBUM_PATH, each in a file named from its URL, so
 * SaveImage and ReadImage find the same path for the same URL. Files are written as PNG at quality
 * 100. A missing file or an empty URL reads back as null.
 */
package com.org.wal.libs.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class FileUtils {

	/** 图片缓存目录(在download_cache之下) */
	public static String ALBUM_PATH = Environment.getExternalStorageDirectory()
			+ "/download_cache/images";

	/**
	 * 由网址得到缓存文件名(MD5)
	 */
	public static String convertUrlToFileName(String url) {
		if (url == null) {
			return "";
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(url.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Each byte becomes two lowercase hex digits, which gives a 32-character name.
				// Masking with 0xff turns a byte such as -1 into 255, written as ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// If hashing fails, the name falls back to the decimal String hashCode, which can be
			// negative, for example "-12345".
			return String.valueOf(url.hashCode());
		}
	}

	/**
	 * 读取本地缓存的图片，没有时返回null
	 */
	public static Bitmap ReadImage(String url) {
		if (StringUtils.isEmpty(url)) {
			return null;
		}
		File file = new File(ALBUM_PATH, convertUrlToFileName(url));
		if (!file.exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/**
	 * 保存图片到本地缓存
	 */
	public static void SaveImage(Bitmap bitmap, String url) {
		if (bitmap == null || StringUtils.isEmpty(url)) {
			return;
		}
		File dir = new File(ALBUM_PATH);
		if (!dir.exists() && !dir.mkdirs()) {
			return;
		}
		File file = new File(dir, convertUrlToFileName(url));
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
