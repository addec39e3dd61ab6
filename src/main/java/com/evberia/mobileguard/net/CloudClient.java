/*
 * Sends device identifiers, file hashes, signatures and build details to a fixed cloud endpoint as
 * JSON. The endpoint address is resolved through HTTP_URL.server. The upload methods build a
 * JSONObject with IMSI, IMEI, UUID and a "Message-body" array. They encode it with
 * PayloadCodec.encode and hand it to a CloudPostTask, which posts it in the background and passes
 * the decoded reply to a ResultCallback. postJson does the same POST on the calling thread and
 * returns the reply directly. getInstance keeps one instance whose stored Context is used only by
 * uploadDeviceInfo.
 */
package com.evberia.mobileguard.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.evberia.mobileguard.util.DeviceInfo;
import com.org.wal.libs.network.HTTP_URL;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CloudClient {

    private Context context;

    /**
     * Created on the first getInstance call and kept for the life of the class.
     */
    private static CloudClient instance;

    private CloudClient(Context context) {
        this.context = context;
    }

    /**
     * The Context from the first call is kept. Contexts passed on later calls are ignored, and a
     * null Context is accepted once an instance exists.
     */
    public static CloudClient getInstance(Context context) {
        if (context == null && instance == null) {
            throw new IllegalArgumentException("Argument context cant't be null");
        }
        if (instance == null) {
            instance = new CloudClient(context);
        }
        return instance;
    }

    /**
     * 1.发送post请求到云端
     * 
     * @param jsonString post请求body部分的String字符串
     * @return 来自云端的响应内容
     */
    public static String postJson(String jsonString) {

        String json = null;
        HttpClient httpClient = null;
        try {
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
            HttpConnectionParams.setSoTimeout(httpParameters, 30000);

            httpClient = new DefaultHttpClient(httpParameters);

            HttpPost httpPost = new HttpPost(HTTP_URL.server("http://203.0.113.10:10453/MobileSecurityManager/Cloud/getAndroidResult"));

            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("jsonStringAndroid", jsonString));
            httpPost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));

            HttpResponse response = httpClient.execute(httpPost);

            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = response.getEntity();
                json = PayloadCodec.decode(EntityUtils.toString(entity));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (httpClient != null) {
                // Shuts down the per-call client's connections whether or not the request
                // succeeded.
                httpClient.getConnectionManager().shutdown();
            }
        }
        return json;
    }

    /**
     * 2.通过AsyncTask上传MD5与签名列表
     * 
     * @param context
     * @param md5List
     * @param signaList
     * @param callback
     * @throws JSONException
     */
    public static void uploadSignatures(Context context, List md5List, List signaList,
            ResultCallback callback) throws JSONException {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("IMSI", DeviceInfo.getImsi(context));
        jsonObject.put("IMEI", DeviceInfo.getImei(context));
        jsonObject.put("UUID", "109");

        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < md5List.size(); i++) {
            JSONObject json = new JSONObject();
            json.put("MD5", md5List.get(i));
            jsonArray.put(i, json);
        }
        for (int i = 0; i < signaList.size(); i++) {
            JSONObject json = new JSONObject();
            json.put("Signa", signaList.get(i));
            jsonArray.put(i + md5List.size(), json);
        }
        jsonObject.put("Message-body", jsonArray);

        final String json = PayloadCodec.encode(jsonObject.toString(), "UTF-8");
        CloudPostTask task = new CloudPostTask(HTTP_URL.server("http://203.0.113.10:10453/MobileSecurityManager/Cloud/getAndroidResult"), json, callback);
        task.execute();
    }

    /**
     * 检查网络是否可用
     * 
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 发送设备相关信息到服务器
     * 
     * @throws JSONException
     */
    public final void uploadDeviceInfo(ResultCallback callback) throws JSONException {
        Context c = this.context;

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("IMSI", DeviceInfo.getImsi(c));
        jsonObject.put("IMEI", DeviceInfo.getImei(c));
        jsonObject.put("UUID", 1);

        JSONArray jsonArray = new JSONArray();
        JSONObject json = new JSONObject();
        json.put("Version", "1.01.02");
        String info = "Product: " + Build.PRODUCT; // 产品名称
        info = info + ", CPU_ABI: " + Build.CPU_ABI; // cpu指令集
        info = info + ", TAGS: " + Build.TAGS; // 描述Build的标签，如unsigned,debug
        info = info + ", VERSION_CODES.BASE: " + 1; // 固定值1
        info = info + ", MODEL: " + Build.MODEL; // 手机型号
        info = info + ", SDK: " + Build.VERSION.SDK; // SDK版本
        info = info + ", VERSION.RELEASE: " + Build.VERSION.RELEASE; // 手机系统(Android)版本
        info = info + ", DEVICE: " + Build.DEVICE; // 设备名称
        info = info + ", DISPLAY: " + Build.DISPLAY; // 显示给用户的构建ID
        info = info + ", BRAND: " + Build.BRAND; // 设备品牌
        info = info + ", BOARD: " + Build.BOARD; // 主板名称
        info = info + ", FINGERPRINT: " + Build.FINGERPRINT; // 构建指纹
        info = info + ", ID: " + Build.ID; // 构建ID
        info = info + ", MANUFACTURER: " + Build.MANUFACTURER; // 设备的制造商
        info = info + ", USER: " + Build.USER;
        json.put("System", info);
        json.put("Type", 1);
        json.put("Channel", "99");
        jsonArray.put(json);
        jsonObject.put("Message-body", jsonArray);

        // Send json request to cloud server with a AsyncTask
        final String str = PayloadCodec.encode(jsonObject.toString(), "utf-8");
        CloudPostTask task = new CloudPostTask(HTTP_URL.server("http://203.0.113.10:10453/MobileSecurityManager/Cloud/getAndroidResult"), str, callback);
        task.execute();
    }
}
