package com.org.wal.libs.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * 日志输出工具类
 */
public class DebugLog {

    public static final boolean FLAG = false;
	
    public static void Toast(Context context,String data) {
    	if(context != null && TextUtils.isEmpty(data)) {
    		return;
    	}
    	if(FLAG) {
    	}
	}
    
    public static void Toast(Context context,int res) {
    	if(context != null && TextUtils.isEmpty(context.getResources().getString(res))) {
    		return;
    	}
    	if(FLAG) {
    	}
	}
    
    public static void Toast(Context context,String data,int value) {
    	if(context != null && TextUtils.isEmpty(data)) {
    		return;
    	}
    	if(FLAG) {
    	}
	}
    
    public static void Toast(Context context,int res,int value) {
    	if(context != null && TextUtils.isEmpty(context.getResources().getString(res))) {
    		return;
    	}
    	if(FLAG) {
    	}
	}
    
    public static void d(String msg, String info) {
		if (FLAG) {
			if(TextUtils.isEmpty(msg)) {
				return;
			}
			if(TextUtils.isEmpty(info)) {
				return;
			}
			Log.d(msg, info);
		}
	}

	public static void e(String msg, String info) {
		if (FLAG) {
			if(TextUtils.isEmpty(msg)) {
				return;
			}
			if(TextUtils.isEmpty(info)) {
				return;
			}
			Log.e(msg, info);
		}
	}

	public static void i(String msg, String info) {
		if (FLAG) {
			if(TextUtils.isEmpty(msg)) {
				return;
			}
			if(TextUtils.isEmpty(info)) {
				return;
			}
			Log.i(msg, info);
		}
	}

	public static void v(String msg, String info) {
		if (FLAG) {
			if(TextUtils.isEmpty(msg)) {
				return;
			}
			if(TextUtils.isEmpty(info)) {
				return;
			}
			Log.v(msg, info);
		}
	}

	public static void w(String msg, String info) {
		if (FLAG) {
			if(TextUtils.isEmpty(msg)) {
				return;
			}
			if(TextUtils.isEmpty(info)) {
				return;
			}
			Log.w(msg, info);
		}
	}
	
	public static void println(String msg, String info) {
		if (FLAG) {
			if(TextUtils.isEmpty(msg)) {
				return;
			}
			if(TextUtils.isEmpty(info)) {
				return;
			}
		}
	}
}
