/*
 * Static logging wrappers gated by one constant. When FLAG is false, the d, e, i, v and w methods
 * return without writing anything. The Toast overloads only check their input before reaching
 * their FLAG branches.
 */
package com.org.wal.libs.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * 日志输出工具类
 */
public class DebugLog {

    /**
     * As a static final constant, it lets the compiler fold away the guarded blocks. Setting it to
     * true turns on output through android.util.Log.
     */
    public static final boolean FLAG = false;
	
    public static void Toast(Context context,String data) {
    	// The early return needs both a non-null context and empty data. A null context therefore
    	// falls through to the FLAG check.
    	if(context != null && TextUtils.isEmpty(data)) {
    		return;
    	}
    	if(FLAG) {
    	}
	}
    
    public static void Toast(Context context,int res) {
    	// The string is looked up even though nothing is shown, so an unknown resource id throws
    	// Resources.NotFoundException here.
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
    
    /**
     * Skips logging when the tag or the message is null or empty, because TextUtils.isEmpty treats
     * both the same way.
     */
    public static void d(String tag, String msg) {
		if (FLAG) {
			if(TextUtils.isEmpty(tag)) {
				return;
			}
			if(TextUtils.isEmpty(msg)) {
				return;
			}
			Log.d(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (FLAG) {
			if(TextUtils.isEmpty(tag)) {
				return;
			}
			if(TextUtils.isEmpty(msg)) {
				return;
			}
			Log.e(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (FLAG) {
			if(TextUtils.isEmpty(tag)) {
				return;
			}
			if(TextUtils.isEmpty(msg)) {
				return;
			}
			Log.i(tag, msg);
		}
	}

	public static void v(String tag, String msg) {
		if (FLAG) {
			if(TextUtils.isEmpty(tag)) {
				return;
			}
			if(TextUtils.isEmpty(msg)) {
				return;
			}
			Log.v(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (FLAG) {
			if(TextUtils.isEmpty(tag)) {
				return;
			}
			if(TextUtils.isEmpty(msg)) {
				return;
			}
			Log.w(tag, msg);
		}
	}
	
	public static void println(String tag, String msg) {
		if (FLAG) {
			if(TextUtils.isEmpty(tag)) {
				return;
			}
			if(TextUtils.isEmpty(msg)) {
				return;
			}
		}
	}
}
