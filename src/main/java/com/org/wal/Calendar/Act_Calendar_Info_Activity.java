/*
 * Shows the details of one calendar activity, chosen by the static promotionInfoId that the list
 * screen sets before it sends CALENDAR_INFO. onCreate first looks the id up in the DataCache
 * detail map. On a hit it fills the views at once; otherwise a worker thread fetches the detail
 * through Service_Calendar_New and posts a result code to the handler, which stores the result and
 * calls initContent. initContent looks for the icon in the memory cache, then through S.getImage,
 * and only then starts a second thread that downloads it and posts code 4. The access button puts
 * the link, title and share data into fields of S and sends CALENDAR_WEB to the main handler.
 */
package com.org.wal.Calendar;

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
import android.graphics.Color;

import com.oblatix.tiexin.R;
import com.org.wal.libs.cache.DataCache;
import com.org.wal.libs.cache.ImageLoader;
import com.org.wal.libs.entity.ActivitiesDetail;
import com.org.wal.libs.entity.shareContent;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import com.org.wal.libs.module.InterfaceMark;

/**
 * 显示活动详情
 * 
 */
public class Act_Calendar_Info_Activity extends WalButlerBaseActivity {

	/**
	 * Shown only when a fetch is needed and S.isAdd is set. The handler dismisses it on every
	 * message and onDestroy cancels it.
	 */
	private ProgressDialog dialog = null;
	/**
	 * Static hand-off from the list screen, also used as the cache key. An empty value makes the
	 * fetch thread post code 3 without sending any request.
	 */
	public static String promotionInfoId = "";
	
	private ImageView image;
	private TextView title;
	private TextView content;
	private Button button;
	
	/**
	 * Trimmed icon URL, or "" when the detail has no icon. runnable_Image opens this same value as
	 * its download URL.
	 */
	private String path = "";
	/**
	 * Filled by initContent from a cache or by the download thread. Handler case 4 reads it to
	 * choose between this image and the placeholder.
	 */
	private Bitmap bitmap = null;
	
	/**
	 * Stays null until a cache hit or a fetch returns one. While it is null, initContent shows
	 * placeholder content.
	 */
	private ActivitiesDetail cal_Detail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_info);
		initTitleBar();
		
		// 判断是否有缓存
		HashMap<String, ActivitiesDetail> cal_Cache = DataCache.getInstance().Cache_ActivitiesDetail();
		// The map itself may be null. In that case every opening of the screen fetches from the
		// network.
		if (cal_Cache != null) {
			if (cal_Cache.get(promotionInfoId) != null) {
				cal_Detail = cal_Cache.get(promotionInfoId);
			}
		}
		
		if (cal_Detail == null) {
			// The progress dialog depends on S.isAdd, but the fetch thread starts either way.
			if (Act_Calendar_Info_Activity.this != null && S.isAdd) {
				dialog = ProgressDialog.show(Act_Calendar_Info_Activity.this, "", "加载数据...", true, true);
			}
			Thread thread = new Thread(runnable);
			thread.start();
		} else {
			initContent();
		}
	}
	
	@Override
	protected void onResume() {
		S.context = Act_Calendar_Info_Activity.this;
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of back navigates, because event repeats are ignored. Every back
		// event returns true so the system does not handle it as well; other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
		}
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
	
	private void initTitleBar() {
		ImageView image = (ImageView) S.Wal_Butler.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);

		Button back = (Button)  S.Wal_Butler.findViewById(R.id.btn_left);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		
		TextView title = (TextView) S.Wal_Butler.findViewById(R.id.title_text);
		title.setText("活动日历详情");
		
		Button refresh = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
	}
	
	private void goBack() {
		// Goes back with CALENDAR_LIST when the shared list holds more than one activity, otherwise
		// with CALENDAR_HOME.
		if (Act_Calendar_List_Activity.Act_Sub_Calendar != null && Act_Calendar_List_Activity.Act_Sub_Calendar.size() > 1) {
			// Calling handleMessage directly runs the main handler's navigation right away on the
			// calling thread, not through its queue.
			Message msg = new Message();
			msg.what = InterfaceMark.CALENDAR_LIST;
			S.mainHandler.handleMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = InterfaceMark.CALENDAR_HOME;
			S.mainHandler.handleMessage(msg);
		}
	}
	
	// 初始化数据
	@SuppressWarnings("deprecation")
	private void initContent() {
		// Views are looked up on each call because initContent runs either from onCreate or later
		// from handler case 2.
		image = (ImageView)findViewById(R.id.act_image);
		title = (TextView)findViewById(R.id.act_title);
		content = (TextView)findViewById(R.id.act_content);
		content.setMovementMethod(ScrollingMovementMethod.getInstance());
		button = (Button)findViewById(R.id.act_access);
		
		// Without a detail the button is hidden and disabled. Its listener only shows the
		// invalid-link toast.
		if (cal_Detail == null) {
			image.setImageResource(R.drawable.default_image_5);
			title.setText("活动名称");
			content.setText("");
			
			button.setVisibility(View.GONE);
			button.setEnabled(false);
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Toast.makeText(Act_Calendar_Info_Activity.this, "无效的链接地址！", Toast.LENGTH_LONG).show();
				}
			});
		} else {
			if (cal_Detail.getIcon() != null){
				path = cal_Detail.getIcon().trim();
			}
			ImageLoader imageLoader = new ImageLoader();
			// Lookup order is memory cache, then S.getImage, then network. The placeholder stays
			// visible until code 4 swaps in the downloaded bitmap.
			bitmap = imageLoader.getBitmapFromCache(path);
            if (bitmap==null){
            	bitmap=S.getImage(path);//从SD卡中获取
               if(bitmap==null){
              	 image.setImageResource(R.drawable.default_image_5);
            	   new Thread(runnable_Image).start();
               }else{
	             image.setImageBitmap(bitmap);
               }
            }else{
            	image.setImageBitmap(bitmap);
            }
            
            String title_text = "";
            if (cal_Detail.getTitle() != null) {
            	title_text = cal_Detail.getTitle().trim();
            	// S.WebTITLE is updated only when the detail has a title, so otherwise it keeps
            	// its earlier value.
            	S.WebTITLE = title_text;
            }
           
            title.setText(title_text);
            
            String content_text = "";
            if (cal_Detail.getContent() != null) {
            	content_text = cal_Detail.getContent().trim();
            }
            content.setText(content_text);
            
            if(cal_Detail.getLinkUrl1() != null) {
            	// S.WebURL is always reassigned here, so a link from a previously shown activity
            	// is not carried over.
            	S.WebURL = cal_Detail.getLinkUrl1().trim();
            } else {
            	S.WebURL = "";
            }
    		if ((S.WebURL.indexOf("http://") == -1 && S.WebURL.indexOf("https://") == -1) || S.WebURL.equals("http://") || S.WebURL.equals("https://")) {
    			button.setVisibility(View.INVISIBLE);
    			button.setEnabled(false);
    			button.setBackgroundColor(Color.TRANSPARENT);
    		}
    		
            button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The same test is run again at click time against S.WebURL, because that
					// field is shared and read when the button is pressed.
					if ((S.WebURL.indexOf("http://") != -1 && !S.WebURL.equals("http://"))
							|| (S.WebURL.indexOf("https://") != -1 && !S.WebURL.equals("https://"))) {
                     String link = cal_Detail.getShareUrl();
                     String content = cal_Detail.getShareContent();
                     String imgUrl = cal_Detail.getShareIcon();
                     String title = cal_Detail.getShareTitle();
                       // The web screen's share button passes S.sharecontent to its share menu.
                       S.sharecontent = new shareContent(title,content,link,imgUrl);
						Message msg = new Message();
						msg.what = InterfaceMark.CALENDAR_WEB;
						S.mainHandler.handleMessage(msg);
					} else {
						Toast.makeText(Act_Calendar_Info_Activity.this, "无效的链接地址！", Toast.LENGTH_LONG).show();
					}
				}
			});
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		deletedialog();
	}
	
	protected void deletedialog() {
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Handler codes: 1 means the fetch set S.Exception, 2 means the fetch finished, 3
			// means the id was empty, and 4 means the image thread ended. The dialog is dismissed
			// first for every code.
			if (dialog != null) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 1:
				Toast.makeText(Act_Calendar_Info_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG).show();
				break;
			case 2:
				
				HashMap<String, ActivitiesDetail> cal_Cache = DataCache.getInstance().Cache_ActivitiesDetail();
				if (cal_Cache != null) {
					// A null result is stored as well. onCreate treats a null entry as a miss, so
					// the next opening fetches again.
					cal_Cache.put(promotionInfoId,cal_Detail);
				}
				
				// A finished request with no detail shows the parse-error toast, and initContent
				// then falls back to placeholders.
				if (cal_Detail == null) {
					Toast.makeText(Act_Calendar_Info_Activity.this, R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
				}

				initContent();
				break;
			case 3:
				Toast.makeText(Act_Calendar_Info_Activity.this, "请求参数错误", Toast.LENGTH_LONG).show();
				break;
			case 4:
				if (dialog != null) {
					dialog.dismiss();
				} 
				if (bitmap != null) {
					image.setImageBitmap(bitmap);
				}else{
					image.setImageResource(R.drawable.default_image_5);
				}
				break;
			default:
				break;
			}
		}

	};

	// 获取活动日历详细信息数据
	private Runnable runnable = new Runnable() {
		@SuppressWarnings("static-access")
		@Override
		public void run() {
			if (!promotionInfoId.equals("")) {
				cal_Detail = Service_Calendar_New.ActDetail(Act_Calendar_Info_Activity.this, getPhoneNum(), promotionInfoId);
				// Sent after every request, before the result code is chosen.
				sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
				// The S.Exception flag alone decides between code 1 and code 2. A null detail
				// still leads to code 2.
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
	// 获取图片
	private Runnable runnable_Image = new Runnable() {
		@Override
		public void run() {
			HttpURLConnection conn = null;
			try {
				   URL url = new URL(path);
				   conn = (HttpURLConnection) url.openConnection();
				   conn.setRequestMethod("GET");
				   // Waits 6000 ms for the connection. Only a 200 response is decoded, and the
				   // bitmap is saved only when external storage is mounted.
				   conn.setConnectTimeout(6000);
				   conn.connect();
			       if (conn.getResponseCode() == 200) {
			    	   bitmap = BitmapFactory.decodeStream(conn.getInputStream());
			    	   if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))   //判断SDCard是否存在 并且是可用的   
			    	   {
			    		   S.saveFile(bitmap, path);
			    	   }
			       }
			} catch (Exception e) {
				   // Failures are only printed, so bitmap stays as it was and code 4 still
				   // follows.
				   e.printStackTrace();			   
			} finally {
				   if (conn != null) {
					   conn.disconnect();
				   }
			}
			// Always sent, so the handler replaces the image or resets the placeholder whether or
			// not the download worked.
			Message msg = new Message();
			msg.what = 4;
			handler.sendMessage(msg);
		}
	};
	
}
