/*
 * Runs the app's main screen: a bottom bar of five tabs hosting one embedded child screen at a
 * time. SwitchActivity starts each child in the local activity manager and puts its decor view
 * into the Container layout. Tab clicks and InterfaceMark messages delivered to myHandler through
 * S.mainHandler choose the child screen. Worker threads fetch version and login data and report
 * back to handler by codes 0, 300, 301 and 500, which can lead to an update prompt, a new-user
 * check and dialog, and push setup through handler_Message. Tab badges come from
 * S.moduleListBottom through MenuSetAngle, and the exit paths log out through LoginManager.
 */
package com.org.wal.main;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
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
import com.oblatix.tiexin.conn;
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
import com.org.wal.Campaign.Act_WebView_Activity;
import com.org.wal.Campaign.Activities_Activity;
import com.org.wal.Campaign.Activities_Info_Activity;
import com.org.wal.Campaign.All_Act_WebView_Activity;
import com.org.wal.Campaign.All_Activities_Activity;
import com.org.wal.Campaign.All_Activities_Info_Activity;
import com.org.wal.Dimensional.DimensionalCode_Activity;
import com.org.wal.Find.Find_Activity;
import com.org.wal.Find.More_Function_Activity;
import com.org.wal.Flow.Flow_main_Activity;
import com.org.wal.Home.Home_Activity;
import com.org.wal.Home.MyHousekeeper_Activity;
import com.org.wal.Home.Recommend_User_Dialog;
import com.org.wal.Home.Service_Home_New;
import com.org.wal.Login.Login_Activity;
import com.org.wal.Login.Service_Login_New;
import com.org.wal.Lottery.Lottery_Main_Vertical_Activity;
import com.org.wal.Lottery.Lottery_Receive_Vertical_Activity;
import com.org.wal.Lottery.Lottery_Rotary_Vertical_Activity;
import com.org.wal.MessageBox.MessageBox_Activity;
import com.org.wal.More.Help_main_Activity;
import com.org.wal.MsgClient.polling.NotificationService2;
import com.org.wal.OldUser.OldUser_Activity;
import com.org.wal.OldUser.OldUser_WebView_Activity;
import com.org.wal.OnlineService.OnlineService_Activity;
import com.org.wal.Service.Service_Activity;
import com.org.wal.Service.Service_Info_Activity;
import com.org.wal.WebView.WebView_Activity;
import com.org.wal.libs.View.AutomaticDialog;
import com.org.wal.libs.View.MyDialog;
import com.org.wal.libs.config.PhoneConfig;
import com.org.wal.libs.entity.Angle;
import com.org.wal.libs.entity.ClientLogin;
import com.org.wal.libs.entity.Module;
import com.org.wal.libs.entity.ModuleList;
import com.org.wal.libs.entity.NewUserCheck;
import com.org.wal.libs.entity.SystemVersion;
import com.org.wal.libs.entity.VasDetail;
import com.org.wal.libs.entity.shareContent;
import com.org.wal.libs.handler.MainHandler;
import com.org.wal.libs.log.DebugLog;
import com.org.wal.libs.login.LoginLog;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.libs.module.ModuleLog;
import com.org.wal.libs.openapi.OpenApiWrapper;
import com.org.wal.libs.push.PushManager;
import com.org.wal.libs.share.ShareManager;
import com.org.wal.libs.tools.DateUtils;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.libs.update.UpdateManager;
import com.org.wal.libs.module.InterfaceMark;

/**
 * Tab host built on ActivityGroup. Every embedded screen shares the single "subActivity" slot of
 * the local activity manager, so switching screens replaces the previous child. The class also
 * publishes itself as S.Wal_Butler so that other code can reach it.
 */
@SuppressLint("SimpleDateFormat")
public class Wal_ButlerActivity extends ActivityGroup
{
	private static final String TAG="Wal_ButlerActivity";
	
	/**
	 * Set in initConfig and used only by onTouchEvent to hide the soft keyboard, so initConfig
	 * must run before any touch is handled.
	 */
	private InputMethodManager imm = null;
	
	/**
	 * Written by runnable_version on a worker thread before it sends message 0; handler case 0
	 * reads it on the main thread. It stays null when the service call returns nothing, and the
	 * update check is then skipped.
	 */
	public static SystemVersion version;
	
	/**
	 * Built by initPopuWindows, which onCreate calls and onStart calls again when S holds no
	 * screen size.
	 */
	private PopupWindow popupWindow;
	
	/**
	 * Layout that receives the child activity's decor view. SwitchActivity looks it up again if it
	 * is null.
	 */
	private LinearLayout container;
	
	/**
	 * Content of the popup window. Clicking it finishes this activity and ends the process.
	 */
	private TextView textView;
	
	private TextView home_text;//首页
	private TextView draw_text;//抽奖
	private TextView flow_text;//流量
	private TextView find_text;//发现
	private TextView more_text;//更多
	
	/**
	 * The five tab buttons. initMenu binds their click listeners once.
	 */
	private Button home_btn;
	private Button draw_btn;
	private Button flow_btn;
	private Button find_btn;
	private Button more_btn;
	
	/**
	 * Tab icons whose background drawables RefreshMenu swaps to mark the selected tab.
	 */
	private ImageView home_image;
	private ImageView draw_image;
	private ImageView flow_image;
	private ImageView find_image;
	private ImageView more_image;
	
	private ImageView home;
	
	/**
	 * Text badges that show a number or text. They become visible only in case 2 of the Menu*Angle
	 * methods.
	 */
	private TextView home_icon;
	private TextView draw_icon;
	private TextView flow_icon;
	private TextView find_icon;
	private TextView more_icon;
	
	/**
	 * Dot badges. They are visible for types 1 and 2 and hidden for type 0.
	 */
	private ImageView home_point;
	private ImageView draw_point;
    private ImageView flow_point;
	private ImageView find_point;
	private ImageView more_point;
	
	public static String SERVICE_MENU = "1";
	/**
	 * Used as the intent action when myHandler opens Service_Info_Activity for case SERVICE_INFO.
	 */
	public static String SERVICE_INFO = "0";
	
	public VasDetail vasDetail;
	
	/**
	 * Login id copied from the client-login response in handler case 300 and later passed to the
	 * new-user check. It starts empty, so the check is not started when login returns no id.
	 */
	private String accessLogId = "";
	/**
	 * Written by runnable_clientLogin on a worker thread just before message 300 is sent. It is
	 * read only in handler case 300.
	 */
	private ClientLogin clientLogin = null;
	/**
	 * Written by runnable_NewUserCheck before message 301 is sent. Case 301 treats null as "not a
	 * new user".
	 */
	private NewUserCheck newUserCheck = null;
	/**
	 * The result handler dismisses this dialog at the start of every message if it is showing.
	 */
	private ProgressDialog dialog = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, or Android throws. That is why
		// this precedes the layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		setContentView(R.layout.main);
		// The custom title layout can only be installed after content is set, since the feature
		// request above is what enables it.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar_news);
		
		// initConfig must run first: initMenu switches to the first child, which needs container
		// and S.mainHandler, and onTouchEvent needs imm.
		initConfig();
		// Highlights the home tab and embeds Home_Activity as the first child. It also binds the
		// five tab listeners.
		initMenu();
		Automatic();
		initPopuWindows();
		// Starts the version and login threads. onStart runs after onCreate and starts the same
		// two runnables again whenever LoginLog.isSubmit returns true.
		initData();
	}
	
	@Override
	protected void onStart() 
	{
		DebugLog.d(TAG, "onStart()");
		super.onStart();
		
		// A zero width or height in S means no display metrics are stored. PhoneConfig reads them
		// and the popup is rebuilt afterwards.
		if(S.width==0||S.height==0) 
		{
			PhoneConfig.getDisplayMetrics(this);
			initPopuWindows();
		}
		
		//记录启动日志
		if(LoginLog.isSubmit(this))
		{
			// The date and time are stored in LoginLog only after both threads have been started.
			new Thread(runnable_version).start();
			new Thread(runnable_clientLogin).start();
			LoginLog.getInstance().setDateTime(this, DateUtils.getDateTime());
		}
	}
	
	// 统计开始
	@Override
	protected void onResume() 
	{
		super.onResume();
		JPushInterface.onResume(this);
	}
	
	// 统计结束
	@Override
	protected void onPause()
	{
		super.onPause();
		JPushInterface.onPause(this);
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	/**
	 * 触摸非键盘区域
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only the first touch-down of a gesture is handled. Activity.onTouchEvent is reached only
		// when no view consumed the touch, so a tap on empty space closes the keyboard of
		// whichever view has focus, and the event still goes to the default handling.
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			if(getCurrentFocus()!=null&&getCurrentFocus().getWindowToken()!=null)
	        {  
	            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),  
	            		InputMethodManager.HIDE_NOT_ALWAYS);
	        } 
		}
		return super.onTouchEvent(event); 
	}
	
	/***
	 * 初始化配置项
	 */
	private void initConfig()
	{
		// This static reference is what exitAPP and handler case 402 finish, and onDestroy clears
		// it. While this activity is alive it points to itself.
		S.Wal_Butler = this;
		//实例化MainHandler对象，并把myHandler交给它
		S.mainHandler = new MainHandler(myHandler);
		//获取主容器
		container=(LinearLayout)this.findViewById(R.id.Container);
		
		//设置任务定时执行间隔时间为30分钟
		S.setRecordData_Int("INTERVALTIME", S.INTERVALTIME, this);
		// Looked up once here. onTouchEvent uses it without a null check.
		imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
	}
	
	/**
	 * 初始化菜单
	 */
	private void initMenu()
	{
		// Looks up every tab view once. RefreshMenu looks most of them up again, but flow_image
		// keeps only the reference found here.
		home_image = (ImageView)findViewById(R.id.home_image);
		draw_image = (ImageView)findViewById(R.id.draw_image);
		flow_image = (ImageView)findViewById(R.id.flow_image);
		find_image = (ImageView)findViewById(R.id.find_image);
		more_image = (ImageView)findViewById(R.id.more_image);
		
		home_icon= (TextView)findViewById(R.id.home_icon);
		draw_icon= (TextView)findViewById(R.id.draw_icon);
		flow_icon= (TextView)findViewById(R.id.flow_icon);
		find_icon= (TextView)findViewById(R.id.find_icon);
		more_icon= (TextView)findViewById(R.id.more_icon);
		
		home_text= (TextView)findViewById(R.id.home_text);
		draw_text= (TextView)findViewById(R.id.draw_text);
		flow_text = (TextView)findViewById(R.id.flow_text);
		find_text = (TextView)findViewById(R.id.find_text);
		more_text = (TextView)findViewById(R.id.more_text);
		
		home_btn   = (Button)findViewById(R.id.home_btn);
		draw_btn   = (Button)findViewById(R.id.draw_btn);
		flow_btn  = (Button)findViewById(R.id.flow_btn);
		find_btn = (Button)findViewById(R.id.find_btn);
		more_btn = (Button)findViewById(R.id.more_btn);
		
		// Tab index 0 is home. RefreshMenu uses 1 for flow, 2 for draw, 3 for find and 4 for more,
		// which differs from the on-screen order of the buttons.
		RefreshMenu(0);
    	//切换到子Home_Activity界面
        Intent intent = new Intent(Wal_ButlerActivity.this,Home_Activity.class);
        SwitchActivity(intent);
		
	    // Clearing ParentModuleId makes a later BackModule from any screen reached from here
	    // return to APP_HOME.
	    home_btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				RefreshMenu(0);
                WalButlerBaseActivity.ParentModuleId="";
                //切换到子Home_Activity界面
				Intent intent = new Intent(Wal_ButlerActivity.this,Home_Activity.class);
				SwitchActivity(intent);
			}
		});
		// Draw tab: RefreshMenu index 2. RemindPolicyCode("1200") stores that module's remind code
		// and clears its badge before the lottery child is embedded.
		draw_btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{ 
				RefreshMenu(2);
				WalButlerBaseActivity.ParentModuleId="";
				RemindPolicyCode("1200");
              //切换到子Lottery_Main_Vertical_Activity界面
  				Intent intent = new Intent(Wal_ButlerActivity.this,Lottery_Main_Vertical_Activity.class);
            	// Action "1" is the same value that case LOTTERY_HOME uses when the message carries
            	// no action.
            	intent.setAction("1");
  				SwitchActivity(intent);
			}
		});
		// Flow tab: it highlights index 1 but starts Flow_main_Activity as a separate activity
		// with startActivity instead of embedding it, so the container keeps its previous child.
		// ParentModuleId is left unchanged.
		flow_btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				RefreshMenu(1);
				RemindPolicyCode("2500");
				// Stays empty unless the bottom-module entry "2500" has a description. An empty
				// value falls back to the default URL below.
				String ModuleDesc ="";
				if(S.moduleListBottom!=null)
				{
					// Scans for the first entry whose trimmed id is "2500". That entry's
					// description becomes the URL and its share fields replace S.sharecontent.
					// Then the loop stops.
					for(int i=0;i<S.moduleListBottom.size();i++)
					{
						String ModuleId="";
						if(S.moduleListBottom!=null&&S.moduleListBottom.get(i).getModuleId()!=null)
						{
							ModuleId=S.moduleListBottom.get(i).getModuleId().trim();
						}
						
						if(ModuleId.equals("2500"))
						{
							ModuleList moduleFlow=S.moduleListBottom.get(i);
							if(moduleFlow.getModuleDesc()!=null)
							{
								ModuleDesc=moduleFlow.getModuleDesc().trim();
							}
							
							String link=moduleFlow.getShareUrl();
							String content=moduleFlow.getShareContent();
							String imgUrl=moduleFlow.getShareIcon();
							String title=moduleFlow.getShareTitle();
							S.sharecontent=new shareContent(title,content,link,imgUrl);
							break;
						}
					}
				}	
				//模块管理未配置地址时使用默认的流量宝地址
				if(ModuleDesc==null||ModuleDesc.equals("")){
					ModuleDesc = OpenApiWrapper.getInstance().getFlowTreasureUrl();
				}
				// The URL travels inside a nested Bundle stored under the key "bundle", with the
				// entry key "url".
				Intent intent = new Intent(Wal_ButlerActivity.this,Flow_main_Activity.class);
				Bundle bundle = new Bundle();
				bundle.putString("url", ModuleDesc);
				intent.putExtra("bundle", bundle);
	    		startActivity(intent);
      		}
        });
		// Find tab: it highlights index 3 and embeds Service_Activity. The FIND_HOME message also
		// highlights index 3 but embeds Find_Activity instead.
		find_btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				RefreshMenu(3);
				WalButlerBaseActivity.ParentModuleId="";
				RemindPolicyCode("2700");
      			//切换到子Service_Activity界面
  				Intent intent = new Intent(Wal_ButlerActivity.this,Service_Activity.class);
  				SwitchActivity(intent);
			}
        });
		
		// More tab: it highlights index 4 and embeds Help_main_Activity. Its code "2800" is also
		// the ParentModuleId value that BackModule maps to MORE_HOME.
		more_btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
                RefreshMenu(4);  
                WalButlerBaseActivity.ParentModuleId="";
                RemindPolicyCode("2800");
      			//切换到子Help_main_Activity界面
            	Intent intent = new Intent(Wal_ButlerActivity.this, Help_main_Activity.class);
				SwitchActivity(intent);
			}
		});
	}
	
	/**
	 * 启动闪屏
	 */
	private void Automatic()
	{
		// Shows the AutomaticDialog over the tab host as soon as the menu and first child are in
		// place.
		AutomaticDialog ad = new AutomaticDialog(this);
		ad.showDialog();
	}

	/**
	 *初始化数据
	 */
	private void initData()
	{
		// Each runnable reports its result to handler on the main thread, so UI work happens only
		// in the handler cases.
		new Thread(runnable_version).start();
		new Thread(runnable_clientLogin).start();
		
		//初始化APP存储日期和时间
		LoginLog.getInstance().setDateTime(this, DateUtils.getDateTime());
	}
	
	/**
	 * For each bottom-module entry, builds a remind code from the trimmed RespireCode and
	 * ScriptCode, joined by a comma when both are present. For example, " R1 " and "S2" give
	 * "R1,S2", only "S2" gives "S2", and neither gives "". A null module list leaves
	 * Module.remindPolicyCode unchanged.
	 */
	private void RemindPolicyCode(String ModuleId) 
	{
		if(S.moduleListBottom!=null)
		{
			for(int i=0;i<S.moduleListBottom.size();i++)
			{
				String RemindObject="";
				if(S.moduleListBottom.get(i).getModuleId()!=null)
				{
					RemindObject=S.moduleListBottom.get(i).getModuleId().trim();
				}
				
				String remindPolicyCode="";
				String RespireCode="";
				if(S.moduleListBottom!=null&&S.moduleListBottom.get(i).getRespireCode()!=null)
				{
					RespireCode=S.moduleListBottom.get(i).getRespireCode().trim();
				}
				
				// The null checks here can never fail because the value starts as "". Only
				// emptiness decides whether the respire code is used.
				if(RespireCode!=null&&!RespireCode.equals(""))
				{
					remindPolicyCode=RespireCode;
				}
				
				String ScriptCode="";
				if(S.moduleListBottom!=null&&S.moduleListBottom.get(i).getScriptCode()!=null)
				{
					ScriptCode=S.moduleListBottom.get(i).getScriptCode().trim();
				}
				
				if(ScriptCode !=null&&!(ScriptCode.equals("")))
				{
					if(remindPolicyCode.equals(""))
					{
						remindPolicyCode=ScriptCode;
					}else
					{
						remindPolicyCode=remindPolicyCode+","+ScriptCode;
					}
				}
				
				// Only the matching entry keeps the combined code. Its ScriptType and RespireType
				// are cleared so that the ALL_ANGLE refresh finds no badge for it through
				// MenuSetAngle. Any entry that does not match resets the shared code to empty, so
				// if nothing matches the result is empty.
				if(RemindObject.equals(ModuleId)){
					Module.remindPolicyCode=remindPolicyCode;
					S.moduleListBottom.get(i).setScriptType("");
		        	S.moduleListBottom.get(i).setRespireType("");
				    
		        	// handleMessage is called directly instead of sending the message, so all four
		        	// tab badges are redrawn before this method returns. The message is never
		        	// queued.
		        	Message msg = new Message();
			        msg.what = InterfaceMark.ALL_ANGLE;
			        S.mainHandler.handleMessage(msg);
					return;
				}else{
					Module.remindPolicyCode="";
				}
				
			}
		}
			
	}
	
	/**
	 * 刷新菜单按钮
	 * @param menuId
	 */
	private void RefreshMenu(int menuId)
	{
		// The selected tab gets its highlighted drawable (new_home_icon_4 or the *_2 variant) and
		// orange text #FC7A00, and every other tab gets its plain drawable and grey #818181. A
		// menuId outside 0–4 changes nothing.
		home_image = (ImageView)findViewById(R.id.home_image);
		draw_image = (ImageView)findViewById(R.id.draw_image);
		find_image = (ImageView)findViewById(R.id.find_image);
		more_image = (ImageView)findViewById(R.id.more_image);

		home_text= (TextView)findViewById(R.id.home_text);
		draw_text= (TextView)findViewById(R.id.draw_text);
		flow_text = (TextView)findViewById(R.id.flow_text);
		find_text = (TextView)findViewById(R.id.find_text);
		more_text = (TextView)findViewById(R.id.more_text);
		
		switch(menuId)
		{	
			case 0:
				home_image.setBackgroundResource(R.drawable.new_home_icon_4);//首页
				draw_image.setBackgroundResource(R.drawable.new_draw_icon_1);//抽奖
				flow_image.setBackgroundResource(R.drawable.new_shop_icon_1);//店
				find_image.setBackgroundResource(R.drawable.new_find_icon_1);//查
				more_image.setBackgroundResource(R.drawable.new_individual_icon_1);//我
				
				home_text.setTextColor(Color.parseColor("#FC7A00"));
				draw_text.setTextColor(Color.parseColor("#818181"));
				flow_text.setTextColor(Color.parseColor("#818181"));
				find_text.setTextColor(Color.parseColor("#818181"));
				more_text.setTextColor(Color.parseColor("#818181"));
				break;
			case 1:
				home_image.setBackgroundResource(R.drawable.new_home_icon_3);
				draw_image.setBackgroundResource(R.drawable.new_draw_icon_1);
				flow_image.setBackgroundResource(R.drawable.new_shop_icon_2);
				find_image.setBackgroundResource(R.drawable.new_find_icon_1);
				more_image.setBackgroundResource(R.drawable.new_individual_icon_1);
				
				home_text.setTextColor(Color.parseColor("#818181"));
				draw_text.setTextColor(Color.parseColor("#818181"));
				flow_text.setTextColor(Color.parseColor("#FC7A00"));
				find_text.setTextColor(Color.parseColor("#818181"));
				more_text.setTextColor(Color.parseColor("#818181"));
				break;
			case 2:
				home_image.setBackgroundResource(R.drawable.new_home_icon_3);
				draw_image.setBackgroundResource(R.drawable.new_draw_icon_2);
				flow_image.setBackgroundResource(R.drawable.new_shop_icon_1);
				find_image.setBackgroundResource(R.drawable.new_find_icon_1);
				more_image.setBackgroundResource(R.drawable.new_individual_icon_1);
				
				home_text.setTextColor(Color.parseColor("#818181"));
				draw_text.setTextColor(Color.parseColor("#FC7A00"));
				flow_text.setTextColor(Color.parseColor("#818181"));
				find_text.setTextColor(Color.parseColor("#818181"));
				more_text.setTextColor(Color.parseColor("#818181"));
				break;
			case 3:
				home_image.setBackgroundResource(R.drawable.new_home_icon_3);
				draw_image.setBackgroundResource(R.drawable.new_draw_icon_1);
				flow_image.setBackgroundResource(R.drawable.new_shop_icon_1);
				find_image.setBackgroundResource(R.drawable.new_find_icon_2);
				more_image.setBackgroundResource(R.drawable.new_individual_icon_1);
				
				home_text.setTextColor(Color.parseColor("#818181"));
				draw_text.setTextColor(Color.parseColor("#818181"));
				flow_text.setTextColor(Color.parseColor("#818181"));
				find_text.setTextColor(Color.parseColor("#FC7A00"));
				more_text.setTextColor(Color.parseColor("#818181"));
				break;
			case 4:
				home_image.setBackgroundResource(R.drawable.new_home_icon_3);
				draw_image.setBackgroundResource(R.drawable.new_draw_icon_1);
				flow_image.setBackgroundResource(R.drawable.new_shop_icon_1);
				find_image.setBackgroundResource(R.drawable.new_find_icon_1);
				more_image.setBackgroundResource(R.drawable.new_individual_icon_2);
				
				home_text.setTextColor(Color.parseColor("#818181"));
				draw_text.setTextColor(Color.parseColor("#818181"));
				flow_text.setTextColor(Color.parseColor("#818181"));
				find_text.setTextColor(Color.parseColor("#818181"));
				more_text.setTextColor(Color.parseColor("#FC7A00"));
				break;
			default:
				break;
		}
	}
    /**
     * Returns null only when S.moduleListBottom is null. Otherwise it returns a new Angle for the
     * first entry whose trimmed id matches, or an untouched Angle when none matches. RESPIRE takes
     * precedence over SCRIPT. For example, an entry with RespireType "RESPIRE" and ScriptType
     * "SCRIPT" gives type 1 and no content. After RemindPolicyCode clears both types, the entry
     * gives an Angle with neither field set.
     */
    private Angle  MenuSetAngle(String moduleId){
    	if(S.moduleListBottom!=null)
		{   Angle angle =new Angle();
			for(int i=0;i<S.moduleListBottom.size();i++)
			{
				String ModuleId="";
				if(S.moduleListBottom.get(i).getModuleId()!=null){
					ModuleId=S.moduleListBottom.get(i).getModuleId().trim();
				}
				
				String ScriptType="";
		        if(S.moduleListBottom.get(i).getScriptType()!=null){
		        	ScriptType=S.moduleListBottom.get(i).getScriptType().trim();  //脚本类型
		        }
		        
		        String ScriptContent="";
                if(S.moduleListBottom.get(i).getScriptContent()!=null){
                	ScriptContent=S.moduleListBottom.get(i).getScriptContent().trim();  //脚本内容
                }
		        
		        String RespireType="";
		        if(S.moduleListBottom.get(i).getRespireType()!=null)
		        {
		        	RespireType=S.moduleListBottom.get(i).getRespireType().trim();  //运营提醒模块
		        }
		        
				if(moduleId.equals(ModuleId)){
					
					if(RespireType.equals("RESPIRE"))
					{
						angle.type = 1;
					}else if(ScriptType.equals("SCRIPT"))
					{
						angle.type = 2;
						angle.content = ScriptContent;
					}
					return angle;
				}
			}
			return angle;
		}
    	return null;
    }
    
    /**
     * Badge type mapping shared by all five Menu*Angle methods: 0 hides both the text badge and
     * the dot, 1 shows only the dot, and 2 shows the dot plus the given text. Any other value
     * leaves visibility as it was.
     */
    private void  MenuHomeAngle(int isHome,String Home_text){
    	
		home_icon= (TextView)findViewById(R.id.home_icon);  
		home_point=(ImageView)findViewById(R.id.home_point); 
		
		switch(isHome)
		{
		    case 0:
		    	home_icon.setVisibility(View.GONE);   //设置首页角标消失
		    	home_point.setVisibility(View.GONE);    //设置首页红点消失
				break;
			case 1:
				home_icon.setVisibility(View.GONE);      //设置首页角标消失
				home_point.setVisibility(View.VISIBLE);    //设置首页红点显示
				break;
			case 2:
				home_icon.setVisibility(View.VISIBLE);    //设置首页角标显示
		    	home_icon.setText(Home_text);   //设置首页数字
		    	home_point.setVisibility(View.VISIBLE);    //设置首页红点显示
				break;
			default:
				break;
		}
    }

    /**
     * Draw tab badge, using the same 0/1/2 mapping. ALL_ANGLE and LOTTERY_ANGLE feed it with the
     * Angle for "1200".
     */
    private void  MenuDrawAngle(int isDraw,String Draw_text){
		draw_icon= (TextView)findViewById(R.id.draw_icon); 
		draw_point=(ImageView)findViewById(R.id.draw_point);
		
		switch(isDraw)
		{
		    case 0:
		    	draw_icon.setVisibility(View.GONE);   //设置抽奖角标消失
		    	draw_point.setVisibility(View.GONE);    //设置抽奖红点消失
				break;
			case 1:
				draw_icon.setVisibility(View.GONE);      //设置抽奖角标消失
				draw_point.setVisibility(View.VISIBLE);    //设置抽奖红点显示
				break;
			case 2:
				draw_icon.setVisibility(View.VISIBLE);    //设置抽奖角标显示
		    	draw_icon.setText(Draw_text);   //设置抽奖数字
		    	draw_point.setVisibility(View.VISIBLE);    //设置抽奖红点显示
				break;
			default:
				break;
		}
    }
    /**
     * Flow tab badge. It is fed with the Angle for "2500" by ALL_ANGLE and FLOW_ANGLE.
     */
    private void  MenuFlowAngle(int isFlow,String Flow_text){
		flow_icon= (TextView)findViewById(R.id.flow_icon);
		flow_point=(ImageView)findViewById(R.id.flow_point);
		
		switch(isFlow)
		{
		    case 0:
		    	flow_icon.setVisibility(View.GONE);   //设置流量角标消失
		    	flow_point.setVisibility(View.GONE);    //设置流量红点消失
				break;
			case 1:
				flow_icon.setVisibility(View.GONE);      //设置流量角标消失
				flow_point.setVisibility(View.VISIBLE);    //设置流量红点显示
				break;
			case 2:
				flow_icon.setVisibility(View.VISIBLE);    //设置流量角标显示
		    	flow_icon.setText(Flow_text);   //设置流量数字
		    	flow_point.setVisibility(View.VISIBLE);    //设置流量红点显示
				break;
			default:
				break;
		}
    }
    /**
     * Find tab badge. It is fed with the Angle for "2700" by ALL_ANGLE and FIND_ANGLE.
     */
    private void  MenuFindAngle(int isFind,String Find_text){
    	find_icon= (TextView)findViewById(R.id.find_icon); 
		find_point=(ImageView)findViewById(R.id.find_point);
		
		switch(isFind)
		{
		    case 0:
		    	find_icon.setVisibility(View.GONE);   //设置查找角标消失
		    	find_point.setVisibility(View.GONE);    //设置查找红点消失
				break;
			case 1:
				find_icon.setVisibility(View.GONE);      //设置查找角标消失
				find_point.setVisibility(View.VISIBLE);    //设置查找红点显示
				break;
			case 2:
				find_icon.setVisibility(View.VISIBLE);    //设置查找角标显示
		    	find_icon.setText(Find_text);   //设置查找数字
		    	find_point.setVisibility(View.VISIBLE);    //设置查找红点显示
				break;
			default:
				break;
		}
    }
    /**
     * More tab badge. It is fed with the Angle for "2800", and handler case 0 also calls it with
     * type 1 to show a dot when an update is offered.
     */
    private void  MenuMoreAngle(int isIndividual,String Individual_text){
    	more_icon= (TextView)findViewById(R.id.more_icon); 
    	more_point=(ImageView)findViewById(R.id.more_point); 
		
		switch(isIndividual)
		{
		    case 0:
		    	more_icon.setVisibility(View.GONE);   //设置更多角标消失
		    	more_point.setVisibility(View.GONE);    //设置更多红点消失
				break;
			case 1:
				more_icon.setVisibility(View.GONE);      //设置更多角标消失
				more_point.setVisibility(View.VISIBLE);    //设置更多红点显示
				break;
			case 2:
				more_icon.setVisibility(View.VISIBLE);    //设置更多角标显示
		    	more_icon.setText(Individual_text);   //设置更多数字
		    	more_point.setVisibility(View.VISIBLE);    //设置更多红点显示
				break;
			default:
				break;
		}
    }
    /**
	 * 切换子Activity的界面
	 * @param intent
	 */
    void SwitchActivity(Intent intent)
    {
    	// Replaces the embedded child: it empties the container, starts the intent in the fixed
    	// "subActivity" slot with FLAG_ACTIVITY_CLEAR_TOP, and adds the child's decor view filling
    	// the container. S.isAdd records whether the sequence ran without an exception, including
    	// a failed container lookup.
    	try
    	{
    		//当地址被回收之后检查
    		if (container == null) 
    		{    
    			// Covers the case where the field was lost. The view is looked up again in the
    			// current content.
    			container=(LinearLayout)this.findViewById(R.id.Container);
    		}
    		//清空主容器，准备装子类
    		container.removeAllViews();
    		//子Activity需要增加FLAG_ACTIVITY_CLEAR_TOP属性  
    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		//第一个参数为子类设置一个名称，返回窗口对象，所有子Activity都在Window中,需要用Windw获得其中的View
    		Window subActivity = getLocalActivityManager().startActivity("subActivity", intent);
    	    //从子Activity中获得View，是为了添加到主Activity的容器中  
    		View subView = subActivity != null ?subActivity.getDecorView() : null;
    		// When the manager returns no window, the container is left empty, yet S.isAdd is
    		// still set to true below.
    		if (subView != null) 
    		{    
    			//把子Activity的View加载到容器中  
    		    container.addView(subView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    		}
    		S.isAdd = true;
    	}
		catch(Exception e)
		{
			S.isAdd = false;
			e.printStackTrace();
		}
    }
    
    /***
     * 接口回调,接收后台任务返回值
     */
    public Handler myHandler = new Handler()
    {
    	// Maps InterfaceMark codes to child screens. It runs both when a message is sent and when
    	// S.mainHandler's handleMessage is called directly. Only APP_HOME, LOTTERY_HOME,
    	// FIND_HOME, MORE_HOME and SERVICE_HOME change the highlighted tab. The other cases keep
    	// the current highlight.
    	@Override
    	public void handleMessage(Message msg)
    	{
    		super.handleMessage(msg);
    		switch (msg.what) 
    		{
				// Like the home tab, this clears ParentModuleId so that back navigation from the
				// home screen opens the exit dialog path.
				case InterfaceMark.APP_HOME:
					WalButlerBaseActivity.ParentModuleId="";
					RefreshMenu(0);
	            	//切换到子Home_Activity界面
	            	Intent intent = new Intent(Wal_ButlerActivity.this,Home_Activity.class);
					SwitchActivity(intent);  
					break;
				// Braced so that angle_find and angle_more stay local to this case; cases
				// FIND_ANGLE and MORE_ANGLE declare the same names at switch scope, which would
				// otherwise not compile.
				case InterfaceMark.ALL_ANGLE:
				{
					//刷新底部菜单的角标
					Angle angle_draw=MenuSetAngle("1200");
					// All four lookups return null only together, when the module list is null.
					// The home tab badge is not refreshed here.
					if(angle_draw!=null)
					{
						MenuDrawAngle(angle_draw.type, angle_draw.content);
					}
					Angle angle_flow=MenuSetAngle("2500");
					if(angle_flow!=null)
					{
						MenuFlowAngle(angle_flow.type, angle_flow.content);
					}
					Angle angle_find=MenuSetAngle("2700");
					if(angle_find!=null)
					{
						MenuFindAngle(angle_find.type, angle_find.content);
					}
					Angle angle_more=MenuSetAngle("2800");
					if(angle_more!=null)
					{
						MenuMoreAngle(angle_more.type, angle_more.content);
					}
					break;
				}
				case InterfaceMark.CALENDAR_HOME:
	            	//切换到子Calendar_Activity界面
	            	Intent intent_calendar = new Intent(Wal_ButlerActivity.this,Calendar_Activity.class);
					SwitchActivity(intent_calendar);  
					break;
				case InterfaceMark.ACTIVITIES_LIST:
	            	//切换到子Activities_Activity界面
	            	Intent intent_act_list = new Intent(Wal_ButlerActivity.this,Activities_Activity.class);
	            	SwitchActivity(intent_act_list);  
					break;
				case InterfaceMark.ACTIVITIES_INFO:
	            	//切换到子Activities_Info_Activity界面
	            	Intent intent_act_info = new Intent(Wal_ButlerActivity.this,Activities_Info_Activity.class);
	            	SwitchActivity(intent_act_info);  
					break;
				case InterfaceMark.ACTIVITIES_WEB:
	            	//切换到子Act_WebView_Activity界面
	            	Intent intent_act_web = new Intent(Wal_ButlerActivity.this,Act_WebView_Activity.class);
	            	Bundle bundle_act=new Bundle();
	            	// Title and URL are read from S at dispatch time, so they must be set
	            	// before this message is sent.
	            	bundle_act.putString("title",S.WebTITLE);
	            	bundle_act.putString("url",S.WebURL);
	            	intent_act_web.putExtra("bundle",bundle_act);
	            	SwitchActivity(intent_act_web);  
					break;
				case InterfaceMark.CALENDAR_LIST:
	            	//切换到子Act_Calendar_List_Activity界面
	            	Intent intent_calendar_list = new Intent(Wal_ButlerActivity.this,Act_Calendar_List_Activity.class);
	            	SwitchActivity(intent_calendar_list);  
					break;
				case InterfaceMark.CALENDAR_INFO:
	            	//切换到子Act_Calendar_Info_Activity界面
	            	Intent intent_calendar_info= new Intent(Wal_ButlerActivity.this,Act_Calendar_Info_Activity.class);
	            	SwitchActivity(intent_calendar_info);  
					break;
				// Same bundle shape as ACTIVITIES_WEB: title and URL are taken from S when the
				// message is handled.
				case InterfaceMark.CALENDAR_WEB:
					Intent intent_Calendar_web = new Intent(Wal_ButlerActivity.this,Act_Calendar_Web_Activity.class);
	            	Bundle bundle_Calendar=new Bundle();
	            	bundle_Calendar.putString("title",S.WebTITLE);
	            	bundle_Calendar.putString("url",S.WebURL);
	            	intent_Calendar_web.putExtra("bundle",bundle_Calendar);
					SwitchActivity(intent_Calendar_web);
					break;
				case InterfaceMark.All_ACTIVITIES_LIST:
					//切换到子All_Activities_Activity界面
					Intent intent_all_activities_list = new Intent(Wal_ButlerActivity.this,All_Activities_Activity.class);
	            	SwitchActivity(intent_all_activities_list);
					break;
				case InterfaceMark.All_ACTIVITIES_INFO:
					Intent intent_all_activities_info = new Intent(Wal_ButlerActivity.this,All_Activities_Info_Activity.class);
					SwitchActivity(intent_all_activities_info);
					break;
				case InterfaceMark.All_ACTIVITIES_WEB:
					Intent intent_all_act_web = new Intent(Wal_ButlerActivity.this,All_Act_WebView_Activity.class);
	            	Bundle bundle_All=new Bundle();
	            	bundle_All.putString("title",S.WebTITLE);
	            	bundle_All.putString("url",S.WebURL);
	            	intent_all_act_web.putExtra("bundle",bundle_All);
	            	SwitchActivity(intent_all_act_web);  
					break;
				case InterfaceMark.MYHOUSEKEEPER_HOME:
	            	//切换到子MyHousekeeper_Activity界面
	            	Intent intent2 = new Intent(Wal_ButlerActivity.this,MyHousekeeper_Activity.class);
					SwitchActivity(intent2);   
					break;
				// Highlights the draw tab. msg.obj, when present, must be a String, and it becomes
				// the intent action. Without it the action is "1".
				case InterfaceMark.LOTTERY_HOME:
					RefreshMenu(2);
					//切换到子Lottery_Main_Vertical_Activity界面
	            	Intent intent_lottery_activity = new Intent(Wal_ButlerActivity.this,Lottery_Main_Vertical_Activity.class);
	            	if(msg.obj !=null)
	            	{
	            		intent_lottery_activity.setAction((String)msg.obj);
	            	}
	            	else
	            	{
	            		intent_lottery_activity.setAction("1");
	            	}
					SwitchActivity(intent_lottery_activity);
					break;
				// Braced so this angle is local to the block; case FLOW_ANGLE declares another
				// angle at switch scope further down.
				case InterfaceMark.LOTTERY_ANGLE:
				{
					Angle angle=MenuSetAngle("1200");
					if(angle!=null)
					{
						MenuDrawAngle(angle.type, angle.content);
					}
					break;
				}
				case InterfaceMark.LOTTERY_ROTARY:
				{
					//切换到子Lottery_Rotary_Vertical_Activity界面
	            	Intent intent_rotary_activity = new Intent(Wal_ButlerActivity.this,Lottery_Rotary_Vertical_Activity.class);
					SwitchActivity(intent_rotary_activity);
					break;
				}
				case InterfaceMark.LOTTERY_RECEIVE:
				{
					//切换到子Lottery_Receive_Vertical_Activity界面
					Intent intent_receive =new Intent(Wal_ButlerActivity.this,Lottery_Receive_Vertical_Activity.class);
					SwitchActivity(intent_receive);
					break;
				}
				// Unlike the flow tab, this starts Flow_main_Activity with no "url" bundle and
				// does not change the highlighted tab.
				case InterfaceMark.FLOW_HOME:
	            	//启动Flow_main_Activity界面
	            	Intent intent_Flow_main = new Intent(Wal_ButlerActivity.this,Flow_main_Activity.class);
					startActivity(intent_Flow_main);   
					break;
				case InterfaceMark.FLOW_ANGLE:
					Angle angle=MenuSetAngle("2500");
					if(angle!=null)
					{
						MenuFlowAngle(angle.type, angle.content);
					}
					break;
				// Highlights the find tab and embeds Find_Activity, whereas the find button embeds
				// Service_Activity.
				case InterfaceMark.FIND_HOME:
					RefreshMenu(3);
	            	//切换到子Find_Activity界面
	            	Intent intent_Find = new Intent(Wal_ButlerActivity.this,Find_Activity.class);
					SwitchActivity(intent_Find);   
					break;
				case InterfaceMark.FIND_ANGLE:
					Angle angle_find =MenuSetAngle("2700");
					if(angle_find!=null){
						MenuFindAngle(angle_find.type, angle_find.content);
					}
					break;
				case InterfaceMark.MORE_HOME:
					// Highlights the more tab. BackModule also routes ParentModuleId "2800" here.
					RefreshMenu(4);
					WalButlerBaseActivity.ParentModuleId="";
	            	//切换到子Help_main_Activity界面
	            	Intent intent_More = new Intent(Wal_ButlerActivity.this,Help_main_Activity.class);
					SwitchActivity(intent_More);   
					break;
				case InterfaceMark.MORE_ANGLE:
					Angle angle_more =MenuSetAngle("2800");
					
					if(angle_more!=null){
						MenuMoreAngle(angle_more.type, angle_more.content);
					}
					break;
				case InterfaceMark.MORE_FUNCTION:
					Intent intent_Find_More = new Intent(Wal_ButlerActivity.this,More_Function_Activity.class);
					SwitchActivity(intent_Find_More);   
					break;
				// Also highlights tab index 3, the same tab as FIND_HOME.
				case InterfaceMark.SERVICE_HOME:
					RefreshMenu(3);
	            	//切换到子Service_Activity界面
	            	Intent intent_Service_Draw = new Intent(Wal_ButlerActivity.this,Service_Activity.class);
					SwitchActivity(intent_Service_Draw);
					break;
				// This reuses the intent declared under case APP_HOME; all unbraced cases share one
				// switch scope, so it is assigned here before use and cannot be declared again.
				case InterfaceMark.SERVICE_INFO:
	            	//切换到子Service_Info_Activity界面
					intent = new Intent(Wal_ButlerActivity.this,Service_Info_Activity.class);
					intent.setAction(SERVICE_INFO);
					SwitchActivity(intent);
					break;
				case InterfaceMark.ONLINESERVICE_HOME:
					Intent intent_onlineservice = new Intent(Wal_ButlerActivity.this,OnlineService_Activity.class);
					SwitchActivity(intent_onlineservice);
					break;
				case InterfaceMark.DIMENSIONALCODE_HOME:
					Intent intent_coderLogin = new Intent(Wal_ButlerActivity.this,DimensionalCode_Activity.class);
					SwitchActivity(intent_coderLogin);
    				break;
				case InterfaceMark.APPLICATION_HOME:
					Intent intent_applogin = new Intent(Wal_ButlerActivity.this,Application_Activity.class);
					SwitchActivity(intent_applogin);
	        		break;
				case InterfaceMark.APPLICATION_INFO:
					Intent intent_appinfo = new Intent(Wal_ButlerActivity.this,Application_Info_Activity.class);
					SwitchActivity(intent_appinfo);
	        		break;
				case InterfaceMark.HOTRECOMMEND_INFO:
					Intent intent_hotinfo = new Intent(Wal_ButlerActivity.this,HotRecommend_Info_Activity.class);
					SwitchActivity(intent_hotinfo);
	        		break;
				// The URL is passed as the intent action only when S.WebURL is non-empty.
				// Otherwise the intent carries no action.
				case InterfaceMark.HOTRECOMMEND_WEB:
					Intent intent_hotweb = new Intent(Wal_ButlerActivity.this,Hot_WebView_Activity.class);
					if(S.WebURL!=null&&!S.WebURL.equals(""))
					{
						intent_hotweb.setAction(S.WebURL);
					}
					SwitchActivity(intent_hotweb);
	        		break;
				case InterfaceMark.OLD_USER_HOME:
					Intent intent_OldUser = new Intent(Wal_ButlerActivity.this,OldUser_Activity.class);
					SwitchActivity(intent_OldUser);
					break;
				// Same URL-as-action rule as HOTRECOMMEND_WEB.
				case InterfaceMark.OLD_USER_WEB:
					Intent intent_OldUser_WebView = new Intent(Wal_ButlerActivity.this,OldUser_WebView_Activity.class);
					if(S.WebURL!=null&&!S.WebURL.equals(""))
					{
						intent_OldUser_WebView.setAction(S.WebURL);
					}
					SwitchActivity(intent_OldUser_WebView);
	        		break;
				case InterfaceMark.HISTORY_BILL:
					Intent intent_histroy=new Intent(Wal_ButlerActivity.this,History_Bill_Activity.class);
					SwitchActivity(intent_histroy);
					break;
				case InterfaceMark.REALTIME_BILL:
					Intent intent_realtime=new Intent(Wal_ButlerActivity.this,Realtime_Bill_Activity.class);
					SwitchActivity(intent_realtime);
					break;
					
				case InterfaceMark.WEB_HOME:
					
					Intent intent_Web = new Intent(Wal_ButlerActivity.this,WebView_Activity.class);
					Bundle bundle = new Bundle();
					// WalButlerBaseActivity.webViewInfo is serialized when the message is handled,
					// so it must be set before WEB_HOME is sent.
					bundle.putSerializable("WebViewInfo", WalButlerBaseActivity.webViewInfo);
					intent_Web.putExtra("bundle", bundle);
					SwitchActivity(intent_Web);
					break;	
				case InterfaceMark.VIRUS_HOME:
					Intent intent_antiVirus = new Intent(Wal_ButlerActivity.this, VirusMainActivity.class);
					SwitchActivity(intent_antiVirus);
					break;
				case InterfaceMark.MSG_HOME:
					Intent intent_message = new Intent(Wal_ButlerActivity.this, MessageBox_Activity.class);
					SwitchActivity(intent_message);
					break;
				default:
					break;
    		}
    	}
    };
    
    //接收版本信息，处理版本升级
    private Handler handler =new Handler(){
    	
        // Main-thread receiver for the worker threads and the exit dialog. Code 0 is the version
        // result, 300 the login result, 301 the new-user result, 401 exit, 402 cancel login, and
        // 500 a missing phone number. Every message first closes the progress dialog if it is
        // showing.
        @Override
        public void handleMessage(Message msg){

    		if(dialog!=null&&dialog.isShowing())
    			dialog.dismiss();//关闭等待框
    		
        	switch(msg.what){
        		case 0:  //接口调用，检测版本号
        		{	
	        		//更新
	        		if(version!=null){
		        		//处理版本升级
		        		UpdateManager updateManager = UpdateManager.getInstance(Wal_ButlerActivity.this,version);  //获取版本升级管理器
		        		// A dot appears on the more tab only when UpdateManager reports an update.
		        		// checkUpdate(0) then runs the prompt.
		        		if(updateManager.isUpdate()){  //判断是否支持更新提示，非静默升级跳出对话框升级，静默升级跳出提示对话框升级
		        			MenuMoreAngle(1, "");
		        			updateManager.checkUpdate(0);  //检测升级
		        		}
	        		}
	        		break;
        		}
        		case 300:
        		{
        			//服务接口调用异常
    				if(S.Exception){
    					break;
    				}
        			
        			// A null login result leaves accessLogId unchanged and starts nothing.
        			if(clientLogin!=null){
	        			//得到返回码和返回信息
		                String returnContent="";
		                if(clientLogin.getReturnInfoContent()!=null){
		            	   returnContent=clientLogin.getReturnInfoContent().trim();
		                }
		              //得到登录ID
	    			    if(clientLogin.getAccessLogId()!=null){
	    		    	   accessLogId=clientLogin.getAccessLogId().trim();
	    			    }
		                //成功
			    		String success = getString(R.string.SUCCESS);
								     
			            // Success means the response text contains the SUCCESS string resource.
			            // The new-user check also needs a non-empty login id and conn.isFristUser,
			            // so it is started only from here and only after login.
			            if(returnContent.indexOf(success)!=-1 
			            		&&!StringUtils.isEmpty(accessLogId)
			            		&&conn.isFristUser){  //在新用户申请接口后继续判断
			            	new Thread(runnable_NewUserCheck).start();
			            }
        			}
		            break;
        		}
        		case 301:   //新用户申请接口
        		{
        			
        			//服务接口调用异常
    				if(S.Exception){
    					break;
    				}
    				
        			//是否新用户 0：不是 1：是
		            String newUserFlag = "";
		            if(newUserCheck!=null){
		               if(newUserCheck.GetnewUserFlag()!=null){
		            	   newUserFlag=newUserCheck.GetnewUserFlag().trim();
		               }
		            }
		            // Only the trimmed flag "1" opens Recommend_User_Dialog. Null or any other
		            // value does nothing.
		            if(newUserFlag!=null&&newUserFlag.equals("1")){
                      //接口返回新用户，弹出新用户活动弹框
	    			   Dialog userDialog = new Recommend_User_Dialog(Wal_ButlerActivity.this,R.style.MyDialog);
	    			   userDialog.show();
		            }
		            
        			break;
        		}
        		case 401:
        			//退出系统
        			exitAPP();
        			break;
        		case 402:
        		{
        			// The login state is cancelled before Login_Activity starts and before this
        			// activity finishes.
        			LoginManager.getInstance().cancel(Wal_ButlerActivity.this);
        			Intent intent2 = new Intent(Wal_ButlerActivity.this,Login_Activity.class);
    				startActivity(intent2);
    				// S.Wal_Butler is set to this activity in initConfig, so both finish
    				// calls may reach the same instance.
    				if(S.Wal_Butler != null)
    				{
    					S.Wal_Butler.finish();
    				}
    				finish();  //结束当前Activity
        			break;
        		}
        	    case 500:
        			// Sent by either worker runnable when LoginManager has no phone number.
        			Toast.makeText(Wal_ButlerActivity.this, R.string.User_PhoneNum_Error, Toast.LENGTH_LONG).show();
        		    break;
        		default:
        			break;
        	}
        }
    };
    
    /**
     * 获取版本信息
     */
    private Runnable runnable_version = new Runnable()
    {
		// Runs on a worker thread. It fetches the system version, stores it in the static field
		// and always sends message 0, even when the result is null. When the version carries a
		// non-empty push server URL, it stores that URL and the phone number, then queues push
		// login (1) before the alarm setup (0). Share data is set last, with whatever version was
		// returned.
		public void run() 
		{
			version=Service_Home_New.getSystemVersion(Wal_ButlerActivity.this);
			handler.sendEmptyMessage(0);
			
			//获取服务端IP地址，开启推送服务
			String PushServerUrl="";
			if(version!=null&&version.getPushServerUrl()!=null)
            {
            	PushServerUrl=version.getPushServerUrl().trim();
            }	
			
            if(!StringUtils.isEmpty(PushServerUrl))
            {
            	PushManager.getInstance().setPnIP(PushServerUrl,Wal_ButlerActivity.this);
            	S.setPnIP(PushServerUrl, Wal_ButlerActivity.this);
            	S.setPnName(LoginManager.getInstance().getPhoneNum(Wal_ButlerActivity.this), Wal_ButlerActivity.this);
            	//另启线程登录消息推送系统
            	handler_Message.sendEmptyMessage(1);
            	//设定定时任务，启动消息轮询服务
            	handler_Message.sendEmptyMessage(0);
            }
            
            //设置分享的数据(抽奖和流量宝)
            ShareManager.getInstance().setShareData(Wal_ButlerActivity.this,version);
        }
    };
    
    
    /**
     * 获取手机号码
     */
    private Runnable runnable_clientLogin =new Runnable(){
        // Runs on a worker thread. With no phone number it sends 500 and makes no login call.
        // Otherwise it logs in with the phone number, version code and IMEI, stores the response
        // and sends 300.
        @Override
        public void run() {

        	String phoneNumPara = LoginManager.getInstance().getPhoneNum(Wal_ButlerActivity.this);
           if(StringUtils.isEmpty(phoneNumPara))
           {
        	  //向主线程发消息，提示外部跳转
        	  handler.sendEmptyMessage(500);
           }
           else
           {
        	   String versionInfo=LoginManager.getVersionCode(Wal_ButlerActivity.this);
        	   String imeiCode=LoginManager.getIMEICode(Wal_ButlerActivity.this);
	           	clientLogin = Service_Login_New.ClientLogin(Wal_ButlerActivity.this, phoneNumPara,versionInfo,imeiCode);
	           	handler.sendEmptyMessage(300);   //接收到开机启动有效登陆信息则往下走
           }
        }
    };
    
    /**
     * 新用户活动
     */
    private Runnable runnable_NewUserCheck =new Runnable(){
        @Override
        public void run() {
        	
        	// The phone number is read with the application context here, while the other
        	// runnables pass the activity.
        	String phoneNumPara = LoginManager.getInstance().getPhoneNum(getApplicationContext());
            if(StringUtils.isEmpty(phoneNumPara))
            {
         	   //向主线程发消息，提示外部跳转
         	   handler.sendEmptyMessage(500);
            }
            else
            {
	       		// Uses the accessLogId that case 300 stored before starting this thread. Message
	       		// 301 reads the stored result.
	       		newUserCheck = Service_Login_New.NewUserCheck(Wal_ButlerActivity.this, phoneNumPara, accessLogId);
	       	   handler.sendEmptyMessage(301);			
            }
        }
     };
    
     /**
      * 获取PUSH信息服务器地址
      */
    private Runnable runnable_Message =new Runnable(){
        // Reads S.result_Message after calling PushServer. When it is present, its trimmed return
        // content is set as the push IP even if empty. Only a non-empty IP triggers push login
        // through message 1.
        @Override
        public void run() {
        	Service_Login_New.PushServer();
        	String pnIP="";
 			if(S.result_Message!=null)
 			{
 				if(S.result_Message.getReturnInfoContent()!=null)
 				{
 					pnIP=S.result_Message.getReturnInfoContent().trim();
 					
 				}
 				//设置IP
 				PushManager.getInstance().setPnIP(pnIP,Wal_ButlerActivity.this);
 				
 				if(!StringUtils.isEmpty(pnIP))
 		        {
 					 handler_Message.sendEmptyMessage(1);
 		        }
 			}
        }
     };
     
     
     /**
      * 推送和登陆
      */
     private Runnable runnable_MsgLoginNew =new Runnable(){
         @Override
         public void run() 
         {
         	// Sends the phone number, stored push id and JPush registration id together in one
         	// push-login call. Any of them may be empty at this point.
         	String phoneNum = LoginManager.getInstance().getPhoneNum(Wal_ButlerActivity.this);
         	String PnId = PushManager.getInstance().getPnId(Wal_ButlerActivity.this);
         	String RegistrationID = JPushInterface.getRegistrationID(Wal_ButlerActivity.this);
         	DebugLog.d(TAG, "RegistrationId===>"+RegistrationID);
        	Service_Home_New.MsgLoginNew(Wal_ButlerActivity.this, PnId, phoneNum, RegistrationID);
         }
      };
     
     /**
     * 在Home启动后启动服务，需要判断消息是否注册
     */
    private Handler handler_Message =new Handler(){
        // Created on the main thread, so messages sent from the worker runnables are handled
        // there. Case 0 resets the polling alarm, and case 1 starts push login and aligns JPush
        // with the stored setting.
        @Override
        public void handleMessage(Message msg){
        	super.handleMessage(msg);
        	
        	switch(msg.what){
        		// The old service is stopped before the alarm is set again, so that repeated
        		// registration does not leave several services running.
        		case 0:
        		{   
        			// The service is stopped and the alarm rescheduled only when a push id is
        			// already stored. Otherwise nothing happens.
        			String Id=PushManager.getInstance().getPnId(Wal_ButlerActivity.this);
        			if(!StringUtils.isEmpty(Id))
        			{
        				Intent intent = new Intent(Wal_ButlerActivity.this, NotificationService2.class);
        				//注销定时器关闭前一个service，否则会产生大量的service
        	        	stopService(intent);
        	        	//设定定时任务和当前广播，在手机关闭或服务关闭时启动服务   间隔30分钟
        	        	S.setAlarmTime(Wal_ButlerActivity.this, S.INTERVALTIME);
        			}
        			break;
        		}
        		case 1:
        		{   
        			//启动消息服务并登录
        			new Thread(runnable_MsgLoginNew).start();
        			//启动JPUSH推送，按照APP设置值启动或停止JPUSH推送，如果APP没有设置则启动JPUSH推送
		            String state =PushManager.getInstance().getPnState(Wal_ButlerActivity.this);
		            // JPush state table: a stored "true" while disconnected resumes, a stored
		            // "false" while connected stops, no stored value while disconnected resumes,
		            // and any other stored value changes nothing.
		            boolean isConnect=JPushInterface.getConnectionState(Wal_ButlerActivity.this);
		            if(state!=null&&!state.equals(""))
		            {   
		            	if(state.equals("true"))
		            	{
		            		if(!isConnect)
		            		{
		            			 JPushInterface.resumePush(Wal_ButlerActivity.this.getApplicationContext());
		            		}
		            	}else if(state.equals("false"))
		            	{
		            		if(isConnect)
		            		{
		            			 JPushInterface.stopPush(Wal_ButlerActivity.this.getApplicationContext());
		            		}
		            		
		            	}
		            }else
		            {
		            	if(!isConnect)
                    	{
		            	    JPushInterface.resumePush(Wal_ButlerActivity.this.getApplicationContext());
                    	}
		            }
        			break;
        		}
        		default:
        			break;
        	}
        }
    };

	@Override
	protected void onDestroy() {
		// Leaving the activity also logs out. The static reference is cleared so that code
		// reaching it through S does not use a destroyed activity.
		super.onDestroy();
		//若退出程序，就取消登录成功
		LoginManager.getInstance().logout(this);
		S.Wal_Butler = null;
	}

	
	
    /**
     * 从导航模块中退回上级界面
     */
	public void BackModule()
	{
		//判断是否从服务导航界面跳转过来
		if("".equals(WalButlerBaseActivity.ParentModuleId))
		{
				// ParentModuleId selects the back target. Empty goes to APP_HOME, "2700" to
				// FIND_HOME, "2710" to MORE_FUNCTION, "100" to MYHOUSEKEEPER_HOME, "2800" to
				// MORE_HOME, "3600" starts MessageBox_Activity, and anything else goes to
				// APP_HOME. Messages are handled immediately through a direct handleMessage call.
				Message msg = new Message();
				msg.what = InterfaceMark.APP_HOME;
				S.mainHandler.handleMessage(msg);
		}else	
		//判断是否从发现模块跳转过来
		if("2700".equals(WalButlerBaseActivity.ParentModuleId))
		{
				// The id is cleared before dispatch, so the next back from the restored screen
				// falls into the empty case and goes home.
				WalButlerBaseActivity.ParentModuleId="";
				Message msg = new Message();
				msg.what = InterfaceMark.FIND_HOME;
				S.mainHandler.handleMessage(msg);
		}else
		//判断是否从应用模块跳转过来
		if("2710".equals(WalButlerBaseActivity.ParentModuleId))
		{
				WalButlerBaseActivity.ParentModuleId="";
				Message msg = new Message();
				msg.what = InterfaceMark.MORE_FUNCTION;
				S.mainHandler.handleMessage(msg);
				
		}else
		//判断是否从我的管家模块跳转过来
		if("100".equals(WalButlerBaseActivity.ParentModuleId))
		{
				WalButlerBaseActivity.ParentModuleId="";
				Message msg = new Message();
				msg.what = InterfaceMark.MYHOUSEKEEPER_HOME;
				S.mainHandler.handleMessage(msg);
		}else
		//判断是否从我的设置模块跳转过来
		if("2800".equals(WalButlerBaseActivity.ParentModuleId))
		{
				WalButlerBaseActivity.ParentModuleId="";
				Message msg = new Message();
				msg.what = InterfaceMark.MORE_HOME;
				S.mainHandler.handleMessage(msg);
		}
		//判断是否从消息盒子模块跳转过来
		else if("3600".equals(WalButlerBaseActivity.ParentModuleId))
		{
				// Unlike the other branches, this one leaves ParentModuleId unchanged and starts
				// MessageBox_Activity as a separate activity instead of embedding it.
				Intent intent_Question = new Intent(this,MessageBox_Activity.class);
				startActivity(intent_Question);
		}else
		{
			Message msg = new Message();
			msg.what = InterfaceMark.APP_HOME;
			S.mainHandler.handleMessage(msg);
		}
	}
	
	
	/**
	 * 拦截返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{	
			// Only the first back press is handled, ignoring key repeats. At startup (no
			// S.context) or on Home_Activity it opens the exit dialog, and elsewhere it steps back
			// through BackModule. super.onKeyDown is not called, so back navigation is decided
			// only by these branches.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
			{
				
				//程序刚开始启动
				if(S.context==null)
				{
					showDialog();
				}//回到了主页时按退出键
				else if(S.context.getClass() == Home_Activity.class) 
				{
					showDialog();
				}//其他界面退回上级
				else
				{
					BackModule();
				}    
			}
			else  if(keyCode == KeyEvent.KEYCODE_HOME)
			{	
				// Stores the "true" flag under KEYCODE_HOME through S when this key arrives.
				// Nothing else happens for it here.
				S.setRecordData_String("KEYCODE_HOME", "true", this);
			}
	    return false;
	}
	
	/**
	 * 弹出对话框，选择要执行的操作退出、注销.
	 */
	private void showDialog()
	{
		// Two-button dialog. "Exit program" queues message 401, which runs exitAPP. "Cancel user"
		// queues message 402, which returns to login, and uploads a module log with code "1902"
		// and the current Module.remindPolicyCode.
		MyDialog myDialog = new MyDialog(this,R.style.MyDialog1,2,true);
		myDialog.show();
		myDialog.setTitle(R.string.HINT);
		myDialog.setMessage(R.string.Choose_Service);
		myDialog.setSlistener(R.string.Exit_Program,new MyDialog.MyDialogSureListener(){

			@Override
			public void onClick(View view) {
				
				Message message= new Message();
				message.what = 401;
				handler.sendMessage(message);
			}
			
		});
		myDialog.setClistener(R.string.Cancel_User,new MyDialog.MyDialogCancleListener(){

			@Override
			public void onClick(View view) {
				
				Message message = new Message();
				message.what = 402;
				handler.sendMessage(message);
				
				ModuleLog.getInstance(Wal_ButlerActivity.this).upLoadLog("1902", Module.remindPolicyCode);
			}
			
		});
		
	}
	
	/**
	 * 弹出窗口
	 */
	private void initPopuWindows()
	{
		// The popup is focusable so that its TextView receives key events. MENU dismisses it while
		// showing, and a click dismisses it, finishes the activity and ends the process.
		textView=(TextView) View.inflate(this, R.layout.menu, null);
		popupWindow = new PopupWindow(textView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.menu_back));
		popupWindow.setFocusable(true);// 设置允许获取焦点  
		popupWindow.setAnimationStyle(R.style.menushow1);// 设置动画效果
		popupWindow.update();
		
		//点击textView
		textView.setFocusableInTouchMode(true);
		textView.setOnKeyListener(new View.OnKeyListener()
		{  
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
			  boolean rs = false;  
		      if((keyCode == KeyEvent.KEYCODE_MENU) && popupWindow.isShowing())
		      {  
		    	  popupWindow.dismiss();
		    	  rs = true;
		      }
		      return rs;
			}
		});
	    //添加textView点击监听事件	
		textView.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0) 
			{
				if(popupWindow.isShowing())
				{
					popupWindow.dismiss();
				}
				//退出按钮
				finish();
			    System.exit(0);
			}
		});	
	}

	 /**
     *设置系统菜单
     */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{		
		// A single item with id 0. onOptionsItemSelected maps that id to exitAPP.
		menu.add(Menu.NONE, 0, 1, "退出系统");
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Item 0 exits the app, and other ids do nothing. The method always returns false.
		switch(item.getItemId())
		{
			case 0:
				exitAPP();
			break;
		}
		return false;
	}

	/**
	 * Prepare the Screen's standard options menu to be displayed.
	 * This is called right before the menu is shown, 
	 * every time it is shown. You can use this 
	 * method to efficiently enable/disable items or otherwise 
	 * dynamically modify the contents.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) 
	{
		// Returning true lets the options menu be shown each time it is requested.
		return true;
	}
	
	@Override
	public void onOptionsMenuClosed(Menu menu) 
	{
		super.onOptionsMenuClosed(menu);
	}
	
	/**
	 * 取消登录
	 */
	private void logout()
	{
		
	}
	
	/**
	 * 取消
	 */
	private void cancelAPP()
	{

	}
	
	/**
	 * 退出程序
	 */
	private void exitAPP()
	{
		//若退出程序，就取消登录成功
		LoginManager.getInstance().logout(this);
        // Logout runs first so the login state is cleared before the activity finishes and
        // System.exit ends the process.
        if(S.Wal_Butler!=null)
        {
	        S.Wal_Butler.finish();
        }
        this.finish();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
	}
}
