/*
 * Stores the current time under "LastTime" in the SDK preferences whenever a cloud upload returns
 * a non-null result, which throttles the next upload.
 */
package com.evberia.mobileguard;

import android.content.SharedPreferences.Editor;

import com.evberia.mobileguard.net.ResultCallback;

/**
 * 用户上云后的回调处理
 */
final class LastTimeRecorder implements ResultCallback {

	/*
	 * 更新保存的最近时间值
	 */
	@Override
	public final void onResult(Object result) {

		if (result != null) {
			Editor editor = VirusSdkApplication.preferences.edit();
			long value = System.currentTimeMillis();

			editor.putLong("LastTime", value).commit();
		}
	}

}
