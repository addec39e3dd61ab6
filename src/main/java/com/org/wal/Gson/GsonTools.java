/*
 * Turns a JSON string into a shareContent object using Gson.
 */
package com.org.wal.Gson;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.org.wal.Class.shareContent;

import java.lang.reflect.Type;

public class GsonTools {

	// 解析分享内容
	public static shareContent ParseJson_shareContent(String str) {
		shareContent shareContents = null;
		// Input that is null or lacks either brace returns null without calling Gson.
		if (str != null && str.indexOf("{") != -1 && str.indexOf("}") != -1) {
			Type type = new TypeToken<shareContent>() {
			}.getType();
			Gson gson = new Gson();
			shareContents = gson.fromJson(str, type);
		}

		return shareContents;
	}
}
