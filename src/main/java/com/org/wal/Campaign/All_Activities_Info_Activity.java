/*
 * Shows the detail of one activity, whose id arrives in the static promotionInfoId field. onCreate
 * looks the id up in DataCache's detail map and, on a miss, starts runnable, which calls
 * Service_Home_New.ActDetail and posts what 1 (error), 2 (loaded) or 3 (empty id) to handler. On
 * what 2 the handler caches the result and calls initContent, which fills the image, title, text
 * and link button. The image comes from ImageLoader's cache, then S.getImage, and last from
 * runnable_Image, which downloads it and posts what 4. The button publishes share data in
 * S.sharecontent and asks S.mainHandler for All_ACTIVITIES_WEB, while back asks for
 * All_ACTIVITIES_LIST.
 */
package com.org.wal.Campaign;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.Home.Service_Home_New;
import com.org.wal.libs.cache.DataCache;
import com.org.wal.libs.cache.ImageLoader;
import com.org.wal.libs.entity.ActivitiesDetail;
import com.org.wal.libs.entity.shareContent;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import com.org.wal.libs.module.InterfaceMark;

public class All_Activities_Info_Activity extends WalButlerBaseActivity{
	
	/**
	 * Set by the list screen before it switches here; it serves both as the cache key and as the
	 * request id, so it must hold the wanted id before onCreate runs.
	 */
	public static String promotionInfoId = "";
	private ImageView image;
	private TextView title;
	private TextView content;
	private Button button;
	/**
	 * Icon address shared between initContent and runnable_Image; it is also the key passed to
	 * S.saveFile.
	 */
	private String path = "";
	/**
	 * Written by runnable_Image on its worker thread and read by handler on what 4, so that
	 * message is the hand-off point.
	 */
	private Bitmap bitmap = null;
	private ActivitiesDetail act_Detail;
	private ProgressDialog dialog = null;
	private Handler handler = new Handler(){
		 public void handleMessage(Message msg) {
			 if(dialog != null){dialog.dismiss();}
			 switch (msg.what) {
			 case 1:
			 Toast.makeText(All_Activities_Info_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG).show();
			 break;
			 case 2:
				 // The cache is filled before initContent, so a later visit with the same id skips
				 // the network in onCreate.
				 HashMap<String, ActivitiesDetail> Act_Cache = DataCache.getInstance().Cache_ActivitiesDetail();
				 if(Act_Cache != null){
					 Act_Cache.put(promotionInfoId, act_Detail);
				 }
				 if(act_Detail == null){
					 Toast.makeText(All_Activities_Info_Activity.this, R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
				 }
				 initContent();
				 break;
			 case 3:
				 Toast.makeText(All_Activities_Info_Activity.this, "请求参数错误", Toast.LENGTH_LONG).show();
				 break;
			 case 4:
			    if(dialog != null){dialog.dismiss();}
			    if(bitmap != null){
			       image.setImageBitmap(bitmap);
			    }
			    else{
				   image.setImageResource(R.drawable.default_image_5);
			    }
				break;
			 }
			 
		 }
	 };
	 
	 private Runnable runnable = new Runnable() {
		 @Override
		 public void run(){
			 // An empty id gets what 3 and no request is made, so the dialog still closes.
			 if(!TextUtils.isEmpty(promotionInfoId)){
				 act_Detail = Service_Home_New.ActDetail(All_Activities_Info_Activity.this, getPhoneNum(), promotionInfoId);
				 sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK,0,0,null); 
				
				 if(S.Exception) {
					 Message msg = new Message();  
					 msg.what = 1;  
					 handler.sendMessage(msg);
				 }else{
					 Message msg = new Message();  
					 msg.what = 2;  
					 handler.sendMessage(msg);
				 }
			}else{
				Message msg = new Message();  
	            msg.what = 3;
			 	handler.sendMessage(msg);
			}
		 }
	 };
	 
	 private Runnable runnable_Image = new Runnable() {
			@Override
			public void run() {
				URL url;  
		        HttpURLConnection conn = null;  
		        try {  
		            url = new URL(path);  
		            conn = (HttpURLConnection) url.openConnection();  
		            conn.setRequestMethod("GET");  
		            // The 6000 ms limit covers connecting only.
		            conn.setConnectTimeout(6000);  
		            conn.connect();  
		            // A status other than 200, or any exception, leaves bitmap null as initContent
		            // left it, and handler then shows the default picture.
		            if (conn.getResponseCode() == 200)  
		            {  
		                InputStream is = conn.getInputStream();  
		                bitmap = BitmapFactory.decodeStream(is); 
		                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
					        S.saveFile(bitmap, path);  
					    }
		                
		            }  
		  
		        } catch (Exception e) {  
		            e.printStackTrace();  
		        } finally{  
		            if(conn != null)  
		                conn.disconnect();  
		        }  
		        // Sent in every case, after the finally block, so handler always settles the image
		        // view with either the downloaded bitmap or the default.
		        Message msg = new Message();  
                msg.what = 4;
			 	handler.sendMessage(msg);
			}
	    
	    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_info);
		initTitleBar();
		HashMap<String, ActivitiesDetail> Act_Cache = DataCache.getInstance().Cache_ActivitiesDetail();
		// A cached detail skips both the dialog and the network fetch.
		if(Act_Cache != null && Act_Cache.get(promotionInfoId) != null){
			act_Detail = Act_Cache.get(promotionInfoId);
		}
		if(act_Detail == null){
			// The dialog appears only while S.isAdd is set; the fetch starts either way.
			if(this != null && S.isAdd){dialog = ProgressDialog.show(this, "","加载数据...", true, true);}
			new Thread(runnable).start();
		}else{
			initContent();
		}
		
		
	}
	
	@Override
	protected void onResume() {
		S.context = this;
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(dialog != null){dialog.dismiss();}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	   // goBack runs only for the first event of a back press; every back event is consumed.
	   if (keyCode == KeyEvent.KEYCODE_BACK
	      && event.getRepeatCount() == 0)
	   {
		   goBack();
	   }
	   return keyCode == KeyEvent.KEYCODE_BACK;
	}
	
	private void initTitleBar(){
		ImageView image = (ImageView) S.Wal_Butler.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		
		Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		TextView title = (TextView) S.Wal_Butler.findViewById(R.id.title_text);
		title.setText("活动详情");
        
	    Button refresh = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
	    refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
        
	}
	
	private void goBack(){
		// S.type is reset before the main handler is asked, synchronously, to show the list screen
		// again.
		S.type = 0;
		Message msg = new Message();  
        msg.what = InterfaceMark.All_ACTIVITIES_LIST;
	 	S.mainHandler.handleMessage(msg);
	}
	
	private void initContent(){
		// Views are looked up here, and image is assigned before runnable_Image can start, so its
		// what 4 message always finds a view.
		image = (ImageView) findViewById(R.id.act_image);
		title = (TextView) findViewById(R.id.act_title);
		content = (TextView) findViewById(R.id.act_content);
		content.setMovementMethod(ScrollingMovementMethod.getInstance());
		button = (Button) findViewById(R.id.act_access);
		if(act_Detail == null){
			image.setImageResource(R.drawable.default_image_5);
			title.setText("活动名称");
			content.setText("");
			// The INVISIBLE call after it is the one that takes effect.
			button.setVisibility(View.GONE);
			button.setEnabled(false);
			button.setVisibility(View.INVISIBLE);
		}else{
			// A null icon keeps path at its current value, which starts empty.
			if(act_Detail.getIcon() != null){path = act_Detail.getIcon().trim();}
			ImageLoader imageLoader = new ImageLoader();
			// Lookup order is ImageLoader's cache, then S.getImage, then a download, and the
			// default picture stays up until the download reports.
			bitmap = imageLoader.getBitmapFromCache(path);	
			if (bitmap == null) {  
				bitmap = S.getImage(path);
				if(bitmap == null){
					/* 从网络上取图片 */
					image.setImageResource(R.drawable.default_image_5);
					new Thread(runnable_Image).start(); 
				}
				else{
					image.setImageBitmap(bitmap);
				}
	        }else {  
	        	image.setImageBitmap(bitmap);
	        }
			
			String title_text = "";
			if(act_Detail.getTitle() != null){
				title_text = act_Detail.getTitle().trim();
				// The title is also published in the shared S.WebTITLE; a null title leaves that
				// field as it was.
				S.WebTITLE = title_text;
			}
			title.setText(title_text);
			String content_text = "";
			if(act_Detail.getContent() != null){content_text = act_Detail.getContent().trim();}
			content.setText(content_text);
			// S.WebURL is set every time, to the trimmed link or to empty, so an earlier detail's
			// link cannot enable this button.
			if(act_Detail.getLinkUrl1() != null){
				S.WebURL = act_Detail.getLinkUrl1().trim();
			}else{
				S.WebURL = "";
			}
			if((S.WebURL.indexOf("http://") != -1 && !S.WebURL.equals("http://"))
					|| (S.WebURL.indexOf("https://") != -1 && !S.WebURL.equals("https://"))){
				   button.setEnabled(true);
				   button.setVisibility(View.VISIBLE);
			}else{
				  button.setEnabled(false);
				  button.setVisibility(View.INVISIBLE);
			}
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The test is run again against the shared S.WebURL at click time instead of
					// relying on the button state set above.
					if((S.WebURL.indexOf("http://") != -1 && !S.WebURL.equals("http://"))
							|| (S.WebURL.indexOf("https://") != -1 && !S.WebURL.equals("https://"))){
						String link = act_Detail.getShareUrl();
						String content = act_Detail.getShareContent();
						String imgUrl = act_Detail.getShareIcon();
						String title = act_Detail.getShareTitle();
						// Share fields are copied from the detail into S.sharecontent before the
						// screen switch, in the order title, content, link, icon.
						S.sharecontent = new shareContent(title, content, link, imgUrl);
						Message msg = new Message();  
			            msg.what = InterfaceMark.All_ACTIVITIES_WEB;
					 	S.mainHandler.handleMessage(msg);
					}else{
					    Toast.makeText(All_Activities_Info_Activity.this, "暂不能访问", Toast.LENGTH_LONG).show();
					}
				}
				
			});
		}
	}




}
