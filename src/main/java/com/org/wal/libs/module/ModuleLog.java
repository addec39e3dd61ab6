/*
 * Records use of a feature by sending a module id and code to the server on a background thread.
 * getInstance keeps one shared instance, whose constructor reads phone number, version code and
 * IMEI through inherited LoginManager methods; each upload passes these, with the id and code, to
 * Service_Login_New.ClientModuleAccess.
 */
package com.org.wal.libs.module;

import android.content.Context;

import com.org.wal.Login.Service_Login_New;
import com.org.wal.libs.login.LoginManager;

/**
 * 模块功能使用情况记录
 * */
public class ModuleLog extends LoginManager {
	public static final String TAG = "ModuleLog";
	private static ModuleLog sInstance;//静态声明
	private static Context mContext;
	private String moduleId;
	private String remindPolicyCode ;
	private String phoneNumPara ;
	private String versionInfo ;
	private String imeiCode ;
	public static synchronized ModuleLog getInstance(Context context) {
        // Only the first context is used; later calls get the same instance, whose phone, version
        // and IMEI were read once.
        if (sInstance == null) sInstance = new ModuleLog(context);
        return sInstance;
    }
	public ModuleLog(Context context) {
		// mContext is static, so building any instance replaces the context every instance uploads
		// with.
		mContext = context;
		phoneNumPara = getPhoneNum(mContext);
		versionInfo = getVersionCode(mContext); 
		imeiCode = getIMEICode(mContext);
	}
	public ModuleLog() { }
	public void setType(String id, String code) {
		moduleId = id;
		remindPolicyCode = code;
	}
	/**
	 * 上传记录入口参数
	 * @param id 模块id
	 * @param code 页面提醒策略码
	 * */
	public void upLoadLog(String id, String code) {
        startUpload(id, code);
	}
	public void upLoadLog(String id) {
        startUpload(id, "");
	}
	private void startUpload(final String id, final String code) {
		// Each upload starts a new thread and drops the call's result, so upLoadLog returns at
		// once.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Service_Login_New.ClientModuleAccess(mContext, phoneNumPara, versionInfo, id, imeiCode, code);
			}
		}).start();
	}
	
}
