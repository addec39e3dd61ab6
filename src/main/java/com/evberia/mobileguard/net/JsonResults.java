/*
 * Turns a scan reply into the list of ids it names. parseList accepts a parsed JSONObject or
 * JSONArray, or anything whose trimmed toString() parses as JSON. An object contributes the array
 * under "Message-body", and each array element yields either its "MD5" string or its own text.
 */
package com.evberia.mobileguard.net;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析云端应答，取出染毒文件的 id（即请求里的 "MD5" 值）。
 * 应答与请求同形：{"Message-body":[{"MD5":"..."}, ...]}，只列出染毒的文件；
 * 也接受直接的数组，数组元素可以是 id 字符串或带 "MD5" 的对象。
 */
public class JsonResults {

	private static final String BODY = "Message-body";
	private static final String MD5 = "MD5";

	public static List<String> parseList(Object result) throws JSONException {
		List<String> ids = new ArrayList<String>();
		if (result == null) {
			return ids;
		}
		Object json = result;
		if (!(json instanceof JSONObject) && !(json instanceof JSONArray)) {
			String text = result.toString().trim();
			if (text.length() == 0) {
				return ids;
			}
			// Text that parses to a plain value, such as a number or a quoted string, is neither
			// object nor array and reaches the JSONException below.
			json = new JSONTokener(text).nextValue();
		}
		JSONArray array;
		if (json instanceof JSONObject) {
			JSONObject object = (JSONObject) json;
			// An object without the body key means no infected files and gives an empty list
			// rather than an error.
			if (!object.has(BODY)) {
				return ids;
			}
			array = object.getJSONArray(BODY);
		} else if (json instanceof JSONArray) {
			array = (JSONArray) json;
		} else {
			throw new JSONException("not a scan result: " + result);
		}
		// Example: [{"MD5":" a1 "}, "b2", null, {}] gives ["a1", "b2"]. JSON null and objects
		// without an id are skipped, blank ids are dropped, and duplicates are kept in order.
		for (int i = 0; i < array.length(); i++) {
			Object item = array.get(i);
			String id = null;
			if (item instanceof JSONObject) {
				id = ((JSONObject) item).optString(MD5, null);
			} else if (item != null && item != JSONObject.NULL) {
				id = item.toString();
			}
			if (id != null && id.trim().length() > 0) {
				ids.add(id.trim());
			}
		}
		return ids;
	}
}
