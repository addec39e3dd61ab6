/*
 * Base activity that gives subclasses two message channels. sendProMessage runs handleProMessage
 * on a per-activity background HandlerThread created on first use, and sendUiMessage runs
 * handleUiMessage on the main thread. Subclasses override the two handlers, whose defaults ignore
 * messages. onDestroy quits the background thread and blocks later background sends, but UI
 * messages can still be posted. Login, version and module-log calls are passed on to LoginManager,
 * PhoneConfig and ModuleLog.
 */
package com.org.wal.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.org.wal.libs.config.PhoneConfig;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.libs.module.ModuleLog;

/**
 * 所有界面的基类
 * <p>
 * Pro消息在后台线程处理，Ui消息在主线程处理
 */
public class BaseActivity extends Activity {

	private HandlerThread proThread = null;
	private Handler proHandler = null;
	private Handler uiHandler = null;
	/**
	 * Once true it stays true, so no background thread is created after onDestroy.
	 */
	private boolean proDestroyed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Takes the same lock as sendProMessage, so a send cannot create a new thread after the
		// flag is set.
		synchronized (this) {
			proDestroyed = true;
			if (proThread != null) {
				// quit drops messages still queued, so background work that has not started is
				// discarded.
				proThread.quit();
				proThread = null;
				proHandler = null;
			}
		}
	}

	/********************* 后台处理消息 ***********************/

	protected boolean handleProMessage(Message msg) {
		return false;
	}

	protected void sendProMessage(int what, int arg1, int arg2, Object obj) {
		Handler handler;
		synchronized (this) {
			if (proDestroyed) {
				return;
			}
			if (proHandler == null) {
				// The thread is named after the subclass: a subclass named Foo gets Foo.pro.
				proThread = new HandlerThread(getClass().getSimpleName() + ".pro");
				proThread.start();
				proHandler = new Handler(proThread.getLooper()) {
					@Override
					public void handleMessage(Message msg) {
						handleProMessage(msg);
					}
				};
			}
			handler = proHandler;
		}
		// Sent outside the lock using the copied reference, so the lock is held only while the
		// handler is looked up or created.
		handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
	}

	/********************* UI处理消息 ***********************/

	protected boolean handleUiMessage(Message msg) {
		return false;
	}

	public void sendUiMessage(int what, int arg1, int arg2, Object obj) {
		Handler handler;
		synchronized (this) {
			if (uiHandler == null) {
				// Bound to the main looper explicitly, so sendUiMessage can be called from any
				// thread.
				uiHandler = new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						handleUiMessage(msg);
					}
				};
			}
			handler = uiHandler;
		}
		handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
	}

	/********************* 登录信息 ***********************/

	/**
	 * 保存登录令牌(同时记录登录时间和登录状态)
	 */
	public void setToken(String token) {
		LoginManager.getInstance().setToken(this, token);
	}

	public String getPhoneNum() {
		return LoginManager.getInstance().getPhoneNum(this);
	}

	public String getPhoneNum_DES() {
		return LoginManager.getInstance().getPhoneNum_DES(this);
	}

	public String getVersionCode() {
		return PhoneConfig.getVersionCode(this);
	}

	/********************* 模块访问日志 ***********************/

	public void ModuleAccessLogSubmit(String moduleId) {
		ModuleLog.getInstance(getApplicationContext()).upLoadLog(moduleId);
	}

	public void ModuleAccessLogSubmit(String moduleId, String remindPolicyCode) {
		ModuleLog.getInstance(getApplicationContext()).upLoadLog(moduleId, remindPolicyCode);
	}

	/********************* 其他 ***********************/

	/**
	 * 提示(可在任意线程调用)
	 */
	public void Toast(final int resId) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(BaseActivity.this, resId, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * 隐藏软键盘
	 */
	public void setInputMethod(IBinder token) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && token != null) {
			imm.hideSoftInputFromWindow(token, 0);
		}
	}

	/**
	 * 退出程序(注销登录状态并关闭界面)
	 */
	public void exit() {
		// Login state is cleared before any screen is closed.
		LoginManager.getInstance().logout(this);
		if (S.Wal_Butler != null) {
			S.Wal_Butler.finish();
		}
		finish();
	}
}
