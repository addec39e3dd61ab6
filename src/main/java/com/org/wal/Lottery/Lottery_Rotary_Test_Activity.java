/*
 * Runs a spinning prize wheel. A click on the start button sets the LotteryView spinning and
 * starts a five-second timer, while a worker thread submits the draw for the logged-in phone
 * number. The timer task and the worker each raise a flag and call the synchronized showResult,
 * which posts to handler_thread only once both flags are set, so the wheel turns for at least five
 * seconds and until the server has answered. handler_thread maps the returned prize id to a wheel
 * slot and tells the view to slow down onto it; the view then reports through showEndRotate, and
 * handler shows the prize dialog. Wheel labels come from the shared S.lotteryPrize list, and
 * lifecycle callbacks stop and rebuild the spin and the timer.
 */
package com.org.wal.Lottery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.LotteryUserPrize;
import com.org.wal.libs.entity.LotteryUserSubmit;
import com.org.wal.libs.entity.ResultInfos;
import com.org.wal.libs.config.PhoneConfig;
import com.org.wal.libs.Interface.RotateListener;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.main.S;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Lottery_Rotary_Test_Activity extends Activity implements
		RotateListener, OnClickListener {

	private Button start_btn = null;
	public ArrayList<String> arrayList;

	private LotteryView lotteryView;

	private int[] itemColor;
	private String[] itemText;
	private Timer timer = null;
	private TimerTask task = null;

	/**
	 * Text for the closing dialog; handler either replaces it or prefixes it, depending on the
	 * prize name.
	 */
	private String result = "";
	/**
	 * Wheel slot of the won prize, -1 until handler_thread finds the submitted prize id in
	 * S.lotteryPrize; the prize dialog only appears once it is not -1.
	 */
	private int item = -1;
	/**
	 * Set by the timer task after five seconds and reset inside showResult, so it is read from the
	 * timer, worker and main threads.
	 */
	private volatile boolean isTimer = false;
	/**
	 * Set by the submit worker once the server call has returned; showResult posts a result only
	 * when this and isTimer are both true.
	 */
	private volatile boolean isGetData = false;

	public static ResultInfos resultInfos = null;
	private LotteryUserSubmit lotterySubmit;
	private List<LotteryUserPrize> lotteryPrize;

	private ProgressDialog dialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.lottery_rotary_vertical);
		this.getWindow()
				.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);
		PhoneConfig.getDisplayMetrics(Lottery_Rotary_Test_Activity.this);
		initTitleBar();
		initView();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the spin and the pending five-second timer while the screen is hidden; onRestart
		// rebuilds the view and makes up for the cancelled timer.
		if (lotteryView != null) {
			lotteryView.rotateDisable();
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			// task keeps its reference after cancelling, so onRestart can tell that a draw was
			// started.
			task.cancel();
		}
	}

	/***** back key *****/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a press calls goBack, so an auto-repeated back key is
		// ignored.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			goBack();
		}
		return false;
	}

	/*************************************************************
	 * Sets up the custom title bar
	 *************************************************************/
	private void initTitleBar() {
		// hide image
		ImageView iv_title = (ImageView) findViewById(R.id.image_left);
		iv_title.setVisibility(View.GONE);
		// title text
		TextView tv_title = (TextView) findViewById(R.id.title_text);
		tv_title.setText(getResources().getString(R.string.LOTTORY_TITLE));
		// back button
		Button btn_return = (Button) findViewById(R.id.btn_left);
		btn_return.setVisibility(View.VISIBLE);
		btn_return.setEnabled(true);
		btn_return.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				goBack();
			}
		});
		// refresh button
		Button btn_refresh = (Button) findViewById(R.id.btn_right);
		btn_refresh.setVisibility(View.GONE);
		btn_refresh.setEnabled(false);
	}

	/***** leave only while the wheel is not spinning *****/
	private void goBack() {
		if (lotteryView != null) {
			// While the wheel is spinning, back and the title-bar button do nothing, so a draw
			// cannot be left mid-spin.
			if (!lotteryView.isRotateEnabled()) {
				finish();
			}
		} else {
			finish();
		}
	}

	public void initView() {
		// initItem must run first, because initAll below receives the colours and labels it fills.
		initItem();
		lotteryView = (LotteryView) findViewById(R.id.lotteryView);
		start_btn = (Button) findViewById(R.id.start_btn);
		start_btn.setBackgroundResource(R.drawable.lottory_start);
		start_btn.setOnClickListener(Lottery_Rotary_Test_Activity.this);

		// Placing the surface on top with a translucent format lets the layout behind show through
		// the parts of the wheel surface that are not painted.
		lotteryView.setZOrderOnTop(true);
		SurfaceHolder sfh = lotteryView.getHolder();
		sfh.setFormat(PixelFormat.TRANSLUCENT);
		lotteryView.initAll(itemColor, itemText);
		lotteryView.setRotateListener(Lottery_Rotary_Test_Activity.this);

		// Called only after initAll and setRotateListener, so the view already has its labels and
		// its listener.
		lotteryView.start();

	}

	public void initItem() {
		itemColor = new int[] { Color.rgb(176, 224, 230),
				Color.rgb(68, 68, 68), Color.rgb(0, 139, 139),
				Color.rgb(255, 165, 0), Color.rgb(127, 255, 0),
				Color.rgb(240, 128, 128), Color.rgb(176, 196, 222),
				Color.rgb(250, 128, 114), Color.WHITE };
		itemText = new String[8];
		// The wheel has 8 text slots but 9 colours. Prizes beyond the eighth are dropped. With
		// fewer than 8 prizes, the remaining slots get the hint text.
		if (S.lotteryPrize != null) {
			for (int i = 0; i < itemText.length; i++) {
				// Prize names are trimmed, and a prize with no name also gets the hint text; for
				// example, 5 prizes leave slots 5 to 7 showing the hint.
				if (i < S.lotteryPrize.size() && S.lotteryPrize.get(i).getPrizeName() != null) {
					itemText[i] = S.lotteryPrize.get(i).getPrizeName().trim();
				} else {
					itemText[i] = getResources().getString(
							R.string.LOTTORY_ITEM_HINT);
				}
			}
		} else {
			for (int i = 0; i < itemText.length; i++) {
				itemText[i] = getResources().getString(
						R.string.LOTTORY_ITEM_HINT);
			}
		}
	}

	/**
	 * Sets speed and direction before enabling rotation; used both by a click and by
	 * handler_thread when the wheel must spin again after onStop.
	 */
	public void begin(float init_speed, int direction, boolean isHardRotate) {
		lotteryView.setDirection(init_speed, direction, isHardRotate);
		lotteryView.rotateEnable();
	}

	@Override
	public void showEndRotate(String str) {
		// rotation finished, show the prize
		Message msg = new Message();
		msg.obj = str;
		handler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
		// A click while the wheel turns is ignored; otherwise the button is disabled and its image
		// switched to the spinning state.
		if (!lotteryView.isRotateEnabled()) {
			start_btn.setBackgroundResource(R.drawable.lottory_ing);
			start_btn.setEnabled(false);

			// direction of rotation
			int direct = 1;
			begin(100, direct, false);

			// Whichever finishes last, the five-second timer or the submit worker, triggers the
			// result through showResult; an answer after 2 s waits for the timer at 5 s, while an
			// answer after 7 s is posted at once.
			timer = new Timer();
			task = new TimerTask() {
				@Override
				public void run() {
					isTimer = true;
					showResult();
				}
			};
			timer.schedule(task, 5000);

			/**
			 * call the lottery service
			 */
			new Thread(runnable_lotteryResult).start();
		}

	}

	/** shows the draw result */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The prize dialog appears only after the view has disabled rotation and a slot was
			// matched; error paths go through stopAndDialog instead.
			if (!lotteryView.isRotateEnabled()) {
				// result keeps its earlier value when the submit returned no prize name.
				if (lotterySubmit != null
						&& lotterySubmit.getPrizeName() != null) {
					result = lotterySubmit.getPrizeName().trim();
				}
				if (item != -1) {
					String thanks = getString(R.string.THANKS);
					// A prize name equal to the THANKS string means no prize and gets the first
					// hint; any other name is appended to the second hint.
					if (result.equals(thanks)) {
						result = getString(R.string.LOTTORY_DRAW_RESULT_HINT_1);
					} else {
						result = getString(R.string.LOTTORY_DRAW_RESULT_HINT_2)
								+ result;
					}
					
					TextView text_dialog = new TextView(Lottery_Rotary_Test_Activity.this);
					text_dialog.setLines(3);
					text_dialog.setTextSize(18);
					text_dialog.setGravity(Gravity.CENTER_VERTICAL);
					text_dialog.setPadding(PhoneConfig.convertDIP2PX(Lottery_Rotary_Test_Activity.this, 20), 
										   PhoneConfig.convertDIP2PX(Lottery_Rotary_Test_Activity.this, 5),
										   PhoneConfig.convertDIP2PX(Lottery_Rotary_Test_Activity.this, 20),
										   PhoneConfig.convertDIP2PX(Lottery_Rotary_Test_Activity.this, 5));
					text_dialog.setText(result);

					new AlertDialog.Builder(Lottery_Rotary_Test_Activity.this)
							.setTitle(R.string.LOTTORY_DRAW_RESULT)
							.setView(text_dialog)
							.setCancelable(false)
							.setPositiveButton(R.string.Button_OK,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											Lottery_Main_Vertical_Activity.isRefreachData = true;
											finish();
										}
									}).show();
				}
			}
		}
	};

	private Handler handler_thread = new Handler() {
		public void handleMessage(Message msg) {
			// Any progress dialog is dismissed before the message is handled.
			if (dialog != null) {
				dialog.dismiss();
			}
			switch (msg.what) {
			// Prize-list result: null shows a parse-error toast, an empty list ends the screen,
			// and otherwise the list becomes the shared S.lotteryPrize and the wheel is rebuilt
			// with its names.
			case 1:
				if (lotteryPrize == null) {
					Toast.makeText(Lottery_Rotary_Test_Activity.this,
							R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
				} else {
					if (lotteryPrize.size() == 0) {
						new AlertDialog.Builder(Lottery_Rotary_Test_Activity.this)
								.setTitle(R.string.HINT)
								.setCancelable(false)
								.setMessage(R.string.LOTTORY_ITEM_FAILED)
								.setPositiveButton( R.string.Button_OK,
										new DialogInterface.OnClickListener() {
											public void onClick( DialogInterface arg0, int arg1) {
												finish();
											}
										}).show();
					} else {
						S.lotteryPrize = lotteryPrize;
						initView();
					}
				}
				break;
			// Posted by showResult when S.Exception is set after the draw.
			case 2:
				result = getString(R.string.LOTTORY_RECEIVE_FAILED);
				stopAndDialog(0.1f, result);
				break;
			case 3:
				// A server message in resultInfos takes precedence over matching a prize.
				if (resultInfos != null
						&& resultInfos.getReturnInfoContent() != null) {
					result = resultInfos.getReturnInfoContent().trim();
					stopAndDialog(0.1f, result);
				} else {
					if (lotterySubmit != null) {
						String id = "";
						if (lotterySubmit.getLotteryPrizeId() != null) {
							id = lotterySubmit.getLotteryPrizeId().trim();
						}
						if (S.lotteryPrize != null) {
							// Linear search by trimmed prize id; the first match sets item and
							// ends the loop.
							for (int i = 0; i < S.lotteryPrize.size(); i++) {
								String Id = "";
								if (S.lotteryPrize.get(i).getLotteryPrizeId() != null) {
									Id = S.lotteryPrize.get(i)
											.getLotteryPrizeId().trim();
								}
								if (id.equals(Id)) {
									item = i;
									break;
								}
							}
						}
					}

					// No matching slot means the server's prize is not on the wheel, which is
					// reported as a data error.
					if (item == -1) {
						result = getString(R.string.Data_SAXParser);
						stopAndDialog(0.1f, result);
					} else if (!lotteryView.isRoating()) {
						// onStop stopped the wheel; it spins again so that it can stop on the prize.
						if (!lotteryView.isRotateEnabled()) {
							begin(100, 1, false);
						}
						// The target slot is set before slowing starts at rate 0.1; the isRoating
						// check above avoids restarting a slowdown that is already under way.
						lotteryView.setAwards(item);
						lotteryView.setRoating(true, 0.1f);
					}
					// Only the image is reset; the button stays disabled.
					start_btn.setBackgroundResource(R.drawable.lottory_start);
				}
				break;
			// Sent directly by the worker when no phone number is stored, before any submit call.
			case 5:
				result = getString(R.string.User_PhoneNum_Error);
				stopAndDialog(0.1f, result);
				break;
			}
		}
	};

	/**
	 * Shared ending for error paths: if no slowdown is running, it aims the wheel at item, which
	 * can still be -1, then shows result in a hint dialog whose OK marks the main screen for
	 * refresh and closes this one.
	 */
	private void stopAndDialog(float speed, String result) {
		if (!lotteryView.isRoating()) {
			lotteryView.setAwards(item);
			lotteryView.setRoating(true, speed);
		}
		start_btn.setBackgroundResource(R.drawable.lottory_start);
		
		TextView text_dialog = new TextView(this);
		text_dialog.setLines(3);
		text_dialog.setTextSize(18);
		text_dialog.setGravity(Gravity.CENTER_VERTICAL);
		text_dialog.setPadding(PhoneConfig.convertDIP2PX(this, 20), 
							   PhoneConfig.convertDIP2PX(this, 5),
							   PhoneConfig.convertDIP2PX(this, 20),
							   PhoneConfig.convertDIP2PX(this, 5));
		text_dialog.setText(result);
		
		new AlertDialog.Builder(this).setTitle(R.string.HINT)
				.setView(text_dialog).setPositiveButton(
						R.string.Button_OK,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								Lottery_Main_Vertical_Activity.isRefreachData = true;
								finish();
							}
						}).show();
	}

	/** sava data and show result */
	private Runnable runnable_lotteryResult = new Runnable() {
		public void run() {
			// Runs on a worker thread; the submit answer is stored in the field lotterySubmit for
			// handler_thread to read.
			String phoneNumPara = LoginManager.getInstance()
					.getPhoneNum_DES(Lottery_Rotary_Test_Activity.this
							.getApplicationContext());
			// An absent or blank phone number skips the server call and reports message 5 at once;
			// isGetData stays false, so the timer alone posts nothing.
			if (phoneNumPara != null && !phoneNumPara.trim().equals("")) {
				lotterySubmit = Service_Lottery_New.LotteryUserSubmit(Lottery_Rotary_Test_Activity.this, phoneNumPara,
						S.lotteryPolicyUserId);
				// The main lottery screen is marked for refresh as soon as a draw has been
				// submitted, whether or not it succeeded.
				Lottery_Main_Vertical_Activity.isRefreachData = true;
				isGetData = true;
				showResult();
			} else {
				Message msg = new Message();
				msg.what = 5;
				handler_thread.sendMessage(msg);
			}
		}
	};

	/**
	 * Synchronized because the timer thread, the worker and onRestart can call it at the same
	 * time; resetting both flags before posting means each completed pair yields a single message.
	 */
	private synchronized void showResult() {
		if (isTimer && isGetData) {
			isGetData = false;
			isTimer = false;
			// S.Exception is read here, after the submit call, to choose message 2 for failure or
			// 3 for a result.
			if (S.Exception) {
				Message msg = new Message();
				msg.what = 2;
				handler_thread.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 3;
				handler_thread.sendMessage(msg);
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Rebuilds the wheel only when it is not spinning; a spinning view is left as it is.
		if (lotteryView != null) {
			if (!lotteryView.isRotateEnabled()) {
				initView();
				// onStop cancelled the timer, so isTimer may never become true. Once a draw has
				// started, the timer flag is set here so the result is posted once the submit
				// call has returned.
				if (task != null) {
					isTimer = true;
					showResult();
				}
			}
		} else {
			initView();
		}
	}
}
