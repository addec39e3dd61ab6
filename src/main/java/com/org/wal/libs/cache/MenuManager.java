/*
 * Singleton that stores one string per file name in the app's private internal storage. save
 * replaces the file's content, and load returns the whole content, or null if the file cannot be
 * read.
 */
package com.org.wal.libs.cache;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MenuManager {
	private static MenuManager sInstance = null;
	
	public static synchronized MenuManager getInstance(){
		if (sInstance == null)
			sInstance = new MenuManager();
		return sInstance;
	}
	
	/**
	 * 存储
	 * */
	public void save(Context context,String cache,String fileName){
		// A null string or context writes nothing. Open and write failures are swallowed, so
		// callers cannot tell whether a save succeeded.
		if(cache == null || context == null)
			return;
		FileOutputStream outStream = null;
		try {
			// MODE_PRIVATE overwrites any earlier content of the file rather than appending to it.
			outStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			// getBytes uses the platform default charset, and load decodes with the same default,
			// so a round trip on one device keeps the text.
			outStream.write(cache.getBytes());
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
				}
			}
		}
	}
	/**
	 * 获取
	 * */
	public String load(Context context,String fileName){
		String ans = null;
		FileInputStream inStream = null;
		try {
			// A missing file prints a stack trace and returns null. A read error also returns
			// null, without logging.
			inStream = context.openFileInput(fileName);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length = -1;
			while ((length = inStream.read(buffer)) != -1) {
				stream.write(buffer, 0, length);
			}
			stream.close();
			ans = stream.toString();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
				}
			}
		}
		return ans;
	}
}
