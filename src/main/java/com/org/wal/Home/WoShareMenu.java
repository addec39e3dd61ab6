/*
 * Builds a popup grid of five share targets (WeChat, Sina, Tencent, MMS, SMS) anchored at the top
 * right of the given activity, and routes a tap to the matching share screen or intent. Opening
 * the menu and most share choices store a module id in the static Module fields and then start a
 * thread that reports that access through Service_Login. The Activity constructor also starts a
 * background thread that polls the popup's visibility every 100 ms and posts messages to handler
 * until the activity is finishing. The no-argument constructor sets up none of this, so
 * showShareMenu on such an instance does nothing.
 */
package com.org.wal.Home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.oblatix.tiexin.wxapi.WXEntryActivity;
import com.org.wal.Class.MenuInfo;
import com.org.wal.Class.Module;
import com.org.wal.Login.Service_Login;
import com.org.wal.S;
import com.org.wal.Share_sina.ShareSinaActivity;
import com.org.wal.Share_tencent.PublishActivity1;
import com.org.wal.Share_tencent.TencentOAouth;
import com.tencent.weibo.sdk.android.api.util.Util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class WoShareMenu implements Runnable{
	private GridView menuGridView;
	private Button share;
	private Activity context=null;
	private PopupWindow popup;
	private View separative;
	private ShareMenuAdapter adapter;
	private List<MenuInfo> menulists;
	private Thread t = null;
	/**
	 * No message code has a case here, so the 3 and 4 posted by updata have no effect.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			default:
				break;
			}
		};
	};
	public  WoShareMenu(){}
	public WoShareMenu(Activity context){
		this.context=context;
		initPopuWindows();
		begin();
	}
	private void initPopuWindows(){
		RelativeLayout lay = (RelativeLayout) View.inflate(context, R.layout.gridview_menu, null);
		menuGridView=(GridView)lay.findViewById(R.id.gvmenu);
		// Popup size is picked by screen size in pixels, with the first match winning. A 1080x1920
		// screen gets 250x600, 720x1280 gets 160x395, and 720x1208 gets 130x320. 480x800, or any
		// width with height 728, gets 120x310, and anything else gets 75x200. A 1080x1800 screen
		// fails the first test and lands on 160x395.
		if (S.width>=1080&&S.height>=1920) {
			popup = new PopupWindow(lay, 250, 600);
		}else if(S.width>=720&&S.height>=1280){			
			popup = new PopupWindow(lay, 160, 395);
		}else if(S.width>=720&&S.height==1208){			
			popup = new PopupWindow(lay, 130, 320);
		}else if((S.width>=480&&S.height>=800)||S.height==728){			
			popup = new PopupWindow(lay, 120, 310);
		}else{
			popup = new PopupWindow(lay, 75, 200);
		}
		popup.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.share_background));
		 popup.setFocusable(true);
		 popup.setAnimationStyle(R.style.menushow);//加载动画style
	        popup.update();
		menuGridView.setFocusableInTouchMode(true);
		
		menuGridView.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean ret = false;
				// Pressing the menu key while the popup shows closes it and consumes the key;
				// other keys pass on.
				if (keyCode == KeyEvent.KEYCODE_MENU) {
					if (popup.isShowing()) {
						popup.dismiss();
						ret = true;
					}
				}
				return ret;
			}
		});
		menuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes the list built by getMenuList, whose reverse insertion puts
				// WeChat at 0 and SMS at 4, matching the switch below. Hidden items only close the
				// popup.
				MenuInfo mInfo=(MenuInfo) menulists.get(position);
				popup.dismiss();
				if(!mInfo.ishide){
					S.share_Content=context.getResources().getString(R.string.Share_Home_Text);
					switch (position) {
					case 0:
						Intent friends = new Intent(context,WXEntryActivity.class);
						context.startActivity(friends);
						break;
					case 1:
						Intent sina = new Intent(context,ShareSinaActivity.class);
						context.startActivity(sina);
						Module.moduleId="1001";
						Module.remindPolicyCode="";
						// The logging thread reads Module.moduleId when it runs, not when it
						// starts, so it reports whatever id was stored last.
						new Thread(runnable_Log).start();
						break;
					case 2: 
						String share_Token=Util.getSharePersistent(context, "ACCESS_TOKEN");
						if(share_Token==null||"".equals(share_Token)){						
							Toast.makeText(context, "请先授权", Toast.LENGTH_SHORT).show();
							// Without a stored token the Tencent authorization flow starts instead
							// of the publish screen. APP_KEY must parse as a long, or Long.valueOf
							// throws. Either way the access is logged.
							long appid = Long.valueOf(Util.getConfig().getProperty("APP_KEY"));
							String app_secket =Util.getConfig().getProperty("APP_KEY_SEC");
							TencentOAouth.auth(context, appid, app_secket);
						}else{
							Intent tencent = new Intent(context,PublishActivity1.class);
							context.startActivity(tencent);							
						}
						Module.moduleId="1002";
						Module.remindPolicyCode="";
						new Thread(runnable_Log).start();
						break;
					case 3: //发送图片与文字分享到彩信
						// Refers to the bundled share icon by resource id through an
						// android.resource URI, so the receiving app can load it as the attached
						// stream.
						Uri uri1 = Uri.parse("android.resource://"+context.getPackageName()+"/"+R.drawable.app_icon_share);
						Intent it1 = new Intent(Intent.ACTION_SEND); // Action commonly used to deliver messages
						it1.putExtra("sms_body", S.share_Content);
						it1.putExtra(Intent.EXTRA_STREAM, uri1);// 加载图片
						it1.setType("image/*");
						context.startActivity(it1);
						Module.moduleId="1003";
						Module.remindPolicyCode="";
						new Thread(runnable_Log).start();
						break;
					case 4://短信分享
						// An empty smsto: address opens the SMS composer with only the body filled
						// in.
						Uri uri = Uri.parse("smsto:");
						Intent it = new Intent(Intent.ACTION_SENDTO, uri);
						it.putExtra("sms_body", S.share_Content);
						context.startActivity(it);
						Module.moduleId="1004";
						Module.remindPolicyCode="";
						new Thread(runnable_Log).start();
						break;
					default:
						
						break;
					}
				}
			}
		});
	}

	/**
	 * 显示菜单
	 * @param show_Height  菜单的显示高度
	 */
	public void showShareMenu(int show_Height) {
		// The menu list and adapter are rebuilt on every show.
		if (popup != null) {			
			menulists = getMenuList();
			adapter= new ShareMenuAdapter(context,menulists);
			menuGridView.setAdapter(adapter);
			int titleBarHeight = S.convertDIP2PX(context, 50);
			// The y offset from the top right is the status bar plus show_Height plus a 50 dp
			// title bar; with a 75 px status bar, show_Height 20 and a 150 px title bar, the popup
			// sits 245 px down.
			popup.showAtLocation(context.findViewById(R.id.Layout), Gravity.RIGHT|Gravity.TOP, 0, getStatusBar_height()+show_Height+titleBarHeight);
			Module.moduleId="1000";
			Module.remindPolicyCode="";
			new Thread(runnable_Log).start();
		}
	}
	/**
	 * 获取状态栏高度
	 */
	private int getStatusBar_height(){
		// Reads the status-bar height id by reflection from the platform's internal dimen class;
		// any failure is printed and 0 is returned, so the popup then sits that much higher.
		int sbar=0;
		Class<?> c=null;
		Object obj=null;
		Field field=null;
		int x=0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			sbar = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sbar;
	}
	public static List<MenuInfo> getMenuList() {
		List<MenuInfo> list = new ArrayList<MenuInfo>();
		// Each item is inserted at index 0, so the final order is the reverse of these lines: ids
		// 5, 4, 3, 2, 1.
		list.add(0, new MenuInfo(1, "", R.drawable.sms_image, false));
		list.add(0, new MenuInfo(2, "", R.drawable.mms_image, false));
		list.add(0, new MenuInfo(3, "", R.drawable.tencent_image, false));
		list.add(0, new MenuInfo(4, "", R.drawable.sina_image, false));
		list.add(0, new MenuInfo(5, "", R.drawable.wechat_image, false));
		return list;
	}
	private void updata() {
		if (popup != null) {
			if (popup.isShowing()) {
				Message msg = new Message();
				msg.what = 3;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 4;
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	public void run() {
		// Polls every 100 ms until the activity is finishing; an interrupt ends the loop at once.
		while (!context.isFinishing()) {
			updata();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
		}
	}
	
	private void begin() {
		// The null check keeps this to one polling thread per instance.
		if (t == null) {
			t = new Thread(this);
			t.start();
		}
	}
	private Runnable runnable_Log = new Runnable() {
		@Override
		public void run() {
			// Runs off the UI thread and gathers the phone number, version and IMEI from S before
			// reporting the module access.
			String phoneNumPara=S.getPhoneNum_DES(context);
			String versionInfo=S.getVersionCode(context);
			String imeiCode=S.getIMEICode(context);
			Service_Login.ClientModuleAccess(phoneNumPara,versionInfo,Module.moduleId,imeiCode,Module.remindPolicyCode);
		}
	};
}
