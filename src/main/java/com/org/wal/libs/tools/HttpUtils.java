package com.org.wal.libs.tools;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.org.wal.libs.config.PhoneConfig;

import java.util.regex.Pattern;

public class HttpUtils {

	/** 最近一次检测到的网络类型 */
	public static String networkType = "";

	/**
	 * Matches a bare host with a final part of two or more letters, an optional port and an
	 * optional path, for example example.com:8080/a.
	 */
	private static final Pattern DOMAIN = Pattern
			.compile("^[\\w-]+(\\.[\\w-]+)*\\.[a-zA-Z]{2,}(:\\d+)?(/\\S*)?$");

	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 检测网络连接，同时记录网络类型
	 */
	public static boolean isConnecting(Context context) {
		networkType = PhoneConfig.getNetWorkType(context);
		return isNetworkAvailable(context);
	}

	/**
	 * 是否以http://或https://开头
	 */
	public static boolean isHttpUrl(String url) {
		if (StringUtils.isEmpty(url)) {
			return false;
		}
		String lower = url.trim().toLowerCase();
		return lower.startsWith("http://") || lower.startsWith("https://");
	}

	/**
	 * 是否包含网址
	 */
	public static boolean isContainHttpUrl(String text) {
		if (StringUtils.isEmpty(text)) {
			return false;
		}
		String lower = text.toLowerCase();
		return lower.contains("http://") || lower.contains("https://");
	}

	/**
	 * 是否是网址(带或不带协议头)
	 */
	public static boolean isNetUrl(String text) {
		if (StringUtils.isEmpty(text)) {
			return false;
		}
		String str = text.trim();
		if (isHttpUrl(str) || str.toLowerCase().startsWith("www.")) {
			return true;
		}
		return DOMAIN.matcher(str).matches();
	}

	/**
	 * 网页中指向别的站点的http(s)链接交给浏览器打开，使页面接口只给本站点的页面用；打开了则返回true
	 */
	public static boolean openOtherSiteInBrowser(WebView view, String url) {
		Uri link = Uri.parse(url);
		String shown = view.getUrl() == null ? null : Uri.parse(view.getUrl()).getHost();
		// Non-http(s) links, links without a host, and links on the shown page's host stay in the
		// WebView. When the view has no URL yet, shown is null, so any http(s) link with a host
		// opens in the browser.
		if (!isHttpUrl(url) || link.getHost() == null || link.getHost().equalsIgnoreCase(shown)) {
			return false;
		}
		view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, link));
		return true;
	}
}
