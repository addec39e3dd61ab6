package com.org.wal.libs.network;

import com.org.wal.libs.log.DebugLog;
import com.org.wal.main.S;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class GetService {

	
	public static final String TAG = "Http_Request";
	private static int ConnManagerTimeout = 10000;// 10s
	private static int ConnectionTimeout = 20000;// 20s
	private static int SoTimeout = 20000;// 20s;

	/**
	 * Get传输方式 
	 * @param url 接口
	 * @param params 参数
	 * @return 流
	 */
	public static InputStream GetData(String url, List<BasicNameValuePair> params) {
		String getURL = null;
		try {
			String params2 = URLEncodedUtils.format(params, "UTF-8");
			getURL = url + "?" + params2;
			HttpGet getMethod = new HttpGet(getURL);
			DebugLog.d(TAG, url + "?" + params2);
			ConnectionTimeout = 20000;// 20s
			SoTimeout = 20000;// 20s;

			HttpClient httpClient = getHttpClient();
			HttpResponse response = httpClient.execute(getMethod);

			// 请求成功
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				S.Exception=false;
				HttpEntity resEntity = response.getEntity();
				String message = null;
				if (resEntity != null) {
					message = EntityUtils.toString(resEntity, "UTF-8");
				}
				InputStream is = new ByteArrayInputStream(message.getBytes("UTF-8"));// 返回一个Inputstream
				return is;
			} else {
				S.Exception=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	/**
	 * Get传输方式 
	 * @param url 接口
	 * @param params 参数
	 * @return 流
	 */
	public static InputStream GetData_Fast(String url, List<BasicNameValuePair> params) {
		String getURL = null;
		try {
			String params2 = URLEncodedUtils.format(params, "UTF-8");
			getURL = url + "?" + params2;
			HttpGet getMethod = new HttpGet(getURL);
			DebugLog.d(TAG, url + "?" + params2);
			ConnectionTimeout = 3000;// 3s
			SoTimeout = 3000;// 3s;

			HttpClient httpClient = getHttpClient();
			HttpResponse response = httpClient.execute(getMethod);

			// 请求成功
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				S.Exception=false;
				HttpEntity resEntity = response.getEntity();
				String message = null;
				if (resEntity != null) {
					message = EntityUtils.toString(resEntity, "UTF-8");
				}
				InputStream is = new ByteArrayInputStream(message.getBytes("UTF-8"));// 返回一个Inputstream
				return is;
			} else {
				S.Exception=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	
	
	/**
	 * Post传输方式 
	 * @param url 接口
	 * @param params 参数
	 * @return 流
	 */

	public static InputStream PostData(String url, List<BasicNameValuePair> params) {
		HttpPost postMethod = null;
		try {
			String params2 = URLEncodedUtils.format(params, "UTF-8");
			DebugLog.d(TAG, url + "?" + params2);
			postMethod = new HttpPost(url + "?" + params2);
			
			ConnectionTimeout = 20000;// 20s
			SoTimeout = 20000;// 20s
			HttpClient httpClient = getHttpClient();
			HttpResponse response = httpClient.execute(postMethod);

			// 请求成功
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				S.Exception=false;
				HttpEntity resEntity = response.getEntity();
				String message = null;
				if (resEntity != null) {
					message = EntityUtils.toString(resEntity, "UTF-8");
				}
				InputStream is = new ByteArrayInputStream(message.getBytes("UTF-8"));// 返回一个Inputstream
				return is;
			} else {
				S.Exception=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	public static InputStream PostData_LOG(String url, List<BasicNameValuePair> params) {
		HttpPost postMethod = null;
		try {
			String params2 = URLEncodedUtils.format(params, "UTF-8");
			DebugLog.d(TAG, url + "?" + params2);
			postMethod = new HttpPost(url + "?" + params2);
			
			ConnectionTimeout = 5000;// 5s
			SoTimeout = 5000;// 5s
			HttpClient httpClient = getHttpClient();
			HttpResponse response = httpClient.execute(postMethod);

			// 请求成功
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				
				HttpEntity resEntity = response.getEntity();
				String message = null;
				if (resEntity != null) {
					message = EntityUtils.toString(resEntity, "UTF-8");
				}
				InputStream is = new ByteArrayInputStream(message.getBytes("UTF-8"));// 返回一个Inputstream
				return is;
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	private static synchronized DefaultHttpClient getHttpClient() {
		HttpParams params = new BasicHttpParams();
		DefaultHttpClient httpClient = null;
		ClientConnectionManager cm = null;

		ConnManagerParams.setTimeout(params, ConnManagerTimeout);
		HttpConnectionParams.setConnectionTimeout(params, ConnectionTimeout);
		HttpConnectionParams.setSoTimeout(params, SoTimeout);

		SchemeRegistry reg = new SchemeRegistry();
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			reg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			reg.register(new Scheme("https", sf, 443));

			cm = new ThreadSafeClientConnManager(params, reg);

		} catch (Exception e) {
			e.printStackTrace();
		}

		httpClient = new DefaultHttpClient(cm, params);
		return httpClient;
	}

}
