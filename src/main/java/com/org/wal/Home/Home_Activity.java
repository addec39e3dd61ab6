/*
 * Builds the home screen: a title bar, an advert pager, a package-usage panel, a function grid, a
 * recommendation list and a notice popup. Each part is first filled from the public static caches
 * or from bundled XML assets. Worker threads then call the home and message services, store their
 * results in the static fields and post a message to UIHandler, which re-runs the matching init
 * method on the main thread. The static fields outlive this activity, so a later instance starts
 * no fetch for data that is already present, while the per-instance requested flags stop one
 * instance from starting the same fetch twice.
 */
package com.org.wal.Home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.oblatix.tiexin.conn;
import com.google.zxing.client.android.CaptureActivity;
import com.org.wal.CustomView.HomeModuleListFuncView;
import com.org.wal.CustomView.HomePackageUsageView;
import com.org.wal.CustomView.HomePopupInfoView;
import com.org.wal.CustomView.HomeRecommendView;
import com.org.wal.CustomView.HomeViewPager;
import com.org.wal.MessageBox.MessageBox_Activity;
import com.org.wal.MessageBox.Service_Message_New;
import com.org.wal.MsgClient.JGTS.TestActivity;
import com.org.wal.Share.ShareLog;
import com.org.wal.libs.Interface.OnPagerClickListener;
import com.org.wal.libs.Interface.OnUIClickListener;
import com.org.wal.libs.View.AutomaticDialog;
import com.org.wal.libs.View.HintPopupDialog;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_Activities;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ModuleList;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_wgUITotal;
import com.org.wal.libs.cache.MenuManager;
import com.org.wal.libs.entity.Activities;
import com.org.wal.libs.entity.ModuleList;
import com.org.wal.libs.entity.NoticeInfoPopup;
import com.org.wal.libs.entity.NoticeNewNum;
import com.org.wal.libs.entity.RemindListModule;
import com.org.wal.libs.entity.shareContent;
import com.org.wal.libs.entity.wgUITotal;
import com.org.wal.libs.log.DebugLog;
import com.org.wal.libs.module.ModuleControl;
import com.org.wal.libs.module.VasFlagId;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import com.org.wal.libs.module.InterfaceMark;

/****
 * 首页
 */
public class Home_Activity extends WalButlerBaseActivity {

	/** Log tag. */
	private static final String TAG = "Home_Activity";

	/** Show top-activity. */
	private static final int MSG_UI_SHOW_TOP_ACTIVITY = 0x0201;

	/** Show user's wgUI data. */
	private static final int MSG_UI_SHOW_WGUI_TOTAL = 0x0202;

	/** Show function-list module. */
	private static final int MSG_UI_SHOW_MODULE_FUNC = 0x0203;

	/** Show user's recommendation list. */
	private static final int MSG_UI_SHOW_RECOMMEND_LIST = 0x0204;

	/** Show notice-info popup. */
	private static final int MSG_UI_SHOW_NOTICEINFO_POPUP = 0x0205;

	/** Handle push message jump. */
	private static final int MSG_UI_SHOW_PUSH_START = 0x0206;

	/** Show the new-notice count. */
	private static final int MSG_UI_SHOW_NOTICE_NEW_NUM = 0x0207;

	/** New notice count. */
	public static NoticeNewNum noticeNewNum;

	/** Back Home TYPE. */
	public static int Back_Home_TYPE = 0;

	/** Activities. */
	public static List<Activities> topActivityList = null;

	/** User's wgUI data. */
	public static wgUITotal mWgUITotal = null;

	/** Function-list modules. */
	public static List<ModuleList> moduleListFunc = null;

	/** Bottom modules. */
	public static List<ModuleList> moduleListBottom = null;

	/** Remind. */
	public static List<RemindListModule> remindListModule = null;

	/** Recommendations. */
	public static List<Activities> recommendList = null;

	/** Notice info. */
	public static NoticeInfoPopup noticeInfoPopup = null;

	/**
	 * Title-bar badge view. initTitleBar hides it and angleShow puts the new-notice count into it.
	 */
	private TextView angle;

	/**
	 * Set again in onResume, and read by the runnables on their worker threads and by the dialog
	 * builders.
	 */
	private Context mContext = null;

	/**
	 * Written by showActivityInfo on the main thread and read later by runnable_ActivityDetail on
	 * its own thread, so a second click before that thread runs replaces the id it sends.
	 */
	private String promotionInfoId = "";

	/**
	 * "0" for the automatic fetch started by initUserPlans and "1" for a user refresh. Both
	 * threads read it only when they run, so it is set just before each thread starts.
	 */
	private String refreshFlag = "0";

	/**
	 * Stays null until the popup is first shown. Once it is set, showNoticeInfoPopup builds no
	 * further popup in this instance.
	 */
	private HomePopupInfoView homePopupInfoView = null;

	/**
	 * Assigned in initFunctionView. Its width sets the horizontal offset of the notice popup.
	 */
	private HomeModuleListFuncView functionListView;

	/**
	 * One flag per fetch. The handler re-runs the init methods after each fetch, and these flags
	 * keep those second runs from starting the same request again.
	 */
	private boolean advertRequested = false;

	private boolean plansRequested = false;

	private boolean moduleRequested = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initFunctionView runs before the notice fetch is started, so moduleListFunc is usually
		// filled by the time showNoticeInfoPopup reads its first icon.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_parent);
		mContext = this;

		initTitleBar();
		initAdvertisement();
		initUserPlans();
		initFunctionView();
		initRecommend();
		initNoticeInfoPopup();
		// The new-notice count is always fetched on create, with no cache check, unlike the other
		// parts.
		new Thread(runnable_NoticeNewNum).start();

		// Posting the message rather than calling pushMessage directly defers the push jump until
		// onCreate has returned and the layout is in place.
		UIHandler.sendEmptyMessage(MSG_UI_SHOW_PUSH_START);// 处理推送消息跳转
	}

	@Override
	protected void onResume() {
		super.onResume();
		// showNoticeInfoPopup compares the class of S.context with Home_Activity, so resetting it
		// here keeps that check true after returning from another screen.
		mContext = this;
		S.context = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat count is read but not used, and the back key falls through to the return
		// below.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			event.getRepeatCount();
		}
		// Records the string "true" under the key "KEYCODE_HOME" through S.setRecordData_String.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			S.setRecordData_String("KEYCODE_HOME", "true", mContext);
		}
		// Returning false marks every key as unhandled, so the default key handling still runs.
		return false;
	}

	/**
	 * The title-bar views are found through S.Wal_Butler, not through this activity's layout. The
	 * message button is wired to open MessageBox_Activity but is left hidden.
	 */
	private void initTitleBar() {
		/** title bar:logo */
		ImageView image = (ImageView) S.Wal_Butler.findViewById(R.id.image_left);
		image.setBackgroundResource(R.drawable.unciom_logo);
		image.setVisibility(View.VISIBLE);

		/** title bar:back button */
		Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.GONE);

		/** title bar:message button */
		Button message = (Button) S.Wal_Butler.findViewById(R.id.btn_left_2);
		message.setVisibility(View.GONE);
		message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MessageBox_Activity.class);
				startActivity(intent);
			}
		});

		angle = (TextView) S.Wal_Butler.findViewById(R.id.btn_angle);
		angle.setVisibility(View.GONE);
		
		TextView title = (TextView) S.Wal_Butler.findViewById(R.id.title_text);
		// The title is the Welcome_to string, then whatever getPhoneNum returns, then the
		// Housekeeper string, with no separators added.
		title.setText(getString(R.string.Welcome_to) + getPhoneNum() + getString(R.string.Housekeeper));
		title.setTextSize(16);
		
		/** title bar:scan button */
		Button QRcode = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
		QRcode.setVisibility(View.VISIBLE);
		QRcode.setEnabled(true);
		QRcode.setBackgroundResource(R.drawable.scan);
		QRcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Home_Activity.this, CaptureActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * The check fires when either list is empty, so an empty recommendation list alone starts the
	 * promotion fetch even when the top list is filled.
	 */
	private void initAdvertisement() {
		/** if advertisement is null or empty, we should get data from server and set default data */ 
		if (topActivityList == null || topActivityList.size() == 0 
				|| recommendList == null || recommendList.size() == 0) {
			// Only the top list gets bundled defaults from Advertisement.xml. The recommendation
			// list keeps whatever it held. They are set before the fetch starts, which replaces them.
			if (!advertRequested) {
				advertRequested = true;
				topActivityList = getDefaultData_Advertisement();
				new Thread(runnable_PromotionListIndex).start();
			} else if (topActivityList == null || topActivityList.size() == 0) {
				// Branch reached when the fetch has already been started but the top list is still
				// empty: the bundled defaults are reloaded and no second request is made.
				topActivityList = getDefaultData_Advertisement();
			}
		}
		
		// The fetch result is never assigned here. The pager shows whatever topActivityList holds
		// when this method runs.
		HomeViewPager advertViewPager = (HomeViewPager) findViewById(R.id.advertViewPager);
		advertViewPager.showAdvert(topActivityList);
		// The listener reads topActivityList at click time, so a list replaced after setup is the
		// one used.
		advertViewPager.setOnPagerClickListener(new OnPagerClickListener() {
			@Override
			public void onPagerClick(AdapterView<?> parent, View view, int position) {
				DebugLog.i(TAG, "onPagerClick...");
				showActivityInfo(topActivityList, position, VasFlagId.ADVERTISEMENT);
			}
		});
	}

	/**
	 * The plan data counts as empty when it is null, its count is blank, or the count trims to
	 * "0". For example, a count of " 0 " trims to "0" and loads the defaults.
	 */
	private void initUserPlans() {
		/** if user's plans is null or empty, we should get data from server and set default data */
		if (mWgUITotal == null || TextUtils.isEmpty(mWgUITotal.getDataListNum()) 
				|| "0".equals(mWgUITotal.getDataListNum().trim())) {
			// The defaults are reloaded whenever the check holds, even after the fetch has
			// started. A failed or empty fetch therefore falls back to the asset values on the
			// handler's second call.
			mWgUITotal = getDefaultData_wgUITotal();
			if (!plansRequested) {
				plansRequested = true;
				refreshFlag = "0";
				new Thread(runnable_wgUITotal).start();

				// Public static value reset to 0 on each plan fetch. The click refresh below does
				// the same.
				Back_Home_TYPE = 0;// ====在后台取首页wgUItotal数据，为首页刷新准备数据
			}
		}

		HomePackageUsageView packageUsageView = (HomePackageUsageView) findViewById(R.id.packageUsageView);
		packageUsageView.showWgUITotal(mWgUITotal);
		packageUsageView.setOnUIClickListener(new OnUIClickListener() {
			@Override
			public void onUIClick(AdapterView<?> parent, View view, int position) {
				DebugLog.i(TAG, "onUIClick...");
				// handleMessage is called directly rather than sendMessage, so S.mainHandler
				// processes MYHOUSEKEEPER_HOME at once on the calling thread.
				Message msg = new Message();
				msg.what = InterfaceMark.MYHOUSEKEEPER_HOME;
				S.mainHandler.handleMessage(msg);
			}
			
			@Override
			public void onRefreshClick(View view) {
				DebugLog.i(TAG, "onRefreshClick...");
				// The spinner stays until the MSG_UI_SHOW_WGUI_TOTAL message closes it.
				// plansRequested is not checked, so each tap starts a new thread.
				showLoading();
				// Set before the thread starts because runnable_wgUITotal reads it when it runs.
				refreshFlag = "1";
				new Thread(runnable_wgUITotal).start();
				Back_Home_TYPE = 0;// 在后台取首页wgUItotal数据，为首页刷新准备数据

				ModuleAccessLogSubmit("2");
			}
			
			@Override
			public void onQuestionClick(View view) {
				DebugLog.i(TAG, "onQuestionClick...");
				// mWgUITotal is read at click time. The hint dialog appears only when the
				// flow-rule text is non-empty, and it shows that text trimmed.
				if (!TextUtils.isEmpty(mWgUITotal.getFlowRule())) {
					String hint = mWgUITotal.getFlowRule().trim();
					HintPopupDialog.Builder builder = new HintPopupDialog.Builder(mContext);
					builder.setTitle(mContext.getString(R.string.Reminder));
					builder.setMessage(hint);
					builder.setPositiveButton(mContext.getString(R.string.Positive));
					builder.create().show();
				}
			}
		});
	}

	/**
	 * getModuleDatas runs each time the list is empty, including just after the fetch starts, so
	 * the grid shows the cached or bundled menu at once.
	 */
	private void initFunctionView() {
		/**
		 * if moduleListFunc is null or empty, we should get data from server
		 * and set default data
		 */
		if (moduleListFunc == null || moduleListFunc.size() == 0) {
			// The spinner stays until a fetch result reaches UIHandler.
			if (!moduleRequested) {
				moduleRequested = true;
				showLoading();
				new Thread(runnable_ClientModuleDisplayFirstNew).start();
			}
			moduleListFunc = getModuleDatas();
		}

		functionListView = (HomeModuleListFuncView) findViewById(R.id.functionListView);
		// The click passes only the position. showFunctionInfo reads moduleListFunc again, so it
		// uses the list current at click time.
		functionListView.showModuleFunc(moduleListFunc);
		functionListView.setOnItemClickListener(new HomeModuleListFuncView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position) {
				showFunctionInfo(position);
			}
		});
	}

	private void initRecommend() {
		// With no recommendations the view keeps its previous content and listener. The method
		// runs only from onCreate and after the promotion fetch.
		if (recommendList == null || recommendList.size() == 0) {
			return;
		}
		HomeRecommendView recommendListView = (HomeRecommendView) findViewById(R.id.recommendListView);
		recommendListView.showRecommend(recommendList);
		recommendListView.setOnItemClickListener(new HomeRecommendView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position) {
				showActivityInfo(recommendList, position, VasFlagId.RECOMMEND);
			}
		});
	}

	private void initNoticeInfoPopup() {
		// The fetch starts only when no popup data is cached and no AutomaticDialog is showing.
		// Cached popup data is not displayed here; only the handler path calls
		// showNoticeInfoPopup.
		if (noticeInfoPopup == null) {
			if (!AutomaticDialog.isShow()) {
				new Thread(runnable_noticeInfoPopup).start();
			}
		}
	}

	private void showActivityInfo(List<Activities> list, int position, String vasFlag) {
		Activities activity = null;
		// Redirect type, redirect URL and promotion id are trimmed, and a null value becomes "".
		if (list != null && list.get(position) != null) {
			activity = list.get(position);
		}
		String RedirectUrlType = "";
		if (activity.getRedirectUrlType() != null) {
			RedirectUrlType = activity.getRedirectUrlType().trim();
		}
		String RedirectUrl = "";
		if (activity.getRedirectUrl() != null) {
			RedirectUrl = activity.getRedirectUrl().trim();
		}

		// Reset before reading so that an activity without an id clears the previous click's id,
		// and no detail request starts.
		promotionInfoId = "";
		if (activity.getPromotionInfoId() != null) {// 活动ID
			promotionInfoId = activity.getPromotionInfoId().trim();
		}

		String link = activity.getShareUrl();
		String content = activity.getShareContent();
		String imgUrl = activity.getShareIcon();
		String title = activity.getShareTitle();
		// The shared content is replaced on every click with the clicked item's untrimmed share
		// fields.
		S.sharecontent = new shareContent(title, content, link, imgUrl);

		// ModuleControl performs the jump using the redirect type and URL plus the flag that names
		// the source, ADVERTISEMENT or RECOMMEND.
		ModuleControl moduleControl = new ModuleControl(this, "");
		moduleControl.ModuleJump(RedirectUrlType, RedirectUrl, vasFlag);

		// The share-log target is recorded after the jump, with the id that was just read.
		ShareLog.shareObjectType = "PROMOTION";
		ShareLog.shareObject = promotionInfoId;
		if (!TextUtils.isEmpty(promotionInfoId)) {
			new Thread(runnable_ActivityDetail).start();
		}
	}

	// 解析应用菜单
	private List<ModuleList> getModuleDatas() {
		// Prefers the cached FuncMenu.xml from MenuManager and reads the bundled asset of the same
		// name only when the cache is empty. Any exception while reading or parsing makes it
		// return null.
		try {
			String result = MenuManager.getInstance().load(mContext, "FuncMenu.xml");
			if (TextUtils.isEmpty(result)) {
				InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open("FuncMenu.xml"));
				BufferedReader in = new BufferedReader(inputReader);
				try {
					String line = "";
					while ((line = in.readLine()) != null) {
						// Lines are joined with "\n" and no trailing newline, so the lines "a" and
						// "b" give "a\nb". Blank lines read while the result is still empty are
						// dropped.
						if (!StringUtils.isEmpty(result)) {
							result = result + "\n" + line;
						} else {
							result = line;
						}
					}
				} finally {
					in.close();
				}
			}

			// The SAX handler gathers the modules as the XML is parsed, and getResult returns them
			// once parse has finished.
			SaxDoc_ModuleList handler = new SaxDoc_ModuleList();
			SAXParser mSAXParser = SAXParserFactory.newInstance().newSAXParser();
			XMLReader mXMLReader = mSAXParser.getXMLReader();
			mXMLReader.setContentHandler(handler);
			// getBytes uses the platform default charset, which is the encoding the parser then
			// reads.
			mXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
			return handler.getResult();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private void showFunctionInfo(int position) {
		// Returns quietly when there is no list or the entry at this position is null.
		if (moduleListFunc == null || moduleListFunc.get(position) == null) {
			return;
		}

		ModuleList moduleOne = moduleListFunc.get(position);

		// ---------模块提醒开始----------
		// ---处理一站式活动
		moduleOne.setScriptType("");
		// The respire and script types are cleared on the clicked module before its codes are
		// read. The codes themselves are kept.
		moduleOne.setRespireType("");

		// moduleId defaults to "0" when missing; the other fields default to "".
		String moduleId = "0";
		if (moduleOne.getModuleId() != null) {
			moduleId = moduleOne.getModuleId().trim();
		}
		String ModuleType = "";
		if (moduleOne.getModuleType() != null) {
			ModuleType = moduleOne.getModuleType().trim();
		}
		String DisplayText = "";
		if (moduleOne.getDisplayText() != null) {
			DisplayText = moduleOne.getDisplayText().trim();
		}

		String ModuleDesc = "";
		if (moduleOne.getModuleDesc() != null) {
			ModuleDesc = moduleOne.getModuleDesc().trim();
		}

		String RespireCode = "";
		if (moduleOne.getRespireCode() != null) {
			RespireCode = moduleOne.getRespireCode().trim();
		}
		String ScriptCode = "";
		if (moduleOne.getScriptCode() != null) {
			ScriptCode = moduleOne.getScriptCode().trim();
		}
		String remindPolicyCode = "";

		// Builds the remind policy code from the respire code then the script code. "R1" and "S2"
		// give "R1,S2", and only "S2" gives "S2".
		if (RespireCode != null && !RespireCode.equals("")) {
			remindPolicyCode = RespireCode;
		}

		if (ScriptCode != null && !ScriptCode.equals("")) {
			if (remindPolicyCode.equals("")) {
				remindPolicyCode = ScriptCode;
			} else {
				remindPolicyCode = remindPolicyCode + "," + ScriptCode;
			}
		}

		// Written to the static field on every click, even when the module is disabled below.
		com.org.wal.libs.entity.Module.remindPolicyCode = remindPolicyCode;

		// ---------模块提醒结束 ----------

		String EnableFlag = "";// 模块开关
		if (moduleOne.getEnableFlag() != null) {
			EnableFlag = moduleOne.getEnableFlag().trim();
		}

		// 分享内容
		String link = moduleOne.getShareUrl();
		String content = moduleOne.getShareContent();
		String imgUrl = moduleOne.getShareIcon();// 分享图标
		String title = moduleOne.getShareTitle();// 分享标题
		// The share content is set before the enable check, so a disabled module still replaces
		// it.
		S.sharecontent = new shareContent(title, content, link, imgUrl);

		// The jump happens only when the enable flag trims to exactly "1".
		if (EnableFlag != null && EnableFlag.equals("1")) {
			ModuleControl moduleControl = new ModuleControl(this, "");
			moduleControl.ModuleJump(ModuleType, moduleId, ModuleDesc, DisplayText, remindPolicyCode);
		}
	}

	/**
	 * Shows the popup only when data is cached, its content and user id are both non-empty, the
	 * current S.context is a Home_Activity, no popup has been built yet and no AutomaticDialog is
	 * showing.
	 */
	private void showNoticeInfoPopup() {
		if (noticeInfoPopup == null) {
			return;
		}
		
		// AutomaticDialog is checked here and again just before the view is built.
		if (AutomaticDialog.isShow()) {
			return;
		}
		
		String defaultPopupIcon = "";
		String hintId = "";
		String hintContent = "";
		
		if (noticeInfoPopup.getContent() != null) {
			hintContent = noticeInfoPopup.getContent().trim();
		}
		
		if (noticeInfoPopup.getNoticeInfoUserId() != null) {
			hintId = noticeInfoPopup.getNoticeInfoUserId().trim();
		}
		
		// The popup icon is the first function module's display icon, or "" when the list is empty
		// or that icon is null.
		if (moduleListFunc != null && moduleListFunc.size() > 0 
				&& moduleListFunc.get(0).getDisplayIcon() != null) {
			defaultPopupIcon = moduleListFunc.get(0).getDisplayIcon().trim();
		}

		if (!TextUtils.isEmpty(hintContent) && !TextUtils.isEmpty(hintId)) {
			
			// Exact class comparison, so a subclass instance in S.context fails the check.
			if (this != null && S.context.getClass() == Home_Activity.class) {
				if (homePopupInfoView == null) {
					
					if (AutomaticDialog.isShow()) {
						return;
					}
					
					View line = findViewById(R.id.line);
					int lineLocation[] = new int[2];
					// The popup is anchored to the screen position of the line view. The y value
					// is the line's top on screen.
					line.getLocationOnScreen(lineLocation);
					int myhint_y = lineLocation[1];
					int myhint_w = functionListView.getWidth();

					homePopupInfoView = new HomePopupInfoView(this);
					homePopupInfoView.setContent(defaultPopupIcon, noticeInfoPopup);
					// x is one twelfth of the grid width plus the line's screen x. A 720-pixel
					// grid with the line at x 0 gives x 60.
					homePopupInfoView.showPopupWindow(findViewById(R.id.Layout), myhint_w / 12 + lineLocation[0], myhint_y);
				}
			}
		}
	}

	private Runnable runnable_PromotionListIndex = new Runnable() {

		@Override
		public void run() {
			// The service's return value is ignored. The handler messages below only re-run the
			// init methods against the static lists.
			Service_Home_New.PromotionListIndex(mContext, getVersionCode(), getPhoneNum());
			// Every fetch runnable except runnable_ActivityDetail posts this check after its
			// service call, before it signals the UI.
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);

			// Both messages are sent because the one fetch covers the top adverts and the
			// recommendations.
			UIHandler.sendEmptyMessage(MSG_UI_SHOW_TOP_ACTIVITY);
			UIHandler.sendEmptyMessage(MSG_UI_SHOW_RECOMMEND_LIST);
		}

	};

	private Runnable runnable_wgUITotal = new Runnable() {

		@Override
		public void run() {
			// The service result replaces the shared static value, and the handler then re-runs
			// initUserPlans. A null result, or a count of "0", makes initUserPlans fall back to
			// the asset defaults.
			mWgUITotal = Service_Home_New.wgUITotal(mContext, getPhoneNum(), refreshFlag);
			// Sent after the static value is assigned, so the handler's initUserPlans sees the new
			// data.
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);

			UIHandler.sendEmptyMessage(MSG_UI_SHOW_WGUI_TOTAL);
		}

	};

	private Runnable runnable_ClientModuleDisplayFirstNew = new Runnable() {

		@Override
		public void run() {
			// The raw result travels as msg.obj, but the handler does not read it.
			String result = Service_Home_New.ClientModuleDisplayFirstNew(mContext, getPhoneNum(), getVersionCode());
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);

			Message msg = new Message();
			msg.obj = result;
			msg.what = MSG_UI_SHOW_MODULE_FUNC;
			UIHandler.sendMessage(msg);
		}

	};

	private Runnable runnable_noticeInfoPopup = new Runnable() {

		@Override
		public void run() {
			// Written on the worker thread and read on the main thread once the message below is
			// handled.
			noticeInfoPopup = Service_Message_New.NoticeInfoPopup(mContext, getPhoneNum());
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);

			UIHandler.sendEmptyMessage(MSG_UI_SHOW_NOTICEINFO_POPUP);
		}

	};

	private Runnable runnable_NoticeNewNum = new Runnable() {

		@Override
		public void run() {
			// The count is stored statically before angleShow reads it through the handler.
			noticeNewNum = Service_Message_New.NoticeNewNum(mContext, getPhoneNum());
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);

			UIHandler.sendEmptyMessage(MSG_UI_SHOW_NOTICE_NEW_NUM);
		}

	};

	private Runnable runnable_ActivityDetail = new Runnable() {

		@Override
		public void run() {
			// Reads promotionInfoId when the thread runs, sends no UI message, and ignores any
			// result.
			Service_Home_New.ActDetail(mContext, getPhoneNum(), promotionInfoId);
		}

	};

	/**
	 * Built with no Looper argument while the activity is constructed, so its messages run on the
	 * thread that created the activity.
	 */
	private Handler UIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only error messages and the plan and module results dismiss the loading indicator.
			// Other messages, such as the push-start message sent from onCreate, leave it showing.
			switch (msg.what) {
			// 用户手机号码解密异常
			case 0:
				// Messages 0 and 1 close the spinner and show a long toast with the matching error
				// text.
				closeLoading();
				Toast.makeText(mContext, R.string.User_PhoneNum_Error, Toast.LENGTH_LONG).show();
				break;
			// 数据返回异常
			case 1:
				closeLoading();
				Toast.makeText(mContext, R.string.Data_Exception, Toast.LENGTH_LONG).show();
				break;
			// initAdvertisement sees advertRequested already set, so it only redraws or reloads
			// the defaults.
			case MSG_UI_SHOW_TOP_ACTIVITY:
				initAdvertisement();
				break;
			case MSG_UI_SHOW_WGUI_TOTAL:
				closeLoading();
				initUserPlans();
				break;
			case MSG_UI_SHOW_MODULE_FUNC:
				closeLoading();
				// The list is re-read through getModuleDatas, which prefers the cached
				// FuncMenu.xml, and msg.obj is not read. If the parse still gives null or an empty
				// list, initFunctionView parses again but starts no second fetch.
				moduleListFunc = getModuleDatas();
				// The reminders are merged into the shared module lists and the badges are
				// refreshed before the grid is redrawn.
				refresh_ModuleList();
				showAngle();
				initFunctionView();
				break;
			case MSG_UI_SHOW_RECOMMEND_LIST:
				initRecommend();
				break;
			case MSG_UI_SHOW_NOTICEINFO_POPUP:
				showNoticeInfoPopup();
				break;
			case MSG_UI_SHOW_PUSH_START:
				pushMessage();
				break;
			case MSG_UI_SHOW_NOTICE_NEW_NUM:
				angleShow();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Loads the plan defaults from the wgUITotal.xml asset using the same line-join and SAX steps
	 * as getModuleDatas. It returns null on any exception.
	 */
	private wgUITotal getDefaultData_wgUITotal() {
		try {
			InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open("wgUITotal.xml"));
			String result = "";
			BufferedReader in = new BufferedReader(inputReader);
			try {
				String line = "";
				while ((line = in.readLine()) != null) {
					if (!StringUtils.isEmpty(result)) {
						result = result + "\n" + line;
					} else {
						result = line;
					}
				}
			} finally {
				in.close();
			}

			SaxDoc_wgUITotal handler = new SaxDoc_wgUITotal();
			SAXParser mSAXParser = SAXParserFactory.newInstance().newSAXParser();
			XMLReader mXMLReader = mSAXParser.getXMLReader();
			mXMLReader.setContentHandler(handler);
			// The text is turned into bytes with the platform default charset before parsing.
			mXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
			return handler.getResult();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Loads the advert defaults from the Advertisement.xml asset, or returns null on any
	 * exception. A null here leaves topActivityList null for the pager.
	 */
	private List<Activities> getDefaultData_Advertisement() {
		try {
			InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open("Advertisement.xml"));
			String result = "";
			BufferedReader in = new BufferedReader(inputReader);
			try {
				String line = "";
				while ((line = in.readLine()) != null) {
					if (!StringUtils.isEmpty(result)) {
						result = result + "\n" + line;
					} else {
						result = line;
					}
				}
			} finally {
				in.close();
			}

			SaxDoc_Activities handler = new SaxDoc_Activities();
			SAXParser mSAXParser = SAXParserFactory.newInstance().newSAXParser();
			XMLReader mXMLReader = mSAXParser.getXMLReader();
			mXMLReader.setContentHandler(handler);
			mXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
			// The handler returns its list of parsed activities.
			return handler.getRetMSGList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private void angleShow() {
		// ===========角标显示=============
		String num = "";
		// A missing count, or a null total, leaves num as "".
		if (noticeNewNum != null && noticeNewNum.getNewMsgNumTotal() != null) {
			num = noticeNewNum.getNewMsgNumTotal().trim();
		}
		// The badge text is set only when the trimmed total is neither empty nor "0".
		if (num != null && !num.equals("") && !num.equals("0")) {
			angle.setVisibility(View.GONE);
			angle.setText(num);
		} else {
			angle.setVisibility(View.GONE);
		}
		// ===========角标显示=============
	}

	private void showAngle() {
		// ===========角标显示=============
		Message msg = new Message();
		// Like onUIClick, this calls S.mainHandler.handleMessage directly, so ALL_ANGLE is
		// processed at once on the calling thread.
		msg.what = InterfaceMark.ALL_ANGLE;
		S.mainHandler.handleMessage(msg);
		// ===========角标显示=============
	}

	/**
	 * Four passes copy each reminder onto modules whose trimmed id equals the reminder's object.
	 * RESPIRE goes to S.moduleList, then SCRIPT to S.moduleList, then RESPIRE and SCRIPT to
	 * S.moduleListBottom.
	 */
	private void refresh_ModuleList() {
		// ===========刷新S.moduleList中的数据=============

		// 一站式
		if (S.remindListModule != null && S.moduleList != null) {
			// For example, a RESPIRE reminder for object "12" with code "P1" gives the first
			// module whose id trims to "12" respire code "P1" and respire type "RESPIRE".
			for (int i = 0; i < S.remindListModule.size(); i++) {// 提醒对象
				String RemindObject = "";
				if (S.remindListModule.get(i).getRemindObject() != null) {
					RemindObject = S.remindListModule.get(i).getRemindObject().trim();
				}
				String RemindPolicyCode = "";
				if (S.remindListModule.get(i).getRemindPolicyCode() != null) {
					RemindPolicyCode = S.remindListModule.get(i).getRemindPolicyCode().trim();
				}

				String RemindDisplayType = "";// 提醒呈现类型：SCRIPT 或 RESPIRE
				if (S.remindListModule.get(i).getRemindDisplayType() != null) {
					RemindDisplayType = S.remindListModule.get(i).getRemindDisplayType().trim();
				}

				// Display types are matched case-sensitively after trimming, so any other value is
				// skipped in every pass.
				if (RemindDisplayType.equals("RESPIRE")) {// 一站式 活动
					for (int j = 0; j < S.moduleList.size(); j++) {// 模块
						String ModuleId = "";// 模块ID
						if (S.moduleList.get(j).getModuleId() != null) {
							ModuleId = S.moduleList.get(j).getModuleId().trim();
						}
						// break stops at the first matching module, so a duplicate module id
						// further down the list gets nothing.
						if (ModuleId.equals(RemindObject)) {
							S.moduleList.get(j).setRespireCode(RemindPolicyCode);
							S.moduleList.get(j).setRespireType(RemindDisplayType);
							break;
						}
					}
				}
			}
		}

		// The SCRIPT pass also copies the reminder content onto the module.
		if (S.remindListModule != null && S.moduleList != null) {
			for (int i = 0; i < S.remindListModule.size(); i++) {// 提醒对象
				String RemindObject = "";
				if (S.remindListModule.get(i).getRemindObject() != null) {
					RemindObject = S.remindListModule.get(i).getRemindObject().trim();
				}
				String RemindPolicyCode = "";
				if (S.remindListModule.get(i).getRemindPolicyCode() != null) {
					RemindPolicyCode = S.remindListModule.get(i).getRemindPolicyCode().trim();
				}

				String RemindDisplayType = "";// 提醒呈现类型：SCRIPT 或 RESPIRE
				if (S.remindListModule.get(i).getRemindDisplayType() != null) {
					RemindDisplayType = S.remindListModule.get(i).getRemindDisplayType().trim();
				}

				String RemindContent = "";// 提醒文本内容
				if (S.remindListModule.get(i).getRemindContent() != null) {
					RemindContent = S.remindListModule.get(i).getRemindContent().trim();
				}

				// Script reminders fill code, type and content on the matched module.
				if (RemindDisplayType.equals("SCRIPT")) {// 脚本活动
					for (int j = 0; j < S.moduleList.size(); j++) {// 模块
						String ModuleId = "";// 模块ID
						if (S.moduleList.get(j).getModuleId() != null) {
							ModuleId = S.moduleList.get(j).getModuleId().trim();
						}
						if (ModuleId.equals(RemindObject)) {
							S.moduleList.get(j).setScriptCode(RemindPolicyCode);
							S.moduleList.get(j).setScriptType(RemindDisplayType);
							S.moduleList.get(j).setScriptContent(RemindContent);
							break;
						}
					}
				}
			}
		}

		// Same RESPIRE match as the first pass, applied to the bottom module list.
		if (S.remindListModule != null && S.moduleListBottom != null) {
			for (int i = 0; i < S.remindListModule.size(); i++) {// 提醒对象
				String RemindObject = "";
				if (S.remindListModule.get(i).getRemindObject() != null) {
					RemindObject = S.remindListModule.get(i).getRemindObject().trim();
				}
				String RemindPolicyCode = "";
				if (S.remindListModule.get(i).getRemindPolicyCode() != null) {
					RemindPolicyCode = S.remindListModule.get(i).getRemindPolicyCode().trim();
				}

				String RemindDisplayType = "";// 提醒呈现类型：SCRIPT 或 RESPIRE
				if (S.remindListModule.get(i).getRemindDisplayType() != null) {
					RemindDisplayType = S.remindListModule.get(i).getRemindDisplayType().trim();
				}

				if (RemindDisplayType.equals("RESPIRE")) {// 一站式 活动
					for (int j = 0; j < S.moduleListBottom.size(); j++) {// 模块
						String ModuleId = "";// 模块ID
						if (S.moduleListBottom.get(j).getModuleId() != null) {
							ModuleId = S.moduleListBottom.get(j).getModuleId().trim();
						}
						if (ModuleId.equals(RemindObject)) {
							S.moduleListBottom.get(j).setRespireCode(RemindPolicyCode);
							S.moduleListBottom.get(j).setRespireType(RemindDisplayType);
							break;
						}
					}
				}
			}
		}

		// Same SCRIPT match, applied to the bottom module list.
		if (S.remindListModule != null && S.moduleListBottom != null) {
			for (int i = 0; i < S.remindListModule.size(); i++) {// 提醒对象
				String RemindObject = "";
				if (S.remindListModule.get(i).getRemindObject() != null) {
					RemindObject = S.remindListModule.get(i).getRemindObject().trim();
				}
				String RemindPolicyCode = "";
				if (S.remindListModule.get(i).getRemindPolicyCode() != null) {
					RemindPolicyCode = S.remindListModule.get(i).getRemindPolicyCode().trim();
				}

				String RemindDisplayType = "";// 提醒呈现类型：SCRIPT 或 RESPIRE
				if (S.remindListModule.get(i).getRemindDisplayType() != null) {
					RemindDisplayType = S.remindListModule.get(i).getRemindDisplayType().trim();
				}

				String RemindContent = "";// 提醒文本内容
				if (S.remindListModule.get(i).getRemindContent() != null) {
					RemindContent = S.remindListModule.get(i).getRemindContent().trim();
				}

				if (RemindDisplayType.equals("SCRIPT")) {// 脚本活动
					for (int j = 0; j < S.moduleListBottom.size(); j++) {// 模块
						String ModuleId = "";// 模块ID
						if (S.moduleListBottom.get(j).getModuleId() != null) {
							ModuleId = S.moduleListBottom.get(j).getModuleId().trim();
						}
						if (ModuleId.equals(RemindObject)) {
							S.moduleListBottom.get(j).setScriptCode(RemindPolicyCode);
							S.moduleListBottom.get(j).setScriptType(RemindDisplayType);
							S.moduleListBottom.get(j).setScriptContent(RemindContent);
							break;
						}
					}
				}
			}
		}

		// ===========刷新moduleList中的数据=============
		if (S.remindListModule != null) {
			// Cleared only after all four passes have read it, so a second call does nothing until
			// the list is filled again.
			S.remindListModule.clear();
		}
	}
	
	private void pushMessage() {
		// Reads a static flag held by another class, set outside this file.
		if (TestActivity.jumpToModule) {
			ModuleControl moduleControl = new ModuleControl(Home_Activity.this, "");
			// Jumps to the "MODULE" type with conn.number as the target.
			moduleControl.ModuleJump("MODULE", conn.number);
			// Reset after the jump so the jump runs only once until the flag is set again.
			TestActivity.jumpToModule = false;
		}
	}
}
