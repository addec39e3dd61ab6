/*
 * Shows the detail of one hot-recommend entry chosen by S.hot_position. onCreate first looks in
 * S.hot_Cache under that position as a string key. If S.hot_Detail is still null after that, it
 * shows a progress dialog and starts runnable on a background thread. That thread fetches the
 * detail by the entry's promotion id and reports to handler with codes 1 to 3; code 2 stores the
 * result in S.hot_Detail and the cache, then calls initContent. initContent fills the views and
 * tries the icon from ImageLoader's cache, then S.getImage, then runnable_Image over HTTP, which
 * reports with code 4.
 */
package com.org.wal.Application;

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
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.cache.ImageLoader;
import com.org.wal.libs.entity.HotRecommendDetail;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import com.org.wal.libs.module.InterfaceMark;

public class HotRecommend_Info_Activity extends WalButlerBaseActivity {
	
	/**
	 * Written by the fetch thread and read in handler case 2, which copies it to S.hot_Detail; the
	 * message send orders the write before the read.
	 */
	private HotRecommendDetail hot_Detail;
	private ImageView image;
	private TextView title;
	private TextView content;
	private Button button;
	/**
	 * Trimmed icon address set by initContent, empty when the detail has no icon; the same string
	 * is the cache key, the S.getImage argument and the URL runnable_Image downloads.
	 */
	private String path = "";     //图片地址，用于存储图片到本地
	/**
	 * Set on the UI thread by initContent or on the image thread; handler case 4 shows it, or the
	 * default image when the download left it null.
	 */
	private Bitmap bitmap = null; //图片
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hot_info);		//加载热点信息页面
		//初始化标题栏
		initTitleBar();
		
		// The position becomes a string key, e.g. position 3 looks up "3", the same key handler
		// case 2 stores under.
		if(S.hot_Cache != null && S.hot_Cache.get(S.hot_position + "") != null) {
			S.hot_Detail = S.hot_Cache.get(S.hot_position + "");
		}
		
		// When this is null the views are built only later, from handler case 2 after the fetch
		// returns.
		if(S.hot_Detail == null) {
			//通信获取数据
			showProgressDialog();	//显示进度对话框
			new Thread(runnable).start();
		} else {
			//初始化控件
			initContent();
		}
	}
	
	protected void onResume() {
		S.context = this;	//把当前的Activity实例保存到统一管理类中
		super.onResume();
	}
	
	//监听设备按键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeats from a held back key skip goBack, so it runs once per press, but the return
		// value still consumes them.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
		}
		// The back key is consumed, so the main screen does not go back a second time.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	/*标题栏的初始化*/
	private void initTitleBar() {
		//初始化标题栏的控件
		ImageView image = (ImageView)S.Wal_Butler.findViewById(R.id.image_left);
		// Title-bar views are looked up through S.Wal_Butler rather than this activity's own
		// layout; the left image is hidden while the back button is shown.
		image.setVisibility(View.GONE);
		
		Button back = (Button)S.Wal_Butler.findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE); 
		back.setEnabled(true);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				goBack();
			}
		});
		
		TextView title = (TextView)S.Wal_Butler.findViewById(R.id.title_text);
		title.setText("欢迎登录沃管家");
		
		Button refresh = (Button)S.Wal_Butler.findViewById(R.id.btn_right);
		// The right button is both hidden and disabled, so no click listener is set on it here.
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
	}
	
	//返回功能(执行和系统back键相同的功能）
	private void goBack() {
		// handleMessage is called directly, so the main handler acts on APPLICATION_HOME at once
		// on the calling thread instead of through its message queue.
		S.type_app_hot = 0;	//初始化类型为0
		Message msg = new Message();
		msg.what = InterfaceMark.APPLICATION_HOME;
		S.mainHandler.handleMessage(msg);
	}

	/**获取热点页面的内容*/
	private Runnable runnable = new Runnable() {
		public void run() {	
			// ID stays empty when the list, the entry at S.hot_position or its promotion id is
			// null, and a blank id trims to empty too; both lead to code 3.
			String ID = "";
			if(S.list_HotRecommend != null && S.list_HotRecommend.get(S.hot_position) != null && S.list_HotRecommend.get(S.hot_position).getPromotionInfoId() != null) {
				ID = S.list_HotRecommend.get(S.hot_position).getPromotionInfoId().trim();
			}
			if(!ID.equals("")) {
				// The request runs on this background thread and may return null, which case 2
				// reports with the parse-error toast.
				hot_Detail = Service_Application_New.HotDetail(HotRecommend_Info_Activity.this, getPhoneNum(), ID);
				sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
				// S.Exception is read as the failure flag of the call just made: true gives code
				// 1, a toast and no content.
				if(S.Exception) {
					//数据异常
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} else {
					//数据没有异常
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
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Every code closes the progress dialog, including code 4 from the image thread.
			dismissProgressDialog();	//关闭进度显示框
			switch(msg.what) {
				case 1:
					Toast.makeText(HotRecommend_Info_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG).show();
					break;
				case 2:
					// Stored and cached even when null; the toast then shows and initContent
					// builds the placeholder views.
					S.hot_Detail = hot_Detail;
					if(S.hot_Cache != null) { //缓存
						S.hot_Cache.put(S.hot_position + "",hot_Detail);
					}
					if(S.hot_Detail == null) {
						Toast.makeText(HotRecommend_Info_Activity.this, R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
					}
					//数据加载成功
					initContent();
					break;
				case 3:
					Toast.makeText(HotRecommend_Info_Activity.this, "请求参数错误", Toast.LENGTH_LONG).show();
					break;
				case 4:
					// bitmap stays null when the response is not 200, decoding fails or an
					// exception was caught.
					if(bitmap != null) {
						image.setImageBitmap(bitmap);	//设置图片
					} else {
						image.setImageResource(R.drawable.default_image_5);
					}
					break;
				default:
					break;
			}
		}
	};
	
	//图片加载
	private Runnable runnable_Image = new Runnable() {
		public void run() {
			HttpURLConnection conn = null;
			try {
				URL url = new URL(path);
				conn = (HttpURLConnection)url.openConnection();
				conn.setRequestMethod("GET");
				// A connection that takes longer than 6 seconds throws, lands in the catch block
				// and leaves bitmap unchanged.
				conn.setConnectTimeout(6000);
				conn.connect();
				int code = conn.getResponseCode();
				if(code == HttpURLConnection.HTTP_OK) {
					InputStream is = conn.getInputStream();
					bitmap = BitmapFactory.decodeStream(is);
					// The file is saved only when external storage is mounted; the bitmap is shown
					// either way.
					if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						S.saveFile(bitmap, path);	//保存文件到本地
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				if(conn != null) {
					conn.disconnect();
				}
			}
			// Sent after both success and a caught failure, so handler always gets code 4 and
			// replaces the placeholder.
			Message msg = new Message();
			msg.what = 4;
			handler.sendMessage(msg);
		}
	};
	
	/**初始化热点页面控件*/
	private void initContent() {
		// A null detail gets placeholder text and an access button that only shows the
		// invalid-link toast.
		if(S.hot_Detail == null) {
			image = (ImageView)findViewById(R.id.hot_image);
			image.setImageResource(R.drawable.default_image_5);
			title = (TextView)findViewById(R.id.hot_title);
			title.setText("热站名称");
			content = (TextView)findViewById(R.id.hot_content);
			content.setText("无");
			content.setMovementMethod(ScrollingMovementMethod.getInstance());
			button = (Button)findViewById(R.id.hot_access);
			button.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Toast.makeText(HotRecommend_Info_Activity.this, "无效的链接地址！", Toast.LENGTH_LONG).show();
				}
			});
		} else {
			image = (ImageView)findViewById(R.id.hot_image);
			if(S.hot_Detail.getIcon() != null) {
				path = S.hot_Detail.getIcon().trim();
			}
			//图片加载
			ImageLoader imageLoader = new ImageLoader();
			// Lookup order is memory cache, then S.getImage, then the network thread; the default
			// image stays up while the download runs until code 4 replaces it.
			bitmap = imageLoader.getBitmapFromCache(path);	//先从缓存中获取图片
			if(bitmap == null) {
				bitmap = S.getImage(path);
				if(bitmap == null) {
					image.setImageResource(R.drawable.default_image_5);
					new Thread(runnable_Image).start();
				} else {
					image.setImageBitmap(bitmap);//设置图片
				}
			} else {
				image.setImageBitmap(bitmap);//设置图片
			}
			title = (TextView)findViewById(R.id.hot_title);
			String title_text = "";
			if(S.hot_Detail.getTitle() != null) {
				title_text = S.hot_Detail.getTitle().trim();
			}
			title.setText(title_text);
			content = (TextView)findViewById(R.id.hot_content);
			String content_text = "";
			if(S.hot_Detail.getContent() != null) {
				content_text = S.hot_Detail.getContent().trim();
			}
			content.setText(content_text);
			content.setMovementMethod(ScrollingMovementMethod.getInstance());
			// A null link becomes empty, which the click listener treats as an invalid address.
			if(S.hot_Detail.getLinkUrl1() != null) {
				S.WebURL = S.hot_Detail.getLinkUrl1().trim();
			} else {
				S.WebURL = "";
			}
			button = (Button)findViewById(R.id.hot_access);
			button.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if(S.WebURL.equals("")) {
						Toast.makeText(HotRecommend_Info_Activity.this, "无效的链接地址！", Toast.LENGTH_LONG).show();
					} else {
						//交给系统打开该链接
						if(S.WebURL.indexOf("http://video.portal.example") != -1) {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");    
							Uri content_url = Uri.parse(S.WebURL);   
							intent.setData(content_url);
							startActivity(intent);
						} else {
							Message msg = new Message();
							msg.what = InterfaceMark.HOTRECOMMEND_WEB;
							S.mainHandler.handleMessage(msg);
						}
					}
				}
			});
		}
	}
}
