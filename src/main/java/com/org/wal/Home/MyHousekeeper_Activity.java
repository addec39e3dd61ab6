/*
 * Activity screen with a scrolling announcement strip and two tabs: a tariff tab (package name,
 * balance and a discount list) and a realtime resource tab. Each piece of data is fetched on its
 * own worker thread into a field. The worker then posts a message to UIHandler, which builds the
 * views on the main thread. The strip is moved by a Timer whose MyTask lowers moveSum and posts to
 * mHandler, which re-lays out the strip. onDestroy sets destroyed and cancels the timer.
 */
package com.org.wal.Home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.Bill.ResourceInfosListAdapter;
import com.org.wal.Home.Adapter.TariffFeeAdapter;
import com.org.wal.Login.Service_Login_New;
import com.org.wal.libs.entity.BALANCEINFOLIST;
import com.org.wal.libs.entity.DISCNTINFOLIST;
import com.org.wal.libs.entity.PRODUCTINFOLIST;
import com.org.wal.libs.entity.ResourceInfoList;
import com.org.wal.libs.entity.ScrollingTextDisplay;
import com.org.wal.libs.entity.WgUI101;
import com.org.wal.libs.entity.WgUI102;
import com.org.wal.libs.entity.shareContent;
import com.org.wal.libs.module.ModuleControl;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 我的管家
 *
 */
public class MyHousekeeper_Activity extends WalButlerBaseActivity implements View.OnClickListener{

	private Context mContext = null;

	//滚动公告
	private LinearLayout ScrollingText;
	/**
	 * Static cache shared by every instance of this screen; once it is non-empty,
	 * initScrollingText reuses it instead of fetching. Child view ids index into it.
	 */
	public static List<ScrollingTextDisplay> scrollingTextDisplay = null;
	/**
	 * Timer period in milliseconds; with moveSpeed 3 pixels per tick, 1000/25 = 40 ticks a second,
	 * so about 120 pixels per second.
	 */
	private int SPEED = 25;
	private int moveSpeed = 3; // 移动速度
	/**
	 * Current left offset of the strip, only ever zero or negative; it is reset to 0 once it drops
	 * below moveEnd.
	 */
	private int moveSum = 0;
	private int moveEnd = 0;
	/**
	 * Screen width in pixels; each announcement view is padded by this much, so one announcement
	 * is separated from the next by a full screen of blank space.
	 */
	private int displayWidth = 0;;
	private int lineWidth = 0; //ScrollingText宽度
	/**
	 * Thread used only to create the timer; begin checks it so the timer is set up at most once.
	 */
	private Thread t = null;
	private Timer timer;
	/**
	 * Checked only when handling MSG_UI_SHOW_SCROLLING_TEXT, so a fetch finishing after onDestroy
	 * does not build the strip.
	 */
	private boolean destroyed = false;
	
	private static final int MSG_UI_SHOW_SCROLLING_TEXT = 0X301;
	private static final int MSG_UI_SHOW_WGUI_101_102 = 0X302;
	private static final int MSG_UI_SHOW_RESOURCE_INFO = 0X303;
	
	/**
	 * Null or a null part means not loaded yet; the worker threads assign these and the UI thread
	 * reads them.
	 */
	private WgUI101 wgUI101 = null;
	private WgUI102 wgUI102 = null;
	private List<ResourceInfoList> resourceInfo = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.housekeeper);
		mContext = MyHousekeeper_Activity.this;
		// Set again in onStart, so S.context points at this activity whenever it comes to the
		// front.
		S.context=MyHousekeeper_Activity.this;
		
		// Title bar first, then the strip, then the tariff tab selected and filled; initTariff may
		// start fetches right away.
		initTitleBar();
		initScrollingText();
		initMenu();
		initTariff();
		
		ModuleAccessLogSubmit("100");
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		mContext = MyHousekeeper_Activity.this;
		S.context=MyHousekeeper_Activity.this;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Set before end() so a pending scrolling-text message handled after this point is
		// ignored.
		destroyed = true;
		end();
	}

	//点击手机返回键
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event)  { 
		// The back key is always consumed (the method returns true for it), so the default finish
		// never runs; BackModule fires only on the first press, not on auto-repeats.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
		{ 
			BackModule();
	    } 
	   return keyCode == KeyEvent.KEYCODE_BACK; 
	}
	
	public void onClick(View v) {
		// Each tab click switches visibility, then either shows the cached data or fetches it.
		switch (v.getId()) {
	    case R.id.tariff:
	      SwitchMenu(1);
	      initTariff();
	      break;
	    case R.id.realtime:
	      SwitchMenu(2);
	      initResourceInfoList();
		  break;
		}
	}
	
	private void initTitleBar(){
		// Title bar views live in S.Wal_Butler's layout, not in this activity's own content view.
		ImageView image = (ImageView)S.Wal_Butler.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		
		Button back = (Button)S.Wal_Butler.findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new View.OnClickListener() {
		  public void onClick(View v) {
		    BackModule();
		  }
		});
		
		TextView title = (TextView)S.Wal_Butler.findViewById(R.id.title_text);
		title.setText(getString(R.string.MY_HOUSEKEEPER_TITLE));
		title.setTextSize(18);
		title.setCompoundDrawables(null, null,null, null);

		Button refresh = (Button)S.Wal_Butler.findViewById(R.id.btn_right);
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
	}

	private void initMenu(){
		SwitchMenu(1);
	}
	
	/**
	 * Views are looked up and listeners re-registered on every call. 1 selects tariff and 2
	 * selects realtime; any other value only sets the listeners.
	 */
	private void SwitchMenu(int menuId){

		LinearLayout menu = (LinearLayout)findViewById(R.id.menu_id);
		RelativeLayout content_tariff = (RelativeLayout)findViewById(R.id.content_tariff);
		RelativeLayout content_realtime = (RelativeLayout)findViewById(R.id.content_realtime);
		Button tariff = (Button)findViewById(R.id.tariff);
		tariff.setOnClickListener(this);   
		Button realtime = (Button)findViewById(R.id.realtime);
		realtime.setOnClickListener(this);


		switch (menuId) {
		case 1:
		  menu.setBackgroundResource(R.drawable.menu_5);
		  content_tariff.setVisibility(View.VISIBLE);
		  content_realtime.setVisibility(View.GONE);
		  tariff.setTextColor(0xFF2A2A2A);
		  realtime.setTextColor(0xFFB4B4B4);
		  break;
		case 2:
		  menu.setBackgroundResource(R.drawable.menu_4);
		  content_tariff.setVisibility(View.GONE);
		  content_realtime.setVisibility(View.VISIBLE);
		  tariff.setTextColor(0xFFB4B4B4);
		  realtime.setTextColor(0xFF2A2A2A);
		  break;
		}
	}
	
	private void initTariff(){
	  // The two parts are checked separately, so zero, one or two fetch threads can start. Each
	  // thread posts the same message, and showUserInfoList draws whichever parts are present at
	  // that moment.
	  if(wgUI102 == null || wgUI102.getDiscnyInfoList() == null){
		showLoading();
		new Thread(runnable_wgUI102).start();
	  }else{
		showUserInfoList();
	  }
	  if(wgUI101 == null || wgUI101.getProductInfoList() == null || wgUI101.getBalanceInfo() == null){
        showLoading();
		new Thread(runnable_wgUI101).start();
	  }else{
		showUserInfoList();
	  }
	  ModuleAccessLogSubmit("101");
	}
	
	private void initResourceInfoList(){
	  // An empty list counts as not loaded, so an empty answer is fetched again on every realtime
	  // tab click.
	  if(resourceInfo == null || resourceInfo.size() == 0){
		showLoading();
		new Thread(runnable_ResourceInfoList).start();
	  }else{
		showResourceInfoList(resourceInfo);
	  }
	  ModuleAccessLogSubmit("3150");
	}

	private void showUserInfoList(){

	  ListView userInfoList = (ListView)findViewById(R.id.userInfoList);

	  View v =LayoutInflater.from(mContext).inflate(R.layout.user_tariff_1, null);
	  // The header is added only while the list has none, so repeated calls do not stack headers;
	  // the inflated view is simply dropped otherwise.
	  if(wgUI101 != null && wgUI101.getProductInfoList() != null && wgUI101.getBalanceInfo() != null && userInfoList.getHeaderViewsCount() <= 0){
        List<PRODUCTINFOLIST> productInfoList = wgUI101.getProductInfoList();
        BALANCEINFOLIST balanceInfo = wgUI101.getBalanceInfo();
        ShowTariff(v, productInfoList, balanceInfo);
        userInfoList.addHeaderView(v);
	  }

	  // The discount adapter is replaced on every call, rebuilding the list from the latest
	  // wgUI102.
	  if(wgUI102 != null && wgUI102.getDiscnyInfoList() != null){
		List<DISCNTINFOLIST> discnyInfoList = wgUI102.getDiscnyInfoList();
        TariffFeeAdapter adapter = new TariffFeeAdapter(mContext, discnyInfoList);
        userInfoList.setAdapter(adapter);
	  }

	}

	private void ShowTariff(View v, List<PRODUCTINFOLIST> productInfoList, BALANCEINFOLIST balanceInfo){

	  TextView userNum = (TextView)v.findViewById(R.id.userNum);
	  userNum.setText(getPhoneNum());

	  TextView userSurplus = (TextView)v.findViewById(R.id.userSurplus);
	  TextView mealName = (TextView)v.findViewById(R.id.mealName);

	  // Takes the first product whose trimmed mode is exactly "Y". For modes N, Y, Y the second
	  // product's name is used; if no product matches, or that product's name is null, the label
	  // shows only the prefix.
	  if(productInfoList != null){
		String name = "";
		for(int i = 0; i < productInfoList.size(); i++){
		  String mode = "";
		  if(productInfoList.get(i).getPRODUCTMODE() != null)
		    mode = productInfoList.get(i).getPRODUCTMODE().trim();
		  if(!mode.equals("Y")) continue;

		  if(productInfoList.get(i).getPRODUCTNAME() != null)
		    name = productInfoList.get(i).getPRODUCTNAME().trim();
		  break;
		}
		String showName = getString(R.string.PACKAGE_NAME) + name;
		mealName.setText(showName);
	  }

	  if(balanceInfo != null){
		String fee = "";
		if(balanceInfo.getBALANCEFEE() != null)
		  fee = balanceInfo.getBALANCEFEE().trim();

	    // The balance string is divided by 100 before display, e.g. "1250" becomes 12.5 and is
	    // printed as "12.5" between the two label strings.
	    float floatFee = StringUtils.parseFloat(fee)/100;
	    userSurplus.setText(getString(R.string.BALANCE) + floatFee + getString(R.string.YUAN));
	  }
	
	}

	private void showResourceInfoList(List<ResourceInfoList> resourceInfo){
		// On null or empty data only a toast is shown, and the list keeps whatever adapter it had.
		if(resourceInfo == null || resourceInfo.size() ==0){
		    Toast.makeText(mContext, R.string.BILL_NULL_2, Toast.LENGTH_LONG).show();
		}else{
			ExpandableListView expandableList = (ExpandableListView)findViewById(R.id.expandableList);
			expandableList.setGroupIndicator(null);
			expandableList.setDivider(null);
			expandableList.setSelector(new ColorDrawable(Color.TRANSPARENT));
			expandableList.setCacheColorHint(0x00000000);
			ResourceInfosListAdapter resourceAdapter = new ResourceInfosListAdapter(mContext,resourceInfo);
		    expandableList.setAdapter(resourceAdapter);
		    // Opens the first group so some detail is visible without a tap.
		    if(resourceAdapter.getGroupCount()>0)
        	  expandableList.expandGroup(0);
		}
	}

	private void initScrollingText(){
		if(scrollingTextDisplay == null || scrollingTextDisplay.size() == 0){
		  new Thread(runnable_ScrollingText).start();
		}else{
		  showScrollingText(scrollingTextDisplay);
		}
	}
	
	private void showScrollingText(List<ScrollingTextDisplay> scrollingTextDisplay){

	  RelativeLayout ScrollingLayout = (RelativeLayout)findViewById(R.id.ScrollingLayout);
	  if(scrollingTextDisplay != null && scrollingTextDisplay.size() != 0){

		ScrollingLayout.setVisibility(View.VISIBLE);
		ScrollingText = (LinearLayout)findViewById(R.id.ScrollingText);
		ScrollingText.setVisibility(View.VISIBLE);
		ScrollingText.setFocusableInTouchMode(true);
		ScrollingText.measure(ScrollingText.getMeasuredWidth(), ScrollingText.getMeasuredHeight());
		
		// Must be set before setView, because setText uses it to size every announcement view.
		displayWidth = getWindowManager().getDefaultDisplay().getWidth();
		setView(ScrollingText);
		if (lineWidth < displayWidth)
		  lineWidth = displayWidth;
		
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		ScrollingText.measure(w, h);
		// An UNSPECIFIED measure gives the strip's full natural width. If that is 680 pixels,
		// moveEnd is -680, and at 3 pixels per 25 ms tick a pass takes about 227 ticks, roughly
		// 5.7 seconds.
		lineWidth = ScrollingText.getMeasuredWidth();
		moveEnd = -lineWidth;
		begin();
		
	  }else{
		ScrollingLayout.setVisibility(View.GONE);		  
	  }

	}

	public void setView(LinearLayout line) {

	  // Entries that are null or have no content get no view. Ids still equal the list index, so a
	  // click maps back to the right entry.
	  if(scrollingTextDisplay != null){
		for (int i = 0; i < scrollingTextDisplay.size(); i++){
		  if(scrollingTextDisplay.get(i) != null &&  scrollingTextDisplay.get(i).getRemindContent() != null){
			setText(scrollingTextDisplay.get(i).getRemindContent().trim(),i, line);
		  }
		}
	  }

	}

	private void setText(String content, int i, LinearLayout line) {

		TextView textView = new TextView(mContext);

		// The list index is stored as the view id, so the click listener can look the entry up
		// again.
		textView.setId(i);
		textView.setText(content);
		textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		textView.setSingleLine(true);
		textView.setTextSize(16);
		textView.setTextColor(0xFFFFFFFF); // 白色
		textView.setBackgroundColor(0xFFF56E09); // 橙色
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		textView.measure(w, h);
		int width = textView.getMeasuredWidth();
		// The view is screen width plus text width, and the text is aligned right, so each
		// announcement starts a full screen after the previous one.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				displayWidth + width, LinearLayout.LayoutParams.MATCH_PARENT);
		line.addView(textView, params);
		textView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

			  // Reads the index back from the view id; this i shadows the method parameter.
			  int i = v.getId();
			  if(scrollingTextDisplay != null && scrollingTextDisplay.get(i) != null){
				ScrollingTextDisplay scrollingText = scrollingTextDisplay.get(i);

				String ContentUrlType = "";
				if(scrollingText.getRemindContentUrlType()!= null)
				  ContentUrlType = scrollingText.getRemindContentUrlType().trim();
					
				String RemindContentUrl = "";
				if(scrollingText.getRemindContentUrl() != null)
			      RemindContentUrl = scrollingText.getRemindContentUrl().trim();

				String link = scrollingText.getShareUrl();
				String content = scrollingText.getShareContent();
				String imgUrl = scrollingText.getShareIcon();
				String title = scrollingText.getShareTitle();

				// The entry's share fields are put into the shared S.sharecontent before the jump.
				S.sharecontent=new shareContent(title, content, link, imgUrl);

				ModuleControl moduleControl = new ModuleControl(MyHousekeeper_Activity.this,"100");
				moduleControl.ModuleJump(ContentUrlType,RemindContentUrl);

				ModuleAccessLogSubmit("2900");
			  }
			}
		});

	}
	
	/**
	 * 向服务器发送请求获取滚动条信息
	 */
	private Runnable runnable_ScrollingText = new Runnable() {
		public void run() {
			// Runs on a worker thread: it assigns the static cache, posts
			// MSG_PROC_TOKEN_INVALID_CHECK through sendProMessage, then asks UIHandler to draw.
			scrollingTextDisplay = Service_Home_New.ScrollingTextDisplay(mContext, getPhoneNum());
            sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
            UIHandler.sendEmptyMessage(MSG_UI_SHOW_SCROLLING_TEXT);
		}
	};
	
	/**
	 * 向服务器发送请求获取资费详单信息
	 */
	private Runnable runnable_wgUI101 = new Runnable() {
	  public void run() {
		wgUI101= Service_Login_New.wgUI101(mContext, getPhoneNum(),"0");
		sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
		UIHandler.sendEmptyMessage(MSG_UI_SHOW_WGUI_101_102);
	  }
	};

	private Runnable runnable_wgUI102 = new Runnable() {
	  public void run() {
		wgUI102 = Service_Login_New.wgUI102(mContext, getPhoneNum(),"0");
		sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
		UIHandler.sendEmptyMessage(MSG_UI_SHOW_WGUI_101_102);
	  }
	};
	
	private Runnable runnable_ResourceInfoList = new Runnable() {
	  public void run() {
	    resourceInfo = Service_Home_New.ResourceInfoList(mContext, getPhoneNum());
	    sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
	    UIHandler.sendEmptyMessage(MSG_UI_SHOW_RESOURCE_INFO);
	  }
	};

	/**
	 * Created with the activity, so it handles messages on the main thread, where touching views
	 * is allowed.
	 */
	private Handler UIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UI_SHOW_SCROLLING_TEXT:
				if (!destroyed)
					showScrollingText(scrollingTextDisplay);
				break;
			// Can arrive twice for one initTariff call, once per finished fetch; each arrival
			// closes the loading indicator and redraws.
			case MSG_UI_SHOW_WGUI_101_102:
				closeLoading();
				showUserInfoList();
				break;
			case MSG_UI_SHOW_RESOURCE_INFO:
				closeLoading();
			    showResourceInfoList(resourceInfo);
			    break;
			}
		}
	};
	
	/* 滚屏位置设定 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Shifts the strip's left edge to moveSum, keeps its right edge at lineWidth, and uses
			// a fixed bottom of 100 pixels.
			ScrollingText.layout(moveSum, 0, lineWidth, 100);
		}
	};

	private class MyTask extends TimerTask {
		public void run() {
			// Runs on the Timer's thread. When the offset passes moveEnd it is reset to 0 without
			// a redraw, so the next tick redraws from -3.
			moveSum -= moveSpeed;
			if (moveSum < moveEnd)
				moveSum = 0;
			else
				mHandler.sendEmptyMessage(0);
		}
	}

	/* 线程 */
	private Runnable timerRunnable = new Runnable() {
		public void run() {
			// First run time is now, then the task repeats every SPEED milliseconds until
			// timer.cancel().
			if (timer == null) {
				timer = new Timer();
				timer.schedule(new MyTask(), new Date(), SPEED);
			}
		}
	};

	/* 开始 */
	private void begin() {
		// Keeps begin from creating a second thread and timer while t is still set.
		if (t == null) {
			t = new Thread(timerRunnable);
			t.start();
		}

	}

	/* 结束 */
	private void end() {
		if (t != null && t.isAlive()) {
			t = null;
		}
		// Cancelling the timer is what stops MyTask. Setting it to null lets timerRunnable create
		// a new one if it runs again.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

}
