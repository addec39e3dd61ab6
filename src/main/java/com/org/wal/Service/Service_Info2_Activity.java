/*
 * Shows the detail screen for the service whose id is in S.vasId: name, icon, introduction, price
 * text, an order button and a grid of related services. onCreate takes the detail from
 * S.vasDetail_Cache or fetches it on a worker thread. Worker threads report back only through
 * handler messages 0 to 6, and the handler updates the views on the thread that created the
 * activity. initContont fills the views from S.vasDetail, then fetches the icon and the related
 * list when no cached copy exists. A loaded list reaches vasRealControl, which queues message 6 to
 * bind VasRelaAdapter; the fields vasDetail, vlist and bitmap carry worker results to the handler.
 */
package com.org.wal.Service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.VasDetail;
import com.org.wal.libs.entity.VasRelaList;
import com.org.wal.libs.cache.ImageLoader;
import com.org.wal.Service.Adapter.VasRelaAdapter;
import com.org.wal.main.S;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**详情页
 * @see com.org.wal.Service.Service_Info1_Activity
 * @see com.org.wal.Service.Service_Info_Activity
 * **/
public class Service_Info2_Activity extends Activity{

	private ImageView service_image;
	private TextView service_name,service_infos,tariff_info;
	private Button order;
	private String path="";
	/**
	 * Icon for service_image. initContont sets it from a cache; otherwise runnable_Image sets it
	 * on a worker thread, and it is shown when message 4 arrives.
	 */
	private Bitmap bitmap=null;
	private GridView gv;
	private RelativeLayout content_3=null;
	/**
	 * Created only when the detail must be fetched. The handler dismisses it on any message, hence
	 * its null checks.
	 */
	private ProgressDialog dialog =null;
	/**
	 * Written by runnable_Detail before it sends message 2; the handler then copies it into
	 * S.vasDetail and the detail cache.
	 */
	private VasDetail vasDetail;
	/**
	 * Written by runnable_list before it sends message 5; the handler then copies it into
	 * S.vasRelaList and the list cache.
	 */
	private List<VasRelaList> vlist;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.service_info);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar); 
		initTitleBar();
		
		service_image=(ImageView) findViewById(R.id.service_image);
		service_name=(TextView) findViewById(R.id.service_name);
		service_infos=(TextView) findViewById(R.id.service_infos); 
		service_infos.setMovementMethod(ScrollingMovementMethod.getInstance());
		tariff_info=(TextView) findViewById(R.id.tariff_info);
		tariff_info.setMovementMethod(ScrollingMovementMethod.getInstance());
		order=(Button) findViewById(R.id.order);
		content_3=(RelativeLayout) findViewById(R.id.content_3);
		gv=(GridView) findViewById(R.id.vas_list);
		
		// A cached entry for the current id replaces S.vasDetail; otherwise S.vasDetail keeps what
		// it holds. VasRelaAdapter sets it to null before opening another service, so that case
		// falls through to the fetch below.
		if (S.vasDetail_Cache!=null&&S.vasDetail_Cache.get(S.vasId)!=null)
		{
			S.vasDetail=S.vasDetail_Cache.get(S.vasId);
		}
		
		if (S.vasDetail==null)
		{
			// The dialog is cancelable (last argument true), and the handler dismisses it on
			// whichever message comes first.
			dialog = ProgressDialog.show(this, "", "正在加载数据...", true, true);  
	    	new Thread(runnable_Detail).start();
		}else
		{
			initContont();
		}
	}
	
	@Override
	protected void onResume() {
		// Publishes this activity as S.context. VasRelaAdapter's click handlers compare
		// S.context's class to choose how to open the clicked service.
		S.context=this;
		super.onResume();
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press finishes the screen; auto-repeat events from a held key (repeat
		// count above 0) do nothing here. The method returns false in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
		{ 
			goBack();
        } 
		return false;
	}

	/**标题栏**/
	private void initTitleBar()
	{
		ImageView image = (ImageView) findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		//初始化返回按钮
		Button back = (Button) findViewById(R.id.btn_left);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					goBack();
				
			}
		});

		//初始化标题
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText(this.getResources().getString(R.string.SERVICE_INFO_TITLE));
		
		//初始化刷新按钮
		Button refresh = (Button) findViewById(R.id.btn_right);
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);

	}
	
	/**返回键**/
	private void goBack()
	{
		this.finish();
	}
	
	
	
	/**
	 * Message codes: 0 no phone number, 1 the service call set S.Exception, 2 detail fetched, 3
	 * empty id, 4 icon fetch finished, 5 related list fetched, 6 bind the grid adapter.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			
		    if (dialog!=null) dialog.dismiss();
		    
			switch (msg.what) {
			case 0:
				Toast.makeText(Service_Info2_Activity.this, R.string.User_PhoneNum_Error, Toast.LENGTH_LONG).show();
				break;
			case 1:
				Toast.makeText(Service_Info2_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG).show();
				break;
			case 2:
				
				// The fetched detail is stored even when null, so the screen then shows empty
				// fields and a toast. A non-null result lets initContont go on to the icon and the
				// related list.
				S.vasDetail=vasDetail;
				if (S.vasDetail_Cache!=null)
				{
					S.vasDetail_Cache.put(S.vasId, vasDetail);
				}
				
				if (S.vasDetail==null)
				{
					Toast.makeText(Service_Info2_Activity.this, R.string.Service_NO_Data, Toast.LENGTH_LONG).show();
				}
				initContont();
				
				break;
			case 3:
				Toast.makeText(Service_Info2_Activity.this, R.string.Service_NO_Data, Toast.LENGTH_LONG).show();
				break;	
			case 4:
				
				if (dialog!=null) dialog.dismiss();
				
				// runnable_Image sends message 4 whether or not it succeeded, so a null bitmap
				// here means the download failed or did not return 200, and the default image is
				// used.
				if (bitmap!=null)
				{
					service_image.setImageBitmap(bitmap);
					
				}else
				{
					service_image.setImageResource(R.drawable.default_image_5);
				}
			   
				
				break;
			case 5:
				// Only a non-null list is cached. vasRealControl then shows or hides the related
				// section depending on whether the list has entries.
				S.vasRelaList=vlist;
				if (S.vasDetail_Cache_List!=null&&vlist!=null)
				{
					S.vasDetail_Cache_List.put(S.vasId, vlist);
				}
				vasRealControl();
				break;
			case 6:
				gv.setAdapter(new VasRelaAdapter(Service_Info2_Activity.this,S.vasRelaList));
				break;	
			default:
				break;
			}
		}
	};

	/**初始化界面**/
	private void initContont()
	{
		// With no detail the views are cleared, and the order button only shows a no-data toast.
		if (S.vasDetail==null)
		{
			service_name.setText("");
			service_image.setImageResource(R.drawable.default_image_5);
			service_infos.setText("");
			tariff_info.setText("");
			order.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(Service_Info2_Activity.this, R.string.Service_NO_Data, Toast.LENGTH_LONG).show();
				}
			});
			
		}else
		{
			String title="";
			if (S.vasDetail.getVasName()!=null)
			{
				title=S.vasDetail.getVasName().trim();
			}
			service_name.setText(title);
			
			
			if (S.vasDetail.getIcon()!=null)
			{
				path=S.vasDetail.getIcon().trim();
			}
			
	
			// The icon is looked up in this order: ImageLoader's cache, then S.getImage(path),
			// then a network fetch on a worker thread. The default image stays until message 4
			// arrives.
			ImageLoader imageLoader = new ImageLoader();
			bitmap = imageLoader.getBitmapFromCache(path);
			if (bitmap == null) 
			{
				bitmap=S.getImage(path);
				if (bitmap==null)
				{
					service_image.setImageResource(R.drawable.default_image_5);
					new Thread(runnable_Image).start();
				}else
				{
					service_image.setImageBitmap(bitmap);
				}
				
			}else
			{
				service_image.setImageBitmap(bitmap);
			}
			
			
			String sInfos="";
			if (S.vasDetail.getIntroduction()!=null)
			{
				sInfos=S.vasDetail.getIntroduction().trim();
			}
			
			service_infos.setText(sInfos);
			
			
			
			String tariff="";
			if (S.vasDetail.getAlertpay()!=null)
			{
				tariff=S.vasDetail.getAlertpay().trim();
			}
			// The price line is the SERVICE_ORDER_PRICE string, a full-width colon, then the
			// trimmed alertpay value; for example, alertpay " 5 " gives label + "：5".
			tariff_info.setText(getResources().getString(R.string.SERVICE_ORDER_PRICE) + "：" + tariff);
			
			
			String SubscribeFlag="";
			if (S.vasDetail.getSubscribeFlag()!=null)
			{
				SubscribeFlag=S.vasDetail.getSubscribeFlag().trim();
			}
			
			// A trimmed flag of "1" disables the button and shows the ordered text. Any other
			// value, including empty, leaves the button enabled.
			if (SubscribeFlag!=null&&SubscribeFlag.equals("1"))
			{
				order.setEnabled(false);
				order.setText(getString(R.string.SERVICE_ORDERED_2));
				
			}else
			{
				order.setEnabled(true);
				order.setText(getString(R.string.SERVICE_ORDER));
			}
			
			order.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// The flag is read again from S.vasDetail at click time rather than captured,
					// so a later change to S.vasDetail is honoured.
					String subscribeFlag="";
					if (S.vasDetail!=null&&S.vasDetail.getSubscribeFlag()!=null)
					{
						subscribeFlag=S.vasDetail.getSubscribeFlag().trim();
					}
					
					if (subscribeFlag.equals("1"))
					{
						Toast.makeText(Service_Info2_Activity.this, R.string.SERVICE_ORDERED, Toast.LENGTH_LONG).show();
					}else
					{
						// Opens Service_Dialog_Activity with action "order" and the current id as
						// extra "vasId".
						Intent intent = new Intent(Service_Info2_Activity.this,Service_Dialog_Activity.class); 
						intent.setAction("order");  
						intent.putExtra("vasId", S.vasId);
					    startActivity(intent); 
					}
					
					
					
				}
			});
			
			
		    // A cached related list for this id takes precedence. A missing or empty list starts
		    // runnable_list, whose result comes back as message 5.
		    if (S.vasDetail_Cache_List!=null&&S.vasDetail_Cache_List.get(S.vasId)!=null)
			{
				S.vasRelaList=S.vasDetail_Cache_List.get(S.vasId);
			}
			
			if (S.vasRelaList!=null&&S.vasRelaList.size()!=0)
			{
				vasRealControl();
			}else
			{
		    	new Thread(runnable_list).start();
			}
			
		}
	}
	
	/**相关业务控制，有则显示无则无**/
	private void vasRealControl()
	{
		// Adapter binding goes through message 6 on the handler's queue instead of running inline.
		// The grid section is hidden when the list is null or empty.
		if (S.vasRelaList!=null&&S.vasRelaList.size()>0)
		{
			content_3.setVisibility(View.VISIBLE);
			Message msg=new Message();
			msg.what=6;
			handler.sendMessage(msg);
		}else
		{
			content_3.setVisibility(View.GONE);
		}
	}
	
	/**获取图片信息**/
	private Runnable runnable_Image= new Runnable() { 
        @Override  
        public void run() { 
        	HttpURLConnection conn=null;	
        	try {
        			// Fetches path with HTTP GET and a 6-second connect timeout (6 * 1000 ms).
        			// Only a 200 response is decoded.
        			URL url = new URL(path);
        			conn = (HttpURLConnection)url.openConnection();
        			conn.setRequestMethod("GET");
        			conn.setConnectTimeout(6 * 1000);
        			conn.connect();
        			if (conn.getResponseCode() == 200) { 
        			bitmap = BitmapFactory.decodeStream(conn.getInputStream());
        			
        			// The decoded bitmap is written through S.saveFile only when external storage
        			// is mounted.
        			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
					{
						//首先存储到SD卡
						S.saveFile(bitmap, path);
					}
        	

        			}
        	} catch (Exception e) { 
        			e.printStackTrace(); 
        	}finally {
        			if (conn!=null) {conn.disconnect();}
        	} 
        	
        	// Sent after the finally block, on success and on any exception alike, so the handler
        	// always receives message 4 and can fall back to the default image.
        	Message msg=new Message();
			msg.what=4;
			handler.sendMessage(msg);

       } 
	};  
	
	    private Runnable runnable_Detail= new Runnable() { 
        @Override  
        public void run() { 
        	
        	// Checks run in order: an empty id sends 3, a missing phone number sends 0, then the
        	// service call runs. S.Exception after the call decides between 1 and 2.
        	if (S.vasId.equals(""))
    		{
    			Message msg=new Message();
    			msg.what=3;
    			handler.sendMessage(msg);
    		}else
    		{
    			String phoneNumPara=S.getPhoneNum_DES(getApplicationContext());
            	if (phoneNumPara==null||phoneNumPara.trim().equals(""))
            	{
            		Message msg=new Message();
            		msg.what=0;
        			handler.sendMessage(msg);
            	}else
            	{
            		// Assigned to the field before the message is sent, so the handler reads it in
            		// case 2.
            		vasDetail=Service_Service.VasDetail(S.vasId, phoneNumPara);
            		if (S.Exception)
            		{
            			Message msg=new Message();
            			msg.what=1;
            			handler.sendMessage(msg);
            		}else
            		{
            			Message msg=new Message();
            			msg.what=2;
            			handler.sendMessage(msg);
            		}
            	}
    		}

       } 
    };
    
    
    private Runnable runnable_list= new Runnable() { 
        @Override  
        public void run() { 
        	
        	// Same checks as runnable_Detail, except that a null id is also treated as empty.
        	// Success sends 5 with vlist filled.
        	if (S.vasId==null||S.vasId.equals(""))
        	{
        		Message msg=new Message();
    			msg.what=3;
    			handler.sendMessage(msg);
        	}else
        	{
        		String phoneNumPara=S.getPhoneNum_DES(getApplicationContext());
            	if (phoneNumPara==null||phoneNumPara.trim().equals(""))
            	{
            		Message msg=new Message();
            		msg.what=0;
        			handler.sendMessage(msg);
            	}else
            	{
            		vlist=Service_Service.VasRelaList(S.vasId,phoneNumPara);
            		
            		if (S.Exception)
            		{
            			Message msg=new Message();
            			msg.what=1;
            			handler.sendMessage(msg);
            		}else
            		{
            			Message msg=new Message();
            			msg.what=5;
            			handler.sendMessage(msg);
            			
            		}
            	}
        	}
        } 
    };
    
}
