/*
 * Static helpers that read device facts from Android services. Two of them copy the display size
 * into static fields of S. The rest return values: the app's versionName, a device identifier, a
 * label for the active network, and a dip-to-pixel conversion. The string methods return ""
 * instead of null when the context is null or the lookup fails, while convertDIP2PX needs a
 * non-null context.
 */
package com.org.wal.libs.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.S;

/**
 * 手机相关信息
 */
public class PhoneConfig {

	/**
	 * 读取屏幕尺寸到S.width/S.height/S.density
	 */
	public static void getDisplayMetrics(Activity activity) {
		if (activity == null) {
			return;
		}
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		S.width = dm.widthPixels;
		S.height = dm.heightPixels;
		// densityDpi is the dots-per-inch value, not the float scale factor that convertDIP2PX
		// multiplies by.
		S.density = dm.densityDpi;
	}

	/**
	 * 读取横屏时的屏幕尺寸到S.width_h/S.height_h
	 */
	public static void getDisplayMetrics_H(Activity activity) {
		// Requires a non-null activity. Sizes come from the display in its current orientation, so
		// S.width_h and S.height_h hold landscape values only if this runs while the screen is
		// landscape.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		S.width_h = dm.widthPixels;
		S.height_h = dm.heightPixels;
	}

	/**
	 * 当前客户端版本号(versionName)
	 */
	public static String getVersionCode(Context context) {
		if (context == null) {
			return "";
		}
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 设备标识，取不到IMEI时用ANDROID_ID
	 */
	public static String getIMEICode(Context context) {
		if (context == null) {
			return "";
		}
		String code = null;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				// getDeviceId can throw SecurityException without the phone-state permission; the
				// catch turns that into the fallback path below.
				code = tm.getDeviceId();
			}
		} catch (Exception e) {
			code = null;
		}
		// A null or empty IMEI falls back to ANDROID_ID; if that is also null, "" is returned.
		if (StringUtils.isEmpty(code)) {
			code = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		return code == null ? "" : code;
	}

	/**
	 * 网络类型: WIFI / 2G / 3G / 4G / 5G / MOBILE，无网络时为""
	 */
	public static String getNetWorkType(Context context) {
		if (context == null) {
			return "";
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A network that exists but is not connected, e.g. one still connecting, is reported the
		// same as no network.
		if (info == null || !info.isConnected()) {
			return "";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "WIFI";
		}
		// Links that are neither Wi-Fi nor mobile, such as Ethernet, return the system's type name
		// as it is.
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return info.getTypeName();
		}
		// Mobile subtypes are grouped by generation: HSPA gives "3G" and LTE gives "4G". Any
		// subtype not listed, including unknown, gives "MOBILE".
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4G";
		case TelephonyManager.NETWORK_TYPE_NR:
			return "5G";
		default:
			return "MOBILE";
		}
	}

	/**
	 * dip转px
	 */
	public static int convertDIP2PX(Context context, int dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest integer. At scale
		// 1.5, 3 dip gives 4.5 + 0.5 = 5.0, so 5 px; at scale 2.0, 3 dip gives 6.5, which
		// truncates to 6.
		return (int) (dip * scale + 0.5f);
	}
}
