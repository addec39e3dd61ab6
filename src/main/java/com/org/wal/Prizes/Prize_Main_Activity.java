/*
 * Runs the prize screen, with three panes for the activity rules, code redemption and redemption
 * history, where a menu tap gives one pane full height and collapses the other two to zero height.
 * Each network request runs on a new thread that stores its result in a field and posts a code to
 * `handler`, which runs on the main thread. Code 1 means `S.Exception` was set by the call, 2 is a
 * redemption result, 3 is the rule text and 4 is the history. The handler dismisses the progress
 * dialog, copies results into `S` fields and redraws the pane. Leaving the screen posts `APP_HOME`
 * to `S.mainHandler` before finishing.
 */
package com.org.wal.Prizes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.ColaCodeHistory;
import com.org.wal.libs.entity.ColaDescription;
import com.org.wal.libs.entity.Module;
import com.org.wal.libs.entity.ResultInfos;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.main.S;

import java.util.List;
import com.org.wal.libs.module.InterfaceMark;

/**
 * 中奖主页面
 */
public class Prize_Main_Activity extends Activity {
	/**
	 * Its background image marks the selected tab: menu_1 for rules, menu_2 for redemption, menu_3
	 * for history.
	 */
	private LinearLayout menu;
	private RelativeLayout content_rule,content_exchange,content_record;
	private Button rule,exchange,record;
	
	/**
	 * Zero-height params hide a pane without removing it, and the `maxP` instance below makes the
	 * visible pane fill the parent.
	 */
	private RelativeLayout.LayoutParams minP = new RelativeLayout.LayoutParams(
			LayoutParams.FILL_PARENT, 0);
	private RelativeLayout.LayoutParams maxP = new RelativeLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	
	private TextView rule_content;
	
	//兑奖
	private EditText exchange_text;
	private Button exchange_btn;
	/**
	 * Keeps the exchange flag of the latest redemption result, because the dialog's OK button
	 * reads it later; "1" opens the prize-claim screen.
	 */
	private String flag = "";
	
	//兑奖历史记录
	private GridView record_gridView;
	private PrizeHistoryAdapter historyAdapter;
	
	/**
	 * When non-null with a return content, case 4 shows that content in a dialog instead of
	 * loading the history list.
	 */
	public static ResultInfos resultInfos = null;
	
	// 加载滚屏提示框
	private ProgressDialog dialog = null;
	
	/**
	 * Written by the worker threads and copied into the matching `S` fields only in the handler,
	 * so a null result never replaces a cached one.
	 */
	private List<ColaDescription> colaDescription;
	private List<ColaCodeHistory> historyList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before `setContentView`, and its layout can
		// only be set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.prize_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_bar);
		initTitleBar();
		initMenu();
		
		//获取活动说明控件
		rule_content = (TextView) findViewById(R.id.rule_content);
		rule_content.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		// 获取兑奖控件
		exchange_text = (EditText) findViewById(R.id.exchange_text);
		exchange_btn = (Button) findViewById(R.id.exchange_btn);
		exchange_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The code is stored in `S` before the thread starts because
				// `runnable_ColaCodeExchange` reads it from there, not from the text box.
				S.codeContent = exchange_text.getText().toString();
				if (S.codeContent != null && !S.codeContent.equals("")) {
					// The dialog is indeterminate and cancelable, and the handler dismisses it
					// whatever the reply turns out to be.
					dialog = ProgressDialog.show(Prize_Main_Activity.this, "",
							"正在兑奖...", true, true);
					new Thread(runnable_ColaCodeExchange).start();
				} else {
					Toast.makeText(Prize_Main_Activity.this, "请先输入兑奖码", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		//获取兑奖历史记录控件
		record_gridView = (GridView) findViewById(R.id.record_gridView);
		// A transparent selector removes the highlight shown on a touched history cell.
		record_gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press acts, and held-key repeats are ignored; returning false leaves
		// the default key handling in place.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			Back_home();
		}
		return false;
	}

	/** 初始化上部头栏 */
	private void initTitleBar() {
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText("欢迎登录沃管家");
		Button back = (Button) findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(Button.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(android.view.View arg0) {
				Back_home();
			};
		});
		Button refresh = (Button) findViewById(R.id.btn_right);
		refresh.setVisibility(Button.GONE);
		refresh.setEnabled(false);
	}
	
	/** 通知主页面并关闭当前页面 */
	private void Back_home() {
		Message msg = new Message();
		msg.what = InterfaceMark.APP_HOME;
		// Calling `handleMessage` directly runs the home handler synchronously on this thread
		// instead of queuing the message.
		S.mainHandler.handleMessage(msg);
		finish();
	}
	

	private void initMenu() {
		// 左菜单
		menu = (LinearLayout) findViewById(R.id.menu_id);

		content_rule = (RelativeLayout) findViewById(R.id.content_rule);
		content_exchange = (RelativeLayout) findViewById(R.id.content_exchange);
		content_record = (RelativeLayout) findViewById(R.id.content_record);

		menu.setBackgroundResource(R.drawable.menu_2);
		// The screen opens on the redemption pane, which matches the menu_2 background.
		content_rule.setLayoutParams(minP);
		content_exchange.setLayoutParams(maxP);
		content_record.setLayoutParams(minP);

		// 活动说明
		rule = (Button) findViewById(R.id.rule);
		rule.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menu.setBackgroundResource(R.drawable.menu_1);
				content_rule.setLayoutParams(maxP);
				content_exchange.setLayoutParams(minP);
				content_record.setLayoutParams(minP);
				
				// The rule text is fetched only when the cache is null or empty; otherwise it is
				// rebuilt from the cached list with no request.
				if (S.colaDescription == null) {
					dialog = ProgressDialog.show(Prize_Main_Activity.this, "",
							"加载活动说明...", true, true);
					new Thread(runnable_ColaDescription).start();
				} else if(S.colaDescription.size() == 0){
					dialog = ProgressDialog.show(Prize_Main_Activity.this, "",
							"加载活动说明...", true, true);
					new Thread(runnable_ColaDescription).start();
				} else {
					initPrizeRule();
				}
				
				// Each request path sets its own module id before starting the log thread.
				Module.moduleId = "2302";
				new Thread(runnable_Log).start();
			}
		});

		// 兑奖
		exchange = (Button) findViewById(R.id.exchange);
		exchange.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menu.setBackgroundResource(R.drawable.menu_2);
				content_rule.setLayoutParams(minP);
				content_exchange.setLayoutParams(maxP);
				content_record.setLayoutParams(minP);
			}
		});

		// 兑奖记录
		record = (Button) findViewById(R.id.record);
		record.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menu.setBackgroundResource(R.drawable.menu_3);
				content_rule.setLayoutParams(minP);
				content_exchange.setLayoutParams(minP);
				content_record.setLayoutParams(maxP);
				
				// Clearing the shared list and attaching a new adapter empties the grid while the
				// fresh history loads.
				if (S.historyList != null) {
					S.historyList.clear();
				}
				
				historyAdapter = new PrizeHistoryAdapter(Prize_Main_Activity.this,S.historyList);
				record_gridView.setAdapter(historyAdapter);
				
				dialog = ProgressDialog.show(Prize_Main_Activity.this, "",
						"加载兑奖历史记录...", true, true);
				new Thread(runnable_PrizeHistory).start();
			}
		});
	}
	
	
	/**
	 * 初始化活动说明
	 */
	private void initPrizeRule() {
		// A null or empty cache leaves the rule text as it was.
		if (S.colaDescription == null || S.colaDescription.size() == 0) {
		} else {
			String all = "";
			// Trimmed entries are joined with newlines, and a null content counts as empty; for
			// example [" A ", null, "B"] gives "A\n\nB", while a leading null adds no leading
			// newline because `all` is still empty.
			for (int i = 0; i < S.colaDescription.size(); i++) {
				String content = "";
				if (S.colaDescription.get(i).getContent() != null) {
					content = S.colaDescription.get(i).getContent().trim();
				}
				if (all.equals("")) {
					all = content;
				} else {
					all = all + "\n" + content;
				}
			}
			
			rule_content.setText(all);
		}
	}
	
	public void initExchange() {
	}
	
	/**
	 * 初始化兑奖历史记录
	 */
	private void initPrizeHistory() {
		// With no records the grid keeps the adapter set on the cleared list by the history tab.
		if (S.historyList == null || S.historyList.size() == 0) {
		} else {
			historyAdapter = new PrizeHistoryAdapter(Prize_Main_Activity.this,S.historyList);
			record_gridView.setAdapter(historyAdapter);
		}
	}


	/**
	 * Created with no looper argument during construction on the main thread, so messages from the
	 * worker threads are handled on the UI thread.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissing before the finishing check keeps the progress dialog from staying on
			// screen after the activity closes.
			if (dialog != null) {
				dialog.dismiss();
			}
			// A reply that comes after the user left the screen has no window to show in.
			if (isFinishing()) {
				return;
			}

			switch (msg.what) {
			case 1:
				Toast.makeText(Prize_Main_Activity.this, R.string.Data_Exception,
						Toast.LENGTH_LONG).show();
				break;
			case 2:
				// A missing result shows nothing, and only the progress dialog is dismissed.
				if (S.Exchange_result != null) {
					
					String content = "";
					if (S.Exchange_result.getReturnInfoContent() != null) {
						content = S.Exchange_result.getReturnInfoContent().trim();
					}
					
					String info = "";
					if (S.Exchange_result.getExchangeInfoContent() != null) {
						info = S.Exchange_result.getExchangeInfoContent().trim();
					}
					
					if (S.Exchange_result.getWhkExchangeFlag() != null) {
						flag = S.Exchange_result.getWhkExchangeFlag().trim();
					}
					
					//自定义布局界面
					LinearLayout lay = (LinearLayout) View.inflate(Prize_Main_Activity.this,R.layout.dialog2, null);
					TextView text_dialog = (TextView) lay.findViewById(R.id.text_dialog);
					
					//判断是否可以在领奖专区领取奖励，1：可以
					String title;
					String message;
					// Flag "1" titles the dialog with the prize content and uses the info text as
					// the message, at 165 pixels tall (85 without info); any other flag shows the
					// content under a generic title at 85.
					if (flag != null && flag.equals("1")) {
						if (content != null && !content.equals("")) {
							title = "恭喜你获得：" + content;
						} else {
							title = "提示";
						}
						
						if (info != null && !info.equals("")) {
							message = "\t\t\t" + info;
							
							//设置弹出框文字的高度
							text_dialog.setHeight(165);
						} else {
							message = "该奖项信息暂无";
							text_dialog.setHeight(85);
						}
					} else {
						title = "提示";
						if (content != null && !content.equals("")) {
							message = content;
							text_dialog.setHeight(85);
						} else {
							message = "该奖项信息暂无";
							text_dialog.setHeight(85);
						}
					}
						
					text_dialog.setText(message);
					text_dialog.setMovementMethod(ScrollingMovementMethod.getInstance());
								
					new AlertDialog.Builder(Prize_Main_Activity.this)
						.setTitle(title)
						.setView(lay)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										
										// The flag is read when OK is pressed, not when the dialog
										// was built.
										if (flag  != null && flag.equals("1")) {
											Intent intent = new Intent(Prize_Main_Activity.this,Prize_Receive_Activity.class);
											startActivity(intent);
											
											// The code is cleared only when the user moves on to
											// claim the prize.
											exchange_text.setText("");
										}
									}
					}).show();
				}
				break;
			case 3:
				// A null list means the reply could not be parsed; an empty list is cached, shows
				// nothing and is fetched again on the next rules tap.
				if (colaDescription == null) {
					Toast.makeText(Prize_Main_Activity.this, R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
				} else {
					S.colaDescription = colaDescription;
					
					initPrizeRule();
				}
				break;
			case 4:
				//兑奖历史记录返回提示框
				if (resultInfos != null && resultInfos.getReturnInfoContent() != null) {
					String result = resultInfos.getReturnInfoContent().trim();
					new AlertDialog.Builder(Prize_Main_Activity.this)
					.setTitle("提示")
					.setMessage(result)
					.setPositiveButton("确定", null)
					.show();
				} else {
					if (historyList == null) {
						Toast.makeText(Prize_Main_Activity.this, R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
					} else {
						S.historyList = historyList;
						
						initPrizeHistory();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	private Runnable runnable_ColaDescription = new Runnable() {
		@Override
		public void run() {
			// Runs off the main thread, and the result is read in case 3 of the handler.
			colaDescription = Service_Prize.ColaDescription();
			if (S.Exception) {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 3;
				handler.sendMessage(msg);
			}
		}
	};
	
	
	private Runnable runnable_ColaCodeExchange = new Runnable() {
		@Override
		public void run() {
			// The phone number comes from `LoginManager`, and `S.Exception` is checked only after
			// the call returns.
			S.Exchange_result = Service_Prize.ColaCodeExchange(S.codeContent,LoginManager.getInstance().getPhoneNum_DES(Prize_Main_Activity.this));
			if (S.Exception) {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
			}
			// The log thread starts after the message is posted, whether or not the call failed.
			Module.moduleId = "2303";
			new Thread(runnable_Log).start();
		}
	};
	
	private Runnable runnable_PrizeHistory = new Runnable() {
		@Override
		public void run() {
			// The result is read in case 4 of the handler, after the check for a server message.
			historyList = Service_Prize.ColaCodeHistory(LoginManager.getInstance().getPhoneNum_DES(Prize_Main_Activity.this));
			if (S.Exception) {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 4;
				handler.sendMessage(msg);
			}
			Module.moduleId = "2304";
			new Thread(runnable_Log).start();
		}
	};

	private Runnable runnable_Log = new Runnable() {
		@Override
		public void run() {
		}
	};

}
