/*
 * Changes the user's six-digit numeric password. The confirm button copies the three inputs into
 * fields and checks them locally in a fixed order, stopping at the first failure with a toast. It
 * then asks for confirmation and starts runnable_changePassword on a new thread behind a progress
 * dialog. The worker calls Service_Login.ClientChangePasswd and reports back through handler: code
 * 0 means no stored phone number, 1 means S.Exception was set, and 2 means a reply arrived. On a
 * successful reply the handler clears the stored phone number and login type, opens
 * Login_Activity, and finishes both this activity and S.Wal_Butler.
 */
package com.org.wal.Help;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.Class.ResultInfos;
import com.org.wal.Login.Login_Activity;
import com.org.wal.Login.Service_Login;
import com.org.wal.S;

import java.util.HashMap;

/** 安全中心 */
public class ChangePasword_Activity extends Activity {

	/**
	 * The worker thread reads these, so they are filled in by the click handler before that thread
	 * starts.
	 */
	private String oldPwd;
	private String newPwd;
	private String newPwd_s;

	private Button sure;// 确定
	private EditText OldPassword;// 原密码
	private EditText NewPassword;// 新密码
	private EditText NewPassword_sure;// 新密码确认
	/**
	 * The worker assigns this before sending code 2, and the handler reads it only in the code 2
	 * branch.
	 */
	private ResultInfos resultInfos = null;// 返回的消息

	private ProgressDialog dialog = null;

	private Runnable runnable_changePassword = new Runnable() {
		public void run() {
			// 取得加密后的手机号
			String PhoneNum = S.getPhoneNum_DES(getApplicationContext());

			// A missing or blank encrypted phone number skips the network call entirely and
			// reports code 0.
			if (PhoneNum == null || PhoneNum.trim().equals("")) {

				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);

				return;
			}

			resultInfos = Service_Login.ClientChangePasswd(
					ChangePasword_Activity.this, PhoneNum, oldPwd, newPwd);

			// S.Exception is read right after the call to decide between code 1 and code 2.
			if (S.Exception) {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);

			} else {

				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}
	};

	/**
	 * The Handler is created when the activity is constructed on the main thread, so handleMessage
	 * runs there and can touch views and show toasts.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// The dialog is dismissed for every result code, before that code is handled.
			if (dialog != null)
				dialog.dismiss();

			switch (msg.what) {
			case 0: {
				Toast.makeText(ChangePasword_Activity.this,
						R.string.User_PhoneNum_Error, Toast.LENGTH_LONG).show();
				break;
			}
			case 1: {
				Toast.makeText(ChangePasword_Activity.this,
						R.string.Data_Exception, Toast.LENGTH_LONG).show();
				break;
			}
			case 2: {
				if (resultInfos != null) {

					String str = "";
					if (resultInfos.getReturnInfoContent() != null)
						str = resultInfos.getReturnInfoContent().trim();

					String temp = getString(R.string.SUCCESS);
					// Success is a substring match: any reply text containing the SUCCESS string
					// counts. Any other reply text is shown as is, which may be empty.
					if (str.indexOf(temp) != -1) {
						Toast.makeText(ChangePasword_Activity.this,
								R.string.CHANGE_PASSWORD_SUCCESS,
								Toast.LENGTH_LONG).show();

						// The stored phone number and login type are cleared before the login
						// screen opens. Then both this activity and the S.Wal_Butler activity are
						// closed.
						S.clearPhoneNum(ChangePasword_Activity.this);

						// 退出一键登录
						S.setLoginType(ChangePasword_Activity.this, "", "",
								false, false);

						Intent intent = new Intent(
								ChangePasword_Activity.this, Login_Activity.class);
						startActivity(intent);
						finish();
						S.Wal_Butler.finish();
					} else {
						Toast.makeText(ChangePasword_Activity.this, str,
								Toast.LENGTH_LONG).show();
					}

				} else {
					// A null result is reported with the Data_SAXParser message.
					Toast.makeText(ChangePasword_Activity.this,
							R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
				}
				break;
			}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置上下文关联的窗体显示风格
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.securitycenter);
		// 加载窗体布局文件
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_bar);

		initTitleBar();

		OldPassword = (EditText) findViewById(R.id.OldPassword);

		NewPassword = (EditText) findViewById(R.id.NewPassword);

		NewPassword_sure = (EditText) findViewById(R.id.NewPassword_sure);

		sure = (Button) findViewById(R.id.sure);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in this order: all three fields non-empty, old password matches the
				// saved one, new password format, the two new entries match, and new differs from
				// old.
				oldPwd = OldPassword.getText().toString();
				newPwd = NewPassword.getText().toString();
				newPwd_s = NewPassword_sure.getText().toString();

				// 原密码不能为空
				if (oldPwd == null || oldPwd.equals("")) {
					Toast.makeText(ChangePasword_Activity.this,
							R.string.OLd_PASSWORD_NULL, Toast.LENGTH_LONG)
							.show();

					return;
				}

				// 新密码不能为空
				if (newPwd == null || newPwd.equals("")) {
					Toast.makeText(ChangePasword_Activity.this,
							R.string.NEW_PASSWORD_NULL, Toast.LENGTH_LONG)
							.show();
					return;
				}

				// 确认新密码不能为空
				if (newPwd_s == null || newPwd_s.equals("")) {
					Toast.makeText(ChangePasword_Activity.this,
							R.string.CONFIRM_PASSWORD_NULL, Toast.LENGTH_LONG)
							.show();
					return;
				}

				// 如果保存了登录信息，校验原密码
				HashMap<String, Object> loginType = S
						.getLoginType(ChangePasword_Activity.this);
				// The old password is compared locally only when saved login info exists;
				// otherwise the entered value is not checked here.
				if (loginType != null) {
					// 比较输入的原密码是否和保存的密码一致
					if (!oldPwd.equals(loginType.get("password"))) {
						Toast.makeText(ChangePasword_Activity.this,
								R.string.OLD_PASSWORD_ERROR, Toast.LENGTH_LONG)
								.show();
						return;
					}
				}

				// 6位数字
				if (newPwd.length() != 6 || !S.isNumeric(newPwd)) {
					// Reached for "12345" (length 5) or "12ab56" (six characters, but rejected by
					// S.isNumeric).
					Toast.makeText(ChangePasword_Activity.this,
							R.string.NEW_PASSWORD_ERROR, Toast.LENGTH_LONG)
							.show();
					return;
				}

				// 两次新密码比较
				if (!newPwd_s.equals(newPwd)) {
					Toast.makeText(ChangePasword_Activity.this,
							R.string.TWO_NEW_PASSWORD_DIFFER, Toast.LENGTH_LONG)
							.show();
					return;
				}

				// 新旧密码是否一样
				if (oldPwd.equals(newPwd)) {
					Toast.makeText(ChangePasword_Activity.this,
							R.string.OLD_NEW_PASSWORD_DIFFER, Toast.LENGTH_LONG)
							.show();
					return;
				}

				// 确认后提交修改密码
				new AlertDialog.Builder(ChangePasword_Activity.this)
						.setTitle(R.string.HINT)
						.setMessage(R.string.CHANGE_PASSWORD_HINT)
						.setPositiveButton(R.string.Button_OK,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface d,
											int which) {
										// The last two arguments make the dialog indeterminate and
										// cancelable. Cancelling only hides it: the worker keeps
										// running, and the handler still acts on its result.
										ChangePasword_Activity.this.dialog = ProgressDialog
												.show(ChangePasword_Activity.this,
														"",
														getResources()
																.getString(
																		R.string.CHANGE_PASSWORD_LOADING),
														true, true);
										// The dialog field is assigned before the thread starts,
										// so the handler dismisses this same dialog.
										new Thread(runnable_changePassword)
												.start();
										d.dismiss();
									}
								})
						.setNeutralButton(R.string.Button_NO, null).show();
			}
		});
	}

	/** 初始化标题栏 */
	private void initTitleBar() {

		// “返回”按钮的前面图标
		ImageView img_left = (ImageView) findViewById(R.id.image_left);
		img_left.setVisibility(View.GONE);

		// “返回”按钮
		Button btn_left = (Button) findViewById(R.id.btn_left);
		btn_left.setVisibility(View.VISIBLE);
		btn_left.setEnabled(true);
		btn_left.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				ChangePasword_Activity.this.finish();
			}
		});

		// 标题
		TextView title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getResources().getString(R.string.SAFE_CENTER_TITLE));

		// “不显示”按钮
		Button btn_right = (Button) findViewById(R.id.btn_right);
		btn_right.setVisibility(View.GONE);
		btn_right.setEnabled(false);
	}

	// 捕获返回键的方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按了返回键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		// Returns false for every key. The back key finishes the activity only on its first,
		// non-repeated event.
		return false;
	}
}
