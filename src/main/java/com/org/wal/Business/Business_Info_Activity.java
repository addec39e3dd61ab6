/*
 * Shows the detail of one hall promotion, chosen by the static hallPromotionId. onCreate starts
 * runnable on a new thread to fetch the detail from Service_Business_New, which reports back
 * through handler with code 1 (error flag), 2 (fetched) or 3 (no id). Code 2 calls initContent to
 * fill the image, title, content and link button. When the icon is in neither the memory cache nor
 * S.getImage, runnable_Image downloads it on another thread and sends code 4 so handler can set
 * the bitmap. The link URL is kept in S.WebURL, which the access button reads when tapped.
 */
package com.org.wal.Business;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.cache.ImageLoader;
import com.org.wal.libs.entity.BusinessHallPromotionDetail;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.net.HttpURLConnection;
import java.net.URL;

public class Business_Info_Activity extends WalButlerBaseActivity {
	private ImageView image;
	private TextView title,content;
	private Button button;
	private String path = "";
	private Bitmap bitmap = null;
	/**
	 * The field is static, so a value assigned before this screen starts is seen by the new
	 * instance. An empty string makes runnable skip the request and report code 3.
	 */
	public static String hallPromotionId = "";
	private BusinessHallPromotionDetail businessPromotionDetail = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.business_info);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_bar);
		initTitleBar();
		// The field is initialised to null, so a newly created instance takes the fetch path;
		// initContent is called directly only when the detail is already present.
		if(businessPromotionDetail == null){
			showLoading();
			new Thread(runnable).start();
		}else{
			initContent();
		}
	}
	
	@Override
	protected void onResume() {
		// Registers this screen in S.context before the base class resume runs.
		S.context = Business_Info_Activity.this;
		super.onResume();
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The loading indicator is closed for every code. Code 2 calls initContent even when
			// the detail is null, so the placeholder layout appears after the parse-error toast.
			closeLoading();
			switch(msg.what) {
			case 1:
				Toast.makeText(Business_Info_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG).show();
				break;
			case 2:
				if(businessPromotionDetail == null){
					Toast.makeText(Business_Info_Activity.this, R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
				}
				initContent();
				break;
			case 3:
				Toast.makeText(Business_Info_Activity.this, "请求参数错误", Toast.LENGTH_LONG).show();
				break;
			case 4:
				if(bitmap != null) {
					image.setImageBitmap(bitmap);
				} else {
					image.setImageResource(R.drawable.default_image_5);
				}
				break;
			}
		}
	};
	
	private Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			if(!hallPromotionId.equals("")) {
				businessPromotionDetail = Service_Business_New.BusinessHallPromotionDetail(Business_Info_Activity.this, getPhoneNum(), hallPromotionId);
				sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
				// S.Exception alone chooses between codes 1 and 2. A null detail without that flag
				// still reaches code 2, where handler shows the parse-error toast.
				if(S.Exception) {
					Message m = new Message();
					m.what = 1;
					handler.sendMessage(m);
				} else {
					Message m = new Message();
					m.what = 2;
					handler.sendMessage(m);
				}
			} else {
				Message m = new Message();
				m.what = 3;
				handler.sendMessage(m);
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void initTitleBar() {
		ImageView image = (ImageView) findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		Button btn_back = (Button) findViewById(R.id.btn_left);
		btn_back.setBackgroundResource(R.drawable.back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setEnabled(true);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView text = (TextView) findViewById(R.id.title_text);
		text.setText("营业厅活动详情");
		Button btn_refresh = (Button) findViewById(R.id.btn_right);
		btn_refresh.setVisibility(View.GONE);
		btn_refresh.setEnabled(false);
	}
	
	private void initContent() {
		// With no detail, the image, title and content get placeholders, and the button only shows
		// an invalid-link toast.
		if(businessPromotionDetail == null){
			image = (ImageView)findViewById(R.id.business_image);
			image.setImageResource(R.drawable.default_image_5);
			title = (TextView)findViewById(R.id.business_title);
			title.setText("热站名称");
			content = (TextView)findViewById(R.id.business_content);
			content.setText("无");
			content.setMovementMethod(ScrollingMovementMethod.getInstance());
			button = (Button)findViewById(R.id.business_access);
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Toast.makeText(Business_Info_Activity.this, "无效的链接地址！", Toast.LENGTH_LONG).show();
				}
			});
		}else{
			image = (ImageView)findViewById(R.id.business_image);
			if(businessPromotionDetail.getIcon() != null) {
				path = businessPromotionDetail.getIcon().trim();
			}
			// try memory cache, then stored file, then download
			ImageLoader imageLoader = new ImageLoader();
			bitmap = imageLoader.getBitmapFromCache(path);
			// bitmap stays null only when both lookups miss. The default image is shown at once,
			// and runnable_Image replaces it when message 4 arrives.
			if(bitmap == null) {
				bitmap = S.getImage(path);
				if(bitmap == null) {
					image.setImageResource(R.drawable.default_image_5);
					new Thread(runnable_Image).start();
				} else {
					image.setImageBitmap(bitmap);
				}
			} else {
				image.setImageBitmap(bitmap);
			}
			title = (TextView)findViewById(R.id.business_title);
			String title_text = "";
			if(businessPromotionDetail.getTitle() != null) {
				title_text = businessPromotionDetail.getTitle().trim();
			}
			title.setText(title_text);
			content = (TextView)findViewById(R.id.business_content);
			String content_text = "";
			if(businessPromotionDetail.getContent() != null) {
				content_text = businessPromotionDetail.getContent().trim();
			}
			content.setText(content_text);
			content.setMovementMethod(ScrollingMovementMethod.getInstance());
			// S.WebURL is set on each call, and the button's listener reads it at tap time. A null
			// link becomes the empty string, which the button rejects with a toast.
			if(businessPromotionDetail.getLinkUrl() != null) {
				S.WebURL = businessPromotionDetail.getLinkUrl().trim();
			} else {
				S.WebURL = "";
			}
			button = (Button)findViewById(R.id.business_access);
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(S.WebURL.equals("")) {						
						Toast.makeText(Business_Info_Activity.this, "无效的链接地址！", Toast.LENGTH_LONG).show();
					} else {
						// URLs containing one fixed host substring open through ACTION_VIEW in an
						// external app. All others open in Business_WebView_Activity, which
						// receives the URL as the intent's action string rather than its data.
						if( S.WebURL.indexOf("http://tj.tv.wo.com.cn") != -1) {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							Uri content_url = Uri.parse(S.WebURL);
							intent.setData(content_url);
							startActivity(intent);
						} else {
							Intent intent = new Intent(Business_Info_Activity.this, Business_WebView_Activity.class);
							if(S.WebURL != null && !S.WebURL.equals("")) {
								intent.setAction(S.WebURL);
							}
							startActivity(intent);
						}
					}
				}
			});
		}
	}
	
	/**
	 * Fetches path with a GET and a 6000 ms connect timeout. Only a 200 response is decoded into
	 * bitmap, which is also saved through S.saveFile keyed by path when external storage is
	 * mounted. Exceptions are printed and the connection is disconnected in finally. Message 4 is
	 * sent after the try either way, so handler falls back to the default image when bitmap is
	 * still null.
	 */
	private Runnable runnable_Image = new Runnable() {
		
		@Override
		public void run() {
			HttpURLConnection conn = null;
			try {
				URL url = new URL(path);
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(6000);
				conn.connect();
				if(conn.getResponseCode() == 200) {
					bitmap = BitmapFactory.decodeStream(conn.getInputStream());
					if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
						S.saveFile(bitmap,path);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(conn != null) {
					conn.disconnect();
				}
			}
			Message msg = new Message();
			msg.what = 4;
			handler.sendMessage(msg);
		}
	};
}
