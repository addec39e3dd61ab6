/*
 * Sends HTTP requests to the server and returns the reply as a stream, string or filled SAX
 * handler. The four fetch methods differ only in HTTP method and timeouts: each URL-encodes its
 * pairs into the query string, builds its own client through getHttpClient, reads an OK reply
 * wholly into memory and returns it as a byte stream, else returns null, shutting the client down
 * in finally. request builds the pairs, plain or encrypted, and calls GetData; parse then reads
 * the returned XML twice, first for the result head and then with the caller's handler.
 */
package com.org.wal.libs.network;

import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ResultInfos;
import com.org.wal.libs.encrypt.EncryptManager;
import com.org.wal.libs.log.DebugLog;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.libs.openapi.OpenApiWrapper;
import com.org.wal.libs.tools.DateUtils;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.WalButlerBaseActivity;
import com.org.wal.main.S;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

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
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class GetService {

	
	public static final String TAG = "Http_Request";
	/**
	 * Milliseconds to wait for a connection from the manager, set on every client beside the
	 * per-call connect and read timeouts.
	 */
	private static int ConnManagerTimeout = 10000;// 10s

	/**
	 * Get传输方式 
	 * @param url 接口
	 * @param params 参数
	 * @return 流
	 */
	public static InputStream GetData(String url, List<BasicNameValuePair> params) {
		String getURL = null;
		HttpClient httpClient = null;
		try {
			// Pairs a=1 and b=2 format to "a=1&b=2", giving url?a=1&b=2.
			String params2 = URLEncodedUtils.format(params, "UTF-8");
			getURL = url + "?" + params2;
			HttpGet getMethod = new HttpGet(getURL);
			DebugLog.d(TAG, url + "?" + params2);
			// 20 s to connect and 20 s between reads; GetData_Fast and PostData_LOG differ only in
			// these values.
			httpClient = getHttpClient(20000, 20000);// 20s
			HttpResponse response = httpClient.execute(getMethod);

			// 请求成功
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				S.Exception=false;
				HttpEntity resEntity = response.getEntity();
				String message = null;
				// With no entity, message stays null, getBytes then throws, the catch prints it
				// and null is returned, though S.Exception was already cleared.
				if (resEntity != null) {
					message = EntityUtils.toString(resEntity, "UTF-8");
				}
				// The body is copied out before finally shuts the client, so the returned stream
				// stays readable after the connection closes.
				return new ByteArrayInputStream(message.getBytes("UTF-8"));// 返回一个Inputstream
			} else {
				S.Exception=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpClient != null) {
				// Each call builds a new connection manager, so without this shutdown its sockets
				// would stay open after every request.
				httpClient.getConnectionManager().shutdown();
			}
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
		HttpClient httpClient = null;
		try {
			String params2 = URLEncodedUtils.format(params, "UTF-8");
			getURL = url + "?" + params2;
			HttpGet getMethod = new HttpGet(getURL);
			DebugLog.d(TAG, url + "?" + params2);
			httpClient = getHttpClient(3000, 3000);// 3s
			HttpResponse response = httpClient.execute(getMethod);

			// 请求成功
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				S.Exception=false;
				HttpEntity resEntity = response.getEntity();
				String message = null;
				if (resEntity != null) {
					message = EntityUtils.toString(resEntity, "UTF-8");
				}
				return new ByteArrayInputStream(message.getBytes("UTF-8"));// 返回一个Inputstream
			} else {
				S.Exception=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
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
		HttpClient httpClient = null;
		try {
			String params2 = URLEncodedUtils.format(params, "UTF-8");
			DebugLog.d(TAG, url + "?" + params2);
			// The pairs go in the query string, so the POST carries no body and the server sees
			// the same URL a GET would.
			postMethod = new HttpPost(url + "?" + params2);
			
			httpClient = getHttpClient(20000, 20000);// 20s
			HttpResponse response = httpClient.execute(postMethod);

			// 请求成功
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				S.Exception=false;
				HttpEntity resEntity = response.getEntity();
				String message = null;
				if (resEntity != null) {
					message = EntityUtils.toString(resEntity, "UTF-8");
				}
				return new ByteArrayInputStream(message.getBytes("UTF-8"));// 返回一个Inputstream
			} else {
				S.Exception=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		return null;
	}
	public static InputStream PostData_LOG(String url, List<BasicNameValuePair> params) {
		HttpPost postMethod = null;
		HttpClient httpClient = null;
		try {
			String params2 = URLEncodedUtils.format(params, "UTF-8");
			DebugLog.d(TAG, url + "?" + params2);
			postMethod = new HttpPost(url + "?" + params2);
			
			// 5 s timeouts; unlike the other three, this variant never touches S.Exception.
			httpClient = getHttpClient(5000, 5000);// 5s
			HttpResponse response = httpClient.execute(postMethod);

			// 请求成功
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				
				HttpEntity resEntity = response.getEntity();
				String message = null;
				if (resEntity != null) {
					message = EntityUtils.toString(resEntity, "UTF-8");
				}
				return new ByteArrayInputStream(message.getBytes("UTF-8"));// 返回一个Inputstream
			} 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		return null;
	}
	
	/**
	 * Builds a new client on each call, with plain sockets on port 80 and TLS on 443 under one
	 * thread-safe connection manager.
	 */
	private static synchronized DefaultHttpClient getHttpClient(int connectionTimeout, int soTimeout) {
		HttpParams params = new BasicHttpParams();
		ClientConnectionManager cm = null;

		ConnManagerParams.setTimeout(params, ConnManagerTimeout);
		HttpConnectionParams.setConnectionTimeout(params, connectionTimeout);
		HttpConnectionParams.setSoTimeout(params, soTimeout);

		SchemeRegistry reg = new SchemeRegistry();
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			reg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			reg.register(new Scheme("https", sf, 443));

			// If the registry setup throws, cm stays null and is passed as null to
			// DefaultHttpClient.
			cm = new ThreadSafeClientConnManager(params, reg);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return new DefaultHttpClient(cm, params);
	}

	/**
	 * 请求name(参数为成对的名与值，值为null的不发)：加密时号码取自登录，其余参数连同opTime、token加密在entryStr中；
	 * 否则明文。返回应答的XML，没有应答时为null。
	 */
	public static String request(String name, String... kv) {
		List<BasicNameValuePair> para = new LinkedList<BasicNameValuePair>();
		para.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			// In encrypted mode the number comes from the login state, and any phoneNumPara in kv
			// is dropped below.
			String data = "phoneNumPara=" + LoginManager.getInstance().getPhoneNum(S.context);
			// Pairs are read two at a time and a trailing key with no value is ignored: kv
			// {"type","2","page"} adds only type=2; pairs whose value is null are skipped.
			for (int i = 0; i + 1 < kv.length; i += 2) {
				if (kv[i + 1] != null && !kv[i].equals("phoneNumPara")) {
					// Values are joined unescaped, e.g. type=2 gives
					// "phoneNumPara=<number>&type=2&opTime=...&token=...", encrypted whole, so
					// values must not contain & or =.
					data += "&" + kv[i] + "=" + kv[i + 1];
				}
			}
			data += "&opTime=" + DateUtils.getCurrentTime() + "&token=" + LoginManager.getInstance().getToken(S.context);
			// Only xmlFlag and entryStr reach the server; GetData URL-encodes the cipher text like
			// any other value.
			para.add(new BasicNameValuePair("entryStr", EncryptManager.getInstance().encrypt(data, "KEY_DEFAULT")));
		} else {
			for (int i = 0; i + 1 < kv.length; i += 2) {
				if (kv[i + 1] != null) {
					para.add(new BasicNameValuePair(kv[i], kv[i + 1]));
				}
			}
		}
		// Always a GET with 20 s timeouts; name is appended to the server URL with no separator
		// added.
		InputStream in = GetData(OpenApiWrapper.getInstance().getServerUrl() + name, para);
		// null when GetData failed or got a non-OK status.
		return in == null ? null : StringUtils.InputStreamtoString(in);
	}

	/** 先以SaxDoc_ResultInfos读应答头(WalButlerBaseActivity.tokenResult)，再以handler读内容；无应答或读不了时handler为新建的(结果为null) */
	public static <H extends DefaultHandler> H parse(String xml, H handler) {
		// A null reply leaves the handler unfilled and tokenResult unchanged.
		if (xml == null) {
			return handler;
		}
		try {
			SaxDoc_ResultInfos head = new SaxDoc_ResultInfos();
			// The head is read first so tokenResult is set even if the caller's handler then
			// throws; if the head read throws, the handler never runs.
			read(xml, head);
			WalButlerBaseActivity.tokenResult = head.getResult();
			read(xml, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return handler;
	}

	private static void read(String xml, DefaultHandler handler) throws Exception {
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new ByteArrayInputStream(xml.getBytes("UTF-8"))));
	}

}
