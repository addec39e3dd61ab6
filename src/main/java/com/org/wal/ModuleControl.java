/*
 * Turns a redirect pair into navigation: a type such as MODULE, VAS, URL or URLOUT, plus a target
 * string. Most targets write static fields on S or Wal_ButlerActivity, then pass a Message with a
 * fixed what code straight to S.mainHandler.handleMessage. A few start an Activity directly or
 * open an external app. ModuleJump parses MODULE ids as ints, while WebModuleJump matches them as
 * strings and also knows HALL and APP. Branches that start activities, read resources or build
 * Online_BusinessHall need an instance made with an Activity.
 */
package com.org.wal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.oblatix.tiexin.R;
import com.org.wal.Application.Application_Info2_Activity;
import com.org.wal.Business.Business_Activity;
import com.org.wal.Business.RouteActivity;
import com.org.wal.Home.MessageRecord_Activity;
import com.org.wal.Home.Online_BusinessHall;
import com.org.wal.Login.Service_Login;
import com.org.wal.Service.Service_Info2_Activity;
import com.org.wal.Web.WebView_Activity;
import com.org.wal.hijacking.AppStatusService;
import com.org.wal.utils.Util;

public class ModuleControl {

	private Activity activity = null;

	/**
	 * Leaves activity null, so only MODULE ids that just message the handler can be used from an
	 * instance built this way.
	 */
	public ModuleControl() {
	}

	public ModuleControl(Activity activity) {
		this.activity = activity;
	}
	
	public void ModuleJump(String RedirectUrlType, String RedirectUrl) {
		// Both values are logged before validation, so null or empty input is still recorded.
		Util.Log("RedirectUrlType", RedirectUrlType);
		Util.Log("RedirectUrl", RedirectUrl);
		// Nothing happens unless Util.isVailable accepts both strings. Type names are matched
		// exactly and case-sensitively, and an unknown type falls through silently.
		if(Util.isVailable(RedirectUrlType) && Util.isVailable(RedirectUrl)){
			if(RedirectUrlType.equals("MODULE")) {
				int id = 0;
				// A non-numeric target such as "12a" leaves id at 0, which no case matches, so the
				// jump is dropped after the stack trace. Leading zeros are fine: "01200" parses to
				// 1200.
				try {
					id = Integer.parseInt(RedirectUrl);
				}catch (Exception e) {
					e.printStackTrace();
				}
				switch (id) {
				
					case 1200:
						// 1200 and 40200 send the same 11000 message and differ only in DRAW_MENU,
						// "0" versus "1". The flag is written first, so it is already set when the
						// handler runs.
						Wal_ButlerActivity.DRAW_MENU = "0";
						Message message1 = new Message();
						message1.what = 11000;
						// handleMessage is called directly rather than sent, so the handler's code
						// runs synchronously on the calling thread before ModuleJump returns.
						S.mainHandler.handleMessage(message1);
						break;

					case 40200:
						Wal_ButlerActivity.DRAW_MENU = "1";
						Message message23 = new Message();
						message23.what = 11000;
						S.mainHandler.handleMessage(message23);
						break;

					case 2700:
						Message message9 = new Message();
						message9.what = 13000;
						S.mainHandler.handleMessage(message9);
						break;

					case 2800:
						Message message10 = new Message();
						message10.what = 14000;
						S.mainHandler.handleMessage(message10);
						break;

					case 2500:
						Message message11 = new Message();
						message11.what = 12000;
						S.mainHandler.handleMessage(message11);
						break;

					case 300:
						// 300 does not go through the handler; it builds an Online_BusinessHall on
						// the stored activity and shows its web menu.
						Online_BusinessHall obh=new Online_BusinessHall(activity); 
						obh.showWebMenu();
						break;

					case 500:
						Message message2 = new Message();
						message2.what = 17000;
						S.mainHandler.handleMessage(message2);
						break;

					case 202:
						// 202 and 1800 also bypass the handler and start their screens with an
						// explicit Intent from the stored activity.
						Intent intent2 = new Intent(activity,MessageRecord_Activity.class);
						activity.startActivity(intent2);
						break;

					case 3650:
						Message message4 = new Message();
						message4.what = 40000;
						S.mainHandler.handleMessage(message4);
						break;

					case 1300:
						Message message5 = new Message();
						message5.what = 21000;
						S.mainHandler.handleMessage(message5);
						break;

					case 900:
						Message message6 = new Message();
						message6.what = 18000;
						S.mainHandler.handleMessage(message6);
						break;

					case 800:
						Wal_ButlerActivity.SERVICE_MENU = "1";
						Message message7 = new Message();
						message7.what = 15000;
						S.mainHandler.handleMessage(message7);
						break;

					case 100:
						Message message3 = new Message();
						message3.what = 10100;
						S.mainHandler.handleMessage(message3);
						break;

					case 1800:
						Intent intent1 = new Intent(activity,Business_Activity.class);
						activity.startActivity(intent1);
						break;

					case 201:
						Message message13 = new Message();
						message13.what = 16000;
						S.mainHandler.handleMessage(message13);
						break;

					case 1401:
						Message message14 = new Message();
						message14.what = 23100;
						S.mainHandler.handleMessage(message14);
						break;

					case 3000:
						Message message15 = new Message();
						message15.what = 24200;
						S.mainHandler.handleMessage(message15);
						break;

					case 3100:
						Message message16 = new Message();
						message16.what = 24100;
						S.mainHandler.handleMessage(message16);
						break;

					case 3500:
						Message message17 = new Message();
						message17.what = 60000;
						S.mainHandler.handleMessage(message17);
						break;

					// Unrecognised ids and failed parses (id 0) end here with no action.
					default:

						break;
					}
			
			}else if(RedirectUrlType.equals("VAS")){
				// VAS stores the service id and clears the cached detail and related list. This
				// way neither still holds an earlier service's data when message 15100 is handled.
				S.vasId = RedirectUrl;
				S.vasDetail = null;
				S.vasRelaList = null;
				Wal_ButlerActivity.SERVICE_INFO = "1";
				Message message5 = new Message();
				message5.what = 15100;
				S.mainHandler.handleMessage(message5);
			}else if(RedirectUrlType.equals("URL")){
				// URL opens the page inside the app. The address, a fixed title from resources and
				// WebView_Activity.type 0 are all set before message 50000.
				S.WebURL = RedirectUrl;
				S.WebTITLE=activity.getResources().getString(R.string.ACTIVITY_INFO_TITLE);
				WebView_Activity.type=0;
				Message message15 = new Message();
				message15.what = 50000;
				S.mainHandler.handleMessage(message15);
			}else if(RedirectUrlType.equals("URLOUT")){
				if(RedirectUrl.indexOf("http://")!=-1 || RedirectUrl.indexOf("https://")!=-1){
					// appWeb is set true just before control passes to whichever external app
					// handles the ACTION_VIEW intent.
					AppStatusService.appWeb=true;
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(RedirectUrl));
					activity.startActivity(intent);
					
				}

				
			}
		
		}
	}
	
	
	/**
	 * Uses the same dispatch as ModuleJump, but validates with plain null and "" checks and
	 * matches ids as strings. So "01200" or " 1200" match nothing here, although ModuleJump
	 * accepts "01200".
	 */
	public void WebModuleJump(String type,String id){
		if(type!=null && !type.equals("") && id!=null && !id.equals("")){
			if(type.equals("MODULE")){
			
				if(id.equals("1200")){
					Wal_ButlerActivity.DRAW_MENU = "0";
					Message message1 = new Message();
					message1.what = 11000;
					S.mainHandler.handleMessage(message1);
				}else if(id.equals("2500")){
					Message message11 = new Message();
					message11.what = 12000;
					S.mainHandler.handleMessage(message11);
				}else if(id.equals("2700")){
					Message message9 = new Message();
					message9.what = 13000;
					S.mainHandler.handleMessage(message9);
				}else if(id.equals("2800")){
					Message message10 = new Message();
					message10.what = 14000;
					S.mainHandler.handleMessage(message10);
				}else if(id.equals("100")){
					Message message3 = new Message();
					message3.what = 10100;
					S.mainHandler.handleMessage(message3);
				}else if(id.equals("1800")){
					Intent intent1 = new Intent(activity,Business_Activity.class);
					activity.startActivity(intent1);
				}else if(id.equals("800")){
					Wal_ButlerActivity.SERVICE_MENU = "1";
					Message message7 = new Message();
					message7.what = 15000;
					S.mainHandler.handleMessage(message7);
				}else if(id.equals("201")){
					Message message13 = new Message();
					message13.what = 16000;
					S.mainHandler.handleMessage(message13);
				}else if(id.equals("202")){
					Intent intent2 = new Intent(activity,MessageRecord_Activity.class);
					activity.startActivity(intent2);
				}else if(id.equals("500")){
					Message message2 = new Message();
					message2.what = 17000;
					S.mainHandler.handleMessage(message2);
				}else if(id.equals("900")){
					Message message6 = new Message();
					message6.what = 18000;
					S.mainHandler.handleMessage(message6);
				}else if(id.equals("1300")){
					Message message5 = new Message();
					message5.what = 21000;
					S.mainHandler.handleMessage(message5);
				}else if(id.equals("40200")){
					Wal_ButlerActivity.DRAW_MENU = "1";
					Message message23 = new Message();
					message23.what = 11000;
					S.mainHandler.handleMessage(message23);
				}else if(id.equals("300")){
					Online_BusinessHall obh=new Online_BusinessHall(activity); 
					obh.showWebMenu();
				}else if(id.equals("1401")){
					Message message14 = new Message();
					message14.what = 23100;
					S.mainHandler.handleMessage(message14);
				}else if(id.equals("3000")){
					Message message15 = new Message();
					message15.what = 24200;
					S.mainHandler.handleMessage(message15);
				}else if(id.equals("3100")){
					Message message16 = new Message();
					message16.what = 24100;
					S.mainHandler.handleMessage(message16);
				}else if(id.equals("3500")){
					Message message17 = new Message();
					message17.what = 60000;
					S.mainHandler.handleMessage(message17);
				}else if(id.equals("3650")){
					Message message4 = new Message();
					message4.what = 40000;
					S.mainHandler.handleMessage(message4);
				}
	
			}else if(type.equals("VAS")){
				// Unlike ModuleJump, VAS here opens Service_Info2_Activity directly instead of
				// messaging the handler. It clears only vasDetail and leaves vasRelaList as it
				// was.
				S.vasId = id;
				S.vasDetail = null;
				Intent intent00 = new Intent(activity,Service_Info2_Activity.class);
				activity.startActivity(intent00);
			}else if(type.equals("HALL")){
				// HALL and APP exist only in this method. Each stores its id in S before starting
				// its screen, and APP also clears app_Detail first.
				S.businessHallId = id;
				Intent intent00 = new Intent(activity,RouteActivity.class);
				activity.startActivity(intent00);
			}else if(type.equals("APP")){
				S.app_Detail = null;
				S.productId = id;
				Intent intent00 = new Intent(activity,Application_Info2_Activity.class);
				activity.startActivity(intent00);
			}else if(type.equals("URL")){
				S.WebURL = id;
				S.WebTITLE=activity.getResources().getString(R.string.ACTIVITY_INFO_TITLE);
				WebView_Activity.type=0;
				Message message15 = new Message();
				message15.what = 50000;
				S.mainHandler.handleMessage(message15);
			}else if(type.equals("URLOUT")){
				if(id.indexOf("http://")!=-1 || id.indexOf("https://")!=-1){
					AppStatusService.appWeb=true;
					Intent intetnt = new Intent(Intent.ACTION_VIEW);
					intetnt.setData(Uri.parse(id));
					activity.startActivity(intetnt);
					
				}
			}
		}
	}
	
	
	/**
	 * 记录模组访问情况
	 */
	private Runnable runnable_Log = new Runnable(){
		@Override
		public void run() {

			// Phone number, version and IMEI are taken from activity when run executes. The module
			// id and remind policy code are read from Module's static fields at that moment, so
			// both must be set before the Runnable runs.
			String phoneNumPara= S.getPhoneNum_DES(activity);
			String versionInfo=S.getVersionCode(activity);
			String imeiCode=S.getIMEICode(activity);
			Service_Login.ClientModuleAccess(phoneNumPara, versionInfo,
					com.org.wal.Class.Module.moduleId,
					imeiCode,
					com.org.wal.Class.Module.remindPolicyCode);
		}
		
	};
}
