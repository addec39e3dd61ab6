/*
 * Wraps one private SharedPreferences file, named by the caller, for simple string, boolean and
 * integer reads and writes. getInstance builds a new wrapper on each call, and every write commits
 * synchronously.
 */
package com.org.wal.libs.shared_prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写
 */
public class CollectionsManager {

	private SharedPreferences preferences;

	private CollectionsManager(Context context, String fileName) {
		preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public static CollectionsManager getInstance(Context context, String fileName) {
		return new CollectionsManager(context, fileName);
	}

	/**
	 * 没有时返回""
	 */
	public String readStringData(String key) {
		// Reads through getAll so that a value stored as any type, for example an int 5, comes
		// back as the text "5" instead of throwing a ClassCastException.
		Object value = preferences.getAll().get(key);
		return value == null ? "" : value.toString();
	}

	public void writeStringData(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	/**
	 * 没有时返回false
	 */
	public boolean readBooleanData(String key) {
		Object value = preferences.getAll().get(key);
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		// A stored string "true" also counts as true; any other type or text gives false.
		return value != null && "true".equals(value.toString());
	}

	public void writeBooleanData(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public void writeIntegerData(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public void ClearData() {
		preferences.edit().clear().commit();
	}
}
