/*
 * Writes a whole string to a fixed file in a download_cache folder on external storage. Each call
 * replaces what the file held before. The two methods share every step and differ only in the
 * target file, log.xml or log.txt.
 */
package com.org.wal.libs.log;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 将字符串写入外部存储的文件
 *
 */
public class LogUtils {
	/**
	 * Resolved once at class load, so the path does not follow later changes to external storage.
	 */
	private static String LOG_PATH = Environment.getExternalStorageDirectory().toString()+ "/download_cache";  
	
	/** 将String转换为File */
	public static File getFileFromBytes(String str) {  
		// Uses the platform default charset. A null str throws here, before any file is touched.
		byte[] bytes = str.getBytes();
	    BufferedOutputStream stream = null;  
	    File file = null;
	    File dir = new File(LOG_PATH);  
	    // mkdir creates only the last folder level and its result is ignored. If it fails, the
	    // FileOutputStream below throws, and the catch block handles that.
	    if (!dir.exists()) {  
	        dir.mkdir();  
	    }  
	    try {  
	        file = new File(LOG_PATH + "/" + "log.xml");  
	        // Opened without append, so the file is truncated and the new bytes replace its old
	        // contents.
	        FileOutputStream fstream = new FileOutputStream(file);  
	        stream = new BufferedOutputStream(fstream);  
	        stream.write(bytes);  
	    } catch (Exception e) {   
	        e.printStackTrace();  
	    } finally {  
	        // The stream is null only when opening failed. Closing the buffered stream flushes its
	        // pending bytes to the file.
	        if (stream != null) {  
	            try {  
	                stream.close();  
	            } catch (IOException e1) {   
	                e1.printStackTrace();  
	            }  
	        }  
	    }  
	    return file;  
	}  
	
	/** 将String转换为File */
	public static File getFileFromBytes_2(String str) {  
		// Same steps as getFileFromBytes, except that the target is log.txt.
		byte[] bytes = str.getBytes();
	    BufferedOutputStream stream = null;  
	    File file = null;
	    File dir = new File(LOG_PATH);  
	    if (!dir.exists()) {  
	        dir.mkdir();  
	    }  
	    try {  
	        file = new File(LOG_PATH + "/" + "log.txt");  
	        FileOutputStream fstream = new FileOutputStream(file);  
	        stream = new BufferedOutputStream(fstream);  
	        stream.write(bytes);  
	    } catch (Exception e) {   
	        e.printStackTrace();  
	    } finally {  
	        if (stream != null) {  
	            try {  
	                stream.close();  
	            } catch (IOException e1) {   
	                e1.printStackTrace();  
	            }  
	        }  
	    }  
	    return file;  
	}  
}
