/*
 * Turns a Sina Weibo user JSON string into a User that holds only the screen name; empty input or
 * malformed JSON gives null.
 */
package com.org.wal.libs.share.sina;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新浪微博用户信息（只取显示名）。
 */
public class User {

	/** 用户昵称 */
	public String screen_name;

	/** 解析用户信息的 JSON，解析不了时返回 null */
	public static User parse(String jsonString) {
		if (TextUtils.isEmpty(jsonString)) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			User user = new User();
			// A missing screen_name key yields an empty string, not null.
			user.screen_name = jsonObject.optString("screen_name", "");
			return user;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
