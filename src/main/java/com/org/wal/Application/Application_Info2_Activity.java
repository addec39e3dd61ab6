/*
 * Shows the details of one app product and lets the user download and install its package.
 * onCreate takes the detail from S.app_Cache by S.productId or from the static S.app_Detail; if
 * both are empty, `runnable` fetches it on a worker thread and posts a code to `handler`, which
 * publishes the result and calls initContent. initContent fills the views and takes the icon from
 * the memory cache, S.getImage or the network through runnable_Image. The download button opens a
 * progress dialog and starts downloadApkThread, which streams the file and drives mHandler until
 * installApk runs. The fields bitmap, progress and cancelUpdate are written on worker threads and
 * read on the main thread.
 */
package com.org.wal.Application;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.cache.ImageLoader;
import com.org.wal.libs.config.SystemConfig;
import com.org.wal.libs.entity.AppDownloadDetail;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Application_Info2_Activity extends WalButlerBaseActivity {
	
	private TextView app_name;//应用名称
	private TextView app_ram;//应用内存
	private TextView app_content;//应用内容
	private ImageView app_image;//应用图片
	private ImageView app_star;//应用星级
	private Button app_download;//下载应用
	/**
	 * Set in initContent from a cache, or by runnable_Image on a worker thread; handler code 4
	 * reads it.
	 */
	private Bitmap bitmap=null;
	/**
	 * Trimmed icon URL of the current detail, written in initContent before runnable_Image starts
	 * and reads it.
	 */
	private String path="";
	/**
	 * Result of the last server fetch, written on the worker thread and copied to S.app_Detail
	 * only in handler case 2.
	 */
	private AppDownloadDetail app_Detail;
	
	
	/**
	 * Runs on the main thread and dismisses the progress dialog for every code: 0 no phone number
	 * (sent by the download thread), 1 service exception, 2 fetch done, 3 no product id, 4 icon
	 * fetch finished.
	 */
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			
			switch (msg.what) {
			case 0:
				Toast.makeText(Application_Info2_Activity.this, R.string.User_PhoneNum_Error, Toast.LENGTH_LONG).show();
				break;
			case 1:
				Toast.makeText(Application_Info2_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG).show();
				break;
				
			case 2:
				// Published even when null, so initContent then shows its placeholder content.
				S.app_Detail = app_Detail;
				
				if(S.app_Cache!=null)
				{
					// Keyed by the current product id, so reopening the same product takes the
					// cached branch in onCreate and makes no network call.
					S.app_Cache.put(S.productId, app_Detail);
				}
				
				if(S.app_Detail==null){
					Toast.makeText(Application_Info2_Activity.this, R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
				}
				initContent();
				break;
			case 3:
				Toast.makeText(Application_Info2_Activity.this, "请求参数错误", Toast.LENGTH_LONG).show();
				break;
			case 4:
				if(bitmap!=null)
				{
					app_image.setImageBitmap(bitmap);
				}
				else
				{
					app_image.setImageResource(R.drawable.default_image_3);
				}
				break;
				
			default:
				break;
			}
		}

		
	};
	
	
	// 加载服务器的数据
	private Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			// A null or empty product id skips the service call and reports code 3.
			if (S.productId != null && !S.productId.equals("")) {
				app_Detail = Service_Application_New.AppDetail(
						Application_Info2_Activity.this, getPhoneNum(),
						S.productId);
				// The token check is requested after every service call, whatever its result,
				// before the result code is posted.
				sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
				// The shared S.Exception flag picks code 1 or 2; with code 1 the fetched detail is
				// never published.
				if (S.Exception) {
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);
				}
			} else {
				Message msg = new Message();
				msg.what = 3;
				handler.sendMessage(msg);
			}
			
		}
	};
	
	/* 下载中 */
	private static final int DOWNLOAD = 1;
	/* 下载结束 */
	private static final int DOWNLOAD_FINISH = 2;
	/* 记录进度条数量 */
	private int progress;
	/* 是否取消更新 */
	private boolean cancelUpdate = false;
	/* 下载包保存路径 */
	private String mSavePath = Environment.getExternalStorageDirectory()
			.toString()
			+ "/download_apk/";

	/* 进度条 */
	private ProgressBar mProgress;
	/**
	 * Created in showDownloadDialog, dismissed by the download thread when it ends, and cancelled
	 * in onDestroy.
	 */
	private Dialog mDownloadDialog;
	/* 下载文件名字 */
	private String fileName = "Download_App.apk";
	
	
	// 加载服务器图片数据
	private Runnable runnable_Image = new Runnable() {

		@Override
		public void run() {

			HttpURLConnection conn = null;
			try {
				/* 将路径转换为URL */
				URL url = new URL(path);
				/* 打开连接 */
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				// The 6000 ms timeout covers only connecting; reads have no timeout set here.
				conn.setConnectTimeout(6000);
				conn.connect();
				// Any status but 200 leaves bitmap null, because this thread is only started when
				// every cache lookup returned null.
				if (conn.getResponseCode() == 200) {
					bitmap = BitmapFactory
							.decodeStream(conn.getInputStream());
					// 检查是否存在SD卡
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						// 保存图片到SD卡
						S.saveFile(bitmap, path);
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			finally{
				if (conn != null) {   
		        	conn.disconnect();
		        } 
			}
			// Code 4 is posted on success and on failure alike, so the handler either shows the
			// bitmap or keeps the default image.
			Message msg=new Message();
			msg.what=4;
			handler.sendMessage(msg);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置标题栏内容
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.app_info);
		// 获取界面标题栏
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_bar);

		this.initTitleBar();
		//当存在应用缓存时，并且不为空时，直接读取缓存的数据
		if(S.app_Cache!=null && S.app_Cache.get(S.productId)!=null){
			S.app_Detail = S.app_Cache.get(S.productId);
		}
		// Only when neither the cache nor the static S.app_Detail holds a value is the detail
		// fetched in the background; otherwise it is rendered at once.
		if(S.app_Detail==null){
			this.showProgressDialog();//显示进度条
			new Thread(runnable).start();//加载数据
		}
		else{
			initContent();//初始化数据
		}
	}
	
    @Override
	protected void onResume() {
		// Points the shared S.context at this activity whenever it comes to the foreground.
		S.context=this;
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any open download dialog so it does not outlive this activity.
		deletedialog();
	}
	protected void deletedialog(){
		if (mDownloadDialog != null) {
			mDownloadDialog.cancel();
			mDownloadDialog = null;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press finishes the activity; false is returned for every key, so none is
		// consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
		}
		return false;
	}

	/**
	 * 初始化标题栏,并通过标题栏实现返回
	 */
	private void initTitleBar() {
		// 设置标题栏的消息提示
		ImageView image = (ImageView) findViewById(R.id.image_left);
		image.setVisibility(View.GONE);

		Button back = (Button) findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});

		// 设置标题栏的内容显示
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText(this.getResources().getString(R.string.APPS_INFO_TITLE));

		Button refresh = (Button) findViewById(R.id.btn_right);
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
	}

	/**
	 * 实现返回功能事件
	 */
	private void goBack() {
		finish();
	}
	
	/**
	 * 初始化内容显示
	 */
	private void initContent() {
		
		// Views are looked up on each call, because initContent runs either from onCreate or from
		// handler code 2.
		app_image = (ImageView) findViewById(R.id.app_image);
		app_star = (ImageView) findViewById(R.id.app_star);
		app_name = (TextView) findViewById(R.id.app_name);
		app_ram = (TextView) findViewById(R.id.app_ram);
		app_content = (TextView) findViewById(R.id.app_content);
		app_content.setMovementMethod(ScrollingMovementMethod.getInstance());
		app_download = (Button) findViewById(R.id.app_download);
		
		// Without a detail the screen shows placeholders, and the download button only shows an
		// error toast.
		if(S.app_Detail==null){
			app_image.setImageResource(R.drawable.default_image_3);// 设置默认图片
			app_star.setImageResource(R.drawable.star_0);
			app_name.setText("应用名称");
			app_ram.setText("0.00MB");
			app_content.setText("");
			app_download.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Toast.makeText(Application_Info2_Activity.this, "下载地址错误！", Toast.LENGTH_LONG).show();
				}
			});
		}
		else{
			if(S.app_Detail.getIcon()!=null)
			{
				path=S.app_Detail.getIcon().trim();
			}
			
			ImageLoader imageLoader = new ImageLoader();
			// Lookup order is memory cache, then S.getImage, then the network through
			// runnable_Image while the default image shows.
			bitmap = imageLoader.getBitmapFromCache(path);
			 if (bitmap == null) {
				bitmap = S.getImage(path);
				if (bitmap == null) {
					app_image.setImageResource(R.drawable.default_image_3);// 设置默认图片
					// 访问地址，从服务器中获取数据
					new Thread(runnable_Image).start();
				} else {
					app_image.setImageBitmap(bitmap);
				}
			} else {
				app_image.setImageBitmap(bitmap);
			}
			 
			 
			
			
			String str_star = "";
			if (S.app_Detail.getTariff() != null) {
				str_star = S.app_Detail.getTariff().trim();
			}// 获得应用的星级

			float app_star_num=0.0f;
			// The first character is dropped and the rest parsed: a tariff "R3.5" gives substring
			// "3.5", so 3.5 and then star_4; a one-character string stays 0.0 and gives star_0.
			if(str_star.length()>1)
			{
				app_star_num=StringUtils.parseFloat(str_star.substring(1, str_star.length()));// 舍掉第一个符号
			}
			
			// Each bucket includes its upper bound: exactly 2.0 shows star_2, and anything above
			// 4.0 shows star_5.
			if (app_star_num <= 0.0f) {
				app_star.setImageResource(R.drawable.star_0);
			} else if (app_star_num <= 1.0f) {
				app_star.setImageResource(R.drawable.star_1);
			} else if (app_star_num <= 2.0f) {
				app_star.setImageResource(R.drawable.star_2);
			} else if (app_star_num <= 3.0f) {
				app_star.setImageResource(R.drawable.star_3);
			} else if (app_star_num <= 4.0f) {
				app_star.setImageResource(R.drawable.star_4);
			} else {
				app_star.setImageResource(R.drawable.star_5);
			}

			String name = "";
			if (S.app_Detail.getProductName() != null) {
				name = S.app_Detail.getProductName().trim();
			}// 获得应用的名字

			app_name.setText(name);

			String ram = "";
			if (S.app_Detail.getFileSize() != null) {
				ram = S.app_Detail.getFileSize().trim();
			}// 获得应用的大小

			app_ram.setText(ram);

			String content = "";
			if (S.app_Detail.getIntroduction() != null) {
				content = S.app_Detail.getIntroduction().trim();
			}// 获得应用的内容

			app_content.setText(content);
			
			app_download.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				showDownloadDialog();
				
			}
			});
		}
	}

	
	/**
	 * Main-thread handler for the download: DOWNLOAD sets the bar, DOWNLOAD_FINISH installs, 3
	 * means no download URL, 4 an exception; it never dismisses the dialog.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:
				// 设置进度条
				mProgress.setProgress(progress);
				break;
			case DOWNLOAD_FINISH:
				// 安装文件
				installApk();
				break;
			case 3:
				Toast.makeText(Application_Info2_Activity.this, "下载地址不存在！", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				Toast.makeText(Application_Info2_Activity.this, "文件下载出错！", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	
 /**
  * 显示文件下载进度条
  */
	private void showDownloadDialog() {
		// 构造软件下载对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("正在下载");
		// Back cannot close the dialog, so only the cancel button stops a download.
		builder.setCancelable(false);
		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		// 取消更新
		builder.setNegativeButton(R.string.Cancel_download,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The loop sees the flag only after its current chunk, so at most one more
						// 1024-byte write follows.
						cancelUpdate = true;
					}
				});
		mDownloadDialog = builder.create();
		mDownloadDialog.show();
		// Reset before the thread starts, so a cancel from an earlier download does not stop this
		// one.
		cancelUpdate = false;
		// 下载文件
		downloadApk();
	}

 /**
  * 下载软件
  */
	private void downloadApk() {
		new downloadApkThread().start();
	}
	
   /**
   * 下载文件线程
   */
	private class downloadApkThread extends Thread {
		
		@Override
		public void run() {
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			// fos is used for the external-storage file and stream for the private file; the
			// finally block closes whichever was opened.
			FileOutputStream stream = null;
			try {
				String productId = "";
				// S.app_Detail is dereferenced without a check; the button only starts this thread
				// when initContent had a detail.
				if (S.app_Detail.getProductId() != null) {
					productId = S.app_Detail.getProductId().trim();
				}// 获得应用产品的Id
				if (!productId.equals("")) {
					String phoneNumPara = getPhoneNum();
					// This return runs the finally block but skips the dialog dismissal at the end
					// of run; handler code 0 still dismisses the progress dialog.
					if (phoneNumPara == null || phoneNumPara.trim().equals("")) {
						Message msg = new Message();
						msg.what = 0;
						handler.sendMessage(msg);
							return;
					} else {
						// The download URL is kept in the static S.fileUrl, where the checks below
						// read it.
						S.fileUrl = Service_Application_New
								.AppDownLoadUrl(
										Application_Info2_Activity.this,
										phoneNumPara, productId);// 下载地址
						sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
					}// 获得应用下载的地址
					if (S.fileUrl == null || S.fileUrl.equals("")) {
						mHandler.sendEmptyMessage(3);

						return;
					}// 链接地址为空时

					URL url = new URL(S.fileUrl);
					conn = (HttpURLConnection) url
							.openConnection();
					conn.setConnectTimeout(6000);
					conn.connect();
					// 获取文件大小
					int length = conn.getContentLength();
					// 创建输入流
					is = conn.getInputStream();

					// 判断是否存在SDcard
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
							&& S.fileUrl != null) {
						File file = new File(mSavePath);
						// 判断文件目录是否存在
						if (!file.exists()) {
							file.mkdirs();
						}

						if (S.fileUrl != null) {
							S.fileUrl.split("/");
						}

						File apkFile = new File(mSavePath + fileName);
						fos = new FileOutputStream(apkFile);
						int count = 0;
						// 缓存
						byte buf[] = new byte[1024];
						// 写入到文件中
						do {
							int numread = is.read(buf);
							count += numread;
							// 计算进度条位置
							if (length > 0) {
								progress = (int) (((float) count / length) * 100);
							}
							// 更新进度
							mHandler.sendEmptyMessage(DOWNLOAD);
							if (numread <= 0) {
								// 下载完成通知安装
								mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
								break;
							}
							fos.write(buf, 0, numread);
						} while (!cancelUpdate);// 点击取消就停止下载.
						fos.close();
						is.close();
					} else {
						// Without external storage the file goes to the app-private files
						// directory under the same name, where the else branch of installApk looks
						// for it.
						stream = openFileOutput(fileName,
								MODE_WORLD_READABLE);
						int count = 0;
						// 缓存
						byte buf[] = new byte[1024];
						// 写入到文件中
						do {
							int numread = is.read(buf);
							count += numread;
							// 计算进度条位置
							if (length > 0) {
								progress = (int) (((float) count / length) * 100);
							}
							// 更新进度
							mHandler.sendEmptyMessage(DOWNLOAD);
							if (numread <= 0) {
								// 下载完成通知安装
								mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
								break;
							}
							stream.write(buf, 0, numread);
						} while (!cancelUpdate);// 点击取消就停止下载.
						stream.close();
						is.close();
					}
				} else {
					Message msg = new Message();
					msg.what = 3;
					handler.sendMessage(msg);

				}

			} catch (Exception e) {
				// Any failure, from the URL call to a write, becomes a short toast through code 4.
				mHandler.sendEmptyMessage(4);

				e.printStackTrace();
			} finally {
				closeQuietly(fos);
				closeQuietly(stream);
				closeQuietly(is);
				if (conn != null) {
					conn.disconnect();
				}
			}
			// 取消下载对话框显示
			Dialog dialog = mDownloadDialog;
			if (dialog != null) {
				dialog.dismiss();
			}
		}

		/**
		 * Tolerates null and logs close errors instead of throwing, so each resource in the
		 * finally block gets its close attempt.
		 */
		private void closeQuietly(Closeable c) {
			if (c != null) {
				try {
					c.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
 	}

 
  /**
   * 安装APK文件
   */
  private void installApk() {

	  // Storage state is checked again here, so the file is looked for in the location matching
	  // the current state, not the state at download time.
	  if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File apkfile;
			apkfile = new File(mSavePath, fileName);
			// A missing file ends the install silently.
			if (!apkfile.exists()) {
				return;
			}

			Intent i = new Intent();
			// NEW_TASK starts the installer in its own task.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setAction(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.fromFile(apkfile),
					"application/vnd.android.package-archive");
			startActivity(i);
		} else {
			File file = getFilesDir();
			// Replaces mSavePath with the private files directory for the rest of this activity's
			// life.
			mSavePath = file.getAbsolutePath().toString();
			SystemConfig.PermissionDenied(mSavePath + "/" + fileName);
			File apkfile = new File(mSavePath, fileName);
			
			if (apkfile.exists()) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// 通过Uri获得file路径
				intent.setDataAndType(Uri.fromFile(apkfile),
						"application/vnd.android.package-archive");
				startActivity(intent);
			}
		}
	 
  	}
 }
