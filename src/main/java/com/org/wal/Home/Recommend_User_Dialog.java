/*
 * Asks a new user for a referrer's phone number and submits it together with the user's own
 * logged-in number. The submit button validates the trimmed input, disables itself and runs
 * runnable_submit on a new thread. That thread stores the server reply in result and signals
 * handler, which re-enables the button and shows success, the server's own text, or a generic
 * failure.
 */
package com.org.wal.Home;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.Login.Service_Login_New;
import com.org.wal.libs.entity.ResultInfos;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.libs.tools.NumberUtils;
import com.org.wal.libs.tools.StringUtils;

/**
 * 新用户录入推荐人
 */
public class Recommend_User_Dialog extends Dialog {

	private Context mContext;
	private EditText mEdPhone;
	private Button mBtnSubmit;
	/**
	 * Written on the UI thread before the worker starts and read by it, so the submitted number is
	 * the one that passed validation.
	 */
	private String recommender = "";
	private ResultInfos result = null;

	public Recommend_User_Dialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_user_dialog);
		setCanceledOnTouchOutside(false);

		mEdPhone = (EditText) findViewById(R.id.ed_phone);
		mBtnSubmit = (Button) findViewById(R.id.btn_Submit);
		Button cancel = (Button) findViewById(R.id.btn_cancle);

		mBtnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recommender = mEdPhone.getText().toString().trim();
				if (!NumberUtils.isPhoneNumber(recommender)) {
					Toast.makeText(mContext, R.string.Recommender_Phone_error, Toast.LENGTH_LONG).show();
				} else {
					// Disabling the button until the handler runs stops a second submission while
					// one is in flight.
					mBtnSubmit.setEnabled(false);
					new Thread(runnable_submit).start();
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Created on the thread that builds the dialog, so handleMessage runs there and may touch
	 * views and show toasts.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mBtnSubmit.setEnabled(true);
			String content = "";
			if (result != null && result.getReturnInfoContent() != null) {
				content = result.getReturnInfoContent().trim();
			}
			// Success means the trimmed reply contains the SUCCESS text anywhere; a null result or
			// null content leaves content empty and leads to the failure branches.
			if (content.indexOf(mContext.getString(R.string.SUCCESS)) != -1) {
				Toast.makeText(mContext, R.string.Recommender_Sucess, Toast.LENGTH_LONG).show();
				dismiss();
			} else if (!StringUtils.isEmpty(content)) {
				Toast.makeText(mContext, content, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(mContext, R.string.Recommender_Failed, Toast.LENGTH_LONG).show();
			}
		}
	};

	private Runnable runnable_submit = new Runnable() {
		@Override
		public void run() {
			String phoneNum = LoginManager.getInstance().getPhoneNum(mContext);
			result = Service_Login_New.NewUserRecUserSubmit(mContext, phoneNum, recommender);
			handler.sendEmptyMessage(0);
		}
	};
}
