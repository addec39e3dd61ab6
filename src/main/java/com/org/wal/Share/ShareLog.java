package com.org.wal.Share;

import android.content.Context;

import com.org.wal.libs.login.LoginManager;

/**
 * Held as a single instance per process. Every construction replaces the static Context that
 * background uploads use.
 */
public class ShareLog {
	
    public static String shareObjectType;
    public static String shareObject;
    
    private static ShareLog sInstance;
    private static Context mContext;
    private static final String TAG = "ShareLog";
    
    public static synchronized ShareLog getInstance(Context context) {
    	if (sInstance == null)
    		sInstance = new ShareLog(context);
    	return sInstance;
    }
    
	public ShareLog(Context mContext) {
		super();
		ShareLog.mContext = mContext;
	}

	/**
	 * Type and object are static and must be set before each upload, because each upload
	 * clears them afterwards.
	 */
	public static void setShareType(String shareObjectType, String shareObject){
		ShareLog.shareObjectType = shareObjectType;
		ShareLog.shareObject = shareObject;
	}

    public void upLoadShareLog(final String result, final String shareChannel, final String shareContent, final String shareUrl) {
		final String objectType = shareObjectType;
		final String object = shareObject;
		recoveryData();
		// Each call starts its own thread, and that thread sends the values captured here when
		// it runs.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Service_Share_New.ShareRecordLog(mContext,LoginManager.getInstance().getPhoneNum(mContext),result,objectType,object,shareChannel,shareContent,shareUrl);
			}
		}).start();
	}	
	
	private void recoveryData(){
		shareObjectType = null;
		shareObject = null;
	}
}
