/*
 * Runs one form POST of a prepared payload on an AsyncTask background thread. doInBackground calls
 * postRequest, which decodes a 200 reply with PayloadCodec.decode. onPostExecute then passes that
 * result, or null on failure, to the ResultCallback on the main thread, unless
 * VirusSdkApplication.VirusFlag is set. Each instance is run once through execute.
 */
package com.evberia.mobileguard.net;

import android.os.AsyncTask;

import com.evberia.mobileguard.VirusSdkApplication;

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

/**
 * 通过POST请求发送json数据并返回结果
 */
public final class CloudPostTask extends AsyncTask {
    private String url;
    /**
     * The already-encoded payload, sent as the form field "jsonStringAndroid".
     */
    private String json;
    private ResultCallback callback;

    public CloudPostTask(String url, String json, ResultCallback callback) {
        super();
        this.url = url;
        this.json = json;
        this.callback = callback;
    }

    /**
     * 发送post请求
     * 
     * @return 服务器响应结果json字符串
     */
    private String postRequest() {
        String json = null;
        HttpClient httpClient = null;
        try {
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
            HttpConnectionParams.setSoTimeout(httpParameters, 30000);

            httpClient = new DefaultHttpClient(httpParameters);
            HttpPost httpPost = new HttpPost(url);
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("jsonStringAndroid", this.json));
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
                // Releases the client's connections after each request, including failed ones.
                httpClient.getConnectionManager().shutdown();
            }
        }
        return json;
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        return postRequest();
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the main thread after doInBackground. When VirusFlag is true the result is
        // dropped and the callback is not called. Otherwise the callback must be non-null and must
        // handle a null result.
        super.onPostExecute(result);
        /* 未设置病毒标记时才回传结果json字符串 */
        if (!VirusSdkApplication.VirusFlag) {
            // 获取Json的字符串后进行逻辑处理
            this.callback.onResult(result);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
