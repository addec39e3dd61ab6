/*
 * Shows a confirmation screen for ordering or unsubscribing a value-added service, picking the
 * mode from the launching intent's action and reading the service id and flag from its extras. The
 * yes button checks the network and the id, then starts a worker thread that calls
 * Service_Service_New.VasSubscribe with "1" for order or "2" for unsubscribe. The worker stores
 * the result and posts a code to the handler. On the UI thread, the handler closes the progress
 * dialog and shows a toast or the result dialog. A per-mode flag, reset by a 10-second timer,
 * limits repeated submissions.
 */
package com.org.wal.Service;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.View.ServiceResultDialog;
import com.org.wal.libs.entity.OrderResultInfos;
import com.org.wal.libs.tools.HttpUtils;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class Service_Dialog_Activity extends WalButlerBaseActivity {

	private TextView title_text;
	private TextView service_info;
	private Button btn_no;
	private Button btn_yes;
	private String vasId;
	/**
	 * Holds the intent action; it picks the mode in onCreate and is passed on to the result
	 * dialog.
	 */
	private String type = "";

	private List<OrderResultInfos> resultInfos;

	/**
	 * Set when a request starts and dismissed at the top of every handler message.
	 */
	private ProgressDialog dialog = null;

	/**
	 * Created on the main thread at field setup, so codes posted from worker threads are handled
	 * on the UI thread: 1 no network, 2 missing service id, 3 failed request, 5 show results;
	 * other codes only close the progress dialog.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissing first means every outcome, including an error, closes the loading
			// spinner.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 0:
				Toast.makeText(Service_Dialog_Activity.this,
						R.string.User_PhoneNum_Error, Toast.LENGTH_LONG).show();
				break;
			case 1:
				Toast.makeText(Service_Dialog_Activity.this,
						R.string.Network_Connect_Exception, Toast.LENGTH_LONG)
						.show();
				break;
			case 2:
				Toast.makeText(Service_Dialog_Activity.this,
						R.string.SERVICE_SUBMIT_ERROR, Toast.LENGTH_LONG)
						.show();
				break;
			case 3:
				Toast.makeText(Service_Dialog_Activity.this,
						R.string.SERVICE_REQUEST_ERROR, Toast.LENGTH_LONG)
						.show();
				break;
			case 5:
				mShowDialog();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
		setContentView(R.layout.service_dialog);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏顶部的通知栏
		title_text = (TextView) findViewById(R.id.title_text);
		service_info = (TextView) findViewById(R.id.service_info);
		service_info.setMovementMethod(ScrollingMovementMethod.getInstance());
		btn_no = (Button) findViewById(R.id.btn_no);
		btn_yes = (Button) findViewById(R.id.btn_yes);

		// 从Intent获得vasId
		vasId = this.getIntent().getStringExtra("vasId");

		// Passed unchanged to VasSubscribe as its last argument.
		vasFlag = this.getIntent().getStringExtra("vasFlag");

		Intent intent = getIntent();
		if (intent != null) {
			type = intent.getAction();
		}

		// Only the actions "unsubscribe" and "order" attach a yes listener; any other action
		// leaves the layout's title and text in place and the yes button inert.
		if (type.equals("unsubscribe")) {
			title_text.setText(getString(R.string.SERVICE_UNSUBSCRIBE));
			service_info
					.setText(getString(R.string.SERVICE_UNSUBSCRIBE_HINT));
			btn_yes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The network is checked before the id, so an offline tap reports code 1 even
					// when the id is also missing.
					if (HttpUtils.isNetworkAvailable(Service_Dialog_Activity.this) == false) {
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					} else {
						if (vasId != null && !vasId.equals("")) {
							unsubscribeBy2Click();
						} else {
							Message msg = new Message();
							msg.what = 2;
							handler.sendMessage(msg);
						}
					}
				}
			});
		} else if (type.equals("order")) {
			title_text.setText(getString(R.string.SERVICE_ORDER));
			service_info.setText(getString(R.string.SERVICE_ORDER_HINT));
			btn_yes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (HttpUtils.isNetworkAvailable(Service_Dialog_Activity.this) == false) {
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					} else {
						if (vasId == null || vasId.equals("")) {
							Message msg = new Message();
							msg.what = 2;
							handler.sendMessage(msg);
						} else {
							orderBy2Click();
						}
					}
				}
			});
		}

		// Cancel just closes the screen without sending anything.
		btn_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Reached only through code 5 after a worker finishes. A null result list ends the screen with
	 * a toast; otherwise the result dialog is built from the static tokenResult of
	 * ServiceOrderDialog, the results and the mode.
	 */
	protected void mShowDialog() {
		if (resultInfos == null && resultInfos == null) {
			Toast.makeText(this, R.string.SERVICE_REQUEST_Exception, Toast.LENGTH_LONG).show();
			finish();
		} else {
			ServiceResultDialog.Builder builder = new ServiceResultDialog.Builder(
					this, com.org.wal.libs.View.ServiceOrderDialog.tokenResult, resultInfos, type);
			builder.create().show();
		}
	}

	private String vasFlag;

	/**
	 * Each gate is cleared when a request starts and restored by its timer after 10000 ms (10
	 * seconds), whether or not the request has finished; taps in between only show a loading
	 * toast.
	 */
	private Boolean canUnsubscribe = true;
	private Boolean canOrder = true;

	private void unsubscribeBy2Click() {
		if (canUnsubscribe) {
			canUnsubscribe = false;
			dialog = ProgressDialog.show(this, "",
					getString(R.string.SERVICE_UNSUBSCRIBE_LOADING), true, false);
			new Thread(runnable_VasSubscribe2).start();
			// The task restores the gate and cancels its own Timer so the timer's thread does not
			// linger.
			final Timer TUNSUBSCRIBE = new Timer();
			TimerTask tt1 = new TimerTask() {
				@Override
				public void run() {
					canUnsubscribe = true;
					TUNSUBSCRIBE.cancel();
				}
			};
			TUNSUBSCRIBE.schedule(tt1, 10000);
		} else {
			Toast.makeText(this, getString(R.string.SERVICE_REQUEST_LOADING),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void orderBy2Click() {
		if (canOrder) {
			canOrder = false;
			dialog = ProgressDialog.show(this, "",
					getString(R.string.SERVICE_ORDER_LOADING), true, false);
			new Thread(runnable_VasSubscribe1).start();
			final Timer TORDERED = new Timer();
			TimerTask tt2 = new TimerTask() {
				@Override
				public void run() {
					canOrder = true;
					TORDERED.cancel();
				}
			};
			TORDERED.schedule(tt2, 10000);
		} else {
			Toast.makeText(this, getString(R.string.SERVICE_REQUEST_LOADING),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Order worker, passing operation "1". Its caller has already ruled out a null vasId, so only
	 * the empty case is checked here.
	 */
	private Runnable runnable_VasSubscribe1 = new Runnable() {
		@Override
		public void run() {
			if (vasId.equals("")) {
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
			} else {
				// Assigned before any message is posted, so mShowDialog on the UI thread reads the
				// fresh result.
				resultInfos = Service_Service_New.VasSubscribe(
						Service_Dialog_Activity.this, getPhoneNum(), vasId, "1",
						vasFlag);

				sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
				// The global S.Exception flag, read after the call, decides between the failure
				// code 3 and the result code 5.
				if (S.Exception) {
					Message msg = new Message();
					msg.what = 3;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 5;
					handler.sendMessage(msg);
				}
			}
		}
	};

	/**
	 * Unsubscribe worker, passing operation "2"; it follows the same path as the order worker.
	 */
	private Runnable runnable_VasSubscribe2 = new Runnable() {
		@Override
		public void run() {
			if (vasId == null || vasId.equals("")) {
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
			} else {
				resultInfos = Service_Service_New.VasSubscribe(
						Service_Dialog_Activity.this, getPhoneNum(), vasId, "2",
						vasFlag);

				sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
				if (S.Exception) {
					Message msg = new Message();
					msg.what = 3;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 5;
					handler.sendMessage(msg);
				}
			}
		}
	};

	@Override
	protected void onResume() {
		// Points the shared S.context at this activity each time it returns to the foreground,
		// before the base class resumes.
		S.context = this;
		super.onResume();
	}
}
