/*
 * Hosts every screen of the app inside one window: a bottom bar of five tabs sits above a
 * container that shows exactly one embedded child activity at a time. Navigation goes through
 * SwitchActivity, called directly from the tab listeners and the back-key handler, or indirectly
 * by posting message codes to myHandler, which onCreate publishes through S.mainHandler. On
 * resume, a worker thread logs the client in, fetches the system version and a push server
 * address, then posts results to handler and handler_Message on the main thread. Those handlers
 * show dialogs, red dots and counts on the tabs, and sync push state. Shared state lives in static
 * fields of S and Module, which many methods here read and write.
 */
package com.org.wal;

import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.oblatix.tiexin.R;
import com.org.wal.MyDialog.MyDialogCancleListener;
import com.org.wal.MyDialog.MyDialogSureListener;
import com.org.wal.Antivirus.VirusMainActivity;
import com.org.wal.Application.Application_Activity;
import com.org.wal.Application.Application_Info_Activity;
import com.org.wal.Application.HotRecommend_Info_Activity;
import com.org.wal.Application.Hot_WebView_Activity;
import com.org.wal.Bill.History_Bill_Activity;
import com.org.wal.Bill.Realtime_Bill_Activity;
import com.org.wal.Calendar.Act_Calendar_Info_Activity;
import com.org.wal.Calendar.Act_Calendar_List_Activity;
import com.org.wal.Calendar.Act_Calendar_Web_Activity;
import com.org.wal.Calendar.Calendar_Activity;
import com.org.wal.CamousActivity.CamousActivity_WebView_Activity;
import com.org.wal.Class.Angle;
import com.org.wal.Class.ClientLogin;
import com.org.wal.Class.Module;
import com.org.wal.Class.ModuleList;
import com.org.wal.Class.NewUserCheck;
import com.org.wal.Class.NoticeInfoOne;
import com.org.wal.Class.SystemVersion;
import com.org.wal.Class.shareContent;
import com.org.wal.Find.Find_Activity;
import com.org.wal.Flow.Flow_main_Activity;
import com.org.wal.Help.Help_main_Activity;
import com.org.wal.Home.Act_WebView_Activity;
import com.org.wal.Home.Activities_Activity;
import com.org.wal.Home.Activities_Info_Activity;
import com.org.wal.Home.All_Act_WebView_Activity;
import com.org.wal.Home.All_Activities_Activity;
import com.org.wal.Home.All_Activities_Info_Activity;
import com.org.wal.Home.DimensionalCode_Activity;
import com.org.wal.Home.Home_New_Activity;
import com.org.wal.Home.MyHousekeeper_Activity;
import com.org.wal.Home.OnlineService_Activity;
import com.org.wal.Home.Recommend_User_Dialog;
import com.org.wal.Home.Service_Home;
import com.org.wal.Home.Sreach_Info_Activity;
import com.org.wal.Home.WebView_Activity;
import com.org.wal.Login.Login_Activity;
import com.org.wal.Login.Service_Login;
import com.org.wal.Lottery.Lottery_Main_Vertical_Activity;
import com.org.wal.Lottery.Lottery_Receive_Vertical_Activity;
import com.org.wal.MsgClient_2.NotificationService2;
import com.org.wal.OldUser.OldUser_Activity;
import com.org.wal.OldUser.OldUser_WebView_Activity;
import com.org.wal.Service.Service_Activity;
import com.org.wal.Service.Service_Info1_Activity;
import com.org.wal.Service.Service_Info_Activity;
import com.org.wal.TravelWorld.LongDistance_Discount_Activity;
import com.org.wal.TravelWorld.LongDistance_Tariff_Activity;
import com.org.wal.TravelWorld.Others_AreaList_Activity;
import com.org.wal.TravelWorld.Roam_Discount_Activity;
import com.org.wal.TravelWorld.Roam_Tariff_Activity;
import com.org.wal.TravelWorld.System_Announcement_Activity;
import com.org.wal.TravelWorld.System_Announcement_Detail_Activity;
import com.org.wal.TravelWorld.Travel_Guide_Activity;
import com.org.wal.TravelWorld.Travel_Guide_Detail_Activity;
import com.org.wal.TravelWorld.Travel_Main_Activity;
import com.org.wal.TravelWorld.Travel_Tariff_Infos_Activity;
import com.org.wal.Updata.UpdateManager;
import com.org.wal.Updata.VersionStringComparator;
import com.org.wal.WoGame.WoGame_WebView_Activity;
import com.org.wal.WoRead.WoRead_WebView_Activity;
import com.org.wal.WorldCup.WordCup_Main_Activity;
import com.org.wal.utils.Util;

/**
 * Registers itself as S.Wal_Butler with S.isLogin true in onCreate. onDestroy, the exit paths
 * (messages 401 and 402, the options menu item and the popup click) clear the phone number, and
 * all but the popup click also reset both fields, so other code can use S.Wal_Butler to tell
 * whether the main window is alive.
 */
public class Wal_ButlerActivity extends ActivityGroup {
	//接通界面type标志值
	public  static String DRAW_MENU = "0";
	public  static String SERVICE_MENU = "1";
	/**
	 * Sent as the action of both service-info screens, and also parsed as an int by onKeyDown to
	 * choose where back leads from Service_Info_Activity: 0 to the service list, 1 to home, 2 to
	 * the housekeeper screen.
	 */
	public  static String SERVICE_INFO = "0";
	
	/**
	 * Bottom-bar views per tab: a button, a count label (_icon), an icon (_image), a caption
	 * (_text) and a dot (_point). initMenu finds most of them; RefreshMenu and the Menu*Angle
	 * methods look some up again before each use.
	 */
	private Button home_btn = null;
	private Button draw_btn = null;
	private Button flow_btn = null;
	private Button find_btn = null;
	private Button more_btn = null;
	private ImageView home = null;
	private TextView home_icon = null;
	private TextView draw_icon = null;
	private TextView flow_icon = null;
	private TextView find_icon = null;
	private TextView more_icon = null;
	private ImageView home_image = null;
	private ImageView draw_image = null;
	private ImageView flow_image = null;
	private ImageView find_image = null;
	private ImageView more_image = null;
	private TextView home_text = null;
	private TextView draw_text = null;
	private TextView flow_text = null;
	private TextView find_text = null;
	private TextView more_text = null;
	/**
	 * Receives the decor view of the single child activity. SwitchActivity clears it before adding
	 * the next one and finds it again if it is still null.
	 */
	private LinearLayout container = null;
	private ImageView home_point = null;
	private ImageView draw_point = null;
	private ImageView flow_point = null;
	private ImageView find_point = null;
	private ImageView more_point = null;
	/**
	 * Set in onCreate and used by onTouchEvent to hide the soft keyboard on any touch-down.
	 */
	private InputMethodManager imm = null;
	
	/**
	 * Built by initPopuWindows around a text view whose size depends on S.width and S.height, so
	 * onResume rebuilds it once those are known.
	 */
	private PopupWindow popupWindow;
	private boolean onCreate = false;
	private TextView textView;
	/**
	 * Taken from the login reply in message 300 and sent with the new-user check; while it stays
	 * empty, runnable_NewUserCheck is never started.
	 */
	private String accessLogId = "";
	private NoticeInfoOne noticeInfoOne = null;
	/**
	 * Filled from the notice when its OK button is pressed, just before runnable_NoticeLogRecord
	 * reads it on a worker thread.
	 */
	private String NoticeInfoId = "";
	/**
	 * Written by runnable_version on its worker thread before it posts message 0, so the handler
	 * reads this run's result.
	 */
	private SystemVersion version;
	private ClientLogin clientLogin = null;
	private NewUserCheck newUserCheck = null;
	/**
	 * Main-thread receiver for the background work. The codes are 0 for the version result, 1 for
	 * a notice dialog, 300 for the login result, 301 for the new-user result, 401 to exit the
	 * process, 402 to log out, and 500 when no stored phone number exists. Each runnable assigns
	 * its result field before sending, so the branch sees a finished value.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String title = "";
			String content = "";
			switch (msg.what) {
			// If the version info or its text is missing, version_string stays "" and the
			// comparison is skipped, but UpdateManager is still built and asked to check.
			case 0:
				String version_string = "";
				if (version != null && version.getVersionInfo() != null) {
					version_string = version.getVersionInfo().trim();
				}
				String versionCode = S.getVersionCode(Wal_ButlerActivity.this);
				if (versionCode != null && version_string != null && 
						!versionCode.equals("") && !version_string.equals("")) {
					VersionStringComparator comparator = new VersionStringComparator();
					int comp = comparator.compare(version_string, versionCode);
					// By the Comparator contract, a positive result means the server's version
					// orders after the installed one. Only then is a plain dot (type 1) shown on
					// the "more" tab.
					if (comp > 0) {
						//圆点
						MenuMoreAngle(1, "");
					}
				}
				// S.versionType is reset to 0 before UpdateManager runs its own check on the same
				// SystemVersion object.
				S.versionType = 0;
				UpdateManager uManager = new UpdateManager(Wal_ButlerActivity.this, version);
				uManager.checkUpdate();
				onCreate = false;
				break;
			// A notice is shown only when its error title is non-blank. Its own title and content
			// are used when non-blank, otherwise string resources replace them. The dialog has
			// back disabled, so only OK closes it.
			case 1:
				if (noticeInfoOne != null) {
					String ErrorTitle = null;
					if (noticeInfoOne.getErrorTitle() != null) {
						ErrorTitle = noticeInfoOne.getErrorTitle().trim();
					}
					if (ErrorTitle != null && !ErrorTitle.equals("")) {
						title = "";
						content = "";
						if (noticeInfoOne.getTitle() != null) {
							title = noticeInfoOne.getTitle().trim();
						}
						if (title == null || title.equals("")) {
							title = getResources().getString(R.string.NOTICE);
						}
						if (noticeInfoOne.getContent() != null) {
							content = noticeInfoOne.getContent().trim();
						}
						if (content == null || content.equals("")) {
							content = getResources().getString(R.string.TITLE);
						}
						final MyDialog dialog_title = new MyDialog(Wal_ButlerActivity.this, R.style.MyDialog1, 1);
						dialog_title.show();
						dialog_title.setBack(false);
						dialog_title.setTitle(title);
						dialog_title.setMessage(content);
						// On OK, the notice id is copied first, then the record thread starts, so
						// the worker reads the id of this notice.
						dialog_title.setSlistener(R.string.Button_OK, new MyDialogSureListener() {

							@Override
							public void onClick(View v) {
								if (noticeInfoOne.getNoticeInfoId() != null) {
									NoticeInfoId = noticeInfoOne.getNoticeInfoId().trim();
								}
								new Thread(runnable_NoticeLogRecord).start();
								dialog_title.dismiss();
							}
						});
					}
				}
				break;
			// Skipped entirely while S.Exception is set. The reply counts as a success when its
			// trimmed content contains the SUCCESS string anywhere, because indexOf matches
			// substrings, not whole text.
			case 300:
				if(!S.Exception){
					String result = "";
					if (clientLogin != null && clientLogin.getReturnInfoContent() != null) {
						result = clientLogin.getReturnInfoContent().trim();
					}
					if (clientLogin != null && clientLogin.getAccessLogId() != null) {
						accessLogId = clientLogin.getAccessLogId().trim();
					}
					String success = Wal_ButlerActivity.this.getString(R.string.SUCCESS);
					//是否成功
					if (result.indexOf(success) != -1) {
						//是否新客户
						if (accessLogId != null && !accessLogId.equals("") && S.isNew) {
							new Thread(runnable_NewUserCheck).start();
						}
					}
				}
				break;
			// A Recommend_User_Dialog appears only when the trimmed flag is exactly "1". Any other
			// value, or a null check result, shows nothing.
			case 301:
				if(!S.Exception){
					String newUserFlag = "";
					if (newUserCheck != null && newUserCheck.GetnewUserFlag() != null) {
						newUserFlag = newUserCheck.GetnewUserFlag().trim();
					}
					if (newUserFlag != null && newUserFlag.equals("1")) {
						Dialog userDialog = new Recommend_User_Dialog(Wal_ButlerActivity.this, R.style.MyDialog);
						userDialog.show();
					}
				}
				break;
			// Clears the stored phone number and login globals before finishing, so nothing left
			// behind sees a logged-in state. System.exit then ends the process.
			case 401:
				//退出系统
				S.clearPhoneNum(Wal_ButlerActivity.this);
				S.isLogin = false;
				S.Wal_Butler = null;
				Wal_ButlerActivity.this.finish();
				System.exit(0);
				Process.killProcess(Process.myPid());	
				break;
			// The login screen is started before this window finishes, so the task is never left
			// without an activity. The saved login type is also reset with empty strings and two
			// false flags.
			case 402:
				Intent intent2 = new Intent(Wal_ButlerActivity.this, Login_Activity.class);
				Wal_ButlerActivity.this.startActivity(intent2);
				//取消用户
				S.setLoginType(Wal_ButlerActivity.this, "" , "" , false , false);
				S.clearPhoneNum(Wal_ButlerActivity.this);
				S.isLogin = false;
				S.Wal_Butler = null;
				Wal_ButlerActivity.this.finish();
				break;
			// Sent by every worker that finds no stored, encrypted phone number.
			case 500:
				Toast.makeText(Wal_ButlerActivity.this, R.string.User_PhoneNum_Error, Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
	/**
	 * Sets up the window, publishes this instance and its router, marks the user logged in, builds
	 * the tab bar, then embeds the home screen.
	 */
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires a custom title feature to be requested before setContentView, and its
		// layout to be set only after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);
		// From here on, other screens can reach this group through S.Wal_Butler and post
		// navigation codes through S.mainHandler, which wraps myHandler.
		S.Wal_Butler = Wal_ButlerActivity.this;
		S.mainHandler = new MainHandler(myHandler);
		S.isLogin = true;
		
		// The stored phone number is copied into the push user name only when it is non-blank,
		// leaving any earlier value in place otherwise.
		String PnName = S.getPhoneNum(Wal_ButlerActivity.this);
		if (PnName != null && !PnName.trim().equals("")) {
			S.setPnName(PnName, Wal_ButlerActivity.this);
		}
		// 1800000 equals 30*60*1000, the same value handler_Message passes to S.setAlarmTime.
		S.setRecordData_Int("INTERVALTIME", 1800000, Wal_ButlerActivity.this);
		//初始化菜单
		initMenu();
		// Found before the first SwitchActivity call, although SwitchActivity would also find it
		// if it were still null.
		container = (LinearLayout) findViewById(R.id.Container);
		Intent intent = new Intent(Wal_ButlerActivity.this, Home_New_Activity.class);
		SwitchActivity(intent);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
		// S.width and S.height may still be 0 here; in that case onResume measures the display and
		// calls this again.
		initPopuWindows();
	}
	
	/**
	 * Navigation router published as S.mainHandler. Codes ending in 000 for tabs (10000 home,
	 * 11000 draw, 12000 flow, 13000 find, 14000 more) highlight the tab before switching. Codes
	 * ending in 001 only refresh a tab's badge. All other codes swap the child screen and leave
	 * the tab bar as it is.
	 */
	public Handler myHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent intent ;
			Bundle bundle = null;
			Angle angle = null;
			switch (msg.what) {
			case 10000:
				RefreshMenu(0);
				intent = new Intent(Wal_ButlerActivity.this,Home_New_Activity.class);
				SwitchActivity(intent);
				break;
			// Refreshes the badge of each of the four non-home tabs from its bottom-bar module:
			// 1200 is draw, 2500 flow, 2700 find, 2800 more. When S.moduleListBottom is null,
			// MenuSetAngle returns null and every badge is left unchanged.
			case 10001:
				 angle = MenuSetAngle("1200");
				if (angle != null) {
					MenuDrawAngle(angle.type, angle.content);
				}
				angle = MenuSetAngle("2500");
				if (angle != null) {
					MenuFlowAngle(angle.type, angle.content);
				}
				angle = MenuSetAngle("2700");
				if (angle != null) {
					MenuFindAngle(angle.type, angle.content);
				}
				angle = MenuSetAngle("2800");
				if (angle != null) {
					MenuMoreAngle(angle.type, angle.content);
				}
				break;
			case 10100:
				intent = new Intent(Wal_ButlerActivity.this, MyHousekeeper_Activity.class);
				SwitchActivity(intent);
				break;
			case 11000:
				RefreshMenu(2);
				intent = new Intent(Wal_ButlerActivity.this, Lottery_Main_Vertical_Activity.class);
				// Message 11000 sends DRAW_MENU, while back from the receive screen in onKeyDown
				// sends "1" to the same activity.
				intent.setAction(DRAW_MENU);
				SwitchActivity(intent);
				break;
			
				
			case 11001:
				angle = MenuSetAngle("1200");
				if (angle != null) {
					MenuDrawAngle(angle.type, angle.content);
				}
				break;
			//我的接通    TO      抽奖页面
			case 11200:
				// The receive screen is embedded without touching the tab highlight.
				intent = new Intent(Wal_ButlerActivity.this, Lottery_Receive_Vertical_Activity.class);
				SwitchActivity(intent);
				break;
			case 12000:
				RefreshMenu(1);
				intent = new Intent(Wal_ButlerActivity.this,Flow_main_Activity.class);
				SwitchActivity(intent);
				break;
			case 12001:
				angle = MenuSetAngle("2500");
				if (angle != null) {
					MenuFlowAngle(angle.type, angle.content);
				}
				break;
			case 13000:
				RefreshMenu(3);
				intent = new Intent(Wal_ButlerActivity.this, Find_Activity.class);
				SwitchActivity(intent);
				break;
			case 13001:
				angle = MenuSetAngle("2700");
				if (angle != null) {
					MenuFindAngle(angle.type, angle.content);
				}
				break;
			case 14000:
				RefreshMenu(4);
				intent = new Intent(Wal_ButlerActivity.this, Help_main_Activity.class);
				SwitchActivity(intent);
				break;
			case 14001:
				angle = MenuSetAngle("2800");
				if (angle != null) {
					MenuMoreAngle(angle.type, angle.content);
				}
				break;
			case 15000:
				// Sends SERVICE_MENU as the action; onKeyDown sends the literal "1" when it
				// returns here from the info screen.
				intent = new Intent(Wal_ButlerActivity.this,Service_Activity.class);
				intent.setAction(SERVICE_MENU);
				SwitchActivity(intent);
				break;
			case 15100:
				intent = new Intent(Wal_ButlerActivity.this, Service_Info_Activity.class);
				intent.setAction(SERVICE_INFO);
				SwitchActivity(intent);
				break;
			case 15200:
				intent = new Intent(Wal_ButlerActivity.this, Service_Info1_Activity.class);
				intent.setAction(SERVICE_INFO);
				SwitchActivity(intent);
				break;
				
			case 16000:
				intent = new Intent(Wal_ButlerActivity.this, OnlineService_Activity.class);
				SwitchActivity(intent);
				break;
			case 17000:
				intent = new Intent(Wal_ButlerActivity.this,DimensionalCode_Activity.class);
				SwitchActivity(intent);
				break;
			case 18000:
				intent = new Intent(Wal_ButlerActivity.this, Application_Activity.class);
				SwitchActivity(intent);
				break;
			case 18100:
				intent = new Intent(Wal_ButlerActivity.this,Application_Info_Activity.class);
				SwitchActivity(intent);
				break;
			case 18200:
				intent = new Intent(Wal_ButlerActivity.this,HotRecommend_Info_Activity.class);
				SwitchActivity(intent);
				break;
			case 18210:
				intent = new Intent(Wal_ButlerActivity.this, Hot_WebView_Activity.class);
				// These web screens take their URL as the intent action. When S.WebURL is null or
				// empty, no action is set.
				if (S.WebURL != null && !S.WebURL.equals("")) {
					intent.setAction(S.WebURL);
				}
				SwitchActivity(intent);
				break;
			case 19000:
				intent = new Intent(Wal_ButlerActivity.this,WebView_Activity.class);
				if (S.WebURL != null && !S.WebURL.equals("")) {
					intent.setAction(S.WebURL);
				}
				SwitchActivity(intent);
				break;
				
			case 20000:
				intent = new Intent(Wal_ButlerActivity.this, WordCup_Main_Activity.class);
				SwitchActivity(intent);
				break;
			case 21000:
				intent = new Intent(Wal_ButlerActivity.this, Calendar_Activity.class);
				SwitchActivity(intent);
				break;
			case 21100:
				intent = new Intent(Wal_ButlerActivity.this, Act_Calendar_List_Activity.class);
				SwitchActivity(intent);
				break;
			case 21200:
				intent = new Intent(Wal_ButlerActivity.this, Act_Calendar_Info_Activity.class);
				SwitchActivity(intent);
				break;
			// These web screens instead get S.WebTITLE and S.WebURL inside a Bundle stored under
			// "bundle", even when either value is null.
			case 21300:
				intent = new Intent(Wal_ButlerActivity.this, Act_Calendar_Web_Activity.class);
				bundle = new Bundle();
				bundle.putString("title", S.WebTITLE);
				bundle.putString("url", S.WebURL);
				intent.putExtra("bundle", bundle);
				SwitchActivity(intent);
				break;
			case 22100:
				intent = new Intent(Wal_ButlerActivity.this, Activities_Activity.class);
				SwitchActivity(intent);
				break;
			case 22200:
				intent = new Intent(Wal_ButlerActivity.this, Activities_Info_Activity.class);
				SwitchActivity(intent);
				break;
			case 22300:
				intent = new Intent(Wal_ButlerActivity.this, Act_WebView_Activity.class);
				bundle = new Bundle();
				bundle.putString("title", S.WebTITLE);
				bundle.putString("url", S.WebURL);
				intent.putExtra("bundle", bundle);
				SwitchActivity(intent);
				break;
			case 23100:
				intent = new Intent(Wal_ButlerActivity.this, All_Activities_Activity.class);
				SwitchActivity(intent);
				break;
			case 23200:
				intent = new Intent(Wal_ButlerActivity.this, All_Activities_Info_Activity.class);
				SwitchActivity(intent);
				break;
			case 23300:
				intent = new Intent(Wal_ButlerActivity.this, All_Act_WebView_Activity.class);
				bundle = new Bundle();
				bundle.putString("title", S.WebTITLE);
				bundle.putString("url", S.WebURL);
				intent.putExtra("bundle", bundle);
				SwitchActivity(intent);
				break;
				
				
			case 24100:
				intent = new Intent(Wal_ButlerActivity.this,History_Bill_Activity.class);
				SwitchActivity(intent);
				break;
			case 24200:
				intent = new Intent(Wal_ButlerActivity.this, Realtime_Bill_Activity.class);
				SwitchActivity(intent);
				break;
				
			case 29000:
				intent = new Intent(Wal_ButlerActivity.this, Travel_Main_Activity.class);
				SwitchActivity(intent);
				break;
			case 29010:
				intent = new Intent(Wal_ButlerActivity.this, Travel_Tariff_Infos_Activity.class);
			SwitchActivity(intent);
			break;
			case 29100:
				intent = new Intent(Wal_ButlerActivity.this, System_Announcement_Activity.class);
		    	SwitchActivity(intent);
				break;
			case 29110:
				intent = new Intent(Wal_ButlerActivity.this, System_Announcement_Detail_Activity.class);
		    	SwitchActivity(intent);
				break;
			case 29200:
				intent = new Intent(Wal_ButlerActivity.this, Travel_Guide_Activity.class);
		    	SwitchActivity(intent);
				break;
			case 29210:
				intent = new Intent(Wal_ButlerActivity.this, Travel_Guide_Detail_Activity.class);
		    	SwitchActivity(intent);
				break;
			case 29300:
				intent = new Intent(Wal_ButlerActivity.this, Roam_Tariff_Activity.class);
		    	SwitchActivity(intent);
				break;
			case 29320:
				intent = new Intent(Wal_ButlerActivity.this, Others_AreaList_Activity.class);
		    	SwitchActivity(intent);
				break;
			case 29400:
				intent = new Intent(Wal_ButlerActivity.this, Roam_Discount_Activity.class);
		    	SwitchActivity(intent);
				break;
			case 29500:
				intent = new Intent(Wal_ButlerActivity.this, LongDistance_Tariff_Activity.class);
				SwitchActivity(intent);
				break;
			case 29600:
				intent = new Intent(Wal_ButlerActivity.this, LongDistance_Discount_Activity.class);
				SwitchActivity(intent);
				break;
				
			case 40000:
				intent = new Intent(Wal_ButlerActivity.this, OldUser_Activity.class);
				SwitchActivity(intent);
				break;
			case 40001:
				intent = new Intent(Wal_ButlerActivity.this, OldUser_WebView_Activity.class);
				if (S.WebURL != null && !S.WebURL.equals("")) {
					intent.setAction(S.WebURL);
				}
				SwitchActivity(intent);
				break;
			
				
			case 40100:
				intent = new Intent(Wal_ButlerActivity.this, CamousActivity_WebView_Activity.class);
				if (S.WebURL != null && !S.WebURL.equals("")) {
					intent.setAction(S.WebURL);
				}
				SwitchActivity(intent);
				break;
			case 40200:
				intent = new Intent(Wal_ButlerActivity.this, WoGame_WebView_Activity.class);
				if (S.WebURL != null && !S.WebURL.equals("")) {
					intent.setAction(S.WebURL);
				}
				SwitchActivity(intent);
				break;
			case 40300:
				intent = new Intent(Wal_ButlerActivity.this, WoRead_WebView_Activity.class);
				if (S.WebURL != null && !S.WebURL.equals("")) {
					intent.setAction(S.WebURL);
				}
				SwitchActivity(intent);
				break;
				
			// Fully qualified because the imported WebView_Activity from the Home package has the
			// same simple name.
			case 50000:
				intent = new Intent(Wal_ButlerActivity.this, com.org.wal.Web.WebView_Activity.class);
				bundle = new Bundle();
				bundle.putString("title", S.WebTITLE);
				bundle.putString("url", S.WebURL);
				intent.putExtra("bundle", bundle);
				SwitchActivity(intent);
				break;
				
			case 60000:
		    	intent = new Intent(Wal_ButlerActivity.this, VirusMainActivity.class);
				SwitchActivity(intent);
		    	break;
				}
		};
	};
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	 /**
	  * Resumes the push SDK, measures the display on first use, and starts the login and version
	  * worker when the two date strings from S differ.
	  */
	 @Override
     protected void onResume() {
         super.onResume();
         JPushInterface.onResume(this);
         // The popup text size depends on the display size, so the popup is rebuilt right after
         // the measurement.
         if (S.width == 0 || S.height == 0) {
 			S.getDisplayMetrics(Wal_ButlerActivity.this);
 			initPopuWindows();
 		}
         String now = S.getDateTime(Wal_ButlerActivity.this);
         String save = S.getSaveDateTime(Wal_ButlerActivity.this);
         // getDateTime and getSaveDateTime both return strings that are compared with equals. A
         // null current value would throw here; a null saved value simply counts as different.
         if (!now.equals(save)) {
 			new Thread(runnable_version).start();
 		}
     }
    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	/**
	 * A touch-down anywhere this group receives it hides the soft keyboard of the focused view,
	 * when one exists and has a window token. The event is then passed on to super.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null)
				if (getCurrentFocus().getWindowToken() != null) {
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}

		} 
		return super.onTouchEvent(event);
	}
	//初始化菜单
	private void initMenu() {
		// Binds the bar views, highlights home (index 0), then wires the tab listeners. The home
		// icon and the home button do the same thing.
		home_image = (ImageView) findViewById(R.id.home_image);
		draw_image = (ImageView) findViewById(R.id.draw_image);
		flow_image = (ImageView) findViewById(R.id.flow_image);
		find_image = (ImageView) findViewById(R.id.find_image);
		more_image = (ImageView) findViewById(R.id.more_image);
		home = (ImageView) findViewById(R.id.home);
		home_icon = (TextView) findViewById(R.id.home_icon);
		draw_icon = (TextView) findViewById(R.id.draw_icon);
		flow_icon = (TextView) findViewById(R.id.flow_icon);
		find_icon = (TextView) findViewById(R.id.find_icon);
		more_icon = (TextView) findViewById(R.id.more_icon);
		home_text = (TextView) findViewById(R.id.home_text);
		draw_text = (TextView) findViewById(R.id.draw_text);
		flow_text = (TextView) findViewById(R.id.flow_text);
		find_text = (TextView) findViewById(R.id.find_text);
		more_text = (TextView) findViewById(R.id.more_text);
		home_btn = (Button) findViewById(R.id.home_btn);
		draw_btn = (Button) findViewById(R.id.draw_btn);
		flow_btn = (Button) findViewById(R.id.flow_btn);
		find_btn = (Button) findViewById(R.id.find_btn);
		more_btn = (Button) findViewById(R.id.more_btn);
		RefreshMenu(0);
		
		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RefreshMenu(0);
				Intent intent = new Intent(Wal_ButlerActivity.this, Home_New_Activity.class);
				SwitchActivity(intent);
			}
		});
		home_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RefreshMenu(0);
				Intent intent = new Intent(Wal_ButlerActivity.this, Home_New_Activity.class);
				SwitchActivity(intent);
			}
		});
		// The draw tab switches screens first, then sets the module id and remind policy, then
		// logs the access.
		draw_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RefreshMenu(2);
				Intent intent = new Intent(Wal_ButlerActivity.this, Lottery_Main_Vertical_Activity.class);
				intent.setAction("0");
				SwitchActivity(intent);
				// startLogThread reads Module.moduleId and Module.remindPolicyCode when it is
				// called. Both must therefore be set before it is called, and the
				// same order holds for every tab below.
				Module.moduleId = "1200";
				RemindPolicyCode(Module.moduleId);
				startLogThread();
			}
		});

		// Looks up module "2500" in the bottom-bar list. Its description is used as the page URL,
		// and its share fields become S.sharecontent. Only the first match counts, because of the
		// break.
		flow_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RefreshMenu(1);

				String ModuleDesc = "";
				if (S.moduleListBottom != null) {
					for (int i = 0; i < S.moduleListBottom.size(); i++) {
						String ModuleId = "";
						if (S.moduleListBottom != null 
								&& S.moduleListBottom.get(i).getModuleId() != null) {
							ModuleId = S.moduleListBottom.get(i).getModuleId().trim();
						}
						if (ModuleId.equals("2500")) {
							ModuleList moduleFlow = S.moduleListBottom.get(i);
							if (moduleFlow.getModuleDesc() != null) {
								ModuleDesc = moduleFlow.getModuleDesc().trim();
							}
							String link = moduleFlow.getShareUrl();
			        		String content = moduleFlow.getShareContent();
			        		String imgUrl = moduleFlow.getShareIcon();
			        		String title = moduleFlow.getShareTitle();
			        		// Only replaced when module 2500 is found, so without it the previous
			        		// S.sharecontent stays in place.
			        		S.sharecontent = new shareContent(title, content, link, imgUrl);
							break;
						}
					}
				}
				// A missing list, a missing module 2500 or a blank description all fall back to
				// the fixed default URL.
				if (ModuleDesc == null || ModuleDesc.equals("")) {
					ModuleDesc = "http://203.0.113.56:8080/llb2/";
				}
				Intent intent = new Intent(Wal_ButlerActivity.this,Flow_main_Activity.class);
				Bundle bundle = new Bundle();
				bundle.putString("url", ModuleDesc);
				intent.putExtra("bundle", bundle);
				SwitchActivity(intent);
				Module.moduleId = "2500";
				RemindPolicyCode(Module.moduleId);
				startLogThread();
			}
		});

		find_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RefreshMenu(3);
				Intent intent = new Intent(Wal_ButlerActivity.this, Find_Activity.class);
				SwitchActivity(intent);
				Module.moduleId = "2700";
				RemindPolicyCode(Module.moduleId);
				startLogThread();
			}
		});
		more_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RefreshMenu(4);
				Intent intent = new Intent(Wal_ButlerActivity.this, Help_main_Activity.class);
				SwitchActivity(intent);
				Module.moduleId = "2800";
				RemindPolicyCode(Module.moduleId);
				startLogThread();
			}
		});
	}
	//对应模块的图标弹框方式变化
	private void RemindPolicyCode(String ModuleId) {
		// Scans the bottom-bar modules for ModuleId. For each entry it builds a policy string from
		// the respire code and the script code, joined by a comma when both are present. Example:
		// respire "A" and script "B" give "A,B"; script "B" alone gives "B".
		if (S.moduleListBottom != null) {
			for (int i = 0; i < S.moduleListBottom.size(); i++) {
				String RemindObject = "";
				if (S.moduleListBottom.get(i).getModuleId() != null) {
					RemindObject = S.moduleListBottom.get(i).getModuleId().trim();
				}
				String remindPolicyCode = "";
				String RespireCode = "";
				if (S.moduleListBottom != null  
						&& S.moduleListBottom.get(i).getRespireCode() != null) {
					RespireCode = S.moduleListBottom.get(i).getRespireCode().trim();
				}
				if (RespireCode != null && !RespireCode.equals("")) {
					remindPolicyCode = RespireCode;
				}
				String ScriptCode = "";
				if (S.moduleListBottom != null  
						&& S.moduleListBottom.get(i).getScriptCode() != null) {
					ScriptCode = S.moduleListBottom.get(i).getScriptCode().trim();
				}
				if (ScriptCode != null && !ScriptCode.equals("")) {
					if (remindPolicyCode.equals("")) {
						remindPolicyCode = ScriptCode;
					}else {
						remindPolicyCode += "," + ScriptCode;
					}
				}
				// On a match, the policy is published in Module.remindPolicyCode, both markers are
				// cleared so the badge turns off, message 10001 refreshes the badges, and the scan
				// stops.
				if (RemindObject.equals(ModuleId)) {
					Module.remindPolicyCode = remindPolicyCode;
					S.moduleListBottom.get(i).setScriptType("");
					S.moduleListBottom.get(i).setRespireType("");
					Message msg = new Message();
		    		msg.what = 10001;
		    		// Called directly rather than sent, so the badges refresh synchronously,
		    		// before startLogThread runs in the caller.
		    		S.mainHandler.handleMessage(msg);
					return;
				}else {
					// Every non-matching entry resets the policy, so a module that is never found
					// leaves Module.remindPolicyCode empty. A null list leaves it unchanged.
					Module.remindPolicyCode = "";
				}
			}
		}
	}
	
	//刷新菜单栏，高亮 menuId 对应的菜单项
	private void RefreshMenu(int menuId) {
		// Highlights one tab. Index 0 is home, 1 flow, 2 draw, 3 find, 4 more; other values change
		// nothing. The selected caption gets 0xFFFC7A00 and the rest get 0xFFD6D7D7; the selected
		// icon uses the _2 drawable, except home, which uses _4 on its image.
		home_image = (ImageView) findViewById(R.id.home_image);
		draw_image = (ImageView) findViewById(R.id.draw_image);
		find_image = (ImageView) findViewById(R.id.find_image);
		more_image = (ImageView) findViewById(R.id.more_image);
		home = (ImageView) findViewById(R.id.home);
		home_text = (TextView) findViewById(R.id.home_text);
		draw_text = (TextView) findViewById(R.id.draw_text);
		flow_text = (TextView) findViewById(R.id.flow_text);
		find_text = (TextView) findViewById(R.id.find_text);
		more_text = (TextView) findViewById(R.id.more_text);
		switch (menuId) {
		case 0:
			home_image.setBackgroundResource(R.drawable.new_home_icon_4);
			draw_image.setBackgroundResource(R.drawable.new_draw_icon_1);
			flow_image.setBackgroundResource(R.drawable.new_shop_icon_1);
			find_image.setBackgroundResource(R.drawable.new_find_icon_1);
			more_image.setBackgroundResource(R.drawable.new_individual_icon_1);
			home.setBackgroundResource(R.drawable.new_home_icon_2);
			home_text.setTextColor(0xFFFC7A00);
			draw_text.setTextColor(0xFFD6D7D7);
			flow_text.setTextColor(0xFFD6D7D7);
			find_text.setTextColor(0xFFD6D7D7);
			more_text.setTextColor(0xFFD6D7D7);
			break;
		case 1:
			home_image.setBackgroundResource(R.drawable.new_home_icon_3);
			draw_image.setBackgroundResource(R.drawable.new_draw_icon_1);
			flow_image.setBackgroundResource(R.drawable.new_shop_icon_2);
			find_image.setBackgroundResource(R.drawable.new_find_icon_1);
			more_image.setBackgroundResource(R.drawable.new_individual_icon_1);
			home.setBackgroundResource(R.drawable.new_home_icon_1);
			home_text.setTextColor(0xFFD6D7D7);
			draw_text.setTextColor(0xFFD6D7D7);
			flow_text.setTextColor(0xFFFC7A00);
			find_text.setTextColor(0xFFD6D7D7);
			more_text.setTextColor(0xFFD6D7D7);
			break;
		case 2:
			home_image.setBackgroundResource(R.drawable.new_home_icon_3);
			draw_image.setBackgroundResource(R.drawable.new_draw_icon_2);
			flow_image.setBackgroundResource(R.drawable.new_shop_icon_1);
			find_image.setBackgroundResource(R.drawable.new_find_icon_1);
			more_image.setBackgroundResource(R.drawable.new_individual_icon_1);
			home.setBackgroundResource(R.drawable.new_home_icon_1);
			home_text.setTextColor(0xFFD6D7D7);
			draw_text.setTextColor(0xFFFC7A00);
			flow_text.setTextColor(0xFFD6D7D7);
			find_text.setTextColor(0xFFD6D7D7);
			more_text.setTextColor(0xFFD6D7D7);
			break;
		case 3:
			home_image.setBackgroundResource(R.drawable.new_home_icon_3);
			draw_image.setBackgroundResource(R.drawable.new_draw_icon_1);
			flow_image.setBackgroundResource(R.drawable.new_shop_icon_1);
			find_image.setBackgroundResource(R.drawable.new_find_icon_2);
			more_image.setBackgroundResource(R.drawable.new_individual_icon_1);
			home.setBackgroundResource(R.drawable.new_home_icon_1);
			home_text.setTextColor(0xFFD6D7D7);
			draw_text.setTextColor(0xFFD6D7D7);
			flow_text.setTextColor(0xFFD6D7D7);
			find_text.setTextColor(0xFFFC7A00);
			more_text.setTextColor(0xFFD6D7D7);
			break;
		case 4:
			home_image.setBackgroundResource(R.drawable.new_home_icon_3);
			draw_image.setBackgroundResource(R.drawable.new_draw_icon_1);
			flow_image.setBackgroundResource(R.drawable.new_shop_icon_1);
			find_image.setBackgroundResource(R.drawable.new_find_icon_1);
			more_image.setBackgroundResource(R.drawable.new_individual_icon_2);
			home.setBackgroundResource(R.drawable.new_home_icon_1);
			home_text.setTextColor(0xFFD6D7D7);
			draw_text.setTextColor(0xFFD6D7D7);
			flow_text.setTextColor(0xFFD6D7D7);
			find_text.setTextColor(0xFFD6D7D7);
			more_text.setTextColor(0xFFFC7A00);
			break;
		
		}
	}
	/**
	 * Builds the badge state for one module. It returns null when S.moduleListBottom is null. A
	 * respire marker gives type 1, a plain dot. Otherwise a script marker gives type 2 with the
	 * script text as the count. Both markers set still give type 1. With no marker, or no matching
	 * module, the Angle is returned as it was constructed.
	 */
	private Angle MenuSetAngle(String moduleId) {
		if (S.moduleListBottom != null) {
			Angle angle = new Angle();
			for (int i = 0; i < S.moduleListBottom.size(); i++) {
				String ModuleId = "";
				if (S.moduleListBottom.get(i).getModuleId() != null) {
					ModuleId = S.moduleListBottom.get(i).getModuleId().trim();
				}
				String ScriptType = "";
				if (S.moduleListBottom.get(i).getScriptType() != null) {
					ScriptType = S.moduleListBottom.get(i).getScriptType().trim();
				}
				String ScriptContent = "";
				if (S.moduleListBottom.get(i).getScriptContent() != null) {
					ScriptContent = S.moduleListBottom.get(i).getScriptContent().trim();
				}
				String RespireType = "";
				if (S.moduleListBottom.get(i).getRespireType() != null) {
					RespireType = S.moduleListBottom.get(i).getRespireType().trim();
				}
				if (moduleId.equals(ModuleId)) {
					//呼吸灯
					if (RespireType.equals("RESPIRE")) {
						angle.type = 1;
					}
					//消息小标
					else if (ScriptType.equals("SCRIPT")) {
						angle.type = 2;
						angle.content = ScriptContent;
					}
					// Only the first entry with a matching id is examined; later duplicates are
					// ignored.
					return angle;
				}
			}
			return angle;
		}
		return null;
	}
	//菜单栏上角标的改变
	private void MenuHomeAngle(int isHome,String Home_text) {
		// Badge states: 0 hides both the count and the dot, 1 shows only the dot, 2 shows the dot
		// plus the given text. Any other value changes nothing. The draw, flow, find and more
		// variants below follow the same rules.
		home_icon = (TextView) findViewById(R.id.home_icon);
		home_point = (ImageView) findViewById(R.id.home_point);
		switch (isHome) {
		case 0:
			home_icon.setVisibility(View.GONE);
			home_point.setVisibility(View.GONE);
			break;
		case 1:
			home_icon.setVisibility(View.GONE);
			home_point.setVisibility(View.VISIBLE);
			break;
		case 2:
			home_icon.setVisibility(View.VISIBLE);
			home_icon.setText(Home_text);
			home_point.setVisibility(View.VISIBLE);
			break;
		}
	}
	private void MenuDrawAngle(int isDraw,String Draw_text) {
		draw_icon = (TextView) findViewById(R.id.draw_icon);
		draw_point = (ImageView) findViewById(R.id.draw_point);
		switch (isDraw) {
		case 0:
			draw_icon.setVisibility(View.GONE);
			draw_point.setVisibility(View.GONE);
			break;
		case 1:
			draw_icon.setVisibility(View.GONE);
			draw_point.setVisibility(View.VISIBLE);
			break;
		case 2:
			draw_icon.setVisibility(View.VISIBLE);
			draw_icon.setText(Draw_text);
			draw_point.setVisibility(View.VISIBLE);
			break;
		}	
	}
	private void MenuFlowAngle(int isFlow,String Flow_text) {
		flow_icon = (TextView) findViewById(R.id.flow_icon);
		flow_point = (ImageView) findViewById(R.id.flow_point);
		switch (isFlow) {
		case 0:
			flow_icon.setVisibility(View.GONE);
			flow_point.setVisibility(View.GONE);
			break;
		case 1:
			flow_icon.setVisibility(View.GONE);
			flow_point.setVisibility(View.VISIBLE);
			break;
		case 2:
			flow_icon.setVisibility(View.VISIBLE);
			flow_icon.setText(Flow_text);
			flow_point.setVisibility(View.VISIBLE);
			break;
		}	
	}
	private void MenuFindAngle(int isFind,String Find_text) {
		find_icon = (TextView) findViewById(R.id.find_icon);
		find_point = (ImageView) findViewById(R.id.find_point);
		switch (isFind) {
		case 0:
			find_icon.setVisibility(View.GONE);
			find_point.setVisibility(View.GONE);
			break;
		case 1:
			find_icon.setVisibility(View.GONE);
			find_point.setVisibility(View.VISIBLE);
			break;
		case 2:
			find_icon.setVisibility(View.VISIBLE);
			find_icon.setText(Find_text);
			find_point.setVisibility(View.VISIBLE);
			break;
		}	
	}
	
	private void MenuMoreAngle(int isIndividual,String Individual_text) {
		more_icon = (TextView) findViewById(R.id.more_icon);
		more_point = (ImageView) findViewById(R.id.more_point);
		switch (isIndividual) {
		case 0:
			more_icon.setVisibility(View.GONE);
			more_point.setVisibility(View.GONE);
			break;
		case 1:
			more_icon.setVisibility(View.GONE);
			more_point.setVisibility(View.VISIBLE);
			break;
		case 2:
			more_icon.setVisibility(View.VISIBLE);
			more_icon.setText(Individual_text);
			more_point.setVisibility(View.VISIBLE);
			break;
		}
	}
	
    
	/**
	 * Shows a child activity as the container's only view. The fixed id "subActivity" plus
	 * FLAG_ACTIVITY_CLEAR_TOP make the LocalActivityManager reuse that one slot instead of keeping
	 * older screens.
	 */
	void SwitchActivity(Intent intent) {
		try {
			View view = null;
			if (container == null) {
				container = (LinearLayout) findViewById(R.id.Container);
			}
			// Cleared before starting the new child, so an exception leaves the container empty
			// rather than showing a stale screen.
			container.removeAllViews();
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Window subActivity = getLocalActivityManager()
					.startActivity("subActivity", intent);
			if (subActivity != null) {
				view = subActivity.getDecorView();
			}
			if (view != null)
				container.addView(view, ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
			// S.isAdd tells other code whether the last switch finished. Any exception sets it
			// false, and the stack trace is printed.
			S.isAdd = true;
		} catch (Exception e) {
			S.isAdd = false;
			e.printStackTrace();
		}
	}
	
	/**
	 * Clears the same login globals as the exit paths, however the window is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		S.clearPhoneNum(Wal_ButlerActivity.this);
		S.isLogin = false;
		S.Wal_Butler = null;
	}
	
	/**
	 * Back is handled only on its first key-down (repeat count 0), and the destination depends on
	 * the exact class of S.context, the current child screen. Subclasses do not match these
	 * checks. A class with no branch does nothing. The method returns false in every case.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// With no current screen, or on home, back asks whether to exit or to log out.
			if (S.context == null) {
				showDialog();
			}else if (S.context.getClass() == Home_New_Activity.class) {
				showDialog();
			} else if (S.context.getClass() == Lottery_Main_Vertical_Activity.class
					|| S.context.getClass() == Find_Activity.class
					|| S.context.getClass() == Help_main_Activity.class) {
				// The tab roots draw, find and more go back to home, with the home tab
				// highlighted.
				RefreshMenu(0);
				Intent intent = new Intent(Wal_ButlerActivity.this, Home_New_Activity.class);
				SwitchActivity(intent);
			} else if (S.context.getClass() == MyHousekeeper_Activity.class
					|| S.context.getClass() == Service_Activity.class
					|| S.context.getClass() == OnlineService_Activity.class
					|| S.context.getClass() == DimensionalCode_Activity.class
					|| S.context.getClass() == Application_Activity.class
					|| S.context.getClass() == Calendar_Activity.class
					|| S.context.getClass() == Activities_Activity.class
					|| S.context.getClass() == All_Activities_Activity.class
					
					|| S.context.getClass() == Realtime_Bill_Activity.class
					|| S.context.getClass() == History_Bill_Activity.class
					
					|| S.context.getClass() == VirusMainActivity.class) {
				// These screens go back through S.goBack; the flow and web screens below go back
				// through their own static methods.
				S.goBack();
			} else if (S.context.getClass() == Flow_main_Activity.class) {
				Flow_main_Activity.exitActivity();
			}else if (S.context.getClass() == Lottery_Receive_Vertical_Activity.class) {
				Intent intent = new Intent(Wal_ButlerActivity.this, Lottery_Main_Vertical_Activity.class);
				intent.setAction("1");
				SwitchActivity(intent);
			}else if (S.context.getClass() == Service_Info_Activity.class) {
				// Only the values 0, 1 and 2 lead anywhere, so with any other value back does
				// nothing on this screen.
				switch (Integer.parseInt(SERVICE_INFO)) {
				case 0:
					Intent intent = new Intent(Wal_ButlerActivity.this, Service_Activity.class);
					intent.setAction("1");
					SwitchActivity(intent);
					break;
				case 1:
					RefreshMenu(0);
					intent = new Intent(Wal_ButlerActivity.this, Home_New_Activity.class);
					SwitchActivity(intent);
					break;
				case 2:
					intent = new Intent(Wal_ButlerActivity.this, MyHousekeeper_Activity.class);
					SwitchActivity(intent);
					break;
				}
			}else if (S.context.getClass() == Application_Info_Activity.class) {
				Intent intent = new Intent(Wal_ButlerActivity.this,Application_Activity.class);
				// S.type_app_hot tells the application list which section to show again: 1 after
				// an app detail, 0 after a hot-recommend detail.
				S.type_app_hot = 1;
				SwitchActivity(intent);
			}else if (S.context.getClass() == HotRecommend_Info_Activity.class) {
				Intent intent = new Intent(Wal_ButlerActivity.this, Application_Activity.class);
				S.type_app_hot = 0;
				SwitchActivity(intent);
			}else if (S.context.getClass() == Hot_WebView_Activity.class) {
				Hot_WebView_Activity.goBack();
			}else if (S.context.getClass() == com.org.wal.Web.WebView_Activity.class) {
				com.org.wal.Web.WebView_Activity.exitActivity();
			}else if (S.context.getClass() == Act_Calendar_List_Activity.class) {
				Intent intent = new Intent(this, Calendar_Activity.class);
				SwitchActivity(intent);
			}else if (S.context.getClass() == Act_Calendar_Info_Activity.class) {
				// A sub-calendar list with more than one entry goes back to the list; size 0 or 1,
				// or null, skips the list and goes back to the calendar. Example: a size of 1
				// leads to Calendar_Activity.
				if (S.Act_Sub_Calendar != null && S.Act_Sub_Calendar.size() > 1) {
					Intent intent = new Intent(this, Act_Calendar_List_Activity.class);
					SwitchActivity(intent);
				}else {
					Intent intent = new Intent(this, Calendar_Activity.class);
					SwitchActivity(intent);
				}
			}else if (S.context.getClass() == Act_Calendar_Web_Activity.class) {
				Act_Calendar_Web_Activity.goBack();
			}else if (S.context.getClass() == Activities_Info_Activity.class) {
				Intent intent = new Intent(this, Activities_Activity.class);
				SwitchActivity(intent);
			}else if (S.context.getClass() == Act_WebView_Activity.class) {
				Act_WebView_Activity.goBack();
			}else if (S.context.getClass() == All_Activities_Info_Activity.class) {
				Intent intent = new Intent(this, All_Activities_Activity.class);
				SwitchActivity(intent);
			}else if (S.context.getClass() == All_Act_WebView_Activity.class) {
				All_Act_WebView_Activity.goBack();
			}else if (S.context.getClass() == Sreach_Info_Activity.class) {
				Intent intent = new Intent(this, MyHousekeeper_Activity.class);
				S.type_QAsreach = 1;
				SwitchActivity(intent);
			}else if (S.context.getClass() == System_Announcement_Activity.class 
					|| S.context.getClass() == Travel_Guide_Activity.class
					|| S.context.getClass() == Roam_Tariff_Activity.class
					|| S.context.getClass() == Roam_Discount_Activity.class
					|| S.context.getClass() == LongDistance_Tariff_Activity.class
					|| S.context.getClass() == LongDistance_Discount_Activity.class) {
				Intent intent = new Intent(this, Travel_Main_Activity.class);
				SwitchActivity(intent);
			}else if (S.context.getClass() == System_Announcement_Detail_Activity.class) {
				Intent intent = new Intent(this, System_Announcement_Activity.class);
				SwitchActivity(intent);
			}else if (S.context.getClass() == Travel_Guide_Detail_Activity.class) {
				Intent intent = new Intent(this, Travel_Guide_Activity.class);
				SwitchActivity(intent);
			}else if (S.context.getClass() == Others_AreaList_Activity.class) {
				Intent intent = new Intent(this, Roam_Tariff_Activity.class);
				SwitchActivity(intent);
			}else if (S.context.getClass() == Travel_Tariff_Infos_Activity.class) {
				// Tariff type 0 goes back to the area list when S.TARIFF_AREA is 0 or more,
				// otherwise to roaming tariffs. Type 1 goes back to long-distance tariffs. Any
				// other type does nothing.
				if (S.TARIFF_TYPE_1 == 0) {
					if (S.TARIFF_AREA >= 0) {
						Intent intent = new Intent(this, Others_AreaList_Activity.class);
						SwitchActivity(intent);
					}else {
						Intent intent = new Intent(this, Roam_Tariff_Activity.class);
						SwitchActivity(intent);
					}
				}else if (S.TARIFF_TYPE_1 == 1) {
					Intent intent = new Intent(this, LongDistance_Tariff_Activity.class);
					SwitchActivity(intent);
				}
			}
		}else if (keyCode == KeyEvent.KEYCODE_HOME) {
			// Only records the flag "true" under KEYCODE_HOME in saved data; nothing is navigated.
			S.setRecordData_String("KEYCODE_HOME", "true", Wal_ButlerActivity.this);
		}
		return false;
	}
	/**
	 * Two-button choice. The sure button exits through message 401. The cancel button logs out
	 * through message 402 and records module "1902" with an empty policy.
	 */
	private void showDialog() {
		final MyDialog dialog = new MyDialog(Wal_ButlerActivity.this, R.style.MyDialog1, 2, true);
		dialog.show();
		dialog.setTitle(R.string.HINT);
		dialog.setMessage(R.string.Choose_Service);
		dialog.setSlistener(R.string.Exit_Program, new MyDialogSureListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Message msg = new Message();
	    		msg.what = 401;
	    		// Sent through the handler instead of run inline, so the dialog is dismissed
	    		// before the process ends.
	    		handler.sendMessage(msg);
			}
		});
		
		dialog.setClistener(R.string.Cancel_User, new MyDialogCancleListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Message msg = new Message();
	    		msg.what = 402;
	    		handler.sendMessage(msg);
	    		// Both Module fields are set before startLogThread, which copies them at the
	    		// moment it is called.
	    		Module.moduleId = "1902";
				Module.remindPolicyCode = "";
				startLogThread();
			}
		});
	}
	
	/**
	 * Worker run from onResume. It needs the encrypted phone number; without it, it posts 500.
	 * Otherwise it logs in and posts 300, fetches the system version and posts 0, and when that
	 * version carries a push server URL, saves it and posts 1 to handler_Message.
	 */
	private Runnable runnable_version = new Runnable() {
		@Override
		public void run() {
			String phoneNumPara = S.getPhoneNum_DES(getApplicationContext());
			if(phoneNumPara != null && !phoneNumPara.trim().equals("")){
				String versionInfo = S.getVersionCode(Wal_ButlerActivity.this);
				String imeiCode = S.getIMEICode(Wal_ButlerActivity.this);
				// Assigned before message 300 is sent, so the handler reads this login's reply and
				// access log id.
				clientLogin = Service_Login.ClientLogin(phoneNumPara, versionInfo, imeiCode);
				Message m1 = new Message();
				m1.what = 300;
				handler.sendMessage(m1);
				version = Service_Home.getSystemVersion();
				Message m3 = new Message();
				m3.what = 0;
				handler.sendMessage(m3);
				String PushServerUrl = "";
				if (version != null && version.getPushServerUrl() != null) {
					PushServerUrl = version.getPushServerUrl().trim();
				}
				Util.Print("PushServerUrl", PushServerUrl);
				// The push address is updated only when the server returns a non-blank one;
				// otherwise the saved address and push registration stay untouched.
				if(PushServerUrl != null && ! PushServerUrl.equals("")){
					S.PUSH_IP = PushServerUrl;
					S.setPnIP(PushServerUrl, Wal_ButlerActivity.this);
					Message m = new Message();
		    		m.what = 1;
		    		handler_Message.sendMessage(m);
				}
			}else{
				Message msg = new Message();
	    		msg.what = 500;
	    		handler.sendMessage(msg);
			}
		}
	};
	/**
	 * Started from message 300. It stores the check result for message 301, or posts 500 when no
	 * phone number exists.
	 */
	private Runnable runnable_NewUserCheck = new Runnable() {
		@Override
		public void run() {
			String phoneNumPara = S.getPhoneNum_DES(getApplicationContext());
			if(phoneNumPara != null && !phoneNumPara.trim().equals("")){
				newUserCheck = Service_Login.NewUserCheck(phoneNumPara, accessLogId);
				Message m = new Message();
	    		m.what = 301;
	    		handler.sendMessage(m);
			}else{
				Message msg = new Message();
	    		msg.what = 500;
	    		handler.sendMessage(msg);
			}
		}
	};
	/**
	 * Sends the notice id copied on OK. It posts nothing on success, and 500 when no phone number
	 * exists.
	 */
	private Runnable runnable_NoticeLogRecord = new Runnable() {
		@Override
		public void run() {
			String phoneNumPara = S.getPhoneNum_DES(getApplicationContext());
			if(phoneNumPara != null && !phoneNumPara.trim().equals("")){
				Service_Home.NoticeLogRecord(phoneNumPara, NoticeInfoId);
			}else{
				Message msg = new Message();
	    		msg.what = 500;
	    		handler.sendMessage(msg);
			}
		}
	};
	/**
	 * Asks the push service for an address. When S.result_Message is set, its trimmed content
	 * replaces S.PUSH_IP, even if blank. Message 1 follows only when the final address is
	 * non-empty.
	 */
	private Runnable runnable_Message = new Runnable() {
		@Override
		public void run() {
			Service_Login.PushServer();
			if(S.result_Message != null){
				String path = "";
				if (S.result_Message.getReturnInfoContent() != null) {
					path = S.result_Message.getReturnInfoContent().trim();
				}
				S.PUSH_IP = path;
				S.setPnIP(path, Wal_ButlerActivity.this);
			}
			if(S.PUSH_IP != null && !S.PUSH_IP.equals("")){
				Message m = new Message();
	    		m.what = 1;
	    		handler_Message.sendMessage(m);
			}
		}
	};
	//向推送服务器登记当前用户和极光推送的注册ID
	private Runnable runnable_MsgLoginNew = new Runnable() {
		@Override
		public void run() {
			String USERNAME = S.getPnName(getApplicationContext());
			// A null or empty address falls back to the value from S.getPnId before registering.
			if(S.PUSH_IP == null || S.PUSH_IP.equals("")){
				S.PUSH_IP = S.getPnId(getApplicationContext());
			}
			String url = S.PUSH_IP;
			String RegistrationId = JPushInterface.getRegistrationID(getApplicationContext());
			Service_Home.MsgLoginNew(url, USERNAME, RegistrationId);
		}
	};
	//记录模块访问日志
	private void startLogThread() {
		// The phone number and both Module fields are copied on the calling thread, so later tab
		// clicks that change Module cannot alter this log entry.
		final String phoneNumPara = S.getPhoneNum_DES(getApplicationContext());
		final String moduleId = Module.moduleId;
		final String remindPolicyCode = Module.remindPolicyCode;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String versionInfo = S.getVersionCode(Wal_ButlerActivity.this);
				String imeiCode = S.getIMEICode(Wal_ButlerActivity.this);
				Service_Login.ClientModuleAccess(phoneNumPara, versionInfo, moduleId, imeiCode,
						remindPolicyCode);
			}
		}).start();
	}
	
	/**
	 * Main-thread handler for push setup. Code 0 stops NotificationService2 and sets a 30-minute
	 * alarm, but only when a push address exists. Code 1 registers with the push server and then
	 * syncs the SDK state.
	 */
	private Handler handler_Message = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if(S.PUSH_IP != null && !S.PUSH_IP.equals("")){
					Intent service = new Intent(Wal_ButlerActivity.this, NotificationService2.class);
					Wal_ButlerActivity.this.stopService(service);
					S.setAlarmTime(Wal_ButlerActivity.this, 30*60*1000L);
				}
				break;
			case 1:
				new Thread(runnable_MsgLoginNew).start();
				String state = S.getPnState(Wal_ButlerActivity.this);
				boolean ConnectionState = JPushInterface.getConnectionState(Wal_ButlerActivity.this);
				// Stored state "true", or no stored state, resumes push if it is disconnected.
				// "false" stops push if it is connected. Any other value leaves the SDK as it is.
				if(state != null && !state.equals("")){
					if (state.equals("true")) {
						if (!ConnectionState) {
							JPushInterface.resumePush(getApplicationContext());
						}
					}else if (state.equals("false")) {
						if (ConnectionState) {
							JPushInterface.stopPush(getApplicationContext());
						}
					}
				}else{
					if (!ConnectionState) {
						JPushInterface.resumePush(getApplicationContext());
					}
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Builds the full-width popup around the menu text view. Its click handler exits the app, and
	 * a menu key press closes the popup while it is showing.
	 */
	@SuppressWarnings("deprecation")
	private void initPopuWindows() {
		textView = (TextView) View.inflate(this , R.layout.menu, null);
		// && binds tighter than ||, so a height of exactly 728 picks 24 at any width. Examples:
		// 720x1280 gets 28, 480x800 gets 24, 320x480 gets 20.
		if(S.width >= 720 && S.height >= 1208){
			textView.setTextSize(28.0F);
		}else if(S.width >= 480 && S.height >= 800 || S.height == 728){
			textView.setTextSize(24.0F);
		}else{
			textView.setTextSize(20.0F);
		}
		popupWindow = new PopupWindow(textView,ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_back));
		// A focusable popup takes key events, which is why the text view itself must listen for
		// the menu key to close it.
		popupWindow.setFocusable(true);
		//对popupwindow的显示和隐藏的动画
		popupWindow.setAnimationStyle(R.style.menushow1);
		//跟新状态
		popupWindow.update();
		textView.setFocusableInTouchMode(true);
		textView.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean state = false; 
				if(keyCode == KeyEvent.KEYCODE_MENU && popupWindow.isShowing()){
					//当有弹出菜单的时候关闭popupwindow
					popupWindow.dismiss();
					state = true;
				}
				return state;
			}
		});
		// Clicking the popup clears only the phone number before exiting; S.isLogin and
		// S.Wal_Butler are left as they are.
		textView.setOnClickListener
		(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(popupWindow.isShowing()){
					popupWindow.dismiss();
				}
				S.clearPhoneNum(Wal_ButlerActivity.this);
				Wal_ButlerActivity.this.finish();
				System.exit(0);
			}
		});
	}
	
	/***
	 * 创建菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds one item with id 0, which onOptionsItemSelected treats as exit.
		menu.add(Menu.NONE, 0, 1, "退出系统");
		return true;
	}

	/**
	 * 为菜单设定响应事件
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Exits exactly like message 401, but directly on the calling thread. Any other item id
		// returns false.
		if(item.getItemId() == 0){
			S.clearPhoneNum(Wal_ButlerActivity.this);
			S.isLogin = false;
			S.Wal_Butler = null;
			Wal_ButlerActivity.this.finish();
			System.exit(0);
			Process.killProcess(Process.myPid());	
		}
		return false;
	}
	/**
	 * 菜单弹出时调用的函数，该函数在显示前被调用， 
	 * 可以通过这个函数来动态设定菜单中的各个项的状态，
	 * 如:动态的加入项或者移除项。
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Returns true so the menu is shown every time, unchanged.
		return true;
	}

	/**
	 * 菜单关闭的时候调用函数
	 */
	@Override
	public void onOptionsMenuClosed(Menu menu) {
		// Only calls super; closing the menu leaves this group's state as it was.
		super.onOptionsMenuClosed(menu);
	}
}
