/*
 * Shows the detail screen for one value-added service, picked by the static vasId: its name, icon,
 * introduction, tariff, an order button and a grid of related services. onCreate takes the detail
 * from DataCache, or fetches it on a worker thread when the network is up. Worker threads never
 * touch views; they post numbered messages to handler, which runs on the UI thread, fills the
 * caches and calls initContont. initContont then loads the icon and the related list, each of
 * which ends with another message back to handler. vasId must be set before the activity is
 * created, since every fetch and every cache key reads it.
 */
package com.org.wal.Service;

import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.Service.Adapter.VasRelaAdapter;
import com.org.wal.libs.cache.DataCache;
import com.org.wal.libs.cache.ImageLoader;
import com.org.wal.libs.entity.VasDetail;
import com.org.wal.libs.entity.VasRelaList;
import com.org.wal.libs.tools.HttpUtils;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;
import com.org.wal.main.Wal_ButlerActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import com.org.wal.libs.module.InterfaceMark;

public class Service_Info_Activity extends WalButlerBaseActivity
{
	/**
	 * Static, so it is shared by every instance and set by the caller before starting; when it is
	 * empty, the detail fetch posts message 3 and the related-list fetch posts nothing.
	 */
	public static String vasId = "";
	private ImageView service_image;
	private TextView service_name;
	private TextView service_infos;
	private TextView tariff_info;
	private Button order;
	private VasDetail vasDetail;
	/**
	 * Trimmed icon URL, used both as the image cache key and as the download address.
	 */
	private String path = "";
	/**
	 * Written by the runnable_Image thread and read later in handler case 4.
	 */
	private Bitmap bitmap = null;
	private RelativeLayout content_3 = null;
	private GridView gv;
	private List<VasRelaList> vasRelaList;
	private ProgressDialog dialog = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.service_info);
		
		initTitleBar();
		
		service_image = (ImageView) findViewById(R.id.service_image);
		service_name = (TextView) findViewById(R.id.service_name);
		service_infos = (TextView) findViewById(R.id.service_infos);
		service_infos.setMovementMethod(ScrollingMovementMethod.getInstance());
		tariff_info = (TextView) findViewById(R.id.tariff_info);
		tariff_info.setMovementMethod(ScrollingMovementMethod.getInstance());
		order = (Button) findViewById(R.id.order);
		content_3 = (RelativeLayout) findViewById(R.id.content_3);
		gv = (GridView) findViewById(R.id.vas_list);
		
		// 从缓存中获取业务详情
		HashMap<String, VasDetail> vasDetail_Cache = DataCache.getInstance().Cache_VasDetail();
		// A cache hit skips the network and goes straight to initContont.
		if (vasDetail_Cache != null && vasDetail_Cache.get(vasId) != null) vasDetail = vasDetail_Cache.get(vasId);
		
		if (vasDetail == null)
		{
			// When offline, message 7 only shows a toast, so the views keep their layout defaults
			// and initContont is not called.
			if (!HttpUtils.isNetworkAvailable(this))
			{
				Message msg = new Message();
				msg.what = 7;
				handler.sendMessage(msg);
			}
			else
			{
				// 获取业务详细
				dialog = ProgressDialog.show(this, "", getString(R.string.SERVICE_DATA_LOADING), true, true);
				
				new Thread(runnable_Detail).start();
			}
		}
		else
		{
			initContont();
		}
		
	}
	
	protected void onResume()
	{
		super.onResume();
		// Reset on every resume, so shared code in S uses this activity as its context.
		S.context = this;
	}
	
	protected void onDestroy()
	{
		super.onDestroy();
		// 检查ProgressDialog是否已经消失,没消失就手动消失
		if (dialog != null) dialog.dismiss();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first, non-repeated back press navigates; every key returns false, so none is
		// reported as handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			goBack();
		}
		
		return false;
	}
	
	private void initTitleBar()
	{
		// These title-bar views belong to the host activity S.Wal_Butler, not to this screen's
		// layout.
		ImageView image = (ImageView) S.Wal_Butler.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		
		Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				goBack();
			}
		});
		
		TextView title = (TextView) S.Wal_Butler.findViewById(R.id.title_text);
		title.setText(getResources().getString(R.string.SERVICE_INFO_TITLE));
		
		Button refresh = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
		
	}
	
	private void goBack()
	{
		// SERVICE_INFO records which screen opened this one: 0 goes to service home and also sets
		// SERVICE_MENU to "1", 1 goes to app home, 2 goes to my-housekeeper home, and any other
		// value does nothing; handleMessage is called directly, so it runs at once on the calling
		// thread.
		switch (StringUtils.parseInt(Wal_ButlerActivity.SERVICE_INFO))
		{
		case 0:
			Wal_ButlerActivity.SERVICE_MENU = "1";
			Message msg0 = new Message();
			msg0.what = InterfaceMark.SERVICE_HOME;
			S.mainHandler.handleMessage(msg0);
			break;
		
		case 1:
			Message msg1 = new Message();
			msg1.what = InterfaceMark.APP_HOME;
			S.mainHandler.handleMessage(msg1);
			break;
		
		case 2:
			Message msg2 = new Message();
			msg2.what = InterfaceMark.MYHOUSEKEEPER_HOME;
			S.mainHandler.handleMessage(msg2);
			break;
		
		}
	}
	
	/**
	 * Runs on the UI thread that created the activity, so the worker results become view changes
	 * here; every message code first dismisses the progress dialog.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if (dialog != null) dialog.dismiss();
			
			switch (msg.what)
			{
			case 0:
				Toast.makeText(Service_Info_Activity.this, R.string.User_PhoneNum_Error, Toast.LENGTH_LONG).show();
				break;
			
			case 1:
				Toast.makeText(Service_Info_Activity.this, R.string.SERVICE_REQUEST_ERROR, Toast.LENGTH_LONG).show();
				break;
			
			case 2:
				// 将业务详情对象存入缓存
				HashMap<String, VasDetail> vasDetail_Cache = DataCache.getInstance().Cache_VasDetail();
				// Only a non-null detail is cached; a null detail after a fetch with no exception
				// gets a toast, and initContont then blanks the fields.
				if (vasDetail_Cache != null && vasDetail != null) vasDetail_Cache.put(vasId, vasDetail);
				
				if (vasDetail == null) Toast.makeText(Service_Info_Activity.this, R.string.Service_NO_Data, Toast.LENGTH_LONG).show();
				
				initContont();
				break;
			
			case 3:
				Toast.makeText(Service_Info_Activity.this, R.string.Service_NO_Data, Toast.LENGTH_LONG).show();
				break;
			
			// 设置图片
			case 4:
				if (dialog != null) dialog.dismiss();
				if (bitmap != null)
				{
					service_image.setImageBitmap(bitmap);
				}
				else
				{
					service_image.setImageResource(R.drawable.default_image_5);
				}
				break;
			
			// 相关业务列表缓存
			case 5:
				HashMap<String, List<VasRelaList>> vasDetail_Cache_List = DataCache.getInstance().Cache_VasRelaList();
				// The related list is cached under the same vasId key as the detail, so a later
				// visit finds both.
				if (vasDetail_Cache_List != null && vasRelaList != null) vasDetail_Cache_List.put(vasId, vasRelaList);
				
				// 相关业务，表格内容控制
				vasRealControl();
				
				break;
			
			case 6:
				// 设置相关服务列表
				gv.setAdapter(new VasRelaAdapter(Service_Info_Activity.this, vasRelaList));
				break;
			
			case 7:
				Toast.makeText(Service_Info_Activity.this, R.string.Network_Connect_Exception, Toast.LENGTH_LONG).show();
				break;
			
			}
		};
	};
	
	private Runnable runnable_Detail = new Runnable()
	{
		public void run()
		{
			if (TextUtils.isEmpty(vasId))
			{
				Message msg = new Message();
				msg.what = 3;
				handler.sendMessage(msg);
			}
			else
			{
				// The worker thread runs the service call and the token check, then reads the flag
				// S.Exception to choose between message 1 (error toast) and message 2 (show the
				// result).
				vasDetail = Service_Service_New.VasDetail(Service_Info_Activity.this, vasId, getPhoneNum(), "");
				sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
				
				if (S.Exception)
				{
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}
				else
				{
					Message msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);
				}
			}
		}
	};
	
	private Runnable runnable_list = new Runnable()
	{
		public void run()
		{
			if (!TextUtils.isEmpty(vasId))
			{
				vasRelaList = Service_Service_New.VasRelaList(Service_Info_Activity.this, vasId, getPhoneNum());
				sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
				
				// After an exception, no message is sent, so content_3 keeps the visibility set by
				// the layout.
				if (!S.Exception)
				{
					Message msg = new Message();
					msg.what = 5;
					handler.sendMessage(msg);
				}
			}
		}
	};
	
	private Runnable runnable_Image = new Runnable()
	{
		public void run()
		{
			HttpURLConnection conn = null;
			try
			{
				URL url = new URL(path);
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				// Sets a 6-second connect timeout.
				conn.setConnectTimeout(6000);
				conn.connect();
				// Only an HTTP 200 response is decoded; any other code leaves bitmap as it was
				// before the download.
				if (conn.getResponseCode() == 200)
				{
					bitmap = BitmapFactory.decodeStream(conn.getInputStream());
					// Saves the image to external storage only when it is mounted, so that
					// S.getImage can find it on a later visit.
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
						S.saveFile(bitmap, path);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if (conn != null) conn.disconnect();
			}
			// Sent whether the download succeeded or threw; case 4 falls back to the default image
			// when bitmap is null.
			handler.sendEmptyMessage(4);
		}
	};
	
	private void initContont()
	{
		// When there is no detail, the fields are blanked and the order button only shows a "no
		// data" toast.
		if (vasDetail == null)
		{
			service_name.setText("");
			service_image.setImageResource(R.drawable.default_image_5);
			service_infos.setText("");
			tariff_info.setText("");
			order.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					Toast.makeText(Service_Info_Activity.this, R.string.Service_NO_Data, Toast.LENGTH_LONG).show();
				}
			});
		}
		else
		{
			String title = "";
			if (vasDetail.getVasName() != null) title = vasDetail.getVasName().trim();
			service_name.setText(title);
			
			if (vasDetail.getIcon() != null) path = vasDetail.getIcon().trim();
			ImageLoader imageLoader = new ImageLoader();
			// The icon is looked up first in the ImageLoader memory cache, then through
			// S.getImage, and is downloaded only when both miss; the default image shows while it
			// downloads.
			bitmap = imageLoader.getBitmapFromCache(path);
			if (bitmap == null)
			{
				bitmap = S.getImage(path);
				if (bitmap == null)
				{
					service_image.setImageResource(R.drawable.default_image_5);
					new Thread(runnable_Image).start();
				}
				else
				{
					service_image.setImageBitmap(bitmap);
				}
			}
			else
			{
				service_image.setImageBitmap(bitmap);
			}
			
			String sInfos = "";
			if (vasDetail.getIntroduction() != null) sInfos = vasDetail.getIntroduction().trim();
			service_infos.setText(sInfos);
			
			String tariff = "";
			if (vasDetail.getAlertpay() != null) tariff = vasDetail.getAlertpay().trim();
			// For example, an alertpay of " 5 " shows as the price label followed by "：5".
			tariff_info.setText(getString(R.string.SERVICE_ORDER_PRICE) + "：" + tariff);
			
			// 是否已经订购
			String SubscribeFlag = "";
			if (vasDetail.getSubscribeFlag() != null) SubscribeFlag = vasDetail.getSubscribeFlag().trim();
			// A flag of "1" means the user has already subscribed, so the button is disabled and
			// shows the ordered text.
			if (SubscribeFlag != null && SubscribeFlag.equals("1"))
			{
				order.setEnabled(false);
				order.setText(getString(R.string.SERVICE_ORDERED_2));
			}
			else
			{
				order.setEnabled(true);
				order.setText(getString(R.string.SERVICE_ORDER));
			}
			
			order.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					String subscribeFlag = "";
					// The flag is read again at click time instead of reusing the value captured
					// above.
					if (vasDetail != null && vasDetail.getSubscribeFlag() != null) subscribeFlag = vasDetail.getSubscribeFlag().trim();
					
					if (subscribeFlag.equals("1"))
					{
						Toast.makeText(Service_Info_Activity.this, R.string.SERVICE_ORDERED, Toast.LENGTH_LONG).show();
					}
					else
					{
						// Opens Service_Dialog_Activity with the action "order", the current vasId
						// and a vasFlag of "0".
						Intent intent = new Intent(Service_Info_Activity.this, Service_Dialog_Activity.class);
						intent.setAction("order");
						intent.putExtra("vasId", vasId);
						intent.putExtra("vasFlag", "0");
						startActivity(intent);
					}
				}
			});
			
			// 从缓存中获取相关业务列表
			HashMap<String, List<VasRelaList>> vasDetail_Cache_List = DataCache.getInstance().Cache_VasRelaList();
			if (vasDetail_Cache_List != null && vasDetail_Cache_List.get(vasId) != null)
				vasRelaList = vasDetail_Cache_List.get(vasId);
			
			// 相关业务
			if (vasRelaList == null || vasRelaList.size() == 0)
			{
				new Thread(runnable_list).start();
			}
			else
			{
				vasRealControl();
			}
		}
	}
	
	/**
	 * 相关业务
	 */
	private void vasRealControl()
	{
		// 相关业务列表，表格内容控制
		if (vasRelaList != null && vasRelaList.size() > 0)
		{
			content_3.setVisibility(View.VISIBLE);
			Message msg = new Message();
			msg.what = 6;
			handler.sendMessage(msg);
		}
		else
		{
			content_3.setVisibility(View.GONE);
		}
	}
	
}
