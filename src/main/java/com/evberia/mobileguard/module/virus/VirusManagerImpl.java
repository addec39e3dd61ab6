/*
 * Performs the scans behind VirusManager. A full scan collects a digest and dex-derived url text
 * for each non-system app, posts them in one cloud request, then matches the returned ids back to
 * the entries. Single-file scans and new-package scans each upload one digest and report through a
 * callback. Cancellation uses the shared static ScanState: it is polled under its lock before each
 * app and again after the cloud reply, and a new full scan resets it from 2 to 1.
 */
package com.evberia.mobileguard.module.virus;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.evberia.mobileguard.VirusSdkApplication;
import com.evberia.mobileguard.net.CloudClient;
import com.evberia.mobileguard.net.JsonResults;
import com.evberia.mobileguard.net.RequestBodyBuilder;
import com.evberia.mobileguard.util.Md5Hasher;
import com.evberia.mobileguard.util.Md5Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.json.JSONException;

public class VirusManagerImpl {

	private static VirusManagerImpl instance;
	/**
	 * VirusManager.ScanCancel writes this field without locking, while the readers in this class
	 * synchronize on it.
	 */
	public static ScanState scanState = new ScanState(); // 扫描状态
	private PackageManager packageManager;

	static {
		// Runs at class initialization, so a missing cloudkill library raises an error on first
		// use of VirusManagerImpl, before parse can be called.
		System.loadLibrary("cloudkill");
	}

	private VirusManagerImpl() {
	}

	public static VirusManagerImpl getInstance() {
		if (instance == null) {
			instance = new VirusManagerImpl();
		}
		return instance;
	}

	/**
	 * 调出云端查询并报告结果
	 */
	private static void queryCloudAndReport(Context mcontext,
			EScanListener listener, List<String> mdStrList,
			List<String> urlList, List<AppEntry> appEntry) {

		List<AppEntry> results = new ArrayList<AppEntry>();

		if (mcontext != null) {
			try {
				CloudClient cClient = CloudClient.getInstance(mcontext);

				String json = cClient.postJson(RequestBodyBuilder.buildRequestBody(
						mcontext, mdStrList, urlList));

				// 如果已经cancel，则只通知取消回调。
				synchronized (scanState) {
					// Checking after the network call lets a cancel issued during the request
					// suppress the results.
					if (scanState.value == 2) {
						if (listener != null) {
							listener.onScanCancel();
						}
						return;
					}
				}
				if (json != null) {
					// The count reported is ids.size(), even when some ids match no entry, and an
					// id that matches several entries adds each of them. Example: ids [a, b] with
					// entry digests a, A and c give count 2 and two results, because the
					// comparison ignores case.
					List<String> ids = JsonResults.parseList(json);

					if (listener != null) {
						for (String id : ids) {
							for (AppEntry entry : appEntry) {
								if (id.equalsIgnoreCase(entry.md5)) {

									results.add(entry);

								}
							}
						}
						// 通知扫描结果
						listener.onScanFinished(ids.size(), results);
					}
				} else {
					if (listener != null) {
						listener.onScanFinished(0, results);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				if (listener != null) {
					listener.onScanFinished(0, results);
				}
			}
		}
	}

	/** 读取jar或者apk包的url和md5 **/
	static byte[] readBuffer = new byte[1024];

	/**
	 * Reads every zip entry whose name contains ".dex" in chunks of up to 1024 bytes. Each chunk
	 * is decoded as UTF-8, passed to parse, and the output is split at "(@)": the text before is
	 * appended to datas[0] and the text after to datas[1]. Both start empty, so a file that cannot
	 * be opened yields two empty strings.
	 */
	private static String[] readDexStrings(File file) {
		String[] datas = new String[2];
		StringBuffer urls = new StringBuffer();
		StringBuffer md5s = new StringBuffer();
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(file);
			Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
			while (enumeration.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) enumeration.nextElement();
				if (entry.isDirectory() || !entry.getName().contains(".dex")) {
					continue;
				}
				InputStream in = new BufferedInputStream(
						zipFile.getInputStream(entry));
				try {
				int count;
				while ((count = in.read(readBuffer, 0, readBuffer.length)) != -1) {
					String result = parse(new String(readBuffer, 0, count, "utf-8"));
					int index = result.indexOf("(@)");
					String md5 = result.substring(0, index);
					String path = result.substring(index + 3, result.length());
					if (!md5.equals("")) {
						md5s.append(md5);
					}
					if (!path.equals("")) {
						urls.append(path);
					}
				}
				} finally {
					in.close();
				}
			}
		} catch (ZipException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		datas[0] = md5s.toString();
		datas[1] = urls.toString();
		return datas;
	}

	/**
	 * 根据包名从已安装的apk中获取url信息
	 * 
	 * @param packageName
	 * @param context
	 * @return
	 */
	private static String[] readPackageDexStrings(String packageName,
			Context context) {
		// Stays null only when the package is not found; the caller treats null as an empty url.
		String[] data = null;
		try {
			String sourceDir = context.getPackageManager().getApplicationInfo(
					packageName, 0).sourceDir;
			data = readDexStrings(new File(sourceDir));
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * 扫描安装的软件 定制病毒返回结果
	 * 
	 */

	public final void scanAllInstalledApps(Context mcontext, EScanListener listener) {

		if (CloudClient.isNetworkAvailable(mcontext)) {
			// Clears a cancel left over from an earlier scan, so a cancel issued before this call
			// does not stop the new scan.
			if(VirusManagerImpl.scanState.value == 2){
				VirusManagerImpl.scanState.value = 1;
			}
			// 重置状态
			packageManager = mcontext.getPackageManager();
			List<ApplicationInfo> apps = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
			List<String> mdStrList = new ArrayList<String>(); // 用于收集md5签名的列表。
			List<AppEntry> appList = new ArrayList<AppEntry>();
			List<String> urlList = new ArrayList<String>();
			List<AppEntry> appResultList = new ArrayList<AppEntry>();
			for (int i = 0, l = apps.size(); i < l; i++) {
				// A cancel stops the loop before the next app, so no cloud query is made for that
				// scan.
				synchronized (scanState) {
					if (scanState.value == 2) {// 如果取消
						if (listener != null) {
							listener.onScanCancel();
						}
						return;
					}
				}
				ApplicationInfo app = apps.get(i);

				// Only non-system apps are scanned.
				if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {

					AppEntry appItem = new AppEntry();
					appItem.packageName = app.packageName;
					// If the package cannot be found, icon and sign stay null but the entry is
					// still digested and reported.
					try {
						appItem.softDrawable = packageManager
								.getApplicationIcon(appItem.packageName);
						PackageInfo packageInfo = packageManager
								.getPackageInfo(appItem.packageName,
										PackageManager.GET_SIGNATURES);
						appItem.sign = Md5Hasher
								.md5OfBytes(packageInfo.signatures[0]
										.toByteArray());
					} catch (NameNotFoundException e) {
						e.printStackTrace();
					}
					appItem.appname = packageManager.getApplicationLabel(app)
							.toString();

					appItem.md5 = Md5Utils.md5Hex(Md5Hasher
							.md5OfFile(app.sourceDir));

					String url[] = readPackageDexStrings(app.packageName,
							mcontext);
					if (url == null || url[1] == null) {
						appItem.urlInfo = "";
					} else {
						appItem.urlInfo = url[1];
					}
					// Every non-system app is reported through progress and kept for matching, but
					// it is queried only when md5 is non-null. urlList grows in step with
					// mdStrList, so index i of both lists refers to the same app.
					appResultList.add(appItem);
					// 收集md5签名和url
					if (appItem.md5 != null) {
						mdStrList.add(appItem.md5);
						urlList.add(appItem.urlInfo);
					}
					if (listener != null) {
						listener.onScanProgress(appItem);
					}
				}
			}

			// The network is checked again after the loop. Losing it here reports onNetError,
			// while having no network at the start reports onNetClosed.
			if (!CloudClient.isNetworkAvailable(mcontext)) {
				if (listener != null) {
					listener.onNetError();
				}
				return;
			}
			// 调出云端查询并报告结果
			queryCloudAndReport(mcontext, listener, mdStrList, urlList,
					appResultList);
		} else {
			if (listener != null) {
				// 通知扫描没网络
				listener.onNetClosed();

			}
		}

	}

	/**
	 * 指定文件扫描接口
	 * 
	 * 1为有病毒，0是没病毒，路径为空时返回2，路径有误时返回3
	 * 
	 * @param context
	 * @param path apk文件路径
	 * @param listener
	 */
	public final void ScanFile(Context context, String path,
			AssignScanListener listener) {
		// Only an existing path ending in ".apk" is uploaded. A null path reports PARAMETER_NULL
		// and any other path reports PATH_WRONH, both synchronously. Example: "/sdcard/a.APK"
		// reports PATH_WRONH because endsWith is case-sensitive.
		if (path != null) {
			File fi = new File(path);
			if (fi.exists() && fi.getPath().endsWith(".apk")) {
				List<String> mdStrList = new ArrayList<String>(); // 用于收集md5签名的列表。
				String md5 = Md5Hasher.md5OfFile(fi.getAbsolutePath());
				md5 = Md5Utils.md5Hex(md5);
				mdStrList.add(md5);
				List<String> urlList = new ArrayList<String>();
				try {
					CloudClient cClient = CloudClient.getInstance(context);
					cClient.uploadSignatures(context, mdStrList, urlList,
							new AssignScanCallback(this, listener)); // 扫描结果回调
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				listener.AssignMethod(VirusManager.PATH_WRONH);
			}
		} else {
			listener.AssignMethod(VirusManager.PARAMETER_NULL);
		}
	}

	/**
	 * 监控新安装包
	 */
	public final void scanNewPackage(Context mContext, String packName) {

		// Builds an AppEntry from the package's signature, label and file digest, then uploads
		// only the digest. A missing package or a JSON failure ends the method silently.
		try {
			AppEntry appItem = new AppEntry();
			PackageManager pm = mContext.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(packName,
					PackageManager.GET_SIGNATURES);
			appItem.sign = Md5Hasher.md5OfBytes(packageInfo.signatures[0]
					.toByteArray());
			ApplicationInfo app = packageInfo.applicationInfo;
			String appname = pm.getApplicationLabel(app).toString();
			String md5Str = Md5Hasher.md5OfFile(app.sourceDir);
			md5Str = Md5Utils.md5Hex(md5Str);

			appItem.appname = appname;
			appItem.md5 = md5Str;
			appItem.packageName = packName;

			// Read when this method runs; if initialization never set it, the value is null and
			// MonitorCallback reports nothing.
			MonitorListener listener = VirusSdkApplication.monitorConfigListener;
			List<String> mdStrList = new ArrayList<String>();
			mdStrList.add(md5Str);

			List<String> urlList = new ArrayList<String>();
			CloudClient cClient;
			try {
				cClient = CloudClient.getInstance(mContext);
				cClient.uploadSignatures(mContext, mdStrList, urlList,
						new MonitorCallback(this, listener, appItem));
			} catch (JSONException e) {

			}
		} catch (NameNotFoundException e) {

		}

	}

	/**
	 * Provided by the cloudkill library; readDexStrings splits its output at the first "(@)".
	 */
	public native static String parse(String content);

}
