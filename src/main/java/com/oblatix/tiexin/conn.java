/*
 * Runs the launch screen. It prepares window and storage settings, checks connectivity, then
 * drives a small state machine over Handler messages to choose the next screen. Worker threads
 * make the network calls and post message codes back, while Timers post delayed codes. Each path
 * ends on the guide, main or login screen, and this activity then finishes. The fields phoneNum,
 * password and resultLogin are written by those threads and read by the handler only after the
 * matching message arrives.
 */
package com.oblatix.tiexin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;

import com.org.wal.Hijacking.AppStatusService;
import com.org.wal.Login.GuideActivity;
import com.org.wal.Login.Login_Activity;
import com.org.wal.Login.Service_Login_New;
import com.org.wal.libs.config.BaseConfig;
import com.org.wal.libs.config.PhoneConfig;
import com.org.wal.libs.encrypt.DES.KeyManager;
import com.org.wal.libs.entity.NetPhoneNum;
import com.org.wal.libs.entity.ResultInfos;
import com.org.wal.libs.entity.UserInfo;
import com.org.wal.libs.log.DebugLog;
import com.org.wal.libs.login.GuideManager;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.libs.tools.HttpUtils;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.BaseActivity;
import com.org.wal.main.S;
import com.org.wal.main.Wal_ButlerActivity;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class conn extends BaseActivity {
	private static final String TAG = "loading";
	
	/**
	 * Set from the launching Intent's "number" extra on each creation. Because it is static, other
	 * classes can still read it after this activity finishes.
	 */
	public static String number; 
	public static boolean isFristUser = false;
	
	private Timer timer;
	
	private String phoneNum = "";
	private String password = "";
	private String LastphoneNum = "";
	
	private ResultInfos resultLogin = null;

	/**
	 * How long to wait before falling back to guide or login when no auto-login user is stored.
	 */
	private int time_max = 2000;  // ms
	private int time_delay = 2000;// ms
	/**
	 * A short wait before guide or login, used after a refused login or an unusable network
	 * number.
	 */
	private int time_min = 500;   // ms
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initConfig must run before initView, because requestWindowFeature only takes effect
		// before setContentView.
		initConfig();
		initView();
		initData();
		
	}
	
	@Override
	protected void onStart() {		
		super.onStart();
	}
	
	@Override
	protected void onStop() {	
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling the timer and clearing the handler queue stop a pending task from opening
		// another screen after this activity is gone.
		if (timer != null) {
			timer.cancel();
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			event.getRepeatCount();             
		}
		// Returning false without calling super bypasses Activity's default handling of every key,
		// back included.
		return false;
	}
	
	/** 初始化配置 */
	private void initConfig() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		PhoneConfig.getDisplayMetrics(conn.this);
		// 创建存储sdcard文件夹
		File file = Environment.getExternalStorageDirectory();
		file = new File(file + "/download_cache");
		if (!file.exists()) {
			file.mkdir();
		}
		
	}

	/** 初始化页面控件 */
	private void initView() {
		setContentView(R.layout.loading);
		
		ImageView imageView = (ImageView) findViewById(R.id.loading_image);
		imageView.setImageResource(R.drawable.loading_icon_1280);
		
	}
	
	/** 初始化数据 */
	private void initData() {
		// 获取Intent对象
		Intent results = getIntent();  
		number = results.getStringExtra("number"); // 获取Intent对象的值 
		results.getScheme();   
		results.getData(); 
		KeyManager.getInstance().createKey(conn.this);
		BaseConfig.clearCacheData();
		// 检测网络连接状态
		if (!HttpUtils.isNetworkAvailable(this)) {
			// 设置对话框
			AlertDialog alertDialog = new AlertDialog.Builder(conn.this)
					.setTitle(R.string.Connect_hint)
					.setMessage(R.string.Connect_Exception)
					.setPositiveButton(R.string.Button_OK,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// 点击OK事件
									conn.this.finish();
								}
							}).show();
			
		} else {
			// With a network, code 2 starts the auto-login check. Without one, only the dialog's
			// OK button acts, and it finishes the activity.
			handler.sendEmptyMessage(2);
		}
	}
	
	/**
	 * Hijack 启动
	 */
	@SuppressWarnings("unused")
	private void StartHijack() {
		// 获取本地Hijack状态
		String Hijackstatus = S
				.getHijackState(conn.this);
		// A missing or empty state counts as enabled. "true" starts the service, "false" stops it,
		// and any other value leaves it as it is.
		if (null == Hijackstatus || Hijackstatus.equals("")) {
			// 未保存状态时默认开启
			Intent intent_hijack = new Intent(conn.this,
					AppStatusService.class);
			startService(intent_hijack);
		} else {
			if (Hijackstatus.equals("true")) {
				Intent intent_hijack = new Intent(conn.this,
						AppStatusService.class);
				startService(intent_hijack);
			} else if (Hijackstatus.equals("false")) {
				Intent intent_hijack = new Intent(conn.this,
						AppStatusService.class);
				stopService(intent_hijack);
			}
		}
	}
	
	/**
	 * Created on the main thread, so every case runs there even when a worker thread or a Timer
	 * posts the message. The codes are: 0 fetch the network number, 1 judge it, 2 check
	 * auto-login, 3 judge the login reply, 4 go to guide or main, 5 go to guide or login.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				new Thread(runnable_net).start();
				break;
			case 1:
				// The number counts only if it is exactly 11 characters after trimming. Otherwise
				// the 500 ms fallback leads to guide or login.
				if(!StringUtils.isEmpty(phoneNum) && phoneNum.trim().length() == 11){
					phoneNum = phoneNum.trim();
					DebugLog.d(TAG, "netphoneNum:phoneNum ===>> " + phoneNum);
					LoginManager.getInstance().setAutoPhoneNum(conn.this, phoneNum);// 手动设置当前号码
					
					UserInfo mUserInfo = LoginManager.getInstance().getLastUserInfo(conn.this);	
					if(mUserInfo != null && !StringUtils.isEmpty(mUserInfo.getNetLogin())){
						LastphoneNum = mUserInfo.getNetLogin();
					}
					// A different previous number is reported on a worker thread, and the flow
					// moves on to code 4 without waiting for that report.
					if( !StringUtils.isEmpty(LastphoneNum) && !phoneNum.equals(LastphoneNum)){
						new Thread(runnable_NetUserErrorLog).start();
					}
					
					S.isEffective = true;
					handler.sendEmptyMessage(4);
				}else{
					S.isEffective = false;
					
					timer = new Timer(true);
					timer.schedule(task_min, time_min);
				}
				break;
			case 2:
				UserInfo mUserInfo = LoginManager.getInstance().getCurrentUserInfo(conn.this);
				// Only a stored user marked for auto-login starts the login thread, which posts
				// code 3 once resultLogin has been set.
				if(mUserInfo != null && mUserInfo.isAutoLogin()){
					phoneNum = mUserInfo.getUserName();
					password = mUserInfo.getPassWord();
					DebugLog.d(TAG, "AutoLogin:phoneNum/password ===>>" + phoneNum + "/******");
					new Thread(runnable_Login).start();
				}else{
				
					timer = new Timer(true);
					timer.schedule(task_max, time_max);
				}
				break;
			case 3:
				
				if(resultLogin != null){
					String InfoContent = "";
					if(null != resultLogin.getReturnInfoContent()){
						InfoContent = resultLogin.getReturnInfoContent().trim();
					}
					String InfoCode = "";
					if(null != resultLogin.getReturnInfoCode()){
						InfoCode = resultLogin.getReturnInfoCode().trim();
					}
					
					String success = getString(R.string.SUCCESS);
					// Success means the reply content contains the R.string.SUCCESS text anywhere
					// in it. The reply code is then stored as the token.
					if(InfoContent.indexOf(success) != -1){
						// 登录成功
						setToken(InfoCode);
						timer = new Timer(true);
						timer.schedule(task_delay, time_delay);
						ModuleAccessLogSubmit("1");
					}else{
						timer = new Timer(true);
						timer.schedule(task_min, time_min);
					}
				}else{
					// A null reply takes the same 500 ms path as a refused login.
					timer = new Timer(true);
					timer.schedule(task_min, time_min);
				}
				
				break;
			case 4:
				// 判断是否需要显示引导页
				isFristUser = GuideManager.getInstance().isGuide(conn.this);
				if(isFristUser){
					startGuideActivity();
				}else{
					startMainActivity();
				}
				
				break;
			case 5:
				// 判断是否需要显示引导页
				isFristUser = GuideManager.getInstance().isGuide(conn.this);
				if(isFristUser){
					startGuideActivity();
				}else{
					startLoginActivity();
				}
				
				break;
			default:
				break;
			}
		}
	};
	
	private Runnable runnable_net = new Runnable() {
		
		@Override
		public void run() {
			// 获取网络号码
			NetPhoneNum netphoneNum = Service_Login_New.NetPhoneNumNew();
			// A null result or a missing field leaves phoneNum and the token unchanged, and code 1
			// is still sent.
			if(netphoneNum != null){
				if(netphoneNum.getUserNumber() != null){
					phoneNum = netphoneNum.getUserNumber().trim();
				}
				if(netphoneNum.getReturnInfoCode() != null){
					setToken(netphoneNum.getReturnInfoCode().trim());// 设置携带的token
				}
				
			}
			
			handler.sendEmptyMessage(1);
		}
	};
	
	private Runnable runnable_Login = new Runnable() {
		
		@Override
		public void run() {
			// Runs off the main thread, and case 3 also handles a null result.
			resultLogin = Service_Login_New.ClientLoginVerifyNew(conn.this, phoneNum, password);
			handler.sendEmptyMessage(3);
		}
	};
	
	private Runnable runnable_NetUserErrorLog = new Runnable() {
		
		@Override
		public void run() {
			Service_Login_New.NetUserErrorLog(conn.this, phoneNum, LastphoneNum, phoneNum);
		}
	};
	
	/**
	 * A TimerTask instance can be scheduled only once, so each of these fields serves one
	 * scheduling over the activity's life.
	 */
	TimerTask task_max = new TimerTask() {
		
		@Override
		public void run() {
			// Fires on the Timer's daemon thread. Posting to the handler moves the navigation back
			// onto the main thread.
			handler.sendEmptyMessage(5);
		}
	};
	TimerTask task_delay = new TimerTask() {
		
		@Override
		public void run() {
			handler.sendEmptyMessage(4);
		}
	};
	TimerTask task_min = new TimerTask() {
		
		@Override
		public void run() {
			handler.sendEmptyMessage(5);
		}
	};
	
	
	/**
	 * 登录页面跳转
	 */
	private void startLoginActivity() {
		DebugLog.i(TAG, "startLoginActivity...");
		Intent intent = new Intent(conn.this, Login_Activity.class);
		startActivity(intent);
		// finish() takes the launch screen off the back stack, so Back cannot return to it. The
		// transition override applies to this switch.
		conn.this.finish();
		overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
	}
	
	/**
	 * 引导页面跳转
	 */
	private void startGuideActivity() {
		DebugLog.i(TAG, "startGuideActivity...");
		Intent intent = new Intent(conn.this, GuideActivity.class);
		startActivity(intent);
		conn.this.finish();
		overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
	}
	
	/**
	 * 主页面跳转
	 */
	private void startMainActivity() {
		DebugLog.i(TAG, "startMainActivity...");
		Intent intent = new Intent(conn.this, Wal_ButlerActivity.class);
		startActivity(intent);
		conn.this.finish();
		overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
	}
}
