/*
 * Bridges calls from web page script to native navigation and sharing. ButtonClickOnAndroid hands
 * a type and module id to AndroidModule, which either builds a numbered Message and passes it to
 * S.mainHandler, stores the id in static fields of S and starts an activity, or opens an external
 * view intent. ButtonClickOnAndroidShare parses a JSON share payload and sends it through
 * WoShareMenu2. Static flags such as Wal_ButlerActivity.DRAW_MENU or S.vasId are always written
 * before the handler call or activity start that follows them.
 */
package com.org.wal.Web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.org.wal.Application.Application_Info2_Activity;
import com.org.wal.Business.Business_Activity;
import com.org.wal.Business.RouteActivity;
import com.org.wal.Class.shareContent;
import com.org.wal.Gson.GsonTools;
import com.org.wal.Home.Online_BusinessHall;
import com.org.wal.Home.WoShareMenu2;
import com.org.wal.S;
import com.org.wal.Service.Service_Info2_Activity;
import com.org.wal.Wal_ButlerActivity;
import com.org.wal.hijacking.AppStatusService;

public class JavaScriptObject {
	Activity mContxt;
	public JavaScriptObject(Activity mContxt) {
		this.mContxt = mContxt;
	}

	/**
	 * Null or empty arguments make the call do nothing, because AndroidModule checks both first.
	 */
	@JavascriptInterface
	public void ButtonClickOnAndroid(String TypeId,String ModuleId) {
		AndroidModule(TypeId,ModuleId);
	}

	/**
	 * WeixinToLine sets friend_line true and WeixinToFriend sets it false; any other non-empty key
	 * keeps the previous static flag and still shares.
	 */
	@JavascriptInterface
	public void ButtonClickOnAndroidShare(String Key,String Json) {
		if(Key!=null&&!Key.equals("")&&Json!=null&&!Json.equals("")){
			if(Key.equals("WeixinToLine")){
				WoShareMenu2.friend_line = true;
			}else if(Key.equals("WeixinToFriend")){
				WoShareMenu2.friend_line = false;
			}
			WoShareMenu2 share = new WoShareMenu2();
			shareContent sContent = GsonTools.ParseJson_shareContent(Json.trim());
			share.ShareContent(sContent.getTitle(), sContent.getLink(), sContent.getContent(), sContent.getImgUrl(), null);
			share.wx_share();
		}
	}
	/**
	 * Type and module ids that match no branch fall through with no effect.
	 */
	private void AndroidModule(String TypeId, String ModuleId) {
		if(TypeId!=null&&!TypeId.equals("")&&ModuleId!=null&&!ModuleId.equals("")){
			if(TypeId.equals("MODULE")){
				if(ModuleId.equals("1200")){
					// DRAW_MENU is what separates module 1200 ("0") from 40200 ("1"); both post
					// what 11000.
					Wal_ButlerActivity.DRAW_MENU="0";
					Message msg = new Message();
					msg.what = 11000;
					// handleMessage is invoked directly rather than via sendMessage, so it runs
					// synchronously on the calling thread instead of being queued.
					S.mainHandler.handleMessage(msg);
				}else if(ModuleId.equals("2500")){
					Message msg = new Message();
					msg.what = 12000;
					S.mainHandler.handleMessage(msg);
				}else if(ModuleId.equals("2700")){
					Message msg = new Message();
					msg.what = 13000;
					S.mainHandler.handleMessage(msg);
				}else if(ModuleId.equals("2800")){
					Message msg = new Message();
					msg.what = 14000;
					S.mainHandler.handleMessage(msg);
				}else if(ModuleId.equals("100")){
					Message msg = new Message();
					msg.what = 10100;
					S.mainHandler.handleMessage(msg);
				}else if(ModuleId.equals("1800")){
					Intent intent0 = new Intent(mContxt,
							Business_Activity.class);
					mContxt.startActivity(intent0);
				}else if(ModuleId.equals("800")){
					Wal_ButlerActivity.SERVICE_MENU = "1";
					Message msg = new Message();
					msg.what = 15000;
					S.mainHandler.handleMessage(msg);
				}else if(ModuleId.equals("201")){
					Message msg = new Message();
					msg.what = 16000;
					S.mainHandler.handleMessage(msg);
				}else if(ModuleId.equals("500")){
					Message msg = new Message();
					msg.what = 17000;
					S.mainHandler.handleMessage(msg);
				} else if (ModuleId.equals("900")) {
					Message msg = new Message();
					msg.what = 18000;
					S.mainHandler.handleMessage(msg);
				} else if (ModuleId.equals("1300")) {
					Message msg = new Message();
					msg.what = 21000;
					S.mainHandler.handleMessage(msg);
				} else if (ModuleId.equals("40200")) {
					Wal_ButlerActivity.DRAW_MENU = "1";
					Message msg = new Message();
					msg.what = 11000;
					S.mainHandler.handleMessage(msg);
				} else if(ModuleId.equals("300")){
					// Module 300 shows the web menu itself instead of going through the handler.
					Online_BusinessHall obh = new Online_BusinessHall(mContxt);
					obh.showWebMenu();
				} else if(ModuleId.equals("1401")){
					Message msg = new Message();
					msg.what = 23100;
					S.mainHandler.handleMessage(msg);
				} else if(ModuleId.equals("3000")){
					Message msg = new Message();
					msg.what = 24200;
					S.mainHandler.handleMessage(msg);
				}
				else if(ModuleId.equals("3100")){
					Message msg = new Message();
					msg.what = 24100;
					S.mainHandler.handleMessage(msg);
				}
			}else if(TypeId.equals("VAS")){
				S.vasId = ModuleId;
				S.vasDetail = null;
				Intent intent0 = new Intent(mContxt,
						Service_Info2_Activity.class);
				mContxt.startActivity(intent0);
			}else if(TypeId.equals("HALL")){
				S.businessHallId = ModuleId;
				Intent intent0 = new Intent(mContxt,RouteActivity.class);
				mContxt.startActivity(intent0);
			}else if(TypeId.equals("APP")){
				S.app_Detail = null;
				S.productId = ModuleId;
				Intent intent0 = new Intent(mContxt,
						Application_Info2_Activity.class);
				mContxt.startActivity(intent0);
			}else if(TypeId.equals("URL")){
				S.WebURL = ModuleId;
				S.WebTITLE = "";
				Message msg = new Message();
				msg.what = 50000;
				S.mainHandler.handleMessage(msg);
			}else if(TypeId.equals("URLOUT")){
				if(ModuleId.indexOf("http://")!=-1||ModuleId.indexOf("https://")!=-1){
					AppStatusService.appWeb = true;
					Intent intent = new Intent(Intent.ACTION_VIEW);
					Uri uri = Uri.parse(ModuleId);
					intent.setData(uri);
					mContxt.startActivity(intent);
				}
			}
		}
	}

}
