/*
 * Supplies encryption key strings from constants. getKey resolves a key name such as "KEY_LOGIN"
 * through a map that the lazily created singleton builds once, on first use. The static getKey1,
 * getKey3, getKey4 and getKey5 return their constants directly and ignore the context argument.
 */
package com.org.wal.libs.encrypt.DES;

import android.content.Context;

import java.util.HashMap;

/**
 * 密钥管理：全部密钥只在此处定义，替代服务端读取同样的常量
 */
public class KeyManager {

	/** 接口加密密钥(EncryptManager.encrypt的密钥名) */
	public static final String KEY_DEFAULT = "Df7k2Qa9";
	public static final String KEY_USERINFOS = "Ui3mX8pw";
	public static final String KEY_SERVICE = "Sv5tR1ce";
	public static final String KEY_LOTTERY = "Lt6yB4nq";
	public static final String KEY_LOGIN = "Lg2hW9ez";

	/** 网页请求头中的号码/网络 */
	public static final String KEY1 = "Hd1cN7vk";
	/** 本地存储的用户信息 */
	public static final String KEY3 = "Lc3jP5sr";
	/** 登录返回的号码(returnInfoMessage) */
	public static final String KEY4 = "Rs8fM2ua";
	/** 推荐人号码 */
	public static final String KEY5 = "Rc4gK6ot";

	private static KeyManager sInstance = null;

	/**
	 * Null until createKey runs. Its keys are the constant names as strings, so lookups use names
	 * like "KEY_SERVICE".
	 */
	private HashMap<String, String> keys = null;

	public static synchronized KeyManager getInstance() {
		if (sInstance == null) {
			sInstance = new KeyManager();
		}
		return sInstance;
	}

	/**
	 * 建立密钥名与密钥的对应表
	 */
	public synchronized void createKey(Context context) {
		// Builds the map at most once, and later calls return at once. The context is not used,
		// which lets getKey pass null.
		if (keys != null) {
			return;
		}
		keys = new HashMap<String, String>();
		keys.put("KEY_DEFAULT", KEY_DEFAULT);
		keys.put("KEY_USERINFOS", KEY_USERINFOS);
		keys.put("KEY_SERVICE", KEY_SERVICE);
		keys.put("KEY_LOTTERY", KEY_LOTTERY);
		keys.put("KEY_LOGIN", KEY_LOGIN);
	}

	/**
	 * 按密钥名取密钥，未知的名称用KEY_DEFAULT
	 */
	public synchronized String getKey(String keyName) {
		// Ensures the map exists, so callers need not call createKey first. Unknown or null names
		// fall back to KEY_DEFAULT; even getKey("KEY1") does, because KEY1 is reachable only
		// through getKey1.
		createKey(null);
		String key = keyName == null ? null : keys.get(keyName);
		return key == null ? KEY_DEFAULT : key;
	}

	public static String getKey1(Context context) {
		return KEY1;
	}

	public static String getKey3(Context context) {
		return KEY3;
	}

	public static String getKey4(Context context) {
		return KEY4;
	}

	public static String getKey5(Context context) {
		return KEY5;
	}
}
