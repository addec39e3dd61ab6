/*
 * Decides whether a newer app package is available from a server-supplied SystemVersion, shows a
 * matching dialog, downloads the package on a background thread and passes it to the system
 * installer after checking its package name and signatures. checkUpdate is the entry point; its
 * outcome picks the dialog style in showNoticeDialog, whose update button leads to
 * showDownloadDialog and downloadApkThread. The thread reports progress, completion and errors to
 * mHandler by message code, and mHandler updates the dialog or calls installApk. The update-state
 * flag and the last hint time live in the preferences store named by UPDATE_SHARE.
 */
package com.org.wal.libs.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.View.ChoiceDialog;
import com.org.wal.libs.View.DownloadDialog;
import com.org.wal.libs.config.PhoneConfig;
import com.org.wal.libs.config.SystemConfig;
import com.org.wal.libs.entity.SystemVersion;
import com.org.wal.libs.module.ModuleLog;
import com.org.wal.libs.shared_prefs.CollectionsManager;
import com.org.wal.libs.tools.DateUtils;
import com.org.wal.libs.tools.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class UpdateManager {
	
	public static final String UPDATE_SHARE = "Wal_Update";
	public final static String UPDATE_STATUS = "UpdataState";
	private static final String UPDATE_HINTTIME = "UpdataHintTime";
	/**
	 * checkUpdate accepts DEFAULT and FORCE as request kinds, while showNoticeDialog uses all four
	 * values as dialog styles, so the same number means different things in each method.
	 */
	private static final int UPDATE_TYPE_DEFAULT = 0;
	private static final int UPDATE_TYPE_FORCE = 1;
	private static final int UPDATE_TYPE_LATER_HINT = 2;
	private static final int UPDATE_TYPE_NOT = 3;
	
	/**
	 * Shared instance handed out and refreshed by getInstance.
	 */
	private static UpdateManager sInstance = null;
	private Context mContext;
	private SystemVersion version;
	// 下载包保存路径
	private String mSavePath = Environment.getExternalStorageDirectory() + "/download_cache";
	// 记录进度条数量
	private int progress;
	// 是否取消更新
	private boolean cancelUpdate = false;
	private DownloadDialog downloadDialog;
	public SharedPreferences preferences;
	public SharedPreferences.Editor editor;
    public final String fileName = "woguanjia.apk";  
    
	// 正在下载
	private static final int DOWNLOAD = 1;
	// 下载完成
	private static final int DOWNLOAD_FINISH = 2;
	
	/**
	 * Built with the Looper of the constructing thread, so its UI calls run there. DOWNLOAD
	 * refreshes the progress bar, DOWNLOAD_FINISH installs, 3 reports an empty download URL and 4
	 * reports any exception in the download thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 正在下载
			case DOWNLOAD:
				// 设置进度条位置
				if (downloadDialog != null && downloadDialog.isShowing())
					downloadDialog.setProgress(progress);
				break;
			case DOWNLOAD_FINISH:
				// 安装文件
				installApk();
				break;
			case 3:
				Toast.makeText(mContext, R.string.soft_update_url_error, Toast.LENGTH_SHORT).show();
				break;
			case 4:
				Toast.makeText(mContext, R.string.soft_update_error, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	
	public UpdateManager(Context context, SystemVersion version) {
		this.mContext = context;
		this.version = version;
	}
	
	/**
	 * Creates the instance once; later calls overwrite its context and version instead, so the
	 * last caller's values drive any dialog or download that follows.
	 */
	public synchronized static UpdateManager getInstance(Context context,SystemVersion version) {
		if(sInstance == null) {
			sInstance = new UpdateManager(context,version);
		} else {
			sInstance.mContext = context;
			sInstance.version = version;
		}
		return sInstance;
	}
	
	/**
	 * For DEFAULT, nothing is shown unless the server version is newer. A forced update gets the
	 * dialog without a decline button. Otherwise the optional dialog appears only when the stored
	 * update state is false and the current DateUtils.getDateTime() value differs from the saved
	 * hint time, which is then saved. For FORCE, a dialog always appears: the update dialog if
	 * newer, else the "no update" notice. Other values do nothing.
	 */
	public void checkUpdate(int updateType){
		switch (updateType) {
		case UPDATE_TYPE_DEFAULT:
			if (isUpdate()) {
				if (isforceUpdate()) {
					showNoticeDialog(UPDATE_TYPE_FORCE);
				}else if (isPrompt() && !UpdateManager.getUpdataState(mContext)) {
					showNoticeDialog(UPDATE_TYPE_LATER_HINT);
		    		setHintDateTime(mContext, DateUtils.getDateTime());
				}
			}
			break;
		case UPDATE_TYPE_FORCE:
			if (isUpdate()) {
				showNoticeDialog(UPDATE_TYPE_DEFAULT);
			} else {
				showNoticeDialog(UPDATE_TYPE_NOT);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Filled in by isUpdate and isforceUpdate; the "no update" dialog reads versionCode.
	 */
	private String serviceCode = "";// 服务器最新版本号
	private String versionCode = "";// 当前客户端版本号
	/**
	 * True only when the local version code and the trimmed server version are both non-empty and
	 * the server string sorts higher under VersionStringComparator, e.g. server "2.1.0" against
	 * local "2.0.9" compares 1 with 0 and returns true.
	 */
	public boolean isUpdate() {
		boolean isUpdate = false;
		if (version != null) {
			versionCode = PhoneConfig.getVersionCode(mContext);
			if (version.getVersionInfo() != null) {
				serviceCode = version.getVersionInfo().trim();
			}
			if(!StringUtils.isEmpty(versionCode) && !StringUtils.isEmpty(serviceCode) 
					&& VersionStringComparator.getInstance().compare(serviceCode, versionCode) > 0) {
				isUpdate = true;
			}
		}
		return isUpdate;
	}
	
	/**
	 * Flag "1" always forces. Flag "2" forces when the mandatory version is at or above the local
	 * one, e.g. mandatory "3.0" with local "2.5". Flag "3" forces when the local version is at or
	 * above it. Flags 2 and 3 need both version strings non-empty; any other or empty flag means
	 * not forced.
	 */
	private boolean isforceUpdate() {
		boolean isforceUpdate = false;
		if (version != null) {
			versionCode = PhoneConfig.getVersionCode(mContext);
			if (version.getVersionInfo() != null) {
				serviceCode = version.getVersionInfo().trim();
			}
			String MandatoryFlag = "";
			if (version.getMandatoryFlag() != null) {
				MandatoryFlag = version.getMandatoryFlag().trim();
			}
			String MandatoryVersionInfo = "";
			if (version.getMandatoryVersionInfo() != null) {
				MandatoryVersionInfo = version.getMandatoryVersionInfo().trim();
			}
			if(!StringUtils.isEmpty(MandatoryFlag)) {
				if("1".equals(MandatoryFlag)) {
					isforceUpdate = true;
				}else if(!StringUtils.isEmpty(versionCode) && !StringUtils.isEmpty(MandatoryVersionInfo)){
					if("2".equals(MandatoryFlag) && VersionStringComparator.getInstance().compare(MandatoryVersionInfo, versionCode) >= 0) {
						isforceUpdate = true;
					}else if("3".equals(MandatoryFlag) && VersionStringComparator.getInstance().compare(versionCode, MandatoryVersionInfo) >= 0) {
						isforceUpdate = true;
					}
				}
			}
		}
		return isforceUpdate;
	}
	
	/**
	 * 显示软件更新对话框
	 */
	private void showNoticeDialog(int updateType) {
		// 构造对话框
		ChoiceDialog.Builder builder = new ChoiceDialog.Builder(mContext);
		builder.setTitle(R.string.soft_update_title);
		// Server-supplied text is preferred over the built-in message.
		if(version.getVersionDescription() != null) {
			builder.setMessage(version.getVersionDescription());
		}else {
			builder.setMessage(R.string.soft_update_info);
		}
		// FORCE offers only the update button; LATER_HINT and DEFAULT both add a "later" button
		// that just dismisses; NOT replaces title and message with the current version code text.
		switch (updateType) {
		case UPDATE_TYPE_FORCE:
			// 更新
			builder.setPositiveButton(R.string.soft_update_Mandatory, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 显示下载对话框
							showDownloadDialog();
						}
					});
			break;
		case UPDATE_TYPE_LATER_HINT:
			// 更新
			builder.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// 显示下载对话框
							showDownloadDialog();
						}
					});
			// 暂不更新
			builder.setNegativeButton(R.string.soft_update_later, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			break;
		case UPDATE_TYPE_DEFAULT:
			// 更新
			builder.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// 显示下载对话框
							showDownloadDialog();
						}
					});
			// 暂不更新
			builder.setNegativeButton(R.string.soft_update_later, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			break;
		case UPDATE_TYPE_NOT:
			builder.setTitle(R.string.REMINDER);
			builder.setMessage(mContext.getString(R.string.app_name)+ versionCode + mContext.getString(R.string.soft_update_no));
			// 确定
			builder.setPositiveButton(R.string.Button_OK, null);
		default:
			break;
		}
		builder.create().show();
	}

	/**
	 * 显示软件下载对话框
	 */
	private void showDownloadDialog() {
		// 创建进度条对话框
		if((downloadDialog == null || !downloadDialog.isShowing()) && mContext!=null) {
			// A new progress dialog is built only when none is showing and a context exists;
			// downloadApk below still runs on every call.
			downloadDialog = new DownloadDialog(mContext,R.style.MyDialog1);
			downloadDialog.show();
			downloadDialog.setTitle(R.string.soft_downloading);
			downloadDialog.setProgress(0);
		}
		downloadApk();
	}
	
	/**
	 * Streams the package from the server URL into a file, posting progress and the final outcome
	 * to mHandler.
	 */
	private class downloadApkThread extends Thread {
		@Override
		public void run() {
			InputStream is = null;
			FileOutputStream out = null;
			try {
				String VersionUrl = "";
				if(version.getVersionUrl() != null){
					VersionUrl = version.getVersionUrl().trim();
				}
				// 下载地址为空
				if(VersionUrl == null || VersionUrl.equals("")) {
					mHandler.sendEmptyMessage(3);
					return ;
				}
				URL url = new URL(VersionUrl);
				// 创建连接
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				// 获取文件大小
				int length = conn.getContentLength();
				// 创建输入流
				is = conn.getInputStream();
				
				// With external storage mounted the file goes to mSavePath/fileName; otherwise it
				// goes to the app's private files directory, which is where installApk looks in
				// that case.
				if(android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
					File file = new File(mSavePath);
					// 判断文件目录是否存在
					if (!file.exists()) {
						file.mkdir();
					}
					File apkFile = new File(mSavePath, fileName);
					out = new FileOutputStream(apkFile);
					int count = 0;
					// 缓存
					byte buf[] = new byte[1024];
					// 写入到文件中
					do {
						int numread = is.read(buf);
						count += numread;
						// 计算进度条位置
						if(length > 0){
							// Example: 51200 bytes read of 102400 gives (0.5 × 100) = 50. The
							// field is written here and read on the handler's thread.
							progress = (int) (((float) count / length) * 100);
						}
						// 更新进度
						mHandler.sendEmptyMessage(DOWNLOAD);
						// read returns -1 at end of stream, so the finish message is posted and
						// the install starts on the handler's thread. A true cancelUpdate ends the
						// loop without posting it.
						if (numread <= 0) {
							// 下载完成
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							break;
						}
						// 写入文件
						out.write(buf, 0, numread);
					} while (!cancelUpdate);// 点击取消就停止下载.

					out.close();
					is.close();
				}else{
					out = mContext.openFileOutput(fileName,
					Context.MODE_PRIVATE+Context.MODE_WORLD_READABLE);
					int count = 0;
					// 缓存
					byte buf[] = new byte[1024];
					// 写入到文件中
					do {
						int numread = is.read(buf);
						count += numread;
						// 计算进度条位置
						if(length > 0){
							progress = (int) (((float) count / length) * 100);
						}
						// 更新进度
						mHandler.sendEmptyMessage(DOWNLOAD);
						if (numread <= 0) {
							// 下载完成
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							break;
						}
						// 写入文件
						out.write(buf, 0, numread);
					} while (!cancelUpdate);// 点击取消就停止下载.
					
					out.close();
					is.close();
				}
			} catch (Exception e) {
				// Any exception, whether from the URL, the network or the file, posts code 4 for
				// the error toast.
				mHandler.sendEmptyMessage(4);
				e.printStackTrace();
			}finally {
				// Streams may already be closed by the normal path, so close failures here are
				// ignored. Log code "1500" is uploaded whether the download succeeded or failed.
				try { if (out != null) out.close(); } catch (Exception ignored) {}
				try { if (is != null) is.close(); } catch (Exception ignored) {}
				ModuleLog.getInstance(mContext).upLoadLog("1500");
			}
			// 取消下载对话框显示
			if (downloadDialog != null)
				downloadDialog.dismiss();
		}
		
	}

	/**
	 * 下载apk
	 * 
	 */
	private void downloadApk() {
		// 启动新线程下载软件
		new downloadApkThread().start();
	}

	/**
	 * 安装APK文件
	 */
	private void installApk() {
		// Looks where the thread wrote the file. A missing file ends silently; a package or
		// signature mismatch shows the error toast.
		File apkfile;  
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)){
			apkfile = new File(mSavePath, fileName);
	        if (!apkfile.exists()) {  
	            return;
	        }   
	        if (!hasSameSignature(apkfile)) {
	            Toast.makeText(mContext, R.string.soft_update_error, Toast.LENGTH_SHORT).show();
	            return;
	        }

	        // 通过Intent安装APK文件  
	        Intent intent = new Intent(Intent.ACTION_VIEW);
	        intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
	        mContext.startActivity(intent);
		}else {
			File file = mContext.getFilesDir();
			mSavePath = file.getAbsolutePath().toString();
			// When storage is not mounted, mSavePath is switched to the files directory and stays
			// so for later calls.
			SystemConfig.PermissionDenied(mSavePath +"/" + fileName);
			apkfile = new File(mSavePath, fileName);
	        if (!apkfile.exists()) {  
	            return;
	        }   
	        if (!hasSameSignature(apkfile)) {
	            Toast.makeText(mContext, R.string.soft_update_error, Toast.LENGTH_SHORT).show();
	            return;
	        }

	        // 通过Intent安装APK文件  
	        Intent intent = new Intent(Intent.ACTION_VIEW);
	        intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
	        mContext.startActivity(intent);
		}
		// Reached only after the install intent is started; the early returns above leave the app
		// running.
		System.exit(0);
	}

	/**
	 * 校验APK包名及签名与当前应用一致
	 */
	private boolean hasSameSignature(File apk) {
		// Accepts the archive only if it parses, carries at least one signature and declares this
		// app's package name, and its signature array equals the installed app's element by
		// element and in order. Any exception counts as a mismatch.
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !mContext.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * When true, the optional prompt in checkUpdate is suppressed. With a null context nothing is
	 * stored, and the getter returns false.
	 */
	public static void setUpdataState(boolean state,Context context) {
		if(context != null) {
			CollectionsManager cManager = CollectionsManager.getInstance(context, UpdateManager.UPDATE_SHARE);
			cManager.writeBooleanData(UpdateManager.UPDATE_STATUS, state);
		}
	}
	
	public static boolean getUpdataState(Context context) {
		boolean isUpdate = false;
		if(context != null) {
			CollectionsManager cManager = CollectionsManager.getInstance(context, UpdateManager.UPDATE_SHARE);
			isUpdate = cManager.readBooleanData(UpdateManager.UPDATE_STATUS);
		}
		return isUpdate;
	}
	
	public void setHintDateTime(Context context,String hintTime) {
		if(context != null) {
			CollectionsManager cManager = CollectionsManager.getInstance(context, UpdateManager.UPDATE_SHARE);
			cManager.writeStringData(UpdateManager.UPDATE_HINTTIME, hintTime);
		}
	}
	
	public String getHintDateTime(Context context) {
		String dateTime = "";
		if(context != null) {
			CollectionsManager cManager = CollectionsManager.getInstance(context, UpdateManager.UPDATE_SHARE);
			dateTime = cManager.readStringData(UpdateManager.UPDATE_HINTTIME);
		}
		return dateTime;
	}
	
	/**
	 * True when no hint time is stored or it differs from the current DateUtils.getDateTime()
	 * string, so that string's granularity sets how often the optional dialog can reappear.
	 */
	public boolean isPrompt() {
		boolean isPrompt = false;
		String useTime = DateUtils.getDateTime();
		String submitTime = getHintDateTime(mContext);
		if(StringUtils.isEmpty(submitTime) || !submitTime.equals(useTime)) {
			isPrompt = true;
		}
		return isPrompt;
	}
}
