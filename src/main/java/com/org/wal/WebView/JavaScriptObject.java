/*
 * Exposes two methods that page scripts in a WebView can call. One passes a type and id to
 * ModuleControl to jump to another module; the other parses JSON share data and starts a share.
 * Both ignore a call where either argument is empty.
 */
package com.org.wal.WebView;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.org.wal.Share.WoShareMenu;
import com.org.wal.libs.analysis.Json.GsonTools;
import com.org.wal.libs.entity.shareContent;
import com.org.wal.libs.module.ModuleControl;

public class JavaScriptObject {

	Activity mContxt;

	public JavaScriptObject(Activity pContext) {
		mContxt = pContext;
	}

	
	@JavascriptInterface
	public void ButtonClickOnAndroid(String pType, String pID) {
		if(!TextUtils.isEmpty(pType)&&!TextUtils.isEmpty(pID)){
			ModuleControl moduleControl = new ModuleControl(mContxt,"");
			moduleControl.WebModuleJump(pType, pID);
		}
	}

	
	@JavascriptInterface
	public void ButtonClickOnAndroidShare(String pType, String pInfo) {
		
		if(!TextUtils.isEmpty(pType)&&!TextUtils.isEmpty(pInfo)){
			// The type sets the static WoShareMenu.friend_line flag before sharing; any type other
			// than the two recognised values returns without sharing.
			if(pType.equals("WeixinToLine")){
				WoShareMenu.friend_line = true;
			}else if(pType.equals("WeixinToFriend")){
				WoShareMenu.friend_line = false;
			}else{
				return;
			}
			WoShareMenu share = new WoShareMenu(mContxt);
			// pInfo is trimmed and parsed into a shareContent whose title, link, text and image
			// url fill the share before wx_share sends it.
			shareContent sContent = GsonTools.ParseJson_shareContent(pInfo.trim());
			share.ShareContent(sContent.getTitle(), sContent.getLink(), sContent.getContent(), sContent.getImgUrl(),null);
			share.wx_share();
		}
	}
}
