/*
 * Static helpers. One drops in-memory data by clearing DataCache and setting static fields held on
 * several screen classes and on S to null. The other asks the package manager whether a package is
 * installed.
 */
package com.org.wal.libs.config;

import android.content.Context;
import android.content.pm.PackageManager;

import com.org.wal.Home.Home_Activity;
import com.org.wal.MessageBox.MessageBox_Activity;
import com.org.wal.More.Help_main_Activity;
import com.org.wal.OnlineService.OnlineService_Activity;
import com.org.wal.libs.cache.DataCache;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.S;

public class BaseConfig {

	/**
	 * 清除内存缓存
	 */
	public static void clearCacheData() {
		// After this call every field below reads null until something assigns it again, so
		// readers must handle null.
		DataCache.getInstance().clearData();
		Home_Activity.mWgUITotal = null;
		Home_Activity.noticeNewNum = null;
		Home_Activity.noticeInfoPopup = null;
		Home_Activity.moduleListFunc = null;
		S.moduleListBottom = null;
		S.remindListModule = null;
		OnlineService_Activity.vipCustom = null;
		Help_main_Activity.mProfileInfo = null;
		MessageBox_Activity.noticeInfoList = null;
	}

	/**
	 * 是否安装了指定包名的应用
	 */
	public static boolean isAvilible(Context context, String packageName) {
		if (context == null || StringUtils.isEmpty(packageName)) {
			return false;
		}
		try {
			// Only success matters; getPackageInfo throws NameNotFoundException for an unknown
			// name, which maps to false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
