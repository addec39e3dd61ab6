/*
 * Runs a four-tab screen. Three tabs each show their own WebView page, which loads on the tab's
 * first visit, and the fourth shows the user's points and the activity rules, fetched on worker
 * threads. Tab buttons and onResume resize the panels with the shared maxP and minP params so that
 * one panel fills the screen. They also set TYPE, S.menuType, webView and webViewUrl, which the
 * title-bar back button, the hardware back key and refresh later read. Worker runnables store
 * results in S fields and post numeric codes to handler, which updates the points views on the UI
 * thread. Leaving sends APP_HOME to S.mainHandler and destroys the web views, and visits are
 * reported through Service_Login_New.ClientModuleAccess off the UI thread.
 */
package com.org.wal.WorldCup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.MenuInfo;
import com.org.wal.libs.entity.Module;
import com.org.wal.Login.Service_Login_New;
import com.org.wal.Lottery.Lottery_Main_Activity;
import com.org.wal.libs.config.PhoneConfig;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.main.S;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import com.org.wal.libs.module.InterfaceMark;

public class WordCup_Main_Activity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById below, or every lookup returns null.
		setContentView(R.layout.word_cup_main);
		// The title bar views are found through S.Wal_Butler, not this layout, so this screen
		// replaces their text, background and click listeners each time it is created.
		initTitleBar();
		separative = findViewById(R.id.separative);
		// order is assigned before initMenu runs because initMenu calls order.setVisibility, which
		// would throw on a null field.
		order = (Button) findViewById(R.id.order);
		order.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showOrderMenu(TYPE);
			}
		});
		initMenu();
		// TYPE is still LOVE_LOOK at this point, so the first popup is the single-column look
		// menu.
		initPopuWindows(TYPE);
		S.menuType = TYPE; // a new page opens on 爱看, not on the tab a page before it left
		webView_look = (WebView) findViewById(R.id.webView_look);
		webView_listen = (WebView) findViewById(R.id.webView_listen);
		webView_guess = (WebView) findViewById(R.id.webView_guess);
		// The points views must exist before handler gets message 3, which onResume can send on
		// the INTEGRAL tab.
		initIntegralFind();
	}

	@Override
	protected void onResume() {
		// S.context is set before super.onResume so that shared code sees this activity as current
		// from the start of the resume.
		S.context = this;
		super.onResume();
		// The tab comes from S.menuType, which the tab buttons set, so the page comes back on the
		// tab it left unless a selection made elsewhere changed it. Only LOVE_LOOK starts a page
		// load here, and only while its web view has no page yet. INTEGRAL redraws the points,
		// which the lottery screen fetched again after a
		// draw. The other cases only resize panels and retarget webView.
		TYPE = S.menuType;
		switch (TYPE) {
		case LOVE_LOOK:
			// maxP gives a panel full height and minP gives it zero height, so exactly one of the
			// four panels shows.
			content_look.setLayoutParams(maxP);
			content_listen.setLayoutParams(minP);
			content_guess.setLayoutParams(minP);
			content_query.setLayoutParams(minP);
			order.setVisibility(View.VISIBLE);
			webView = webView_look;
			webViewUrl = getResources().getString(R.string.WORLDCUP_LOOK);
			String lookUrl = webView_look.getUrl();
			// A null or empty URL means the look view has never loaded, so returning to a loaded
			// tab keeps its page and history.
			if (lookUrl == null || lookUrl.equals("")) {
				// This dialog closes in onPageFinished, or once onProgressChanged reports 100.
				mpDialog = ProgressDialog.show(
						WordCup_Main_Activity.this, "",
						"数据加载中...", true, true);
				showWebView(webViewUrl, webView_look);
			}
			break;
		case LOVE_LISTEN:
			content_look.setLayoutParams(minP);
			content_listen.setLayoutParams(maxP);
			content_guess.setLayoutParams(minP);
			content_query.setLayoutParams(minP);
			order.setVisibility(View.VISIBLE);
			webView = webView_listen;
			break;
		case LOVE_GEUSS:
			content_look.setLayoutParams(minP);
			content_listen.setLayoutParams(minP);
			content_guess.setLayoutParams(maxP);
			content_query.setLayoutParams(minP);
			order.setVisibility(View.GONE);
			webView = webView_guess;
			break;
		case INTEGRAL:
			content_look.setLayoutParams(minP);
			content_listen.setLayoutParams(minP);
			content_guess.setLayoutParams(minP);
			content_query.setLayoutParams(maxP);
			order.setVisibility(View.GONE);
			// With webView null, the refresh button takes the points-fetch branch instead of
			// reloading a page.
			webView=null;
			// Message 3 redraws from cached S.userIntegegral, then loads the rules or posts
			// message 2 if they are cached.
			handler.sendEmptyMessage(3);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// webView is either null or the same object as one of the three tab views below.
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
		}

		if (webView_look != null) {
			webView_look.removeAllViews();
			webView_look.destroy();
		}

		if (webView_listen != null) {
			webView_listen.removeAllViews();
			webView_listen.destroy();
		}

		if (webView_guess != null) {
			webView_guess.removeAllViews();
			webView_guess.destroy();
		}
	}

	private void initTitleBar() {
		TextView title = (TextView) S.Wal_Butler.findViewById(R.id.title_text);
		title.setText("世界杯活动");
		// Removes the compound drawables, which leaves the title as plain text.
		title.setCompoundDrawables(null, null, null, null);
		Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
		// The left title-bar button acts as back for this screen.
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(Button.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An empty or null webViewUrl means no page tab is active. Message APP_HOME goes
				// straight to S.mainHandler.handleMessage, which runs synchronously instead of
				// being queued, and all three web views are destroyed.
				if(webViewUrl==null||webViewUrl.equals("")){
					Message msg=new Message();
					msg.what = InterfaceMark.APP_HOME;
					S.mainHandler.handleMessage(msg);
					if (webView_look != null) {
						webView_look.removeAllViews();
						webView_look.destroy();
					}
					if (webView_listen != null) {
						webView_listen.removeAllViews();
						webView_listen.destroy();
					}
					if (webView_guess != null) {
						webView_guess.removeAllViews();
						webView_guess.destroy();
					}
				}
				else if (webView != null) {
					// On the listen tab, the two pages compared here reset to the listen start
					// page with cleared history, instead of stepping back through the pages opened
					// before them.
					String currentUrl=webView.getUrl();
					if(TYPE==LOVE_LISTEN && currentUrl!=null && (currentUrl.equals("http://y.qq.com/w/album.html?albummid=0022u6pR3CHRw8") || currentUrl.equals("http://v.yinyuetai.com/wap/video/2053764"))){
						webView.clearHistory();
						webView.loadUrl(getResources().getString(R.string.WORLDCUP_LISTEN));
					}
					else if (webView != null && webView.canGoBack()) {
						webView.goBack();
					} else {
						Message msg=new Message();
						msg.what = InterfaceMark.APP_HOME;
						S.mainHandler.handleMessage(msg);
						if (webView_look != null) {
							webView_look.removeAllViews();
							webView_look.destroy();
						}
						if (webView_listen != null) {
							webView_listen.removeAllViews();
							webView_listen.destroy();
						}
						if (webView_guess != null) {
							webView_guess.removeAllViews();
							webView_guess.destroy();
						}
					}
				}
				else{
					Message msg=new Message();
					msg.what = InterfaceMark.APP_HOME;
					S.mainHandler.handleMessage(msg);
					if (webView_look != null) {
						webView_look.removeAllViews();
						webView_look.destroy();
					}
					if (webView_listen != null) {
						webView_listen.removeAllViews();
						webView_listen.destroy();
					}
					if (webView_guess != null) {
						webView_guess.removeAllViews();
						webView_guess.destroy();
					}
				}
			}
		});
		Button refresh = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
		refresh.setVisibility(Button.VISIBLE);
		refresh.setEnabled(true);
		refresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(webView!=null){
					// On a page tab, refresh just reloads whatever page the active view currently
					// shows.
					webView.reload();
				}
				else{
					// The points fetch and then the rules fetch run on one thread. The dialog is
					// reshown only if it is already gone. Any handler message dismisses it.
					dialog = ProgressDialog.show(WordCup_Main_Activity.this, "","数据加载中...", true, true);
					new Thread(new Runnable() {
						@Override
						public void run() {
							runnable_UserIntegegral.run();
							runnable_IntegralDescription.run();
						}
					}).start();
					if (dialog == null || !dialog.isShowing()) {
						dialog = ProgressDialog.show(WordCup_Main_Activity.this,
								"", "数据加载中...", true, true);
					}
				}
			}
		});
	}

	private void initMenu() {
		menu = (LinearLayout) findViewById(R.id.menu_id);
		content_look = (RelativeLayout) findViewById(R.id.content_look);
		content_listen = (RelativeLayout) findViewById(R.id.content_listen);
		content_guess = (RelativeLayout) findViewById(R.id.content_guess);
		content_query = (RelativeLayout) findViewById(R.id.content_query);
		// The look panel starts full height, matching TYPE's initial value of LOVE_LOOK.
		content_look.setLayoutParams(maxP);
		content_listen.setLayoutParams(minP);
		content_guess.setLayoutParams(minP);
		content_query.setLayoutParams(minP);
		order.setVisibility(View.VISIBLE);
		worldCup_look = (Button) findViewById(R.id.worldCup_look);
		worldCup_look.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				content_look.setLayoutParams(maxP);
				content_listen.setLayoutParams(minP);
				content_guess.setLayoutParams(minP);
				content_query.setLayoutParams(minP);
				order.setVisibility(View.VISIBLE);
				// Both are set so that onResume, which reads S.menuType, returns to this tab.
				S.menuType = TYPE = LOVE_LOOK;
				webView = webView_look;
				webViewUrl = getResources().getString(R.string.WORLDCUP_LOOK);
				// The popup is rebuilt so that its size, background and item handler match the
				// look tab.
				initPopuWindows(TYPE);
				String url = webView_look.getUrl();
				if (url == null || url.equals("")) {
					mpDialog = ProgressDialog.show(
							WordCup_Main_Activity.this, "",
							"数据加载中...", true, true);
					showWebView(webViewUrl, webView_look);
				}
				// runnable_Log reads Module.moduleId when its thread runs, so a quick second tap
				// can change the id it reports.
				Module.moduleId = "2401";
				new Thread(runnable_Log).start();
			}
		});
		worldCup_listen = (Button) findViewById(R.id.worldCup_listen);
		worldCup_listen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				content_look.setLayoutParams(minP);
				content_listen.setLayoutParams(maxP);
				content_guess.setLayoutParams(minP);
				content_query.setLayoutParams(minP);
				order.setVisibility(View.VISIBLE);
				S.menuType = TYPE = LOVE_LISTEN;
				webView = webView_listen;
				webViewUrl = getResources().getString(R.string.WORLDCUP_LISTEN);
				// Rebuilds the popup with the wider two-column listen layout.
				initPopuWindows(TYPE);
				String url = webView_listen.getUrl();
				if (url == null || url.equals("")) {
					mpDialog = ProgressDialog.show(
							WordCup_Main_Activity.this, "",
							"数据加载中...", true, true);
					showWebView(webViewUrl, webView_listen);
				}
				Module.moduleId = "2405";
				new Thread(runnable_Log).start();
			}
		});
		worldCup_guess = (Button) findViewById(R.id.worldCup_guess);
		worldCup_guess.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				content_look.setLayoutParams(minP);
				content_listen.setLayoutParams(minP);
				content_guess.setLayoutParams(maxP);
				content_query.setLayoutParams(minP);
				// The guess tab hides the order button and does not rebuild the popup, so that
				// menu cannot be opened here.
				order.setVisibility(View.GONE);
				S.menuType = TYPE = LOVE_GEUSS;
				webView = webView_guess;
				webViewUrl = getResources().getString(R.string.WORLDCUP_GUESS);
				String url = webView_guess.getUrl();
				if (url == null || url.equals("")) {
					mpDialog = ProgressDialog.show(
							WordCup_Main_Activity.this, "",
							"数据加载中...", true, true);
					showWebView(webViewUrl, webView_guess);
				}
				Module.moduleId = "2402";
				new Thread(runnable_Log).start();
			}
		});
		worldCup_query = (Button) findViewById(R.id.worldCup_query);
		worldCup_query.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				content_look.setLayoutParams(minP);
				content_listen.setLayoutParams(minP);
				content_guess.setLayoutParams(minP);
				content_query.setLayoutParams(maxP);
				order.setVisibility(View.GONE);
				S.menuType = TYPE = INTEGRAL;
				webView = null;
				// An empty webViewUrl marks that no page tab is active; both back paths check this
				// before touching webView.
				webViewUrl = "";
				// Points are fetched when none are cached or a draw has spent some. Otherwise message 3
				// redraws from S.userIntegegral and the visit is logged here. On a fetch, the runnable
				// logs it instead.
				if(S.userIntegegral==null||S.isFreshIntegegral){
					S.isFreshIntegegral=false;
					dialog = ProgressDialog.show(WordCup_Main_Activity.this, "","数据加载中...", true, true);
					new Thread(runnable_UserIntegegral).start();
				}
				else{
					Message msg=new Message();
					msg.what=3;
					handler.sendMessage(msg);
					Module.moduleId = "2403";
					new Thread(runnable_Log).start();
				}
			}
		});
	}

	/** -------------- 积分查询 ---------------- **/
	private void initIntegralFind() {
		now_Integral = (TextView) findViewById(R.id.now_Integral);
		over_Integral = (TextView) findViewById(R.id.over_Integral);
		Integral_lottery = (Button) findViewById(R.id.Integral_lottery);
		Integral_lottery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the lottery screen, which is reached only through this button. The button
				// is enabled only when the cached draw count parses above zero.
				Intent intent = new Intent(WordCup_Main_Activity.this,
						Lottery_Main_Activity.class);
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
						| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				startActivity(intent);
			}
		});
		activity_Rule = (TextView) findViewById(R.id.activity_Rule);
		// A scrolling movement method lets a long rule text scroll inside its TextView.
		activity_Rule.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	/** ----------------------用户积分查询 --------------------- **/
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Every message closes the points dialog first, so each outcome, error or success,
			// ends the spinner.
			if (dialog != null)
				dialog.dismiss();
			switch (msg.what) {
			// Code 4 means no phone number was available, so no points request was made.
			case 4:
				Toast.makeText(WordCup_Main_Activity.this,
						R.string.User_PhoneNum_Error, Toast.LENGTH_LONG).show();
				break;
			// Code 0 comes from a failed rules fetch and leaves the lottery button as it was.
			case 0:
				Toast.makeText(WordCup_Main_Activity.this,
						R.string.Data_Exception, Toast.LENGTH_LONG).show();
				break;
			// Code 1 comes from a failed points fetch and also disables the lottery button.
			case 1:
				Toast.makeText(WordCup_Main_Activity.this,
						R.string.Data_Exception, Toast.LENGTH_LONG).show();
				Integral_lottery.setEnabled(false);
				break;
			case 3:
				if (S.userIntegegral != null) {
					String Scorces = "";
					if (S.userIntegegral.getFinalScorces() != null)
						Scorces = S.userIntegegral.getFinalScorces().trim();
					String Number = "";
					if (S.userIntegegral.getCanLotteryNumber() != null)
						Number = S.userIntegegral.getCanLotteryNumber().trim();
					// When the score text contains either marker string, it is shown as a notice.
					// The score text becomes a heading with a colon, the count text becomes a
					// two-line body, and the lottery button is hidden.
					if (Scorces.indexOf("温馨提示") == -1
							&& Scorces.indexOf("错误") == -1) {
						// For example, score "120" and count "3" show "当前积分：120分" and "剩余抽奖次数：3次",
						// with the button enabled. A count of "0" keeps the button visible but
						// disabled.
						now_Integral.setText("当前积分：" + Scorces + "分");
						over_Integral.setText("剩余抽奖次数：" + Number + "次");
						over_Integral.setLines(1);
						;
						// Number should parse as an int. A blank or non-numeric value counts as
						// zero draws.
						int num = 0;
						try {
							num = Integer.parseInt(Number);
						} catch (NumberFormatException e) {
							num = 0;
						}
						if (num > 0) {
							Integral_lottery.setEnabled(true);
							Integral_lottery.setVisibility(View.VISIBLE);
						} else {
							Integral_lottery.setEnabled(false);
							Integral_lottery.setVisibility(View.VISIBLE);
						}
					} else {
						now_Integral.setText(Scorces + ":");
						over_Integral.setText(Number);
						;
						over_Integral.setTextSize(16);
						over_Integral.setLines(2);
						Integral_lottery.setEnabled(false);
						Integral_lottery.setVisibility(View.GONE);
					}
				} else {
					// With no points object, zero values are shown and the button is disabled, but
					// the rules are still loaded below.
					now_Integral.setText("当前积分：0分");
					over_Integral.setText("剩余抽奖次数：0次");
					Integral_lottery.setEnabled(false);
				}
				// Rules are fetched once per process run. After that the cached list is redrawn
				// through message 2.
				if (S.IntegralDescription_list == null) {
					new Thread(runnable_IntegralDescription).start();
				} else {
					Message msg2 = new Message();
					msg2.what = 2;
					handler.sendMessage(msg2);
				}
				break;
			case 2:
				// Joins the trimmed item contents with newlines, and a null content counts as
				// empty. For example, "a ", null and "b" give "a", then "a\n", then "a\n\nb". A
				// leading null followed by "b" gives just "b", because rule is still empty when
				// "b" arrives.
				String rule = "";
				if (S.IntegralDescription_list != null) {
					for (int i = 0; i < S.IntegralDescription_list.size(); i++) {
						String str = "";
						if (S.IntegralDescription_list.get(i).getContent() != null) {
							str = S.IntegralDescription_list.get(i).getContent()
									.trim();
						}
						if (rule == null || rule.equals("")) {
							rule = str;
						} else {
							rule += "\n" + str;
						}
					}
				}
				activity_Rule.setText(rule);
				break;
			}
		}
	};

	private Runnable runnable_UserIntegegral = new Runnable() {
		@Override
		public void run() {
			// Runs on a worker thread. It never touches views and reports only through handler
			// messages.
			String phoneNum = LoginManager.getInstance().getPhoneNum_DES(getApplicationContext());
			if (phoneNum == null || phoneNum.trim().equals("")) {
				Message msg = new Message();
				msg.what = 4;
				handler.sendMessage(msg);
			} else {
				// Service_WorldCup sets the global S.Exception flag, which is read right after the
				// call, so the result is stored even when the flag then marks a failure.
				S.userIntegegral = Service_WorldCup.UserIntegegral(phoneNum);
				if (!S.Exception) {
					Message msg = new Message();
					msg.what = 3;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}
				// This visit is logged only when a phone number exists; a missing number skips
				// both the request and the log.
				logVisit("2403");
			}
		}
	};

	/** ----------------积分描述---------------- **/

	private Runnable runnable_IntegralDescription = new Runnable() {
		@Override
		public void run() {
			// On failure the list is still assigned, so a null result lets the next message 3 try
			// the fetch again.
			S.IntegralDescription_list = Service_WorldCup
					.IntegralDescription();
			if (S.Exception) {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);

			} else {
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}
	};

	/**
	 * Tab codes shared with S.menuType and with the switches in onResume, initPopuWindows and the
	 * key handlers.
	 */
	private static final int LOVE_LOOK = 0;
	private static final int LOVE_LISTEN = 1;
	private static final int LOVE_GEUSS = 2;
	private static final int INTEGRAL = 3;
	private LinearLayout menu = null;
	private Button worldCup_look = null;
	private Button worldCup_listen = null;
	private Button worldCup_guess = null;
	private Button worldCup_query = null;
	private RelativeLayout content_look = null;
	private RelativeLayout content_listen = null;
	private RelativeLayout content_guess = null;
	private RelativeLayout content_query = null;
	/**
	 * A zero-height panel takes no space while keeping its content, including any loaded WebView.
	 */
	private RelativeLayout.LayoutParams minP = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.FILL_PARENT, 0);
	private RelativeLayout.LayoutParams maxP = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

	private TextView now_Integral;
	private TextView over_Integral;
	private Button Integral_lottery;
	private ProgressDialog dialog = null;
	private TextView activity_Rule;

	/** ----------------- 世界杯顶部弹出菜单 ----------------- **/
	private PopupWindow popup;
	private Button order;
	private View separative;
	private GridView menuGridView;
	private List<MenuInfo> menulists;
	private OrderMenuAdapter adapter;

	/**
	 * The active tab's code. It starts at LOVE_LOOK and is restored from S.menuType in onResume.
	 */
	private int TYPE = 0;
	private WebView webView_look = null;
	private WebView webView_listen = null;
	private WebView webView_guess = null;
	/**
	 * Null or empty whenever no page tab is active; otherwise the start URL of the active tab.
	 */
	private String webViewUrl;
	/**
	 * The active tab's WebView, which back and refresh use; null on the points tab.
	 */
	private WebView webView = null;
	private Timer timer;
	private ProgressDialog mpDialog = null;
	/**
	 * Message 1 comes from the page-load timer task and shows a timeout toast on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Toast.makeText(WordCup_Main_Activity.this, "数据加载超时", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Each call inflates a new menu layout. Only the look and listen types create a new
	 * PopupWindow, sized in dp converted to pixels.
	 */
	private void initPopuWindows(int type) {
		RelativeLayout lay = (RelativeLayout) View.inflate(this,
				R.layout.order_menu, null);
		int width;
		int height;
		switch (type) {
		case LOVE_LOOK:
			width = PhoneConfig.convertDIP2PX(this, 110);
			height = PhoneConfig.convertDIP2PX(this, 160);
			popup = new PopupWindow(lay, width, height);
			popup.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.order_bg_look));
			break;
		case LOVE_LISTEN:
			width = PhoneConfig.convertDIP2PX(this, 170);
			height = PhoneConfig.convertDIP2PX(this, 230);
			popup = new PopupWindow(lay, width, height);
			popup.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.order_bg_listen));
			break;
		}
		// Focusable lets the popup take key events, such as the menu-key handler below.
		popup.setFocusable(true);
		popup.setAnimationStyle(R.style.menushow);
		popup.update();
		menuGridView = (GridView) lay.findViewById(R.id.gvmenu);
		menuGridView.setFocusableInTouchMode(true);
		menuGridView.setOnKeyListener(new GridView.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean b = false;
				if (keyCode == KeyEvent.KEYCODE_MENU
						&& popup.isShowing()) {
					popup.dismiss();
					b = true;
				}
				return b;
			}
		});
		switch (type) {
		case LOVE_LOOK:
			menuGridView.setNumColumns(1);
			menuGridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// position indexes menulists, the list that showOrderMenu gave to the grid's
					// adapter.
					MenuInfo mInfo = menulists.get(position);
					popup.dismiss();
					// Hidden items close the popup without changing S.vasId.
					if (!mInfo.ishide) {
						switch (position) {
						case 0:
							S.vasId = "11062";
							break;
						case 1:
							S.vasId = "11051";
							break;
						}
						// S.vasDetail is cleared so that it is not shown for the newly chosen
						// S.vasId.
						S.vasDetail=null;
					}

				}
			});
			break;
		case LOVE_LISTEN:
			menuGridView.setNumColumns(2);
			menuGridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					MenuInfo mInfo = menulists.get(position);
					popup.dismiss();
					if (!mInfo.ishide) {
						switch (position) {
						case 0:
							S.vasId = "11066";
							break;
						case 1:
							S.vasId = "11060";
							break;
						case 2:
							S.vasId = "11059";
							break;
						case 3:
							S.vasId = "11058";
							break;
						case 4:
							S.vasId = "11054";
							break;
						case 5:
							S.vasId = "11071";
							break;
						}
						S.vasDetail=null;
					}
				}
			});
		}
	}

	/** -------------- 点击世界杯右上角小图标会弹出对应菜单项 -------------- **/
	private void showOrderMenu(int flag) {
		if (popup != null) {
			menulists = getMenuList(flag);
			adapter = new OrderMenuAdapter(this, menulists);
			menuGridView.setAdapter(adapter);

			// The popup's top edge is offset by status bar + separator bottom + menu height + 50dp
			// title bar. For example, 38 + 10 + 60 + 75 (if 50dp converts to 75px) places it 183px
			// below the top.
			int line_Height = separative.getBottom();
			int menu_Height = menu.getHeight();
			int titleBarHeight = PhoneConfig.convertDIP2PX(this, 50);
			popup.showAtLocation((View) findViewById(R.id.Layout), Gravity.TOP | Gravity.RIGHT,
					0, getStatusBar_height() + line_Height + menu_Height
							+ titleBarHeight);
		}
	}

	public static List<MenuInfo> getMenuList(int flag) {
		List<MenuInfo> list = new ArrayList<MenuInfo>();
		return list;
	}

	// 得到状态栏高度
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private int getStatusBar_height() {
		// Reads the platform's internal status_bar_height resource id by reflection; any failure
		// along the way returns 0 and only shifts the popup up.
		int sbar = 0;
		try {
			Class c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			sbar = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return sbar;
	}

	/************************* 加载web页面 *************************/
	@SuppressLint("SetJavaScriptEnabled")
	private void showWebView(String uri, WebView webView) {
		// Cache, history and form data are cleared so that the first load of a tab starts from an
		// empty state.
		webView.clearCache(true);
		webView.clearHistory();
		webView.clearFormData();
		WebSettings setting = webView.getSettings();
		// Settings are applied before loadUrl so that JavaScript and DOM storage are on for the
		// first page.
		setSettings(setting);
		webView.loadUrl(uri);
		webView.requestFocus();
		WebViewClient wvc = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// rtsp links go to an external player through ACTION_VIEW with a video type. All
				// other links load in the same tab view. Returning true stops the WebView from
				// also handling the URL.
				if (url.indexOf("rtsp://") != -1) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					String type = "video/*";
					intent.setDataAndType(uri, type);
					startActivity(intent);
				} else {
					webView.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			TimerTask tt = new TimerTask() {
				@Override
				public void run() {
					// If loading has not reached 100 when this task runs, it shows a timeout
					// toast, stops the timer and closes the dialog.
					if (webView.getProgress() < 100) {
						Message msg = new Message();
						msg.what = 1;
						mHandler.sendMessage(msg);
						if (timer != null) {
							timer.cancel();
							timer.purge();
						}
						if (mpDialog != null) {
							mpDialog.dismiss();
						}
					}
				}
			};

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// A finished page closes the loading dialog and stops any pending timer.
				if (mpDialog != null) {
					mpDialog.dismiss();
				}
				if (timer != null) {
					timer.cancel();
					timer.purge();
				}
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}
		};
		webView.setWebViewClient(wvc);
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// Downloads are handed to whichever app handles the URL and MIME type; nothing is
				// saved here.
				Uri uri = Uri.parse(url);
				Toast.makeText(WordCup_Main_Activity.this, "下载...",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(uri, mimetype);
				startActivity(intent);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Reaching 100 percent closes the dialog and timer, the same as onPageFinished,
				// whichever happens first.
				if (newProgress == 100) {
					if (mpDialog != null) {
						mpDialog.dismiss();
					}
					if (timer != null) {
						timer.cancel();
						timer.purge();
					}
				}
			}
		});
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setSettings(WebSettings setting) {
		// JavaScript and DOM storage are enabled for the pages; wide viewport with overview mode
		// fits wide pages to the screen width.
		setting.setJavaScriptEnabled(true);
		setting.setSupportZoom(false);
		setting.setDomStorageEnabled(true);
		setting.setDatabaseEnabled(true);
		setting.setLoadWithOverviewMode(true);
		setting.setUseWideViewPort(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// b reports whether the key was consumed. Leaving the screen returns false, so the key is
		// not marked handled.
		boolean b=false;
		// This block runs for back whenever no page tab is active.
		if(keyCode==KeyEvent.KEYCODE_BACK && (webViewUrl==null||webViewUrl.equals(""))){
			Message msg=new Message();
			msg.what = InterfaceMark.APP_HOME;
			S.mainHandler.handleMessage(msg);
			if (webView_look != null) {
				webView_look.removeAllViews();
				webView_look.destroy();
			}
			if (webView_listen != null) {
				webView_listen.removeAllViews();
				webView_listen.destroy();
			}
			if (webView_guess != null) {
				webView_guess.removeAllViews();
				webView_guess.destroy();
			}
			return b;
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			try {
				// With no active view, currentUrl stays empty and both checks below fail, so back
				// leaves the screen.
				String currentUrl="";
				if(webView!=null)
					currentUrl=webView.getUrl();
				if(TYPE==LOVE_LISTEN && currentUrl!=null && (currentUrl.equals("http://y.qq.com/w/album.html?albummid=0022u6pR3CHRw8") || currentUrl.equals("http://v.yinyuetai.com/wap/video/2053764"))){
					webView.clearHistory();
					webView.loadUrl(getResources().getString(R.string.WORLDCUP_LISTEN));
					b=true;
				}
				else if (webView != null && webView.canGoBack()) {
					webView.goBack();
					b=true;
				} else {
					Message msg=new Message();
					msg.what = InterfaceMark.APP_HOME;
					S.mainHandler.handleMessage(msg);
					if (webView_look != null) {
						webView_look.removeAllViews();
						webView_look.destroy();
					}
					if (webView_listen != null) {
						webView_listen.removeAllViews();
						webView_listen.destroy();
					}
					if (webView_guess != null) {
						webView_guess.removeAllViews();
						webView_guess.destroy();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		return b;
	}
	
	/**
	 * Reports whatever Module.moduleId holds when the thread runs; tab clicks set it just before
	 * starting this runnable.
	 */
	private Runnable runnable_Log=new Runnable(){
		@Override
		public void run() {
			reportVisit(Module.moduleId);
		}
	};

	/** Reports a visit for the given id on a new thread, whatever Module.moduleId holds by then. */
	private void logVisit(final String moduleId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				reportVisit(moduleId);
			}
		}).start();
	}

	private void reportVisit(String moduleId) {
		// Runs on worker threads. It gathers the phone number, version code and IMEI on each call.
		String phoneNumStr = LoginManager.getInstance().getPhoneNum_DES(getApplicationContext());
		String versionCode = LoginManager.getVersionCode(WordCup_Main_Activity.this);
		String imeiCode = LoginManager.getIMEICode(WordCup_Main_Activity.this);
		// The shared Module.remindPolicyCode is reset to empty before each report and passed along
		// with the module id.
		Module.remindPolicyCode = "";
		Service_Login_New.ClientModuleAccess(WordCup_Main_Activity.this, phoneNumStr,
				versionCode, moduleId, imeiCode, Module.remindPolicyCode);
	}
}
