/*
 * A settings screen shown inside the S.Wal_Butler container offers an update check, help, about,
 * password change, sharing, logout, and toggles for push notifications and the hijacking service.
 * onCreate registers two broadcast receivers (undone in onDestroy), rewrites the container's title
 * bar, wires the click handlers and restores each toggle from its stored string. It then fetches
 * the server version on a worker thread behind a progress dialog. That thread posts message 1 to
 * handler, which dismisses the dialog and calls initVersion to show or hide the red update dot.
 * The back key and the title-bar back button both send message 10000 to S.mainHandler.
 */
package com.org.wal.Help;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.oblatix.tiexin.R;
import com.oblatix.tiexin.wxapi.WXEntryActivity;
import com.org.wal.Class.Module;
import com.org.wal.Class.SystemVersion;
import com.org.wal.Class.shareContent;
import com.org.wal.Home.Service_Home;
import com.org.wal.Home.WoShareMenu2;
import com.org.wal.Login.Login_Activity;
import com.org.wal.Login.Service_Login;
import com.org.wal.MsgClient_3.ExampleUtil;
import com.org.wal.MsgClient_3.MyReceiver;
import com.org.wal.MyDialog;
import com.org.wal.MyDialog.MyDialogCancleListener;
import com.org.wal.MyDialog.MyDialogSureListener;
import com.org.wal.S;
import com.org.wal.Share.ShareLog;
import com.org.wal.Updata.UpdateManager;
import com.org.wal.Updata.VersionStringComparator;
import com.org.wal.hijacking.AppStatusService;
import com.org.wal.shared_prefs.Collections;

public class Help_main_Activity extends Activity {
	private Button system_update;
	private TextView updata_point;
	private Button system_help;
	private Button system_about;
	private LinearLayout lin_personal_changepwd = null;
	private Button system_change;
	private Button system_share;
	private Button user_exit;
	private SystemVersion version;

	private ProgressDialog dialog = null;
	private MessageReceiver mMessageReceiver;
	private MyReceiver mReceiver;
	public static final String MESSAGE_RECEIVED_ACTION = "com.org.wal.MsgClient_3.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	/**
	 * True only between onResume and onPause; it is static, so other classes can read it.
	 */
	public static boolean isForeground = false;
	public static boolean isExit = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_main);
		registerMessageReceiver();
		// Set true on every creation; nothing in this class sets it back to false.
		isExit = true;
		// S.Wal_Butler must be non-null here, because initTitleBar dereferences it directly.
		initTitleBar();
		system_update = (Button) findViewById(R.id.system_update);
		updata_point = (TextView) findViewById(R.id.updata_point);// 红点提示
		system_help = (Button) findViewById(R.id.system_help);
		system_about = (Button) findViewById(R.id.system_about);
		lin_personal_changepwd = (LinearLayout) findViewById(R.id.lin_personal_changepwd);
		system_change = (Button) findViewById(R.id.system_change);
		system_share = (Button) findViewById(R.id.system_share);
		PnManage_on = (SlipButton) findViewById(R.id.PnManage_on);
		Hijacking_on = (SlipButton) findViewById(R.id.Hijacking_on);
		user_exit = (Button) findViewById(R.id.user_exit);

		system_update.setOnClickListener(new OnClickListener() {// 检查更新

					@Override
					public void onClick(View view) {
						// Marks the check as started by the user. version may still be null if the
						// background fetch has not finished.
						S.versionType = 1;
						UpdateManager uManager = new UpdateManager(Help_main_Activity.this, version);
						uManager.checkUpdate();
					}
				});

		system_help.setOnClickListener(new OnClickListener() {// 帮助

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Help_main_Activity.this, Help_Activity.class);
				startActivity(intent);
			}
		});
		system_about.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Help_main_Activity.this, About_Activity.class);
				startActivity(intent);
			}
		});
		// When S.isEffective is true, the password row and button are hidden. The click handler
		// tests the flag again at click time.
		if (S.isEffective) {// 如果是假用户不登陆
			system_change.setEnabled(false);
			system_change.setVisibility(View.GONE);
			lin_personal_changepwd.setVisibility(View.GONE);
		} else {
			system_change.setEnabled(true);
			system_change.setVisibility(View.VISIBLE);
			lin_personal_changepwd.setVisibility(View.VISIBLE);
		}
		system_change.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				if (S.isEffective) {// 如果是假用户不登陆
					new AlertDialog.Builder(Help_main_Activity.this).setTitle(R.string.CHANGE_PASSWORD_TITLE)
							.setMessage(R.string.NOCHANGE_PASSWORD_HINT).setPositiveButton(R.string.Button_OK, null).show();
				} else {// 否则
					Intent intent = new Intent(Help_main_Activity.this, ChangePasword_Activity.class);
					startActivity(intent);
					// 客户端行为统计
					Module.moduleId = "1901";
					new Thread(runnable_Log).start();
				}
			}
		});

		system_share.setOnClickListener(new OnClickListener() {// 分享

			public void onClick(View arg0) {
				S.Direct_Share = false;
				// Reads the share data that runnable_version saved through
				// Collections.setShareData.
				shareContent shareData = Collections.getShareData(Help_main_Activity.this);

				if (S.share_Content == null || S.share_Content.equals("")) {
					S.share_Content = getResources().getString(R.string.Share_Home_Text);
				}

				WXEntryActivity.show_pic = true;
				WoShareMenu2 shareMenu = new WoShareMenu2(Help_main_Activity.this);
				shareMenu.ShareContent(shareData);
				shareMenu.showShareMenu();
				// Records module "2800" as the shared object after the menu is shown.
				ShareLog.shareObjectType = "MODULE";
				ShareLog.shareObject = "2800";
			}
		});
		user_exit.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				final MyDialog dialog = new MyDialog(Help_main_Activity.this, R.style.MyDialog1, 2);
				dialog.show();
				dialog.setTitle(R.string.HINT);
				dialog.setMessage(R.string.IS_CANCEL_ACCOUNT);
				dialog.setSlistener(R.string.Button_OK, new MyDialogSureListener() {
					@Override
					public void onClick(View v) {
						// Clears the stored login and auto-login flags, opens the login screen,
						// then finishes both this screen and the container.
						S.setLoginType(Help_main_Activity.this, "", "", false, false);// 下次登录不在提示用户和密码
						Intent intent = new Intent(Help_main_Activity.this, Login_Activity.class);
						startActivity(intent);
						finish();

						// 客户端行为统计
						Module.moduleId = "1902";
						Module.remindPolicyCode = "";
						new Thread(runnable_Log).start();
						if (S.Wal_Butler != null) {
							S.Wal_Butler.finish();
						}
					}
				});
				dialog.setClistener(R.string.Button_NO, new MyDialogCancleListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		});

		// "true" or "false" sets the switch; null or empty defaults to checked. Any other string
		// leaves the SlipButton as it is.
		PnState = S.getPnState(this);
		if (PnState != null && !PnState.equals("")) {
			if (PnState.equals("true")) {
				PnManage_on.setChecked(true);
			} else if (PnState.equals("false")) {
				PnManage_on.setChecked(false);
			}
		} else {
			PnManage_on.setChecked(true);
		}

		// Stores the new state, then resumes or stops JPush to match. The name "the one" comes
		// back as strName.
		PnManage_on.SetOnChangedListener("the one", new OnChangedListener() {
			// CheckState为当前状态，根据当前的状态加相应的操作。
			public void OnChanged(String strName, boolean CheckState) {
				if (CheckState) {
					S.setPnState("true", Help_main_Activity.this);
					JPushInterface.resumePush(Help_main_Activity.this);
				} else {
					S.setPnState("false", Help_main_Activity.this);
					JPushInterface.stopPush(Help_main_Activity.this);
				}

			}
		});

		// Restored with the same rules as PnState.
		HijackState = S.getHijackState(this);
		if (HijackState != null && !HijackState.equals("")) {
			if (HijackState.equals("true")) {
				Hijacking_on.setChecked(true);
			} else if (HijackState.equals("false")) {
				Hijacking_on.setChecked(false);
			}
		} else {
			Hijacking_on.setChecked(true);
		}
		// The switch is hidden and disabled, though its state is still restored and its listener
		// still attached.
		Hijacking_on.setVisibility(View.GONE);
		Hijacking_on.setEnabled(false);
		// Checked starts AppStatusService and stores "true"; unchecked stops it and stores
		// "false".
		Hijacking_on.SetOnChangedListener("the one", new OnChangedListener() {
			public void OnChanged(String strName, boolean CheckState) {
				if (CheckState) {
					Intent service = new Intent(Help_main_Activity.this, AppStatusService.class);
					startService(service);
					S.setHijackState("true", Help_main_Activity.this);
				} else {
					Intent service = new Intent(Help_main_Activity.this, AppStatusService.class);
					stopService(service);
					S.setHijackState("false", Help_main_Activity.this);
				}
			}
		});

		// 获取版本号相关信息
		if (version == null) {
			dialog = ProgressDialog.show(Help_main_Activity.this, "", getResources().getString(R.string.DATA_LOADING), true, true);
			new Thread(runnable_version).start();
		} else {
			initVersion();
		}

	}

	/**
	 * Sends a module-access record with the phone number, local version code, IMEI and the current
	 * Module.moduleId. Module.remindPolicyCode is blanked before sending.
	 */
	private Runnable runnable_Log = new Runnable() {
		@Override
		public void run() {
			String phoneNumPara = S.getPhoneNum_DES(getApplicationContext());
			String versionInfo = S.getVersionCode(Help_main_Activity.this);
			String imeiCode = S.getIMEICode(Help_main_Activity.this);
			Module.remindPolicyCode = "";
			Service_Login.ClientModuleAccess(phoneNumPara, versionInfo, Module.moduleId, imeiCode, Module.remindPolicyCode);
		}
	};

	// 获取客户端版本信息
	private Runnable runnable_version = new Runnable() {

		@Override
		public void run() {
			// 自动检查更新
			version = Service_Home.getSystemVersion();
			Collections.setShareData(Help_main_Activity.this, version);
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}
	};

	/**
	 * One IntentFilter object is used for both registrations. The priority and
	 * MESSAGE_RECEIVED_ACTION are added before mMessageReceiver is registered, so that receiver's
	 * filter carries both actions.
	 */
	public void registerMessageReceiver() {
		mReceiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.MY_BROADCAST");
		registerReceiver(mReceiver, filter);

		mMessageReceiver = new MessageReceiver();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	/**
	 * For MESSAGE_RECEIVED_ACTION it builds a "message : …" line, plus an "extras : …" line when
	 * extras is not empty.
	 */
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
				if (!ExampleUtil.isEmpty(extras)) {
					showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
				}
			}
		}
	}

	@Override
	protected void onResume() {
		// Points the shared S.context at this screen each time it comes to the front.
		S.context = Help_main_Activity.this;
		isForeground = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Pairs the two registerReceiver calls made in onCreate.
		unregisterReceiver(mReceiver);
		unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// The progress dialog is dismissed for any message; only what==1 goes on to
			// initVersion.
			if (dialog != null) {
				dialog.dismiss();
			}

			switch (msg.what) {

			case 1:
				initVersion();
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event (repeat count 0) goes home. The method returns false for
		// every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Back_home();
		}
		return false;
	}

	/**
	 * Changes the container's shared title bar: hides the left image and right button, shows a
	 * back button and sets the "more" title.
	 */
	private void initTitleBar() {
		ImageView image = (ImageView) S.Wal_Butler.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);

		Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Back_home();
			}
		});

		TextView title = (TextView) S.Wal_Butler.findViewById(R.id.title_text);
		title.setText(getResources().getString(R.string.MENU_MROE));
		title.setCompoundDrawables(null, null, null, null);

		Button refresh = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
	}

	/*
	 * 返回主界面
	 */
	private void Back_home() {
		// Calls handleMessage directly, so the switch runs at once on the calling thread instead
		// of being queued.
		Message msg = new Message();
		msg.what = 10000;// 切换至主界面
		S.mainHandler.handleMessage(msg);// 主线程handler
	}

	/**
	 * Shows the dot only when both version strings are non-empty and the comparator reports the
	 * server version as higher. If either string is empty, the dot's visibility is left unchanged.
	 */
	private void initVersion() {
		String serviceCode = "";
		String versionCode = "";

		if (version != null && version.getVersionInfo() != null) {
			serviceCode = version.getVersionInfo().trim();
		}
		versionCode = S.getVersionCode(Help_main_Activity.this);

		if (versionCode != null && serviceCode != null && !versionCode.equals("") && !serviceCode.equals("")) {
			// 返回 >0 客户端版本旧 =0 客户端版本=服务端版本 <0 客户端版本高
			VersionStringComparator comparator = new VersionStringComparator();
			int compare = comparator.compare(serviceCode, versionCode);
			if (compare > 0) {// 服务器的版本比当前版本高
				updata_point.setVisibility(View.VISIBLE);
			} else {
				updata_point.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Stored push-notification preference as read in onCreate.
	 */
	private String PnState;

	private SlipButton PnManage_on;

	/**
	 * Stored hijacking-service preference as read in onCreate.
	 */
	private String HijackState;

	private SlipButton Hijacking_on;

}
