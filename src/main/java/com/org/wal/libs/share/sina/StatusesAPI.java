/*
 * update and upload both build an ordered parameter map with buildParams, put the body writing in
 * a Request, and pass it to request. request starts a new Thread for each call, reads the response
 * and posts onComplete or onWeiboException through a main-looper Handler. update sends a
 * url-encoded form, while upload first writes a multipart body into memory so its exact length is
 * known before connecting. The endpoints are built once from HTTP_URL.server.
 */
package com.org.wal.libs.share.sina;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 新浪微博的发微博接口：update 发文字，upload 发文字和一张图片。
 * 请求在后台线程发出，结果在主线程交给 RequestListener。
 */
public class StatusesAPI {
	private static final String API_SERVER = com.org.wal.libs.network.HTTP_URL.server("https://api.weibo.com/2/statuses");
	private static final String URL_UPDATE = API_SERVER + "/update.json";
	private static final String URL_UPLOAD = API_SERVER + "/upload.json";
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	private Oauth2AccessToken accessToken;
	private Handler handler = new Handler(Looper.getMainLooper());

	public StatusesAPI(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * 发布一条微博
	 * @param content 微博内容
	 * @param lat 纬度
	 * @param lon 经度
	 */
	public void update(String content, String lat, String lon, RequestListener listener) {
		// Parameters are gathered on the calling thread, but the body is encoded inside send, on
		// the background thread.
		final Map<String, String> params = buildParams(content, lat, lon);
		request(listener, new Request() {
			@Override
			public HttpURLConnection send() throws IOException {
				HttpURLConnection conn = open(URL_UPDATE);
				// The bytes are computed before fixed-length streaming is set, so the declared
				// length equals what is written.
				byte[] body = encodeForm(params).getBytes("UTF-8");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
				return conn;
			}
		});
	}

	/**
	 * 发布一条带图片的微博
	 * @param content 微博内容
	 * @param bitmap 图片
	 * @param lat 纬度
	 * @param lon 经度
	 */
	public void upload(String content, final Bitmap bitmap, String lat, String lon, RequestListener listener) {
		final Map<String, String> params = buildParams(content, lat, lon);
		request(listener, new Request() {
			@Override
			public HttpURLConnection send() throws IOException {
				// Time-based boundary: ----weibo followed by the millisecond count. Each part
				// below starts with --boundary, and the body ends with --boundary--.
				String boundary = "----weibo" + System.currentTimeMillis();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				for (Map.Entry<String, String> entry : params.entrySet()) {
					body.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
					body.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n").getBytes("UTF-8"));
					body.write(entry.getValue().getBytes("UTF-8"));
					body.write("\r\n".getBytes("UTF-8"));
				}
				if (bitmap != null) {
					body.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
					body.write("Content-Disposition: form-data; name=\"pic\"; filename=\"pic.jpg\"\r\n".getBytes("UTF-8"));
					body.write("Content-Type: image/jpeg\r\n\r\n".getBytes("UTF-8"));
					// Compressed straight into the in-memory body at quality 85; with a null
					// bitmap, only the text fields are sent.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 85, body);
					body.write("\r\n".getBytes("UTF-8"));
				}
				body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));

				HttpURLConnection conn = open(URL_UPLOAD);
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				conn.setFixedLengthStreamingMode(body.size());
				OutputStream out = conn.getOutputStream();
				body.writeTo(out);
				out.close();
				return conn;
			}
		});
	}

	private Map<String, String> buildParams(String content, String lat, String lon) {
		// A LinkedHashMap keeps insertion order, so fields go out as access_token, status, then
		// lat and long when present.
		Map<String, String> params = new LinkedHashMap<String, String>();
		// A missing token or content becomes an empty string, not null, so the multipart writer's
		// getBytes call never sees a null value.
		params.put("access_token", accessToken == null || accessToken.getToken() == null ? "" : accessToken.getToken());
		params.put("status", content == null ? "" : content);
		if (!TextUtils.isEmpty(lat)) {
			params.put("lat", lat);
		}
		if (!TextUtils.isEmpty(lon)) {
			params.put("long", lon);
		}
		return params;
	}

	private interface Request {
		HttpURLConnection send() throws IOException;
	}

	/**
	 * Each call starts its own Thread, so there is no queue or limit on how many posts run at
	 * once.
	 */
	private void request(final RequestListener listener, final Request request) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				String response = null;
				String error = null;
				try {
					conn = request.send();
					int code = conn.getResponseCode();
					// For status 400 and above the error stream is read, and it may be null, which
					// is why an empty string is used as the fallback.
					InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
					String body = in == null ? "" : read(in);
					// Only 200 counts as success. Any other code, such as 201 or a 3xx, is
					// reported as an error using the body text, or "HTTP 500" for a 500 with an
					// empty body.
					if (code == HttpURLConnection.HTTP_OK) {
						response = body;
					} else {
						error = TextUtils.isEmpty(body) ? "HTTP " + code : body;
					}
				} catch (IOException e) {
					// Falls back to toString when the exception has no message, so the listener
					// always receives non-null text.
					error = e.getMessage() == null ? e.toString() : e.getMessage();
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				final String result = response;
				final String message = error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A null listener does not stop the request from running; the result is
						// simply dropped.
						if (listener == null) {
							return;
						}
						if (message == null) {
							listener.onComplete(result);
						} else {
							listener.onWeiboException(new WeiboException(message));
						}
					}
				});
			}
		}).start();
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		return conn;
	}

	private static String encodeForm(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
		// Reads in 4 KB chunks and decodes the whole response as UTF-8. The stream is closed here,
		// not by the caller.
		return out.toString("UTF-8");
	}
}
