/*
 * Reads the subscriber and device ids from TelephonyManager, returning "" in place of null and in
 * place of any exception.
 */
package com.evberia.mobileguard.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 设备标识。取不到（没有权限、没有 SIM 卡、系统不再开放）时返回 ""。
 */
public class DeviceInfo {

	public static String getImsi(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm == null ? null : tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm == null ? null : tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}
}
