/*
 * init must run with a Context before a crash, because saveCrashInfo returns early while mContext
 * is null. The identity check in init stops a second call from storing this handler as
 * mDefaultHandler, which would make uncaughtException call itself endlessly.
 */
package com.org.wal.libs.handler;

import android.content.Context;

import com.org.wal.libs.log.DebugLog;
import com.org.wal.libs.tools.DateUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 未捕获异常处理：把异常写入 files/crash/ 下的日志，再交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "CrashHandler";

	private static CrashHandler sInstance = null;
	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	/**
	 * Created lazily; synchronized so that threads calling at the same time still share one
	 * handler.
	 */
	public static synchronized CrashHandler getInstance() {
		if (sInstance == null) {
			sInstance = new CrashHandler();
		}
		return sInstance;
	}

	public void init(Context context) {
		mContext = context;
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		saveCrashInfo(thread, ex);
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashInfo(Thread thread, Throwable ex) {
		if (mContext == null || ex == null) {
			return;
		}
		PrintWriter pw = null;
		// Any failure while writing is caught and logged, so uncaughtException still goes on to
		// the default handler.
		try {
			File dir = new File(mContext.getFilesDir(), "crash");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// The name includes DateUtils.getDateTime(0), and the file is opened in append mode,
			// so two crashes that get the same name share one file rather than overwriting it.
			File file = new File(dir, "crash-" + DateUtils.getDateTime(0) + ".log");
			pw = new PrintWriter(new FileWriter(file, true));
			pw.println(DateUtils.getDateTime(1) + " thread=" + thread.getName());
			ex.printStackTrace(pw);
		} catch (Exception e) {
			DebugLog.e(TAG, "save crash info failed: " + e);
		} finally {
			if (pw != null) {
				pw.close();
			}
		}
	}
}
