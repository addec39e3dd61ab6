/*
 * Runs the home screen, which shows three things. Three progress bars show plan usage for data,
 * call minutes and text messages. A banner area is either one image button or a ViewPager of
 * activity banners that turns on its own. A grid of function modules carries a notice popup.
 * Background threads (the runnable_* fields) call the Service_* classes, store results in static
 * fields of S or of this class, and post message codes to handler or hintHandler, which update
 * views on the main thread. The activity is also a Runnable: one timer thread, started in onCreate
 * and interrupted in onDestroy, ticks each second to move the carousel. Clicks on modules or
 * banners go through S.mainHandler or start activities, and most of them start a usage-log
 * request.
 */
package com.org.wal.Home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.oblatix.tiexin.conn;
import com.oblatix.tiexin.wxapi.WXEntryActivity;
import com.org.wal.Business.Business_Activity;
import com.org.wal.libs.entity.Activities;
import com.org.wal.libs.entity.MenuInfo;
import com.org.wal.libs.entity.Module;
import com.org.wal.libs.entity.ModuleList;
import com.org.wal.libs.entity.NoticeInfoPopup;
import com.org.wal.libs.entity.NoticeNewNum;
import com.org.wal.libs.entity.shareContent;
import com.org.wal.CustomView.RemoteImageView_2;
import com.org.wal.Login.Service_Login_New;
import com.org.wal.MessageBox.MessageBox_Activity;
import com.org.wal.MessageBox.Service_Message_New;
import com.org.wal.OnlineService.MessageRecord_Activity;
import com.org.wal.libs.module.ModuleControl;
import com.org.wal.MsgClient.JGTS.TestActivity;
import com.org.wal.main.S;
import com.org.wal.OnlineService.Online_BusinessHall;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ModuleList;
import com.org.wal.libs.cache.MenuManager;
import com.org.wal.libs.config.PhoneConfig;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.Share.ShareLog;
import com.org.wal.libs.share.sina.ShareSinaActivity;
import com.org.wal.libs.share.tencent.PublishActivity1;
import com.org.wal.libs.share.tencent.TencentOAouth;
import com.org.wal.main.Wal_ButlerActivity;
import com.org.wal.main.WalButlerBaseActivity;
import com.org.wal.libs.entity.WebViewInfo;
import com.org.wal.Hijacking.AppStatusService;
import com.tencent.weibo.sdk.android.api.util.Util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import com.org.wal.libs.module.InterfaceMark;

/**
 * 首页
 */
public class Home_New_Activity extends FragmentActivity implements Runnable {
	/**
	 * Unread message and notice counts, written by runnable_NoticeNewNum and read by angleShow to
	 * set the badge on the title-bar message button.
	 */
	public static NoticeNewNum noticeNewNum;
	private Button my_house, share, message;
	private TextView hello_id, angle;
	private TextView flow_name, flow_parent, message_name, message_parent,
			call_parent, call_name;
	private GridView menuGridView, function_view;
	private PopupWindow popup;
	/**
	 * Remaining-quantity texts such as "512KB", last built by initUserPlans. They are public
	 * statics, so they keep the last values after this activity is gone.
	 */
	public static String flow_can_text = "", call_can_text = "",
			msg_can_text = "";
	/**
	 * Carousel timer thread. begin creates it only when it is null, and end interrupts it and sets
	 * it back to null.
	 */
	private Thread t = null;
	/**
	 * Milliseconds counted since the carousel last moved. ViewPager() adds SLEEP on each tick, and
	 * Act_Handler and MyPageChangeListener reset it to 0.
	 */
	private int timer = 0;
	private final int SLEEP = 1000;
	private View line;
	private int time = 20, call_start, call_stop, flow_start, flow_stop,
			flow_i, flow_differ, call_i, call_differ;
	/**
	 * Set to true when the refresh button starts a full reload, and back to false once message 2
	 * or 6 has redrawn the plan bars.
	 */
	private boolean flag = false;
	private SpringProgressView flow_progress, message_progress, call_progress;
	private List<MenuInfo> menulists;
	private TestPopupWindow testPopupWindow = null;
	/**
	 * Screen position and width used to place the notice popup. functionItem is the first visible
	 * grid position, and the popup is placed only while it is 0, so it can point at the first
	 * module cell.
	 */
	private int myhint_x, myhint_y, myhint_w, functionItem = 0;
	private int[] location;
	private String popupIcon = "", hintId = "", hintContent = "";
	private FunMenuAdapter FunAdapter;// 底部菜单
	private ShareMenuAdapter adapter; // 分享底部菜单
	public static NoticeInfoPopup noticeInfoPopup = null; // 浮层信息
	private RelativeLayout layout_ViewPager, layout_button;
	private View separative;
	private ImageView arrow;
	/**
	 * URL of the single-banner image. initAd writes it and runnable_Image reads it on its own
	 * thread.
	 */
	private String path = "";
	/**
	 * Decoded single-banner image. It comes from S.getImage in initAd or from runnable_Image, and
	 * message 5 applies it to the button.
	 */
	private Bitmap bitmap = null;
	private Dialog loadingDialog = null;// 请求进度圈
	/**
	 * Main-thread handler for the background requests. Codes: 0 no phone number (closes the
	 * dialog, shows a toast), 1 request ended with an error, 2 plan data after a visible reload, 5
	 * banner image download finished, 6 plan data after a silent load, 10 activity list loaded, 11
	 * module XML loaded, 12 unread count loaded. Other codes are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				closeLoading();
				Toast.makeText(Home_New_Activity.this,
						R.string.User_PhoneNum_Error, Toast.LENGTH_LONG).show();
				break;
			case 1:
				closeLoading();
				break;
			case 2: // 成功返回的Home界面
				closeLoading();
				// The bars are redrawn only when S.discnyInfoList is non-null; otherwise the bars
				// already on screen stay as they were.
				if (S.discnyInfoList != null) {
					initUserPlans(); // 用户套餐信息
					flag = false;
				}
				break;
			case 5: // 广告图片
				// A null bitmap means the download failed or gave no image, so the stock
				// advertisement drawable is used instead.
				if (bitmap != null) {
					button.setBackgroundDrawable(new BitmapDrawable(bitmap));
				} else {
					button.setBackgroundResource(R.drawable.advertisement);
				}
				break;
			case 6:// 刷新成功返回的Home界面
				if (S.discnyInfoList != null) {
					initUserPlans(); // 用户资料更新
					flag = false;
				}
				break;
			case 10: // 广告
				initAdvertisement();
				break;
			case 11: // 首页
				closeLoading();
				// msg.obj is the raw module XML from runnable_Module. A non-empty reply is cached
				// as FuncMenu.xml, so a later start has a copy to parse.
				String str = (String) msg.obj;
				if (str != null && !str.equals("")) {
					MenuManager.getInstance().save(Home_New_Activity.this, (String) msg.obj, "FuncMenu.xml");
				}
				// The XML is parsed only when S.moduleList is null or empty, so a module list
				// already held in S is kept. The cached FuncMenu.xml from MenuManager is read
				// first; if it is null or empty, the FuncMenu.xml bundled in assets is used. Any
				// parse failure is printed and leaves S.moduleList unchanged.
				if (S.moduleList == null || S.moduleList.size() == 0) {
					try {
						SaxDoc_ModuleList handler = new SaxDoc_ModuleList();
						SAXParser mSAXParser = SAXParserFactory.newInstance()
								.newSAXParser();
						XMLReader mXMLReader = mSAXParser.getXMLReader();
						mXMLReader.setContentHandler(handler);
						String result = MenuManager.getInstance().load(Home_New_Activity.this, "FuncMenu.xml");
						if (result == null || result.equals("")) {
							InputStreamReader inputReader = new InputStreamReader(
									getResources().getAssets().open(
											"FuncMenu.xml"));
							try {
								mXMLReader.parse(new InputSource(inputReader)); // 解析输入流
							} finally {
								inputReader.close();
							}
							S.moduleList = handler.getResult();
						} else if (result != null && !result.equals("")) {
							// getBytes uses the platform default charset, so non-ASCII text in the
							// cached XML depends on that charset matching the one the parser
							// detects.
							mXMLReader.parse(new InputSource(
									new ByteArrayInputStream(result.getBytes())));
							S.moduleList = handler.getResult();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Reminder markers are merged into the module lists and the badges requested
				// before the grid is redrawn. Only after that is the notice popup fetched.
				respireShow();
				// The notice is fetched only when no popup is on screen. Setting Hint_Home_TYPE to
				// 1 also lets onRestart fetch it again later.
				if (testPopupWindow == null
						|| (testPopupWindow != null && !testPopupWindow
								.isShowing())) {
					S.Hint_Home_TYPE = 1;
					new Thread(runnable_hint).start();
				}
				break;
			case 12:// 未读信息角标
				angleShow();
				break;
			}
		}
	};
	/**
	 * Index of the banner page on screen. MyPageChangeListener keeps it in step with the
	 * ViewPager, and Act_Handler moves it forward.
	 */
	private int currentItem; // 当前页面
	/**
	 * minP has zero height and collapses a banner container, while maxP fills the parent. initAd
	 * and initAds swap the two between the ViewPager and the single button.
	 */
	private RelativeLayout.LayoutParams minP = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.FILL_PARENT, 0);
	private RelativeLayout.LayoutParams maxP = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.FILL_PARENT,
			RelativeLayout.LayoutParams.FILL_PARENT);
	/**
	 * True when the banners turn in the ViewPager. False when initAdvertisement found an entry
	 * that must be shown alone, at isOnePosition.
	 */
	private boolean isViewPager = true;
	private List<RemoteImageView_2> imageViews;
	private Button button;
	private ViewPager viewPager;
	private int isOnePosition;
	private String promotionInfoId = ""; // 活动ID
	/**
	 * Seconds each banner stays on screen. ViewPager() loads it from the current entry's
	 * RemainDuration and uses 5 when that is empty.
	 */
	private int Seconds = 5; // 轮播时间,单位:秒
	/**
	 * Moves the carousel one page forward and wraps at the end: with 3 banners and currentItem 2,
	 * the next page is (2 + 1) % 3 = 0. With one banner or none it does nothing. In single-banner
	 * mode imageViews is empty, so that case applies too. Resetting timer starts the next
	 * countdown.
	 */
	private Handler Act_Handler = new Handler() {
		public void handleMessage(Message msg) {
			if (viewPager.getAdapter() != null && currentItem >= 0
					&& imageViews != null && imageViews.size() > 1) {
				currentItem = (currentItem + 1) % imageViews.size(); // 设置当前图片数量
				timer = 0;
				viewPager.setCurrentItem(currentItem);// 改变ViewPager
			}
		};
	};

	/** 生命周期onCreate **/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_new);
		initTitleBar();
		// Draws the bars from whatever plan data S already holds. With no data every bar shows 0,
		// and onStart then fetches fresh data.
		initUserPlans(); // 用户套餐信息
		hello_id = (TextView) findViewById(R.id.hello_id);
		hello_id.setText(getResources().getString(R.string.USER)
				+ LoginManager.getInstance().getPhoneNum(this)
				+ getResources().getString(R.string.USER_HELLO));
		my_house = (Button) findViewById(R.id.my_house);
		// Works like module 100 in the grid's click switch. handleMessage is called directly, so
		// S.mainHandler runs it at once on this click rather than through the message queue. The
		// access is then logged as module 100.
		my_house.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = InterfaceMark.MYHOUSEKEEPER_HOME;
				S.mainHandler.handleMessage(msg);
				Module.moduleId = "100";
				Module.remindPolicyCode = "";
				new Thread(runnable_Log).start();
			}
		});
		initFunctionView(); // 底部菜单设置
		separative = findViewById(R.id.separative);
		share = (Button) findViewById(R.id.share);
		share.setVisibility(View.GONE); // 隐藏分享按钮
		share.setEnabled(false); // 禁用分享按钮事件
		// One loading dialog serves every request. showLoading and closeLoading check isShowing,
		// so overlapping requests neither stack dialogs nor dismiss twice. Cancelling only hides
		// the dialog: the request thread keeps running and its message still arrives.
		loadingDialog = new Dialog(Home_New_Activity.this,
				R.style.theme_dialog_alert); // 创建自定义样式dialog
		loadingDialog.setContentView(R.layout.progressbar_large); // 设置布局
		loadingDialog.setCancelable(true);
		loadingDialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		// Starts the carousel thread. It ticks before any banner exists, because ViewPager()
		// returns at once while viewPager is null.
		begin();
		// A jump flagged by TestActivity is done once, with conn.number as the target. The flag is
		// then cleared so later creations do not repeat it.
		if (TestActivity.jumpToModule) {
			ModuleControl moduleControl = new ModuleControl(this);
			moduleControl.ModuleJump("MODULE", conn.number);
			TestActivity.jumpToModule = false;
		}
	}

	/** 加载进度条 **/
	private void showLoading() {
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/** 关闭进度条 **/
	private void closeLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/** 重写onSaveInstanceState方法保存程序数据 **/
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/** 生命周期onResume **/
	@Override
	protected void onResume() {
		// Records this activity as the current context. hintHandler compares S.context's class
		// with this class before it shows the notice popup.
		S.context = this;
		super.onResume();
	}

	/** 生命周期onRestart **/
	@Override
	protected void onRestart() {
		super.onRestart();
		// Hint_Home_TYPE 1 drops the stored notice and fetches it again. Hint_Home_TYPE 2 is set
		// when a module or banner was opened from here; this restart then skips the fetch and only
		// sets the value back to 1 for next time.
		if (S.Hint_Home_TYPE == 1) {
			noticeInfoPopup = null;
			new Thread(runnable_hint).start();
		} else if (S.Hint_Home_TYPE == 2) {
			S.Hint_Home_TYPE = 1;
		}
	}

	/** 生命周期onStart **/
	@Override
	protected void onStart() {
		super.onStart();
		/** 用户套餐信息 **/
		if (S.discnyInfoList == null || S.discnyInfoList.size() == 0) {
			// Plan data is fetched silently, with no loading dialog and message 6 on success, and
			// only when S holds none.
			new Thread(runnable_Packages).start();
		}
		/** 返回刷新用户套餐 **/
		if (S.Back_Home_TYPE == 1) {
			// Back_Home_TYPE 1 asks for a visible plan reload on return. It is cleared at once so
			// the next start does not repeat it.
			showLoading();
			new Thread(runnable_Packages_2).start();
			S.Back_Home_TYPE = 0;
		}
		/** 活动 **/
		if (S.list_Activities == null || S.list_Activities.size() == 0) {
			// Banners already in S are rebuilt from memory. Otherwise the list is fetched and
			// message 10 builds them.
			new Thread(runnable_Activity).start();
		} else {
			initAdvertisement();
		}
		/** 全部模块 **/
		if (S.remindListModule != null && S.moduleList != null
				&& S.moduleList.size() != 0 && S.moduleListBottom != null) {
			// When reminders and both module lists are present, only a redraw is needed. Otherwise
			// the dialog stays up until message 11 or 0 closes it.
			respireShow();
		} else {
			showLoading();
			new Thread(runnable_Module).start();
		}
	}

	/** 生命周期onStop **/
	@Override
	protected void onStop() {
		super.onStop();
	}

	/** 生命周期onDestroy **/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The title-bar views belong to S.Wal_Butler and outlive this activity, so the message
		// button and its badge are hidden here. end then stops the carousel thread.
		angle.setVisibility(View.GONE);
		message.setVisibility(View.GONE);
		end();
	}

	/** 按键点击事件 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so the key is reported as not handled. Back only
		// reads the repeat count. Home stores "true" under KEYCODE_HOME through
		// S.setRecordData_String.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			event.getRepeatCount();
			break;
		case KeyEvent.KEYCODE_HOME:
			S.setRecordData_String("KEYCODE_HOME", "true", this);
			break;
		}
		return false;
	}

	/** Title设置 **/
	private void initTitleBar() {
		// Every view set up here comes from S.Wal_Butler's shared title bar, not from this layout.
		// That activity must exist, with its title bar in place, before onCreate runs.
		ImageView image = (ImageView) S.Wal_Butler
				.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.GONE);
		back.setEnabled(false);
		message = (Button) S.Wal_Butler.findViewById(R.id.btn_left_2);
		message.setBackgroundResource(R.drawable.message_center_1);
		message.setVisibility(View.VISIBLE);
		message.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Home_New_Activity.this,
						MessageBox_Activity.class);
				startActivity(intent);
				Module.moduleId = "3600";
				Module.remindPolicyCode = "";
				new Thread(runnable_Log).start();
			}
		});
		/** 未读消息角标 **/
		angle = (TextView) S.Wal_Butler.findViewById(R.id.btn_angle);
		angle.setVisibility(View.GONE);
		TextView title = (TextView) S.Wal_Butler.findViewById(R.id.title_text);
		title.setText(getResources().getString(R.string.TITLE));
		Drawable title_image = getResources().getDrawable(
				R.drawable.new_unciom_logo_small);
		/** 这一步必须要做,否则不会显示 **/
		title_image.setBounds(0, 0, title_image.getMinimumWidth(),
				title_image.getMinimumHeight());
		// setCompoundDrawables draws a drawable within its own bounds, and a new drawable has
		// empty bounds. That is why the bounds are set to the drawable's minimum size just above.
		title.setCompoundDrawables(title_image, null, null, null);
		Button refresh = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
		refresh.setVisibility(View.VISIBLE); // 设置刷新按钮可见
		refresh.setEnabled(true);
		refresh.setBackgroundResource(R.drawable.refresh);
		// Refresh reloads profile, plans and banners through runnable_data with the dialog shown.
		// Back_Home_TYPE is cleared so onStart does not start a second plan reload.
		refresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				/** 刷新用户资料 **/
				flag = true;
				showLoading();
				new Thread(runnable_data).start();
				S.Back_Home_TYPE = 0;
			}
		});
	}

	/** 显示刷新 **/
	private void respireShow() {
		// The order matters: reminder codes must be merged into the module lists before
		// showFunctionMenu redraws the grid from them.
		refresh_ModuleList(); // 刷新首页动态数据
		showAngle();// 显示最新消息
		showFunctionMenu(); // 菜单显示
	}

	/** 初始化广告 **/
	private void initAdvertisement() {
		// Chooses the layout. The first entry whose trimmed LinkType is "3" and RecommendType is
		// "1" is shown alone, and the other entries are not shown. With no such entry, every entry
		// joins the carousel. A null or empty list leaves the banner area untouched.
		if (S.list_Activities != null && S.list_Activities.size() != 0) {
			isViewPager = true;
			for (int i = 0; i < S.list_Activities.size(); i++) {
				String LinkType = "";
				if (S.list_Activities.get(i).getLinkType() != null) {
					LinkType = S.list_Activities.get(i).getLinkType().trim();
				}
				String RecommendType = "";
				if (S.list_Activities.get(i).getRecommendType() != null) {
					RecommendType = S.list_Activities.get(i).getRecommendType()
							.trim();
				}
				if (LinkType.equals("3") && RecommendType.equals("1")) {
					isViewPager = false;
					isOnePosition = i;
					break;
				}
			}
			if (isViewPager) {
				initAds(); // 有图片轮播效果的广告
			} else {
				initAd(); // 只有一张图片的广告
			}
		}
	}

	/** 一个广告 **/
	private void initAd() {
		layout_ViewPager = (RelativeLayout) findViewById(R.id.layout_ViewPager);
		layout_button = (RelativeLayout) findViewById(R.id.layout_button);
		layout_ViewPager.setLayoutParams(minP); // 将ViewPager隐藏
		layout_button.setLayoutParams(maxP); // 将Button显示
		button = (Button) findViewById(R.id.button);
		viewPager = (ViewPager) findViewById(R.id.vp);
		// An empty adapter is still set, so imageViews is empty. Act_Handler's size check then
		// stays false and the hidden pager never turns.
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		imageViews = new ArrayList<RemoteImageView_2>();
		viewPager.setAdapter(new MyAdapter());
		if (S.list_Activities != null && S.list_Activities.size() != 0) {
			if (S.list_Activities.get(isOnePosition) != null) {
				if (S.list_Activities.get(isOnePosition).getBannerBig() != null) {
					path = S.list_Activities.get(isOnePosition).getBannerBig()
							.trim();
				}
			}
			// Only paths with an http or https prefix are loaded. On a miss from S.getImage, the
			// default image stays while runnable_Image downloads the file and posts message 5.
			if (!path.equals("") && (path.indexOf("http://") != -1 || path.indexOf("https://") != -1)) {
				bitmap = S.getImage(path); // 获取图片
				if (bitmap != null) {
					button.setBackgroundDrawable(new BitmapDrawable(bitmap));
				} else {
					button.setBackgroundResource(R.drawable.advertisement);
					new Thread(runnable_Image).start();
				}
			} else {
				button.setBackgroundResource(R.drawable.advertisement);
			}
		} else {
			button.setBackgroundResource(R.drawable.advertisement);
		}
		// A tap clears the old activity detail, sets S.act_position to the chosen entry, and opens
		// the detail through S.mainHandler. It then logs module 1400.
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				S.act_Detail = null;
				S.act_position = isOnePosition;
				Message msg = new Message();
				msg.what = InterfaceMark.ACTIVITIES_INFO;
				S.mainHandler.handleMessage(msg);
				Module.moduleId = "1400";
				Module.remindPolicyCode = "";
				new Thread(runnable_Log).start();
			}
		});
	}

	/** 多个广告 **/
	private void initAds() {
		layout_ViewPager = (RelativeLayout) findViewById(R.id.layout_ViewPager);
		layout_button = (RelativeLayout) findViewById(R.id.layout_button);
		layout_ViewPager.setLayoutParams(maxP); // 将ViewPager显示
		layout_button.setLayoutParams(minP); // 将Button隐藏
		viewPager = (ViewPager) findViewById(R.id.vp);
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		imageViews = new ArrayList<RemoteImageView_2>();
		RemoteImageView_2 imageView = null;
		// One view is made per activity entry, in list order. The page index therefore equals the
		// index in S.list_Activities, which showActivityInfos and ViewPager() rely on.
		for (int i = 0; i < S.list_Activities.size(); i++) {
			imageView = new RemoteImageView_2(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			String url = "";
			if (S.list_Activities.get(i) != null) {
				if (S.list_Activities.get(i).getBannerBig() != null) {
					url = S.list_Activities.get(i).getBannerBig().trim();
				}
			}
			// The default image shows until setImageUrl replaces it. Entries with no http or https
			// URL keep it.
			imageView.setImageResource(R.drawable.advertisement); // 默认图片
			if (!url.equals("") && (url.indexOf("http://") != -1 || url.indexOf("https://") != -1)) {
				imageView.setImageUrl(url); // 更换图片
			}
			imageViews.add(imageView);
		}
		viewPager.setAdapter(new MyAdapter());
	}

	/** 活动间跳转 **/
	private void showActivityInfos(int isOnePosition) {
		// Opens the banner at the given index. It copies the banner's share fields into
		// S.sharecontent and lets ModuleControl jump by redirect type and URL. It then records the
		// promotion id for share logging and requests the detail. promotionInfoId is a field
		// because runnable_ActivityDetail reads it, and it is assigned before that thread starts.
		S.Module_type = 0;
		String RedirectUrlType = "";
		Activities activity = null;
		if (S.list_Activities != null && S.list_Activities.get(isOnePosition) != null) {
			activity = S.list_Activities.get(isOnePosition);
		}
		if (activity.getRedirectUrlType() != null) {
			RedirectUrlType = activity.getRedirectUrlType().trim();
		}
		String RedirectUrl = "";
		if (activity.getRedirectUrl() != null) {
			RedirectUrl = activity.getRedirectUrl().trim();
		}
		promotionInfoId = "";
		if (activity.getPromotionInfoId() != null) {
			promotionInfoId = activity.getPromotionInfoId().trim();
		}
		String link = activity.getShareUrl();
		String content = activity.getShareContent();
		String imgUrl = activity.getShareIcon();
		String title = activity.getShareTitle();
		S.sharecontent = new shareContent(title, content, link, imgUrl);
		ModuleControl moduleControl = new ModuleControl(this);
		moduleControl.ModuleJump(RedirectUrlType, RedirectUrl);
		/** 活动ID记录 **/
		ShareLog.shareObjectType = "PROMOTION";
		ShareLog.shareObject = promotionInfoId;
		new Thread(runnable_ActivityDetail).start();
	}

	/** 未读消息/公告数量 **/
	private void angleShow() {
		// The badge is hidden when the total is missing, empty or "0". Otherwise the trimmed text
		// is shown as it is, for example "12".
		String num = "";
		if (noticeNewNum != null && noticeNewNum.getNewMsgNumTotal() != null) {
			num = noticeNewNum.getNewMsgNumTotal().trim();
		}
		if (num == null || num.equals("") || num.equals("0")) {
			angle.setVisibility(View.GONE);
		} else {
			angle.setVisibility(View.VISIBLE);
			angle.setText(num);
		}
	}

	/** 用户套餐信息 **/
	private void initUserPlans() {
		// Sums the plan items by DISCNTTYPE: "1" is call time in minutes, "4" is data in KB and
		// "2" is text messages. Other types are skipped. A non-numeric amount throws
		// NumberFormatException out of this method.
		int flow_total = 0, flow_user = 0, flow_can = 0, call_total = 0,
				call_user = 0, call_can = 0, msg_total = 0, msg_user = 0,
				msg_can = 0;
		String call_unit = "", msg_unit = "";
		String DISCNTNAME = "";
		if (S.discnyInfoList != null) {
			for (int i = 0; i < S.discnyInfoList.size(); i++) {
				String type = "";
				if (S.discnyInfoList.get(i).getDISCNTTYPE() != null) {
					type = S.discnyInfoList.get(i).getDISCNTTYPE().trim();
				}
				if (type.equals("1")) {
					String UNIT_DESC = "";
					if (S.discnyInfoList.get(i).getUNIT_DESC() != null) {
						UNIT_DESC = S.discnyInfoList.get(i).getUNIT_DESC()
								.trim();
					}
					if (S.discnyInfoList.get(i).getDISCNTNAME() != null) {
						DISCNTNAME = S.discnyInfoList.get(i).getDISCNTNAME()
								.trim();
					}
					// 视频通话不计入通话时长
					if (DISCNTNAME.indexOf("视频") == -1 && DISCNTNAME.indexOf("可视电话") == -1) {
						// Only items whose name contains neither video-call marker are counted.
						// Hours count as 60 minutes each, so 2 hours adds 120. Any other unit adds
						// nothing but still sets call_unit.
						if (S.discnyInfoList.get(i).getDISCNTTOTAL() != null) {
							int num = Integer.parseInt(S.discnyInfoList.get(i)
									.getDISCNTTOTAL().trim());
							if (UNIT_DESC.equals("分钟(时长)")) {
								call_total += num;
							} else if (UNIT_DESC.equals("小时(时长)")) {
								call_total += num * 60;
							}
						}
						if (S.discnyInfoList.get(i).getUSEVALUE() != null) {
							int num = Integer.parseInt(S.discnyInfoList.get(i)
									.getUSEVALUE().trim());
							if (UNIT_DESC.equals("分钟(时长)")) {
								call_user += num;
							} else if (UNIT_DESC.equals("小时(时长)")) {
								call_user += num * 60;
							}
						}
						if (S.discnyInfoList.get(i).getCANUSEVALUE() != null) {
							int num = Integer.parseInt(S.discnyInfoList.get(i)
									.getCANUSEVALUE().trim());
							if (UNIT_DESC.equals("分钟(时长)")) {
								call_can += num;
							} else if (UNIT_DESC.equals("小时(时长)")) {
								call_can += num * 60;
							}
						}
					}
					call_unit = "分钟";
				} else if (type.equals("4")) {
					String UNIT_DESC = "";
					if (S.discnyInfoList.get(i).getUNIT_DESC() != null) {
						UNIT_DESC = S.discnyInfoList.get(i).getUNIT_DESC()
								.trim();
					}
					// Amounts are floats scaled to KB: 1.5 MB gives 1.5 × 1024 = 1536 and 1 GB
					// gives 1048576. += into an int narrows the result, so fractional KB are
					// dropped and 0.4 KB adds 0.
					if (S.discnyInfoList.get(i).getDISCNTTOTAL() != null) {
						float num = Float.parseFloat(S.discnyInfoList.get(i)
								.getDISCNTTOTAL().trim());
						if (UNIT_DESC.equals("KB(gprs流量)")) {
							flow_total += num;
						} else if (UNIT_DESC.equals("MB(gprs流量)")) {
							flow_total += num * 1024;
						} else if (UNIT_DESC.equals("GB(gprs流量)")) {
							flow_total += num * 1024 * 1024;
						}
					}
					if (S.discnyInfoList.get(i).getUSEVALUE() != null) {
						float num = Float.parseFloat(S.discnyInfoList.get(i)
								.getUSEVALUE().trim());
						if (UNIT_DESC.equals("KB(gprs流量)")) {
							flow_user += num;
						} else if (UNIT_DESC.equals("MB(gprs流量)")) {
							flow_user += num * 1024;
						} else if (UNIT_DESC.equals("GB(gprs流量)")) {
							flow_user += num * 1024 * 1024;
						}
					}
					if (S.discnyInfoList.get(i).getCANUSEVALUE() != null) {
						float num = Float.parseFloat(S.discnyInfoList.get(i)
								.getCANUSEVALUE().trim());
						if (UNIT_DESC.equals("KB(gprs流量)")) {
							flow_can += num;
						} else if (UNIT_DESC.equals("MB(gprs流量)")) {
							flow_can += num * 1024;
						} else if (UNIT_DESC.equals("GB(gprs流量)")) {
							flow_can += num * 1024 * 1024;
						}
					}
					UNIT_DESC = "KB";
				} else if (type.equals("2")) {
					String UNIT_DESC = "";
					if (S.discnyInfoList.get(i).getUNIT_DESC() != null) {
						UNIT_DESC = S.discnyInfoList.get(i).getUNIT_DESC()
								.trim();
					}
					if (S.discnyInfoList.get(i).getDISCNTNAME() != null) {
						DISCNTNAME = S.discnyInfoList.get(i).getDISCNTNAME()
								.trim();
					}
					// 彩信不计入短信条数
					if (DISCNTNAME.indexOf("彩信") == -1) {
						// Items whose name contains the MMS marker are skipped, so only
						// text-message quota is summed.
						if (S.discnyInfoList.get(i).getDISCNTTOTAL() != null) {
							int num = Integer.parseInt(S.discnyInfoList.get(i)
									.getDISCNTTOTAL().trim());
							msg_total += num;
						}
						if (S.discnyInfoList.get(i).getUSEVALUE() != null) {
							int num = Integer.parseInt(S.discnyInfoList.get(i)
									.getUSEVALUE().trim());
							msg_user += num;
						}
						if (S.discnyInfoList.get(i).getCANUSEVALUE() != null) {
							int num = Integer.parseInt(S.discnyInfoList.get(i)
									.getCANUSEVALUE().trim());
							msg_can += num;
						}
					}
					msg_unit = "条";
				}
			}
		}
		flow_name = (TextView) findViewById(R.id.flow_name);
		flow_progress = (SpringProgressView) findViewById(R.id.flow_progress);
		flow_progress.setMaxCount(100f);
		flow_parent = (TextView) findViewById(R.id.flow_parent);
		// df1 keeps two decimals and is used for GB. df2 keeps one decimal and is used for MB and
		// for the percentages.
		DecimalFormat df1 = new DecimalFormat("###.00");
		DecimalFormat df2 = new DecimalFormat("###.0");
		double i = 0;
		// The used share is a percentage rounded to one decimal and clamped to 0..100. For
		// example, 300 KB used of 1024 gives 29.296… → 29.3. A zero total shows 0, which avoids
		// dividing by zero.
		if (flow_total == 0) {
			i = 0;
		} else if (flow_total != 0) {
			i = flow_user * 100.0 / flow_total;
			i = Double.parseDouble(df2.format(i));
			if (i >= 100) {
				i = 100;
			} else if (i < 0) {
				i = 0;
			}
		}
		flow_progress.setCurrentCount((float) i);
		// At 100 percent or more the texts turn red and show the overage instead of the remainder.
		// With a total of 1024 KB and 1536 KB used, 1536 − 1024 = 512 is shown as "512KB" after
		// the over-limit label.
		if (i >= 100) {
			flow_name.setTextColor(Color.RED);
			flow_parent.setTextColor(Color.RED);
			flow_can = flow_user - flow_total;
			// Below 1024 KB the value shows as whole KB. Below 1024 MB it shows as MB with one
			// decimal, and larger values as GB with two. For example, 2048 KB → "2.0MB" and
			// 1572864 KB → 1536 MB → "1.50GB".
			if (flow_can < 1024) {
				flow_can_text = String.valueOf(flow_can) + "KB";
			} else {
				double flow_text = flow_can / 1024.0;
				if (flow_text < 1024) {
					flow_can_text = String.valueOf(df2.format(flow_text))
							+ "MB";
				} else {
					flow_can_text = String.valueOf(df1
							.format((flow_text / 1024.0)))
							+ "GB";
				}
			}
			flow_parent.setText(getString(R.string.BEYOND) + flow_can_text);
		} else {
			// Normal colours. Here flow_can is the summed CANUSEVALUE of the plan items, not the
			// total minus the used amount.
			flow_name.setTextColor(0xFF383838);
			flow_parent.setTextColor(0xFF666666);
			if (flow_can < 1024) {
				flow_can_text = String.valueOf(flow_can) + "KB";
			} else {
				double flow_text = flow_can / 1024.0;
				if (flow_text < 1024) {
					flow_can_text = String.valueOf(df2.format(flow_text))
							+ "MB";
				} else {
					flow_can_text = String.valueOf(df1
							.format((flow_text / 1024.0)))
							+ "GB";
				}
			}
			flow_parent.setText(getString(R.string.CANUSEVALUE) + flow_can_text);
		}
		call_name = (TextView) findViewById(R.id.call_name);
		call_progress = (SpringProgressView) findViewById(R.id.call_progress);
		call_progress.setMaxCount(100f);
		call_parent = (TextView) findViewById(R.id.call_parent);
		// The call bar uses the same percentage rule. Its unit is already minutes, so the
		// remaining text gets no size scaling.
		double j = 0;
		if (call_total == 0) {
			j = 0;
		} else if (call_total != 0) {
			j = call_user * 100.0 / call_total;
			j = Double.parseDouble(df2.format(j));
			if (j >= 100) {
				j = 100;
			} else if (j < 0) {
				j = 0;
			}
		}
		call_progress.setCurrentCount((float) j);
		// For example, 100 of 100 minutes used gives exactly 100: the texts turn red and the
		// overage is 0 minutes.
		if (j >= 100) {
			call_name.setTextColor(Color.RED);
			call_parent.setTextColor(Color.RED);
			call_can = call_user - call_total;
			call_can_text = String.valueOf(call_can) + call_unit;
			call_parent.setText(getString(R.string.BEYOND) + call_can_text);
		} else {
			call_name.setTextColor(0xFF383838);
			call_parent.setTextColor(0xFF666666);
			call_can_text = String.valueOf(call_can) + call_unit;
			call_parent.setText(getString(R.string.CANUSEVALUE) + call_can_text);
		}
		message_name = (TextView) findViewById(R.id.message_name);
		message_progress = (SpringProgressView) findViewById(R.id.message_progress);
		message_progress.setMaxCount(100f);
		message_parent = (TextView) findViewById(R.id.message_parent);
		// Same percentage rule as the other bars. The clamp here tests z <= 0 instead of < 0,
		// which gives the same result.
		double z = 0;
		if (msg_total == 0) {
			z = 0;
		} else if (msg_total != 0) {
			z = msg_user * 100.0 / msg_total;
			z = Double.parseDouble(df2.format(z));
			if (z >= 100) {
				z = 100;
			} else if (z <= 0) {
				z = 0;
			}
		}
		message_progress.setCurrentCount((float) z);
		if (z >= 100) {
			message_name.setTextColor(Color.RED);
			message_parent.setTextColor(Color.RED);
			msg_can = msg_user - msg_total;
			msg_can_text = String.valueOf(msg_can) + msg_unit;
			message_parent.setText(getString(R.string.BEYOND) + msg_can_text);
		} else {
			message_name.setTextColor(0xFF383838);
			message_parent.setTextColor(0xFF666666);
			msg_can_text = String.valueOf(msg_can) + msg_unit;
			message_parent.setText(getString(R.string.CANUSEVALUE) + msg_can_text);
		}
	}

	/** 底部菜单设置 **/
	private void initFunctionView() {
		function_view = (GridView) findViewById(R.id.function_view);
		// A transparent selector removes the default highlight on grid cells.
		function_view.setSelector(new ColorDrawable(Color.TRANSPARENT));
		function_view.setGravity(Gravity.CENTER);
		function_view.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The popup points at the first module cell, so scrolling shows it again only when
				// all of these hold: the first visible position is 0, a notice with non-empty
				// content and id exists, and a popup already created by hintHandler is hidden.
				functionItem = firstVisibleItem;
				if (noticeInfoPopup != null) {
					if (noticeInfoPopup.getContent() != null) {
						hintContent = noticeInfoPopup.getContent().trim();
					}
					if (noticeInfoPopup.getNoticeInfoUserId() != null) {
						hintId = noticeInfoPopup.getNoticeInfoUserId().trim();
					}
					if (hintContent != null && !hintContent.equals("")
							&& hintId != null && !hintId.equals("")
							&& functionItem == 0 && noticeInfoPopup != null
							&& testPopupWindow != null
							&& !testPopupWindow.isShowing()) {
						line = findViewById(R.id.line);
						location = new int[2];
						line.getLocationOnScreen(location);
						myhint_x = location[0];
						myhint_y = location[1];
						myhint_w = function_view.getWidth();
						if (S.moduleList != null && S.moduleList.size() >= 1
								&& S.moduleList.get(0).getDisplayIcon() != null) {
							popupIcon = S.moduleList.get(0).getDisplayIcon()
									.trim();
						}
						testPopupWindow.setContent(popupIcon, noticeInfoPopup);
						// The horizontal offset is one twelfth of the grid width from the left of
						// the line view, so a grid 1080 pixels wide gives 90. The vertical
						// position is the line view's top on screen.
						testPopupWindow.showPopupWindow(
								findViewById(R.id.Layout),
								myhint_x + (myhint_w / 12), myhint_y);
					}
				}
			}
		});
		function_view
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Hint_Home_TYPE 2 makes the next onRestart skip the notice fetch.
						// Clearing the clicked module's respire and script types and redrawing
						// removes its reminder marker once it is opened.
						S.Hint_Home_TYPE = 2;
						S.Module_type = 0;
						// position indexes S.moduleList, the list the grid adapter is built from.
						if (S.moduleList != null
								&& S.moduleList.get(position) != null) {
							ModuleList moduleOne = S.moduleList.get(position);
							moduleOne.setScriptType("");
							moduleOne.setRespireType("");
							showFunctionMenu();
							String ModuleId = "0";
							if (moduleOne.getModuleId() != null) {
								ModuleId = moduleOne.getModuleId().trim();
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
							// The logged policy code joins the respire and script codes with a
							// comma: "R1" and "S2" give "R1,S2". Either one alone is used as it
							// is, and neither gives an empty string.
							if (RespireCode != null && !RespireCode.equals("")) {
								remindPolicyCode = RespireCode;
							}
							if (ScriptCode != null && !ScriptCode.equals("")) {
								if (remindPolicyCode.equals("")) {
									remindPolicyCode = ScriptCode;
								} else {
									remindPolicyCode += "," + ScriptCode;
								}
							}
							Module.remindPolicyCode = remindPolicyCode;
							String EnableFlag = "";
							if (moduleOne.getEnableFlag() != null) {
								EnableFlag = moduleOne.getEnableFlag().trim();
							}
							String link = moduleOne.getShareUrl();
							String content = moduleOne.getShareContent();
							String imgUrl = moduleOne.getShareIcon();
							String title = moduleOne.getShareTitle();
							S.sharecontent = new shareContent(title, content,
									link, imgUrl);
							// Only modules with EnableFlag "1" act. For the others, only
							// S.sharecontent and Module.remindPolicyCode have been changed.
							if (EnableFlag != null && EnableFlag.equals("1")) {
								ShareLog.shareObjectType = "MODULE"; // 模块ID
								ShareLog.shareObject = ModuleId;
								// ModuleType "0" means a native screen chosen by the numeric
								// ModuleId. A missing id defaults to "0", which matches no case,
								// and a non-numeric id throws NumberFormatException. Cases 1200,
								// 2500, 2700 and 2800 send no usage log.
								if (ModuleType != null
										&& ModuleType.equals("0")) {
									Message msg;
									switch (Integer.parseInt(ModuleId)) {
									case 100:
										msg = new Message();
										msg.what = InterfaceMark.MYHOUSEKEEPER_HOME;
										S.mainHandler.handleMessage(msg);
										Module.moduleId = "100";
										new Thread(runnable_Log).start();
										break;
									case 201:
										msg = new Message();
										msg.what = InterfaceMark.ONLINESERVICE_HOME;
										S.mainHandler.handleMessage(msg);
										Module.moduleId = "201";
										new Thread(runnable_Log).start();
										break;
									case 202:
										Intent intent2 = new Intent(
												Home_New_Activity.this,
												MessageRecord_Activity.class);
										startActivity(intent2);
										Module.moduleId = "202";
										new Thread(runnable_Log).start();
										break;
									// Opens the online business hall's web menu directly instead
									// of going through S.mainHandler.
									case 300:
										new Online_BusinessHall(
												Home_New_Activity.this)
												.showWebMenu();
										Module.moduleId = "300";
										new Thread(runnable_Log).start();
										break;
									case 500:
										msg = new Message();
										msg.what = InterfaceMark.DIMENSIONALCODE_HOME;
										S.mainHandler.handleMessage(msg);
										Module.moduleId = "500";
										new Thread(runnable_Log).start();
										break;
									case 800:
										// SERVICE_MENU is set to "1" before the SERVICE_HOME
										// message is handled.
										Wal_ButlerActivity.SERVICE_MENU = "1";
										msg = new Message();
										msg.what = InterfaceMark.SERVICE_HOME;
										S.mainHandler.handleMessage(msg);
										Module.moduleId = "800";
										new Thread(runnable_Log).start();
										break;
									case 900:
										msg = new Message();
										msg.what = InterfaceMark.APPLICATION_HOME;
										S.mainHandler.handleMessage(msg);
										Module.moduleId = "900";
										new Thread(runnable_Log).start();
										break;
									// Modules 1200 and 40200 both send LOTTERY_HOME. msg.obj tells
									// them apart: "0" for 1200 and "1" for 40200.
									case 1200:
										msg = new Message();
										msg.obj = "0";
										msg.what = InterfaceMark.LOTTERY_HOME;
										S.mainHandler.handleMessage(msg);
										break;
									case 1300:
										msg = new Message();
										msg.what = InterfaceMark.CALENDAR_HOME;
										S.mainHandler.handleMessage(msg);
										Module.moduleId = "1300";
										new Thread(runnable_Log).start();
										break;
									case 1401:
										msg = new Message();
										msg.what = InterfaceMark.All_ACTIVITIES_LIST;
										S.mainHandler.handleMessage(msg);
										Module.moduleId = "1401";
										new Thread(runnable_Log).start();
										break;
									case 1800:
										Intent intent = new Intent(
												Home_New_Activity.this,
												Business_Activity.class);
										startActivity(intent);
										Module.moduleId = "1800";
										new Thread(runnable_Log).start();
										break;
									case 2500:
										msg = new Message();
										msg.what = InterfaceMark.FLOW_HOME;
										S.mainHandler.handleMessage(msg);
										break;
									case 2700:
										msg = new Message();
										msg.what = InterfaceMark.FIND_HOME;
										S.mainHandler.handleMessage(msg);
										break;
									case 2800:
										msg = new Message();
										msg.what = InterfaceMark.MORE_HOME;
										S.mainHandler.handleMessage(msg);
										break;
									case 3000:
										msg = new Message();
										msg.what = InterfaceMark.REALTIME_BILL;
										S.mainHandler.handleMessage(msg);
										Module.moduleId = "3000";
										new Thread(runnable_Log).start();
										break;
									case 3100:
										msg = new Message();
										msg.what = InterfaceMark.HISTORY_BILL;
										S.mainHandler.handleMessage(msg);
										Module.moduleId = "3100";
										new Thread(runnable_Log).start();
										break;
									case 3500:
										msg = new Message();
										msg.what = InterfaceMark.VIRUS_HOME;
										S.mainHandler.handleMessage(msg);
										Module.moduleId = "3500";
										new Thread(runnable_Log).start();
										break;
									case 3650:
										msg = new Message();
										msg.what = InterfaceMark.OLD_USER_HOME;
										S.mainHandler.handleMessage(msg);
										Module.moduleId = "3650";
										new Thread(runnable_Log).start();
										break;
									case 40200:
										msg = new Message();
										msg.obj = "1";
										msg.what = InterfaceMark.LOTTERY_HOME;
										S.mainHandler.handleMessage(msg);
										Module.moduleId = "40200";
										new Thread(runnable_Log).start();
										break;
									}
								} else if (ModuleType != null && !ModuleType.equals("") && 
										ModuleDesc != null && !ModuleDesc.equals("")) {
									// Other module types need a non-empty ModuleDesc. Type "1"
									// loads it in the in-app web view, titled with the display
									// text. Any other type opens it with ACTION_VIEW if it
									// contains an http or https prefix, and is logged either way.
									if (ModuleType.equals("1")) {// WEB页面
										S.WebURL = ModuleDesc;
										S.WebTITLE = DisplayText;
										WalButlerBaseActivity.webViewInfo = new WebViewInfo(DisplayText, ModuleDesc, ModuleId + "", 0, false);
										Message msg = new Message();
										msg.what = InterfaceMark.WEB_HOME;
										S.mainHandler.handleMessage(msg);
										ShareLog.shareObjectType = "MODULE"; // 模块ID
										ShareLog.shareObject = ModuleId + "";
										Module.moduleId = ModuleId + "";
										new Thread(runnable_Log).start();
									} else {
										if (ModuleDesc.indexOf("http://") != -1 ||
												ModuleDesc.indexOf("https://") != -1) {
											// The static flag on AppStatusService is set before
											// the external viewer starts.
											AppStatusService.appWeb = true;
											Intent intent = new Intent(
													Intent.ACTION_VIEW);
											intent.setData(Uri.parse(ModuleDesc));
											startActivity(intent);
										}
										Module.moduleId = ModuleId + "";
										new Thread(runnable_Log).start();
									}
								}
							}
						}
					}
				});
		arrow = (ImageView) findViewById(R.id.arrow);
		// The arrow replaces the grid adapter with a new one over S.moduleList and makes the grid
		// stack from the bottom.
		arrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FunAdapter = new FunMenuAdapter(Home_New_Activity.this,
						S.moduleList);
				function_view.setAdapter(FunAdapter);
				function_view.setStackFromBottom(true);
			}
		});
	}

	/** 显示底部菜单布局 **/
	private void showFunctionMenu() {
		// The adapter is reused when it exists, so only a data refresh is needed. The first call
		// creates it over S.moduleList.
		if (FunAdapter != null) {
			FunAdapter.notifyDataSetChanged();
		} else {
			FunAdapter = new FunMenuAdapter(this, S.moduleList);
			function_view.setAdapter(FunAdapter);
		}
	}

	/** 刷新首页动态数据 **/
	private void refresh_ModuleList() {
		// 有更新数据
		if (S.remindListModule != null && S.moduleList != null) {
			// First of four passes. Each RESPIRE reminder's code and type go onto the first module
			// in S.moduleList with the same trimmed id. A reminder with no matching module changes
			// nothing.
			for (int i = 0; i < S.remindListModule.size(); i ++) {
				String RemindObject = "";// 关联编码
				if (S.remindListModule.get(i)
						.getRemindObject() != null) {
					RemindObject = S.remindListModule.get(i).getRemindObject().trim();
				}
				String RemindPolicyCode = ""; // 策略编码
				if (S.remindListModule.get(i).getRemindPolicyCode() != null) {
					RemindPolicyCode = S.remindListModule.get(i).getRemindPolicyCode().trim();
				}
				String RemindDisplayType = ""; // 配置类型
				if (S.remindListModule.get(i).getRemindDisplayType() != null) {
					RemindDisplayType = S.remindListModule.get(i).getRemindDisplayType().trim();
				}
				if (RemindDisplayType.equals("RESPIRE")) {
					for (int j = 0; j < S.moduleList.size(); j++) {
						String ModuleId = "";
						if (S.moduleList.get(j).getModuleId() != null) {
							ModuleId = S.moduleList.get(j).getModuleId().trim();
						}
						if (ModuleId.equals(RemindObject)) {
							S.moduleList.get(j).setRespireCode(RemindPolicyCode);
							S.moduleList.get(j).setRespireType(RemindDisplayType);
							break;
						}
					}
				}
			}
		}
		// 有更新数据
		if (S.remindListModule != null && S.moduleList != null) {
			// Second pass: each SCRIPT reminder copies its code, type and script content onto the
			// first matching module.
			for (int i = 0; i < S.remindListModule.size(); i ++) {
				String RemindObject = "";// 关联编码
				if (S.remindListModule.get(i)
						.getRemindObject() != null) {
					RemindObject = S.remindListModule.get(i).getRemindObject().trim();
				}
				String RemindPolicyCode = ""; // 策略编码
				if (S.remindListModule.get(i).getRemindPolicyCode() != null) {
					RemindPolicyCode = S.remindListModule.get(i).getRemindPolicyCode().trim();
				}
				String RemindDisplayType = ""; // 配置类型
				if (S.remindListModule.get(i).getRemindDisplayType() != null) {
					RemindDisplayType = S.remindListModule.get(i).getRemindDisplayType().trim();
				}
				String RemindContent = ""; //脚本内容
				if (S.remindListModule.get(i).getRemindContent() != null) {
					RemindContent = S.remindListModule.get(i).getRemindContent().trim();
				}
				if (RemindDisplayType.equals("SCRIPT")) {
					for (int j = 0; j < S.moduleList.size(); j++) {
						String ModuleId = "";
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
		// 有更新数据
		if (S.remindListModule != null && S.moduleListBottom != null) {
			// The same two passes then run over S.moduleListBottom, so one reminder can mark a
			// module in both lists.
			for (int i = 0; i < S.remindListModule.size(); i ++) {
				String RemindObject = "";// 关联编码
				if (S.remindListModule.get(i)
						.getRemindObject() != null) {
					RemindObject = S.remindListModule.get(i).getRemindObject().trim();
				}
				String RemindPolicyCode = ""; // 策略编码
				if (S.remindListModule.get(i).getRemindPolicyCode() != null) {
					RemindPolicyCode = S.remindListModule.get(i).getRemindPolicyCode().trim();
				}
				String RemindDisplayType = ""; // 配置类型
				if (S.remindListModule.get(i).getRemindDisplayType() != null) {
					RemindDisplayType = S.remindListModule.get(i).getRemindDisplayType().trim();
				}
				if (RemindDisplayType.equals("RESPIRE")) {
					for (int j = 0; j < S.moduleListBottom.size(); j++) {
						String ModuleId = "";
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
		// 有更新数据
		if (S.remindListModule != null && S.moduleListBottom != null) {
			for (int i = 0; i < S.remindListModule.size(); i ++) {
				String RemindObject = "";// 关联编码
				if (S.remindListModule.get(i)
						.getRemindObject() != null) {
					RemindObject = S.remindListModule.get(i).getRemindObject().trim();
				}
				String RemindPolicyCode = ""; // 策略编码
				if (S.remindListModule.get(i).getRemindPolicyCode() != null) {
					RemindPolicyCode = S.remindListModule.get(i).getRemindPolicyCode().trim();
				}
				String RemindDisplayType = ""; // 配置类型
				if (S.remindListModule.get(i).getRemindDisplayType() != null) {
					RemindDisplayType = S.remindListModule.get(i).getRemindDisplayType().trim();
				}
				String RemindContent = ""; //脚本内容
				if (S.remindListModule.get(i).getRemindContent() != null) {
					RemindContent = S.remindListModule.get(i).getRemindContent().trim();
				}
				if (RemindDisplayType.equals("SCRIPT")) {
					for (int j = 0; j < S.moduleListBottom.size(); j++) {
						String ModuleId = "";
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
		// Reminders are used up here. Clearing keeps the list non-null for onStart's check, and a
		// repeated call finds nothing to apply.
		if (S.remindListModule != null) {
			S.remindListModule.clear();
		}
	}

	/** 最新消息提示 **/
	private void showAngle() {
		// handleMessage is called directly, so S.mainHandler handles ALL_ANGLE at once on the
		// calling thread.
		Message msg = new Message();
		msg.what = InterfaceMark.ALL_ANGLE;
		S.mainHandler.handleMessage(msg);
	}
	
	private void initPopuWindows() {
		RelativeLayout lay = (RelativeLayout) View.inflate(this,
				R.layout.gridview_menu, null);
		// Builds the share popup around the gvmenu grid inflated from gridview_menu. showShareMenu
		// uses both popup and menuGridView, so this must run first.
		menuGridView = (GridView) lay.findViewById(R.id.gvmenu);
		/** 自适应弹出框大小 **/
		if (S.width >= 1080 && S.height >= 1920) {
			// Popup size in pixels depends on the screen tier: 720 × 1280 gives 160 × 395 and 480
			// × 800 gives 120 × 310. && binds tighter than ||, so a height of exactly 728 picks
			// 120 × 310 at any width.
			popup = new PopupWindow(lay, 250, 600);
		} else if (S.width >= 720 && S.height >= 1280) {
			popup = new PopupWindow(lay, 160, 395);
		} else if (S.width >= 720 && S.height == 1208) {
			popup = new PopupWindow(lay, 130, 320);
		} else if (S.width >= 480 && S.height >= 800 || S.height == 728) {
			popup = new PopupWindow(lay, 120, 310);
		} else {
			popup = new PopupWindow(lay, 75, 200);
		}
		popup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.share_background));
		// The popup is focusable so the grid inside it receives key events, including the Menu key
		// handled below.
		popup.setFocusable(true);
		popup.setAnimationStyle(R.style.menushow);
		popup.update();
		menuGridView.setFocusableInTouchMode(true);
		// The Menu key closes a showing popup and consumes the key. Every other key is returned
		// unhandled.
		menuGridView.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				if (keyCode == KeyEvent.KEYCODE_MENU
						&& popup.isShowing()) {
					popup.dismiss();
					flag = true;
				}
				return flag;
			}
		});
		menuGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position also picks the share target. getMenuList's order puts wechat_image at
				// 0, sina_image at 1, tencent_image at 2, mms_image at 3 and sms_image at 4. Items
				// marked ishide only close the popup.
				MenuInfo mInfo = menulists.get(position);
				popup.dismiss();
				if (!mInfo.ishide) {
					S.share_Content = getResources().getString(R.string.Share_Home_Text);
					switch (position) {
					case 0: // 微信
						Intent intent = new Intent(Home_New_Activity.this, WXEntryActivity.class);
						startActivity(intent);
						break;
					case 1: // 新浪微博分享界面
						Intent intent1 = new Intent(Home_New_Activity.this, ShareSinaActivity.class);
						startActivity(intent1);
						Module.moduleId = "1001";
						Module.remindPolicyCode = "";
						new Thread(runnable_Log).start();
						break;
					case 2: // 腾讯微博分享界面
						// With no stored ACCESS_TOKEN, the user is asked to authorize first, using
						// APP_KEY (parsed as a long) and APP_KEY_SEC from the SDK config. With a
						// token the publish screen opens. Either way module 1002 is logged.
						String accessToken = Util.getSharePersistent(
								getApplicationContext(), "ACCESS_TOKEN");
						if (accessToken == null || "".equals(accessToken)) {
							Toast.makeText(Home_New_Activity.this, "请先授权",
									Toast.LENGTH_SHORT).show();
							long appid = Long
									.valueOf(Util.getConfig().getProperty(
											"APP_KEY"));
							String app_secket = Util.getConfig().getProperty(
									"APP_KEY_SEC");
							TencentOAouth.auth(Home_New_Activity.this, appid,
									app_secket);
						} else {
							Intent intent2 = new Intent(Home_New_Activity.this, PublishActivity1.class);
							startActivity(intent2);
						}
						Module.moduleId = "1002";
						Module.remindPolicyCode = "";
						new Thread(runnable_Log).start();
						break;
					case 3: // 彩信
						// The MMS share attaches the app_icon_share drawable as an
						// android.resource URI and puts the share text in sms_body.
						Uri uri1 = Uri.parse("android.resource://"
								+ getPackageName() + "/" + R.drawable.app_icon_share);
						Intent it1 = new Intent(Intent.ACTION_SEND);
						it1.putExtra("sms_body", S.share_Content);
						it1.putExtra(Intent.EXTRA_STREAM, uri1);
						it1.setType("image/*");
						startActivity(it1);
						Module.moduleId = "1003";
						Module.remindPolicyCode = "";
						new Thread(runnable_Log).start();
						break;
					case 4: // 短消息
						Uri uri = Uri.parse("smsto:");
						Intent it = new Intent(Intent.ACTION_SENDTO, uri);
						it.putExtra("sms_body", S.share_Content);
						startActivity(it);
						Module.moduleId = "1004";
						Module.remindPolicyCode = "";
						new Thread(runnable_Log).start();
						break;
					default:
						break;
					}
				}
			}
		});
	}

	/**
	 * Rebuilds the item list and opens the popup at the right edge, just below the title area: y =
	 * status bar height + bottom of the separative view + 50 dp for the title bar. Nothing happens
	 * while popup is null.
	 */
	private void showShareMenu() {
		if (popup != null) {
			menulists = getMenuList();
			adapter = new ShareMenuAdapter(this, menulists);
			menuGridView.setAdapter(adapter);
			int show_Height;
			int titleBarHeight = PhoneConfig.convertDIP2PX(this, 50);
			show_Height = separative.getBottom();
			popup.showAtLocation((View) findViewById(R.id.Layout), Gravity.RIGHT
					| Gravity.TOP, 0, getStatusBar_height() + show_Height
					+ titleBarHeight);
			Module.moduleId = "1000";
			Module.remindPolicyCode = "";
			new Thread(runnable_Log).start();
		}
	}

	/** 获取手机状态栏高度 **/
	private int getStatusBar_height() {
		// Reads the status bar height through reflection on the platform's internal dimen class.
		// Any failure is printed and 0 is returned, which places the share popup higher by that
		// amount.
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0, sbar = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			sbar = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return sbar;
	}

	/** 菜单选项 **/
	public static List<MenuInfo> getMenuList() {
		// Each item is inserted at index 0, so the list ends up in reverse: ids 5, 4, 3, 2, 1 sit
		// at positions 0 to 4, matching the switch in the share grid's click listener.
		List<MenuInfo> list = new ArrayList<MenuInfo>();
		list.add(0, new MenuInfo(1, "", R.drawable.sms_image, false));
		list.add(0, new MenuInfo(2, "", R.drawable.mms_image, false));
		list.add(0, new MenuInfo(3, "", R.drawable.tencent_image, false));
		list.add(0, new MenuInfo(4, "", R.drawable.sina_image, false));
		list.add(0, new MenuInfo(5, "", R.drawable.wechat_image, false));
		return list;
	}

	/** 弹出更新 **/
	private void updata() {
		// Posts code 3 to handler while the popup is showing and code 4 otherwise. Nothing is
		// posted while popup is null.
		if (popup != null) {
			if (popup.isShowing()) {
				Message msg = new Message();
				msg.what = 3;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 4;
				handler.sendMessage(msg);
			}
		}
	}

	/** 自适应轮播 **/
	private void ViewPager() {
		// Runs once a second on the timer thread. It reloads Seconds from the current banner, then
		// either adds SLEEP to timer or, once timer equals Seconds × 1000, asks Act_Handler to
		// move on. With 5 seconds, timer goes 0, 1000, … 5000 and the sixth tick posts. The lock
		// on viewPager only orders calls to this method.
		if (viewPager != null) {
			synchronized (viewPager) {
				if (S.list_Activities != null && S.list_Activities.size() >= currentItem+1 &&
						S.list_Activities.get(currentItem) != null && 
						S.list_Activities.get(currentItem).getRemainDuration() != null) {
					String RemainDuration = S.list_Activities.get(currentItem).getRemainDuration().trim();
					// An empty RemainDuration falls back to 5. A non-numeric value throws
					// NumberFormatException out of run(), which ends the carousel thread.
					if (RemainDuration.equals("")) { // 默认5秒
						Seconds = 5;
					} else {
						Seconds = Integer.parseInt(RemainDuration);
					}
				}
				// The exact comparison works because timer rises in whole SLEEP steps from 0, so
				// with a whole number of seconds the match comes after Seconds ticks.
				if (timer == (Seconds * 1000)) {
					Act_Handler.obtainMessage().sendToTarget(); // 启动消息
				} else {
					timer = timer + SLEEP;
				}
			}
		}
	}

	/**
	 * Pages over imageViews. Each view is added to the pager when its page is created and removed
	 * when the page is destroyed, and no state is saved.
	 */
	private class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			((ViewPager) container).addView(imageViews.get(position));
			RemoteImageView_2 imageView = imageViews.get(position);
			// The listener captures the page position, which equals the banner's index in
			// S.list_Activities. A tap logs module 1400 and sets Hint_Home_TYPE to 2, then opens
			// that banner.
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Module.moduleId = "1400";
					Module.remindPolicyCode = "";
					new Thread(runnable_Log).start();
					S.Hint_Home_TYPE = 2;
					showActivityInfos(position);
				}
			});
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}
	}

	private class MyPageChangeListener implements OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
			switch (arg0) {
			// When a swipe settles, currentItem follows the page actually shown and the countdown
			// restarts, so a manual swipe gets the full display time.
			case ViewPager.SCROLL_STATE_IDLE:
				currentItem = viewPager.getCurrentItem();
				timer = 0;
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			currentItem = position;
		}
	}

	@Override
	public void run() {
		// Interrupting the thread during sleep throws InterruptedException, which clears the
		// interrupt flag, so the loop must break there. An interrupt during ViewPager() is caught
		// by the loop test instead.
		while (!Thread.currentThread().isInterrupted()) {
			ViewPager(); // 轮播
			try {
				Thread.sleep(SLEEP);
			} catch (InterruptedException e) {
				break;
			}
		}
	}

	private void begin() {
		// Only one timer thread exists at a time; begin does nothing while t is set.
		if (t == null) {
			t = new Thread(this);
			t.start();
		}
	}

	private void end() {
		if (t != null && t.isAlive()) {
			t.interrupt();
			t = null;
		}
		// Queued carousel messages are dropped, so a pending page change is not run after the
		// activity is destroyed.
		Act_Handler.removeCallbacksAndMessages(null);
	}

	/** 请求用户资料 **/
	private Runnable runnable_data = new Runnable() {
		public void run() {
			// Full reload: profile (101) then plans (102), posting 2 or 1 according to
			// S.Exception. Then the activity list is fetched (message 10) and module 2 is logged.
			// Without a phone number only message 0 is posted. S.Exception is a shared static, so
			// it shows the state left by the last service call that set it.
			String phoneNumPara = "";
			phoneNumPara = S.getPhoneNum_DES(getApplicationContext());
			if (phoneNumPara != null && !phoneNumPara.trim().equals("")) {
				Service_Login_New.USERINFORESPONSE_101_New(Home_New_Activity.this, phoneNumPara);
				Service_Login_New.USERDISCNTINFORESPONSE_102_New(Home_New_Activity.this, phoneNumPara);
				if (S.Exception) {
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);
				}
				String versionInfo = S.getVersionCode(Home_New_Activity.this);
				S.list_Activities = Service_Home_New.ActivitiesList(Home_New_Activity.this,
						versionInfo, phoneNumPara);
				Message msg = new Message();
				msg.what = 10;
				handler.sendMessage(msg);
				Module.moduleId = "2";
				Module.remindPolicyCode = "";
				new Thread(runnable_Log).start();
			} else {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}
	};

	/** 用户套餐信息 **/
	private Runnable runnable_Packages = new Runnable() {
		// Silent plan load: posts 6 on success and nothing on failure, since no loading dialog is
		// open to close.
		public void run() {
			String phoneNumPara = "";
			phoneNumPara = S.getPhoneNum_DES(getApplicationContext());
			if (phoneNumPara != null && !phoneNumPara.trim().equals("")) {
				Service_Login_New.USERDISCNTINFORESPONSE_102_New(Home_New_Activity.this, phoneNumPara);
				if (!S.Exception) {
					Message msg = new Message();
					msg.what = 6;
					handler.sendMessage(msg);
				}
			} else {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}
	};

	/** 返回刷新用户套餐 **/
	private Runnable runnable_Packages_2 = new Runnable() {
		// Same request as runnable_Packages, but for the visible reload started in onStart. It
		// posts 1 on failure so the dialog opened there is closed.
		public void run() {
			String phoneNumPara = "";
			phoneNumPara = S.getPhoneNum_DES(getApplicationContext());
			if (phoneNumPara != null && !phoneNumPara.trim().equals("")) {
				Service_Login_New.USERDISCNTINFORESPONSE_102_New(Home_New_Activity.this, phoneNumPara);
				if (!S.Exception) {
					Message msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}
			} else {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}
	};

	/** 活动 **/
	private Runnable runnable_Activity = new Runnable() {
		// Fetches the banners without checking the phone number and posts 10 after the call
		// returns. initAdvertisement ignores a null or empty result.
		public void run() {
			String phoneNumPara = "";
			phoneNumPara = S.getPhoneNum_DES(getApplicationContext());
			String versionInfo = S.getVersionCode(Home_New_Activity.this);
			S.list_Activities = Service_Home_New.ActivitiesList(Home_New_Activity.this,
					versionInfo, phoneNumPara);
			Message msg = new Message();
			msg.what = 10;
			handler.sendMessage(msg);
		}
	};

	/** 活动详情 **/
	private Runnable runnable_ActivityDetail = new Runnable() {
		@Override
		public void run() {
			// Requests the detail for the promotionInfoId set by showActivityInfos; the returned
			// value is not used here.
			Service_Home_New.ActDetail(Home_New_Activity.this,
					S.getPhoneNum_DES(getApplicationContext()), promotionInfoId);
		}
	};

	/** 是否显示提示框 **/
	private Runnable runnable_hint = new Runnable() {
		// Stores the notice in the static noticeInfoPopup, then tells hintHandler 1 when one
		// exists and 0 otherwise. Without a phone number it posts 0 to handler instead, which
		// closes the dialog and shows the phone-number toast.
		public void run() {
			String phoneNumPara = "";
			phoneNumPara = S.getPhoneNum_DES(getApplicationContext());
			if (phoneNumPara != null && !phoneNumPara.trim().equals("")) {
				noticeInfoPopup = Service_Message_New.NoticeInfoPopup(Home_New_Activity.this, phoneNumPara);
				if (noticeInfoPopup != null) {
					Message msg = new Message();
					msg.what = 1;
					hintHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 0;
					hintHandler.sendMessage(msg);
				}
			} else {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}
	};
	/**
	 * Creates the popup window only the first time, while testPopupWindow is null. It also needs a
	 * notice with non-empty content and id, and S.context must be exactly this class, as set in
	 * onResume. Later showings come from the grid scroll listener. Code 0 is ignored.
	 */
	private Handler hintHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (noticeInfoPopup != null) {
					if (noticeInfoPopup.getContent() != null) {
						hintContent = noticeInfoPopup.getContent().trim();
					}
					if (noticeInfoPopup.getNoticeInfoUserId() != null) {
						hintId = noticeInfoPopup.getNoticeInfoUserId().trim();
					}
					if (hintContent != null && !hintContent.equals("")
							&& hintId != null && !hintId.equals("")
							&& Home_New_Activity.this != null
							&& S.context.getClass() == Home_New_Activity.class) {
						if (testPopupWindow == null) {
							testPopupWindow = new TestPopupWindow(Home_New_Activity.this);
							// The window object is kept even when the first cell is scrolled away,
							// so the scroll listener can show it later.
							if (functionItem == 0 && noticeInfoPopup != null) {
								line = findViewById(R.id.line);
								location = new int[2];
								line.getLocationOnScreen(location);
								myhint_x = location[0];
								myhint_y = location[1];
								myhint_w = function_view.getWidth();
								if (S.moduleList != null && S.moduleList.size() >= 1 &&
										S.moduleList.get(0).getDisplayIcon() != null) {
									popupIcon = S.moduleList.get(0).getDisplayIcon().trim();
								}
								testPopupWindow.setContent(popupIcon, noticeInfoPopup);
								testPopupWindow.showPopupWindow((View) findViewById(R.id.Layout),
										myhint_x + (myhint_w / 12), myhint_y);
							}
						}
					}
				}
				break;
			}
		};
	};

	/** 图片下载 **/
	private Runnable runnable_Image = new Runnable() {
		public void run() {
			HttpURLConnection conn = null;
			// Downloads the single-banner image from path with a 6-second connect timeout and
			// keeps it in bitmap. It also saves the image through S.saveFile when external storage
			// is mounted. Message 5 is posted whether or not this worked, so the button gets
			// either the image or the default.
			try {
				URL url = new URL(path);
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(6000);
				conn.connect();
				if (conn.getResponseCode() == 200) {
					InputStream inStream = conn.getInputStream();
					bitmap = BitmapFactory.decodeStream(inStream);
					String sdState = Environment.getExternalStorageState(); // 判断sd卡是否存在
					if (sdState.equals(Environment.MEDIA_MOUNTED)) {
						S.saveFile(bitmap, path);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			Message msg = new Message();
			msg.what = 5;
			handler.sendMessage(msg);
		}
	};

	/** 首页模块 **/
	private Runnable runnable_Module = new Runnable() {
		public void run() {
			// Fetches the module XML for this user and app version and passes the raw string to
			// message 11, which caches, parses and shows it. Without a phone number, message 0
			// closes the dialog opened in onStart.
			String phoneNumPara = S.getPhoneNum_DES(getApplicationContext());
			if (phoneNumPara != null && !phoneNumPara.trim().equals("")) {
				String versionInfo = S.getVersionCode(Home_New_Activity.this);
				String result = Service_Home_New.ClientModuleDisplayFirst(Home_New_Activity.this, phoneNumPara,
						versionInfo);
				Message msg = new Message();
				msg.obj = result;
				msg.what = 11;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}
	};

	/** 最新消息 **/
	private Runnable runnable_NoticeNewNum = new Runnable() {
		// Stores the unread counts in noticeNewNum, then message 12 lets angleShow update the
		// badge on the main thread.
		public void run() {
			String phoneNumPara = "";
			phoneNumPara = S.getPhoneNum_DES(getApplicationContext());
			if (phoneNumPara != null && !phoneNumPara.trim().equals("")) {
				noticeNewNum = Service_Message_New.NoticeNewNum(Home_New_Activity.this, phoneNumPara);
				Message msg = new Message();
				msg.what = 12;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}
	};

	/** 请求Log **/
	private Runnable runnable_Log = new Runnable() {
		public void run() {
			// Module.moduleId and Module.remindPolicyCode are read when the thread runs, not when
			// it starts, so callers assign both just before starting it.
			String phoneNumPara = S.getPhoneNum_DES(Home_New_Activity.this
					.getApplicationContext());
			String versionInfo = S.getVersionCode(Home_New_Activity.this);
			String imeiCode = S.getIMEICode(Home_New_Activity.this);
			Service_Login_New.ClientModuleAccess(Home_New_Activity.this, phoneNumPara, versionInfo,
					Module.moduleId, imeiCode, Module.remindPolicyCode);
		}
	};
}
