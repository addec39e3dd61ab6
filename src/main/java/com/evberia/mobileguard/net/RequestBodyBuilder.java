/*
 * Builds an encoded request body that pairs each file MD5 with its path, together with the device
 * IMSI, IMEI and the numeric UUID 109. It returns the PayloadCodec-encoded string without sending
 * it.
 */
package com.evberia.mobileguard.net;

import android.content.Context;

import com.evberia.mobileguard.util.DeviceInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RequestBodyBuilder {

    /**
     * 构造上传的json请求数据
     * 
     * @param md5List 文件md5的列表
     * @param urlList 文件md5对应路径的列表
     * @return encode后的json数据
     * @throws JSONException
     */
    public static String buildRequestBody(Context context, List md5List, List urlList)
            throws JSONException {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("IMSI", DeviceInfo.getImsi(context));
        jsonObject.put("IMEI", DeviceInfo.getImei(context));
        jsonObject.put("UUID", 109);

        JSONArray jsonArray = new JSONArray();
        // Pairs the lists by index, so urlList needs at least as many items as md5List, or get
        // throws. Extra paths are ignored, and an empty md5List gives an empty Message-body.
        for (int i = 0; i < md5List.size(); i++) {
            JSONObject json = new JSONObject();
            json.put("MD5", md5List.get(i));
            json.put("urlInfo", urlList.get(i));
            jsonArray.put(i, json);
        }
        jsonObject.put("Message-body", jsonArray);
        return PayloadCodec.encode(jsonObject.toString(), "utf-8");
    }
}
