/*
 * Shows a three-panel lottery screen (rules, prize claiming and win history) inside one Activity.
 * The left menu switches panels by giving one RelativeLayout full height and the other two zero
 * height. Each panel's data is fetched on a new background Thread that calls Service_Lottery_New
 * or Service_WorldCup, stores the result, and posts a numbered Message to handler; handler runs on
 * the UI thread, copies results into the matching S fields and fills the views. Panels render
 * straight from the S lists when those are already filled. The claim panel chains fetches: the
 * validity check posts 5, which on a "1" flag posts 6 for the event text and 7 for points, and
 * several fetches also start a thread that reports module access with a fixed id.
 */
package com.org.wal.Lottery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.LotteryDescription;
import com.org.wal.libs.entity.LotteryUserHistory;
import com.org.wal.libs.entity.LotteryUserList;
import com.org.wal.libs.entity.Module;
import com.org.wal.libs.entity.ResultInfos;
import com.org.wal.Login.Service_Login_New;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.libs.config.PhoneConfig;
import com.org.wal.main.S;
import com.org.wal.WorldCup.Service_WorldCup;

import java.util.List;

public class Lottery_Main_Activity extends Activity{

	// 左侧菜单
	private LinearLayout menu;
	// 活动规则，领取奖励，中奖记录
	private Button rule, receive, record;

	// 主体内容
	private RelativeLayout content_rule, content_receive, content_record;

	// 活动规则
	private TextView rule_content;

	// 领取奖励
	private GridView lottery_gridView; // 抽奖信息（GridView）
	/**
	 * earn finishes this screen after a direct call into S.mainHandler; lottery_draw is enabled
	 * only while the remaining draw count parses above zero.
	 */
	private Button earn, lottery_draw; // 积分赚取、我要抽奖
	/**
	 * valid_false and valid_true are toggled together in WorldCupValidCheck, so exactly one of
	 * them is visible once a check has been handled.
	 */
	private RelativeLayout valid_false; // 验证失败

	private LinearLayout valid_true; // 验证成功
	private TextView title, time, instruction; // 标题、时间、抽奖描述
	/**
	 * InfoContent holds the returned text when the check fails; integral shows either points and
	 * draws on one line or, when a marker string appears, the draw-count text on two lines.
	 */
	private TextView integral, InfoContent; // 积分信息、验证失败

	// 中奖记录
	private GridView record_gridView;
	/**
	 * record_textView is shown in place of record_gridView whenever the history list is null or
	 * empty.
	 */
	private TextView record_textView; // 无记录

	// 当前选中状态
	private int id = 0; // 0：活动规则，1：领取奖励，2：中奖记录

	// 放大LayoutParams
	private LayoutParams maxP = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	// 缩小LayoutParams
	private LayoutParams minP = new LayoutParams(LayoutParams.FILL_PARENT, 0);

	// 服务器返回值
	private String result = "";

	// 活动规则
	private List<LotteryDescription> lotteryRule;

	// 抽奖信息
	private List<LotteryUserList> lotteryList;
	/**
	 * adapter and historyAdapter are replaced, not updated, each time a grid is rebound to a list.
	 */
	private DrawAdapter adapter;

	// 中奖记录
	private List<LotteryUserHistory> lotteryHistory;
	private HistoryAdapter historyAdapter;

	// 进度条
	private ProgressDialog dialog = null;
	// 是否刷新抽奖数据
	public static boolean isRefreachData = false;
	// 服务器返回的提示信息
	public static ResultInfos resultInfos = null;

	// 读写标记
	private SharedPreferences preferences;
	private Editor editor;
	/**
	 * isNew takes the stored "Type" flag in initLotteryRule, defaulting to true when absent; a
	 * true value opens Lottery_Dialog_Activity.
	 */
	private boolean isNew;

	// Handler更新数据
	public Handler handler = new Handler() {
		// Runs on the thread that created the activity, which is the UI thread, so worker threads
		// post here instead of touching views. Codes: 0 no phone number, 1 fetch failed with
		// S.Exception set, 2 lottery list, 3 rules, 4 history, 5 validity check, 6 event text, 7
		// points.
		@Override
		public void handleMessage(Message msg) {
			// Any message closes the current progress dialog, including 5, 6 and 7 from the
			// validity and points chain, which can arrive before the list fetch that opened the
			// dialog.
			if (dialog != null) {
				dialog.dismiss();
			}
			switch (msg.what) {

			case 0:
				Toast.makeText(Lottery_Main_Activity.this, R.string.User_PhoneNum_Error, Toast.LENGTH_LONG).show();
				break;

			case 1: // 获取异常
				Toast.makeText(Lottery_Main_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG).show();
				break;

			case 2: // 抽奖信息
				// When the static resultInfos carries return text, that text is shown in a dialog
				// instead of the list; otherwise a null list means the response could not be
				// parsed.
				if (resultInfos != null && resultInfos.getReturnInfoContent() != null) {
					result = resultInfos.getReturnInfoContent().trim();
					new AlertDialog.Builder(Lottery_Main_Activity.this).setTitle("提示").setMessage(result)
							.setPositiveButton("确定", null).show();
				} else {
					// 解析异常
					if (lotteryList == null) {
						Toast.makeText(Lottery_Main_Activity.this, R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
						break;
					}
					// 抽奖信息
					S.lotteryList = lotteryList;
					// The fetched list is published to S.lotteryList first because initLotteryList
					// reads only S, not this field.
					initLotteryList();
				}
				break;

			case 3: // 活动规则
				// 解析异常
				if (lotteryRule == null) {
					Toast.makeText(Lottery_Main_Activity.this, R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
					break;
				}
				// initLotteryRule reads S.lotteryRule, so the copy must come before the call.
				S.lotteryRule = lotteryRule;
				initLotteryRule();

				break;

			case 4: // 中奖记录
				// Same dialog-or-list choice as code 2, applied to the win history.
				if (resultInfos != null && resultInfos.getReturnInfoContent() != null) {
					result = resultInfos.getReturnInfoContent().trim();
					new AlertDialog.Builder(Lottery_Main_Activity.this).setTitle("提示").setMessage(result)
							.setPositiveButton("确定", null).show();
				} else {
					// 解析异常
					if (lotteryHistory == null) {
						Toast.makeText(Lottery_Main_Activity.this, R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
						break;
					}
					S.lotteryHistory = lotteryHistory;
					initLotteryHistory();
				}
				break;

			// The worker wrote S.validCheck directly, so there is no field to copy here, only a
			// null check.
			case 5: // 抽奖验证
				// 解析异常
				if (S.validCheck == null) {
					Toast.makeText(Lottery_Main_Activity.this, R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
					break;
				}
				// 验证校验
				WorldCupValidCheck();
				break;

			// Posted by WorldCupValidCheck only after a "1" flag; fills the title, dates and rules
			// of the event.
			case 6: // 抽奖信息
				// 解析异常
				if (S.validCheck == null) {
					Toast.makeText(Lottery_Main_Activity.this, R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
					break;
				}
				// 抽奖信息
				initLotteryDraw1();
				break;

			// Posted either by runnable_UserIntegegral after a fresh fetch or by
			// WorldCupValidCheck when cached points are reused.
			case 7: // 积分信息
				// 解析异常
				if (S.userIntegegral == null) {
					Toast.makeText(Lottery_Main_Activity.this, R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
					break;
				}
				// 积分信息
				initLotteryDraw2();
				break;
			}
		}
	};

	// 获取活动规则
	private Runnable runnable_lotteryRule = new Runnable() {
		@Override
		public void run() {
			// Unlike the other fetches, the value from getPhoneNum_DES is passed without an empty
			// check, so this path never posts code 0.
			lotteryRule = Service_Lottery_New.LotteryDescription(Lottery_Main_Activity.this, LoginManager.getInstance().getPhoneNum_DES(getApplicationContext()));

			// S.Exception is read after the call returns and alone decides between code 1 and code
			// 3, whatever lotteryRule holds.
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

	// 获取抽奖信息
	private Runnable runnable_lotteryList = new Runnable() {
		@Override
		public void run() {
			String phoneNum = LoginManager.getInstance().getPhoneNum_DES(getApplicationContext());
			// A null or blank number stops the fetch and posts code 0, so the user sees the
			// phone-number error toast.
			if (phoneNum == null || phoneNum.trim().equals("")) {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				// Passes "1" as the third argument; runnable_lotteryList_log passes "" and also
				// logs access. onStart uses this variant.
				lotteryList = Service_Lottery_New.LotteryUserList(Lottery_Main_Activity.this, phoneNum, "1");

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
		}
	};

	// 获取抽奖信息(Log多一条记录)
	private Runnable runnable_lotteryList_log = new Runnable() {
		@Override
		public void run() {
			String phoneNum = LoginManager.getInstance().getPhoneNum_DES(getApplicationContext());
			if (phoneNum == null || phoneNum.trim().equals("")) {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				// Same as runnable_lotteryList except for the "" argument and the access log
				// started after the result is posted.
				lotteryList = Service_Lottery_New.LotteryUserList(Lottery_Main_Activity.this, phoneNum, "");

				if (S.Exception) {
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);
				}

				// Module.moduleId is a shared static, so the log thread is given its own copy of
				// the id.
				Module.moduleId = "1201";
				// Runs only when a phone number was present, whether or not the fetch failed.
				new Thread(logRunnable("1201")).start();
			}
		}
	};

	// 获取中奖记录
	private Runnable runnable_lotteryHistory = new Runnable() {
		@Override
		public void run() {
			String phoneNum = LoginManager.getInstance().getPhoneNum_DES(getApplicationContext());
			if (phoneNum == null || phoneNum.trim().equals("")) {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				lotteryHistory = Service_Lottery_New.LotteryUserHistory(Lottery_Main_Activity.this, phoneNum);

				if (S.Exception) {
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 4;
					handler.sendMessage(msg);
				}

				// Logs with id "1202" after the history result is posted, again only when a phone
				// number exists.
				Module.moduleId = "1202";
				new Thread(logRunnable("1202")).start();
			}
		}
	};

	// 获取验证积分
	private Runnable runnable_UserIntegegral = new Runnable() {
		@Override
		public void run() {
			String phoneNum = LoginManager.getInstance().getPhoneNum_DES(getApplicationContext());
			if (phoneNum == null || phoneNum.trim().equals("")) {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				// The result is written straight to S.userIntegegral; code 7 then reads it from
				// there.
				S.userIntegegral = Service_WorldCup.UserIntegegral(phoneNum);

				if (S.Exception) {
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 7;
					handler.sendMessage(msg);
				}
			}
		}
	};

	// 抽奖权限验证
	private Runnable runnable_WorldCupValidCheck = new Runnable() {
		@Override
		public void run() {
			// Takes no phone number, so it never posts code 0; the access log below starts
			// whatever the check returned.
			S.validCheck = Service_WorldCup.WorldCupValidCheck();

			if (S.Exception) {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 5;
				handler.sendMessage(msg);
			}

			Module.moduleId = "2404";
			new Thread(logRunnable("2404")).start();
		}
	};

	// 模块访问记录
	private Runnable logRunnable(final String moduleId) {
		// Each call builds a new Runnable bound to the given id, so concurrent log threads each
		// report their own id regardless of later writes to Module.moduleId.
		return new Runnable() {
			@Override
			public void run() {
				String phoneNumPara = LoginManager.getInstance().getPhoneNum_DES(getApplicationContext());
				String versionInfo = PhoneConfig.getVersionCode(Lottery_Main_Activity.this);
				String imeiCode = PhoneConfig.getIMEICode(Lottery_Main_Activity.this);
				// Module.remindPolicyCode is cleared before the call, so every access report from
				// this screen sends it empty.
				Module.remindPolicyCode = "";
				Service_Login_New.ClientModuleAccess(Lottery_Main_Activity.this, phoneNumPara, versionInfo, moduleId, imeiCode,
						Module.remindPolicyCode);
			}
		};
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 自定义标题
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// requestWindowFeature has to run before setContentView and setFeatureInt after it for the
		// title bar to take the title_bar_horizontal layout.
		setContentView(R.layout.lottery_main);

		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar_horizontal);

		// S.main is pointed at this activity on creation; onResume likewise sets S.context.
		S.main = this;

		// 初始化自定义标题
		initTitleBar();

		// 左侧导航菜单
		initMenu();

		// 活动规则（滑动控件）
		rule_content = (TextView) findViewById(R.id.rule_content);
		// ScrollingMovementMethod lets the rules TextView scroll its own text when the joined
		// rules exceed its height.
		rule_content.setMovementMethod(ScrollingMovementMethod.getInstance());

		// 抽奖信息（GridView）
		lottery_gridView = (GridView) findViewById(R.id.receive_gridView);
		// A transparent selector hides the grid's default highlight on pressed items.
		lottery_gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// 中奖记录（GridView）
		record_gridView = (GridView) findViewById(R.id.record_gridView);
		record_gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		record_textView = (TextView) findViewById(R.id.record_textView);

		valid_true = (LinearLayout) findViewById(R.id.valid_true);
		valid_false = (RelativeLayout) findViewById(R.id.valid_false);
		title = (TextView) findViewById(R.id.title);
		time = (TextView) findViewById(R.id.time);
		integral = (TextView) findViewById(R.id.integral);
		instruction = (TextView) findViewById(R.id.instruction);
		InfoContent = (TextView) findViewById(R.id.InfoContent);

		earn = (Button) findViewById(R.id.earn);
		lottery_draw = (Button) findViewById(R.id.lottery_draw);

		// The intent action, if set, is read as the starting panel: "0" rules, "1" claim, "2"
		// history. A non-numeric action makes Integer.parseInt throw. A number outside 0–2 keeps
		// the rules layout initMenu already set but loads no data.
		Intent intent = getIntent();
		if (intent != null) {
			String content = intent.getAction();
			if (content != null && !content.equals("")) {
				id = Integer.parseInt(content);
			}
		}

		switch (id) {
		case 0:
			menu.setBackgroundResource(R.drawable.menu_1);
			content_rule.setLayoutParams(maxP);
			content_receive.setLayoutParams(minP);
			content_record.setLayoutParams(minP);
			// Rules are fetched only when S.lotteryRule is null or empty; otherwise the cached
			// list is shown at once.
			if (S.lotteryRule == null || S.lotteryRule.size() == 0) {
				dialog = ProgressDialog.show(Lottery_Main_Activity.this, "", "获取活动规则...", true, true);
				new Thread(runnable_lotteryRule).start();
			} else {
				initLotteryRule();
			}
			break;

		case 1:
			menu.setBackgroundResource(R.drawable.menu_2);
			content_rule.setLayoutParams(minP);
			content_receive.setLayoutParams(maxP);
			content_record.setLayoutParams(minP);
			// The claim panel fetches the list only when S has none, but always starts the
			// validity check, which drives the event text and points.
			if (S.lotteryList == null || S.lotteryList.size() == 0) {
				dialog = ProgressDialog.show(Lottery_Main_Activity.this, "", "获取抽奖数据...", true, true);
				new Thread(runnable_lotteryList_log).start();
			} else {
				initLotteryList();
			}
			new Thread(runnable_WorldCupValidCheck).start();
			break;

		case 2:
			menu.setBackgroundResource(R.drawable.menu_3);
			content_rule.setLayoutParams(minP);
			content_receive.setLayoutParams(minP);
			content_record.setLayoutParams(maxP);
			// History is fetched only when S.lotteryHistory is null or empty.
			if (S.lotteryHistory == null || S.lotteryHistory.size() == 0) {
				dialog = ProgressDialog.show(Lottery_Main_Activity.this, "", "获取历史记录...", true, true);
				new Thread(runnable_lotteryHistory).start();
			} else {
				initLotteryHistory();
			}
			break;
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onResume() {
		S.context = this;
		super.onResume();
	}

	@Override
	protected void onStart() {

		super.onStart();

		// isRefreachData is a public static flag set outside this activity. When it is set, the
		// claim list is cleared, the grid is bound to the emptied list and runnable_lotteryList
		// refetches it without an access log. Resetting the flag makes the next onStart skip this.
		if (isRefreachData) {

			// 刷新数据
			if (S.lotteryList != null)
				S.lotteryList.clear();
			adapter = new DrawAdapter(Lottery_Main_Activity.this, S.lotteryList);
			lottery_gridView.setAdapter(adapter);

			dialog = ProgressDialog.show(Lottery_Main_Activity.this, "", "获取抽奖数据...", true, true);
			new Thread(runnable_lotteryList).start();

			isRefreachData = false;
		}
		// A draw has spent points: the 领取奖励 panel fetches them again, as its click does.
		if (S.isFreshIntegegral)
			WorldCupValidCheck();
	}

	// 返回键关闭页面
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of a held Back key finishes the screen; repeated events are
		// ignored.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			goBack();
		}
		return false;
	}

	// /////////////////////////////////////////////////////////////////////////初始化标题
	private void initTitleBar() {

		// The left title button acts as Back; the right one is hidden and disabled.
		Button btn_left = (Button) findViewById(R.id.btn_left);
		btn_left.setBackgroundResource(R.drawable.back);
		btn_left.setVisibility(View.VISIBLE);
		btn_left.setEnabled(true);
		btn_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goBack();
			}
		});

		TextView tv_middle = (TextView) findViewById(R.id.title_text);
		tv_middle.setText(getResources().getString(R.string.LOTTORY_TITLE));
		tv_middle.setCompoundDrawables(null, null, null, null);

		Button btn_right = (Button) findViewById(R.id.btn_right);
		btn_right.setVisibility(View.GONE);
		btn_right.setEnabled(false);
	}

	// ////////////////////////////////////////////////////////////////////////////返回
	private void goBack() {
		this.finish();
	}

	// ////////////////////////////////////////////////////////////////////////////侧菜单栏
	private void initMenu() {

		// 左侧菜单
		menu = (LinearLayout) findViewById(R.id.menu_id);
		content_rule = (RelativeLayout) findViewById(R.id.content_rule);
		content_receive = (RelativeLayout) findViewById(R.id.content_receive);
		content_record = (RelativeLayout) findViewById(R.id.content_record);

		// initMenu starts on the rules panel, so onCreate's switch only changes the layout for ids
		// 1 and 2.
		menu.setBackgroundResource(R.drawable.menu_1);
		content_rule.setLayoutParams(maxP);
		content_receive.setLayoutParams(minP);
		content_record.setLayoutParams(minP);

		// 活动规则
		rule = (Button) findViewById(R.id.rule);
		rule.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				menu.setBackgroundResource(R.drawable.menu_1);
				content_rule.setLayoutParams(maxP);
				content_receive.setLayoutParams(minP);
				content_record.setLayoutParams(minP);

				isNew = false;

				if (S.lotteryRule == null || S.lotteryRule.size() == 0) {
					dialog = ProgressDialog.show(Lottery_Main_Activity.this, "", "正在获取活动规则...", true, true);
					new Thread(runnable_lotteryRule).start();
				} else {
					initLotteryRule();
				}
			}
		});

		// 领取奖励
		receive = (Button) findViewById(R.id.receive);
		receive.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				menu.setBackgroundResource(R.drawable.menu_2);
				content_rule.setLayoutParams(minP);
				content_receive.setLayoutParams(maxP);
				content_record.setLayoutParams(minP);

				if (S.lotteryList != null)
					S.lotteryList.clear();
				// 初始化抽奖信息
				adapter = new DrawAdapter(Lottery_Main_Activity.this, S.lotteryList);
				// The list is cleared before the adapter is bound, so the grid empties at once
				// while the fetch runs; unlike onCreate, a click always refetches both the list
				// and the validity check.
				lottery_gridView.setAdapter(adapter);

				dialog = ProgressDialog.show(Lottery_Main_Activity.this, "", "正在获取抽奖数据...", true, true);
				new Thread(runnable_lotteryList_log).start();
				// The two threads run in parallel, so code 2 and the 5/6/7 chain can arrive in
				// either order.
				new Thread(runnable_WorldCupValidCheck).start();
			}
		});

		// 中奖记录
		record = (Button) findViewById(R.id.record);
		record.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				menu.setBackgroundResource(R.drawable.menu_3);
				content_rule.setLayoutParams(minP);
				content_receive.setLayoutParams(minP);
				content_record.setLayoutParams(maxP);

				if (S.lotteryHistory != null)
					S.lotteryHistory.clear();
				// 初始化数据
				initLotteryHistory();

				// The cleared list has already switched the panel to the no-record text; code 4
				// rebinds the grid when the new history arrives.
				dialog = ProgressDialog.show(Lottery_Main_Activity.this, "", "正在获取历史记录...", true, true);
				new Thread(runnable_lotteryHistory).start();
			}
		});
	}

	// ////////////////////////////////////////////////////////////////////////////活动规则
	private void initLotteryRule() {
		if (S.lotteryRule == null) {
			Toast.makeText(Lottery_Main_Activity.this, "当前无活动规则", Toast.LENGTH_LONG).show();
		} else if (S.lotteryRule.size() != 0) {
			// Contents are trimmed and joined with newlines, and leading empty entries are dropped
			// while inner ones leave blank lines. Example: null, " B ", null, "C" gives "B\n\nC".
			String content = "";
			for (int i = 0; i < S.lotteryRule.size(); i++) {
				String str = "";
				if (S.lotteryRule.get(i).getContent() != null) {
					str = S.lotteryRule.get(i).getContent().trim();
				}
				if (content.equals("")) {
					content = str;
				} else {
					content = content + "\n" + str;
				}
			}
			rule_content.setText(content);
		} else {
			Toast.makeText(Lottery_Main_Activity.this, "当前无活动规则", Toast.LENGTH_LONG).show();
		}

		// 读写标记
		preferences = getSharedPreferences("LotteryRule", Context.MODE_PRIVATE);
		editor = preferences.edit();
		// The flag is only read here; it defaults to true when "Type" was never stored, and a true
		// value opens Lottery_Dialog_Activity each time rules are shown.
		isNew = preferences.getBoolean("Type", true);
		editor.commit();

		// 显示最新的活动信息
		if (isNew) {
			initLotteryDialog();
		}
	}

	// 跳转到更新活动
	private void initLotteryDialog() {
		Intent intent = new Intent(Lottery_Main_Activity.this, Lottery_Dialog_Activity.class);
		startActivity(intent);
	}

	// ////////////////////////////////////////////////////////////////////////////抽奖信息
	private void initLotteryList() {
		// A null or empty list keeps whatever adapter the grid already has and only shows a toast.
		if (S.lotteryList != null && S.lotteryList.size() != 0) {
			adapter = new DrawAdapter(Lottery_Main_Activity.this, S.lotteryList);
			lottery_gridView.setAdapter(adapter);
		} else {
			Toast.makeText(Lottery_Main_Activity.this, "当前无任何抽奖活动", Toast.LENGTH_LONG).show();
		}
	}

	// ////////////////////////////////////////////////////////////////////////////中奖记录
	private void initLotteryHistory() {
		if (S.lotteryHistory != null && S.lotteryHistory.size() != 0) {
			record_gridView.setVisibility(View.VISIBLE);
			record_textView.setVisibility(View.GONE);
			// The adapter is bound to the current list on every call, since S.lotteryHistory may
			// have been replaced by a new list.
			historyAdapter = new HistoryAdapter(Lottery_Main_Activity.this, S.lotteryHistory);
			record_gridView.setAdapter(historyAdapter);
		} else {
			record_gridView.setVisibility(View.GONE);
			record_textView.setVisibility(View.VISIBLE);
		}
	}

	// 世界杯竞猜验证校验
	private void WorldCupValidCheck() {
		// Does nothing when S.validCheck is null, which includes an onStart call made before any
		// check has returned.
		if (S.validCheck != null) {
			String ValidFlag = "";
			if (S.validCheck.getValidFlag() != null) {
				ValidFlag = S.validCheck.getValidFlag().trim();
			}
			// 验证成功
			if (ValidFlag != null && ValidFlag.equals("1")) {
				// Only a trimmed flag of exactly "1" counts as valid; a null flag becomes "" and
				// takes the failure branch.
				valid_false.setVisibility(View.GONE);
				valid_true.setVisibility(View.VISIBLE);

				// 抽奖信息
				Message msg = new Message();
				// Code 6 is queued rather than run directly, so the event text is filled when the
				// handler reaches it, and that message also closes any open dialog.
				msg.what = 6;
				handler.sendMessage(msg);

				// 积分信息
				if (S.userIntegegral == null || S.isFreshIntegegral) {
					// The flag is cleared before the thread starts, so the next check reuses
					// S.userIntegegral unless S.isFreshIntegegral is set again.
					S.isFreshIntegegral = false;
					new Thread(runnable_UserIntegegral).start();
				} else {
					// Cached points are redisplayed through code 7 without a network call.
					Message msg1 = new Message();
					msg1.what = 7;
					handler.sendMessage(msg1);
				}
			}
			// 验证失败
			else {
				// On failure the returned text replaces the event panel; an absent text leaves it
				// blank.
				valid_false.setVisibility(View.VISIBLE);
				valid_true.setVisibility(View.GONE);
				String infoContent = "";
				if (S.validCheck.getReturnInfoContent() != null) {
					infoContent = S.validCheck.getReturnInfoContent().trim();
				}
				InfoContent.setText(infoContent);
			}
		}
	}

	// 抽奖信息
	private void initLotteryDraw1() {
		if (S.validCheck != null) {
			// 标题
			String Theme = "";
			if (S.validCheck.getTheme() != null) {
				Theme = S.validCheck.getTheme().trim();
			}
			title.setText(Theme);

			// 时间
			String Startdate = "";
			String Enddate = "";
			if (S.validCheck.getStartdate() != null) {
				Startdate = S.validCheck.getStartdate().trim();
			}
			if (S.validCheck.getEnddate() != null) {
				Enddate = S.validCheck.getEnddate().trim();
			}
			// Missing parts become empty strings. Example: start " A " and no end give "[ A   -
			// ]".
			time.setText("[ " + Startdate + "   -   " + Enddate + " ]");

			// 描述
			String Rules = "";
			if (S.validCheck.getRules() != null) {
				Rules = S.validCheck.getRules().trim();
			}
			instruction.setText(Rules);
		} else {
			title.setText("");
			time.setText("");
			instruction.setText("");
		}

		// 积分赚取
		earn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				S.menuType = 0;
				Message msg = new Message();
				msg.what = 20000;
				// handleMessage is called directly, not sent, so S.mainHandler handles code 20000
				// synchronously within this click, after S.menuType is set to 0 and before
				// finish() closes the screen.
				S.mainHandler.handleMessage(msg);
				finish();
			}
		});

		// 我要抽奖
		lottery_draw.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// S.Lottery_State is reset to false before Lottery_Draw_Activity opens.
				S.Lottery_State = false;
				Intent intent = new Intent(Lottery_Main_Activity.this, Lottery_Draw_Activity.class);
				startActivity(intent);
			}
		});
	}

	// 积分信息
	private void initLotteryDraw2() {
		// Null points clear the text but leave lottery_draw in its previous enabled state.
		if (S.userIntegegral != null) {
			// 积分
			String FinalScorces = "";
			if (S.userIntegegral.getFinalScorces() != null) {
				FinalScorces = S.userIntegegral.getFinalScorces().trim();
			}

			// 次数
			String CanLotteryNumber = "";
			if (S.userIntegegral.getCanLotteryNumber() != null) {
				CanLotteryNumber = S.userIntegegral.getCanLotteryNumber().trim();
			}

			// 获取积分失败
			if (FinalScorces.indexOf("错误") != -1 || FinalScorces.indexOf("温馨提示") != -1) {
				// Reached when the points text contains either marker string; the draw-count field
				// is then shown as a two-line message at size 17 and drawing is disabled.
				integral.setText(CanLotteryNumber);
				integral.setTextSize(17);
				integral.setLines(2);
				lottery_draw.setEnabled(false);
			} else {
				// 读取次数
				int num = CanLotteryNumber.equals("") ? 0 : Integer.parseInt(CanLotteryNumber);
				// Example: points "120" and count "3" give num 3, a one-line summary and an
				// enabled draw button. An empty count gives 0 and disables it, while non-numeric
				// text makes Integer.parseInt throw.
				integral.setText("当前积分：" + FinalScorces + "分      剩余抽奖次数：" + CanLotteryNumber + "次");
				integral.setLines(1);
				if (num > 0) {
					lottery_draw.setEnabled(true);
				} else {
					lottery_draw.setEnabled(false);
				}
			}
		} else {
			integral.setText("");
		}
	}
}
