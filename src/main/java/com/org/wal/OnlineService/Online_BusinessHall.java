/*
 * Offers two ways to reach an online business hall from a small menu dialog: opening a web page in
 * the app's web view through the main handler, or launching an external app. When that app is not
 * installed, the user is offered a download. downloadApkThread streams the APK in 1 KB chunks, to
 * external storage when it is mounted and otherwise to app-private storage, and reports through
 * mHandler on the thread that created this object. mHandler moves the progress bar, starts the
 * installer when the download finishes, or shows a toast on error. The progress and cancelUpdate
 * fields are shared by the dialogs, the thread and the handler.
 */
package com.org.wal.OnlineService;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.config.BaseConfig;
import com.org.wal.libs.config.SystemConfig;
import com.org.wal.libs.entity.WebViewInfo;
import com.org.wal.libs.module.ModuleLog;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import com.org.wal.libs.module.InterfaceMark;

public class Online_BusinessHall {
	private Activity mContext;

	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	private ProgressBar mProgress;
	
	private String mSavePath = Environment.getExternalStorageDirectory().toString()+ "/download_apk/";
	private String fileName = "Download_App.apk";
	private int progress;
	private boolean cancelUpdate = false;
	private Dialog mDownloadDialog;
	
	public Online_BusinessHall(Activity context) {
		this.mContext = context;

		// Records a module log entry tagged "300", the same code later passed with the web view
		// info.
		ModuleLog.getInstance(context).upLoadLog("300");
	}
	
	public void showWebMenu(){
		// The dialog is shown before its window content is replaced, because the window's
		// setContentView only sticks once the dialog's window has been created.
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.web_dialog);

		Button btn_web = (Button) window.findViewById(R.id.btn_web);
		btn_web.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String url = com.org.wal.libs.network.HTTP_URL.server("http://wap.10010.com");
				// The web target is stored in a static field before WEB_HOME is dispatched.
				// handleMessage is called directly, so it runs synchronously inside this click
				// rather than being queued.
				WalButlerBaseActivity.webViewInfo = new WebViewInfo("", url, "300", 0, true);
				Message msg = new Message();
				msg.what = InterfaceMark.WEB_HOME;
				S.mainHandler.handleMessage(msg);
				
				if (dlg != null && dlg.isShowing()) {
					dlg.dismiss();
				}
			}
		});
		
		Button btn_phone = (Button) window.findViewById(R.id.btn_phone);
		btn_phone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Launches the external package when it is installed, and otherwise shows the
				// download notice. The menu closes in both cases.
				if(BaseConfig.isAvilible(mContext, "com.sinovatech.unicom.ui")){
					Intent mainIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.sinovatech.unicom.ui");
					mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(mainIntent);
				} else {
					showNoticeDialog();
				}

				if (dlg != null && dlg.isShowing()) {
					dlg.dismiss();
				}
			}
		});
	}
	
private void showNoticeDialog(){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.HINT);
		LinearLayout lay = (LinearLayout) View.inflate(mContext, R.layout.dialog2, null);
		TextView text_dialog = (TextView) lay.findViewById(R.id.text_dialog);
		// Fixed 85-pixel height; the scrolling movement method lets a longer hint scroll inside
		// it.
		text_dialog.setHeight(85);
		text_dialog.setText(R.string.Download_hint);
		text_dialog.setMovementMethod(ScrollingMovementMethod .getInstance());
		builder.setView(lay);
		builder.setPositiveButton(R.string.Download, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				// Only the positive button leads to a download; the negative button just closes
				// the notice.
				showDownloadDialog();
			}
		});
		builder.setNegativeButton(R.string.Button_NO,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}
	
	private void showDownloadDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.soft_downloading);

		final LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		// mProgress must be assigned before downloadApk starts the thread, because the DOWNLOAD
		// case in mHandler writes to it.
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);

		builder.setView(v);
		builder.setNegativeButton(R.string.Cancel_download, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The thread checks this flag after each written chunk. A cancel therefore stops
				// at the next loop test, leaves a partial file and never sends DOWNLOAD_FINISH, so
				// the installer does not start.
				cancelUpdate = true;
			}
		});
		mDownloadDialog = builder.create();
		mDownloadDialog.show();

		downloadApk();
	}
	
	private void downloadApk() {
		// Reset so that a new download runs even after an earlier one was cancelled.
		cancelUpdate = false;
		new downloadApkThread().start();
	}
	
	private class downloadApkThread extends Thread {
		@Override
		public void run() {
			InputStream is = null;
			FileOutputStream out = null;
			try {
				URL url = new URL(com.org.wal.libs.network.HTTP_URL.server("http://info.10010.com/database/clientdownload/clientfiles/unicomClient_AndroidV1.4.1.apk"));
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// 6-second connect timeout. A timeout throws into the catch below.
				conn.setConnectTimeout(6 * 1000);
				conn.connect();
				
				// HttpURLConnection returns -1 when the server sends no length. progress then
				// keeps its last value, and only the finish message matters.
				int length = conn.getContentLength();
				is = conn.getInputStream();

				// The target location depends on whether external storage is mounted, and
				// installApk repeats the same test to find the file.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					File file = new File(mSavePath);
					if (!file.exists()) {
						file.mkdirs();
					}
					File apkFile = new File(mSavePath + fileName);
					out = new FileOutputStream(apkFile);
					int count = 0;
					byte buf[] = new byte[1024];

					do {
						int numread = is.read(buf);
						count += numread;
						if (length > 0) {
							// Percentage of the bytes read so far; for example, 512000 of 1024000
							// gives 50.
							progress = (int) (((float) count / length) * 100);
						}

						mHandler.sendEmptyMessage(DOWNLOAD);
						// read returns -1 at the end of the stream. That sends DOWNLOAD_FINISH,
						// which makes mHandler call installApk.
						if (numread <= 0) {
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							break;
						}
						out.write(buf, 0, numread);
					} while (!cancelUpdate);
					out.close();
					is.close();
				} else {
					// Writes fileName into app-private storage, opened world-readable.
					out = mContext.openFileOutput(
							fileName, Context.MODE_WORLD_READABLE);
					
					int count = 0;
					byte buf[] = new byte[1024];
					do {
					   int numread = is.read(buf);
					   count += numread;
					   if (length > 0) {
						   progress = (int) (((float) count / length) * 100);
					   }

					   mHandler.sendEmptyMessage(DOWNLOAD);
					   if (numread <= 0) {
					    	mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
					    	break;
					   }
					    out.write(buf, 0, numread); 
					} while (!cancelUpdate);
					out.close();
					is.close();
				}
				
			} catch (Exception e) {
				// Any failure, including a connect timeout or a storage error, produces code 3,
				// which shows the Address_No_Exist toast.
				mHandler.sendEmptyMessage(3);
				e.printStackTrace();
			} finally {
				// Closes the streams again on every path; the exceptions from a second close are
				// ignored.
				try { if (out != null) out.close(); } catch (Exception ignored) {}
				try { if (is != null) is.close(); } catch (Exception ignored) {}
			}
			mDownloadDialog.dismiss();
		}
	}
	
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DOWNLOAD:
					// Copies the shared progress field that the download thread computed.
					mProgress.setProgress(progress);
					break;
				case DOWNLOAD_FINISH:
					installApk();
					break;
				case 3:
					Toast.makeText(mContext, R.string.Address_No_Exist, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		};
	};
	
	private void installApk(){
		// Looks for the file in the same place the download thread chose, and returns silently if
		// it is missing.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File apkfile = new File(mSavePath, fileName);
			if (!apkfile.exists()) {
				return;
			}
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
			mContext.startActivity(intent);
		} else {
			File file = mContext.getFilesDir();
			// Switches mSavePath to the app's files directory, which is where openFileOutput wrote
			// the file.
			mSavePath = file.getAbsolutePath().toString();
			// Passes the full path of the private file to SystemConfig.PermissionDenied before the
			// installer intent is built.
			SystemConfig.PermissionDenied(mSavePath + "/" + fileName);
			File apkfile = new File(mSavePath, fileName);
			if (apkfile.exists()) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
				mContext.startActivity(intent);
			}
		}
	}
}
