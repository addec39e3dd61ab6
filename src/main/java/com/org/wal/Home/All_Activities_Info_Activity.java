/*
 * Shows the detail of the activity at S.act_position. onCreate first looks in S.Act_Cache under
 * the position as a string. On a miss it starts a worker thread that fetches the detail by that
 * entry's promotion id. The handler then caches the result and calls initContent, which fills the
 * views. The icon is looked for in the ImageLoader memory cache, then through S.getImage, and last
 * by a download thread that reports back with message 4. The join button is usable only for an
 * http or https link; clicking it builds S.sharecontent and sends message 23300 to S.mainHandler.
 */
package com.org.wal.Home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.Class.ActivitiesDetail;
import com.org.wal.Class.shareContent;
import com.org.wal.ImageLoader;
import com.org.wal.S;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 活动详情
 */
public class All_Activities_Info_Activity extends Activity {
	private ActivitiesDetail act_Detail;//活动内容 
	private ProgressDialog dialog = null;
	private ImageView image; //活动图标
	private TextView title; //活动标题
	private TextView content; //活动内容
	private Button button;//参与活动按钮
	/**
	 * Written by initContent and read by runnable_Image; it stays empty when the detail has no
	 * icon.
	 */
	private String path = "";
	/**
	 * Set by the download thread and read when message 4 arrives.
	 */
	private Bitmap bitmap = null;
	private Handler handler = new Handler(){
		public void handleMessage(Message msg){
			if(dialog!=null){
				dialog.dismiss();
			}
			switch (msg.what) {
			case 1:
				//提示
				Toast.makeText(All_Activities_Info_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG).show();
				break;
			case 2://缓存，显示
				// The cache key is the position as text; for example, position 3 is stored under
				// "3", the same key onCreate reads.
				S.act_Detail = act_Detail;
				if(S.Act_Cache!=null){
					S.Act_Cache.put(""+S.act_position, act_Detail);
				}
				// A null detail still reaches initContent, which then shows placeholder text and
				// hides the button.
				if(S.act_Detail==null){
					//提示
					Toast.makeText(All_Activities_Info_Activity.this, R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
				}
				//显示内容
				initContent();
				break;
			case 3:
				//提示
				Toast.makeText(All_Activities_Info_Activity.this, "请求参数错误", Toast.LENGTH_LONG).show();
				break;
			case 4:
				if(dialog!=null){
					dialog.dismiss();
				}
				// Stays null when the download failed or returned anything other than 200, so the
				// default image is used.
				if(bitmap != null){
					//加载
					image.setImageBitmap(bitmap);
				}else{
					//加载默认
					image.setImageResource(R.drawable.default_image);
				}
				break;
			default:
				break;
			}
		}
	};
	
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Stays empty unless the list, the entry and its id all exist; empty leads to message
			// 3 without a network call.
			String PromotionInfoId = "";
			//请求接口参数
			if(S.list_Activities!=null&&S.list_Activities.get(S.act_position)!=null&&S.list_Activities.get(S.act_position).getPromotionInfoId()!=null){
				PromotionInfoId = S.list_Activities.get(S.act_position).getPromotionInfoId().trim();
			}
			//判断参数
			if(!PromotionInfoId.equals("")){
				//调用接口获取数据
				act_Detail = Service_Home.ActDetail(PromotionInfoId);
				if(S.Exception){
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
	//加载活动图标
	private Runnable runnable_Image = new Runnable() {
		public void run() {
			HttpURLConnection conn = null;
			try {
				URL url = new URL(path);
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				// Connect timeout in milliseconds (6 seconds).
				conn.setConnectTimeout(6000);
				conn.connect();
				if (conn.getResponseCode() == 200) {
					bitmap = BitmapFactory.decodeStream(conn.getInputStream());
					//保存图片
					if(Environment.getExternalStorageState(). equals(Environment.MEDIA_MOUNTED)){
						S.saveFile(bitmap, path);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(conn!=null){
					conn.disconnect();
				}
			}
			// Sent on success and failure alike, so the UI always replaces or keeps the default
			// image.
			Message msg = new Message();
			msg.what = 4;
			handler.sendMessage(msg);
		}
	}; 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.act_info);
		initTitleBar();
		if(S.Act_Cache!=null&&S.Act_Cache.get(""+S.act_position)!=null){
			S.act_Detail = S.Act_Cache.get(""+S.act_position);
		}
		// A non-null S.act_Detail is shown directly with no fetch.
		if(S.act_Detail==null){
			//显示提示框
			if(All_Activities_Info_Activity.this!=null&&S.isAdd){
				dialog = ProgressDialog.show(All_Activities_Info_Activity.this,"", "加载数据...",true,true);
			}
			new Thread(runnable).start();
		}else{
			//显示内容
			initContent();
		}
	}
	@Override 
    protected void onResume() {
		S.context = this;
		super.onResume();
    }
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	//调用返回方法
    	if (keyCode ==KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0){
    		// Uses this class's goBack, which also resets S.type, rather than S.goBack.
    		goBack();
	        }
    	return false;
    }
	 
	 /**
	  * 初始化titlebar
	  */
		private void initTitleBar(){
			//左侧图片
			ImageView image = (ImageView) S.Wal_Butler.findViewById(R.id.image_left);
			image.setVisibility(View.GONE);
			//左侧button
			Button left_button = (Button)S.Wal_Butler.findViewById(R.id.btn_left);
			left_button.setBackgroundResource(R.drawable.back);
			left_button.setVisibility(View.VISIBLE);
			left_button.setEnabled(true);
			left_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//返回
					goBack();
				}
			});
			//标题内容
			TextView title_text = (TextView)S.Wal_Butler.findViewById(R.id.title_text);
			title_text.setText("活动详情");
			//右侧button
			Button right_button = (Button)S.Wal_Butler.findViewById(R.id.btn_right);
			right_button.setVisibility(View.GONE);
			right_button.setEnabled(false);
		}
	
		private void goBack(){
			S.type = 0;
			Message msg = new Message();
			// Handled synchronously by S.mainHandler on the calling thread.
			msg.what = 23100;
			S.mainHandler.handleMessage(msg);
		}
		
		/**
		 * 显示内容
		 */
		private void initContent(){
			//控件初始化
			image = (ImageView)findViewById(R.id.act_image);
			title = (TextView)findViewById(R.id.act_title);
			content = (TextView)findViewById(R.id.act_content);
			content.setMovementMethod(ScrollingMovementMethod.getInstance());//长文本可滚动
			button = (Button)findViewById(R.id.act_access);
			if(S.act_Detail == null){
				image.setImageResource(R.drawable.default_image);
				title.setText("活动名称");
				content.setText("");
				button.setVisibility(View.GONE);
				button.setEnabled(false);
				button.setVisibility(View.INVISIBLE);
			}else{
				//活动图标地址
				if(S.act_Detail.getIcon()!=null){
					path = S.act_Detail.getIcon().trim();
				}
				
				//显示图标
				//从缓存获取图片
				ImageLoader imageLoader =new ImageLoader();
				// Lookup order is memory cache, then S.getImage, then a download.
				bitmap = imageLoader.getBitmapFromCache(path);
				if(bitmap == null){
					//有本地图片
					bitmap = S.getImage(path);
					if(bitmap == null){
						//备用图片
						image.setImageResource(R.drawable.default_image);
						//开启线程加载
						new Thread(runnable_Image).start();
					}else{
						//加载
						image.setImageBitmap(bitmap);
					}
				}else{
					//加载
					image.setImageBitmap(bitmap);
				}
				//活动标题
				String title_text = "";
				if(S.act_Detail.getTitle()!=null){
					title_text = S.act_Detail.getTitle().trim();
					// Left unchanged when the title is null, so it can keep a value from an
					// earlier detail.
					S.WebTITLE = title_text;
				}
				title.setText(title_text);
				//活动内容
				String content_text = "";
				if(S.act_Detail.getContent()!=null){
					content_text = S.act_Detail.getContent().trim();
				}
				content.setText(content_text);
				//设置参与活动连接
				if(S.act_Detail.getLinkUrl1()!=null){
					S.WebURL = S.act_Detail.getLinkUrl1().trim();
				}else{
					S.WebURL = "";
				}
				
				if((S.WebURL.indexOf("http://")==-1 && S.WebURL.indexOf("https://")==-1) || S.WebURL.equals("http://") || S.WebURL.equals("https://")){
					//不能访问
					button.setEnabled(false);
					button.setVisibility(View.INVISIBLE);
				}else{
					//可以访问
					button.setEnabled(true);
					button.setVisibility(View.VISIBLE);
				}
				
				//设置监听事件
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Checked again on click, because S.WebURL is shared and may have changed
						// since layout.
						if((S.WebURL.indexOf("http://")==-1 && S.WebURL.indexOf("https://")==-1) || S.WebURL.equals("http://") || S.WebURL.equals("https://")){
							//不能访问
							//提示
							Toast.makeText(All_Activities_Info_Activity.this, "暂不能访问", Toast.LENGTH_LONG).show();
						}else{
							// 分享html连接
							//可以访问
							//链接
							String link =S.act_Detail.getShareUrl();
							//分享简介
							String content = S.act_Detail.getShareContent();
							//图片地址
							String imgUrl = S.act_Detail.getShareIcon();
							//分享标题
							String title = S.act_Detail.getShareTitle();
							//初始化对象
							S.sharecontent = new shareContent(title,content,link,imgUrl);
							// S.sharecontent is set before this message is sent.
							Message msg = new Message();
							msg.what = 23300;
							S.mainHandler.handleMessage(msg);
							
						}
					}
				});
			}
		}
}
