// Stand-in for the Tencent weibo SDK (a sign-in and share service that can't be had here): stored values, settings.
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's stored sign-in values, and the SDK settings, read from the class path resource
 * /sdk-stand-ins.properties.
 */
public class Util {

	/** The settings resource on the class path (in this repo: stubs/resources/sdk-stand-ins.properties). */
	public static final String CONFIG_RESOURCE = "/sdk-stand-ins.properties";
	private static final String PREFS = "tencent_weibo_stand_in";
	private static Properties config;

	/** The stored value, or "" when there is none. */
	public static String getSharePersistent(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void saveSharePersistent(Context context, String key, String value) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/** The settings (APP_KEY, APP_KEY_SEC, REDIRECT_URI, ACCOUNT_NAME); empty when the resource is missing. */
	public static synchronized Properties getConfig() {
		if (config == null) {
			config = new Properties();
			InputStream in = Util.class.getResourceAsStream(CONFIG_RESOURCE);
			if (in != null) {
				try {
					config.load(in);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return config;
	}
}
