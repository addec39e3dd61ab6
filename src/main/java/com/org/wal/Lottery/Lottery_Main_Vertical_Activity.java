/*
 * Shows a lottery screen with three tabbed pages: rules, pending draws to receive, and draw
 * records. A tab click calls menuSwitch to show one container and restyle the buttons, then
 * viewSwitch to load that page's data. Pages either render cached data or start a worker thread
 * that fetches through Service_Lottery_New, stores the result in a field and posts a code to
 * UIHandler. On the main thread UIHandler closes the loading indicator, then either shows the
 * server's return text in a dialog or fills the page. Clicking a draw item fetches its prize list
 * the same way and hands it to the rotary or receive screen, chosen by the item's policy flag.
 */
package com.org.wal.Lottery;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.Home.Home_Activity;
import com.org.wal.Lottery.adapter.DrawVerticalAdapter;
import com.org.wal.Lottery.adapter.HistoryVerticalAdapter;
import com.org.wal.libs.Interface.OnAdapterClickListener;
import com.org.wal.libs.View.ChoiceDialog;
import com.org.wal.libs.entity.LotteryDescription;
import com.org.wal.libs.entity.LotteryUserHistory;
import com.org.wal.libs.entity.LotteryUserList;
import com.org.wal.libs.entity.LotteryUserPrize;
import com.org.wal.libs.entity.ResultInfos;
import com.org.wal.libs.log.DebugLog;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.util.List;
import com.org.wal.libs.module.InterfaceMark;

/**
 * Implements View.OnClickListener itself, so the three tab buttons share one onClick.
 */
public class Lottery_Main_Vertical_Activity extends WalButlerBaseActivity implements View.OnClickListener {
	private static final String TAG = "Lottery_Main_Vertical_Activity";

	/**
	 * These are the msg.what codes that the worker runnables post to UIHandler. UIHandler also
	 * treats code 0 as a plain toast whose text is msg.obj.
	 */
	public static final int MSG_UI_SHOW_RECEIVE_PAGER			= 514;  //领取
    public static final int MSG_UI_SHOW_RECORD_PAGER            = 515;  //记录
    public static final int MSG_UI_SHOW_PRIZE_PAGER             = 516;  //点击中奖信息
    private static final int MSG_UI_SHOW_RULE_PAGER             = 513;  //规则
	
	/**
	 * Page indexes used for startPagerIndex, menuSwitch and viewSwitch. initDatas can also parse
	 * them from the intent action, so an action of "3" opens the record page.
	 */
	public static final int MENU_RULE_PAGER                     = 1;    //抽奖规则页面
    public static final int MENU_RECEIVE_PAGER                  = 2;    //抽奖领取页面
    public static final int MENU_RECORD_PAGER                   = 3;    //抽奖记录页面
	
	/**
	 * Public and static, so it lives beyond this instance. viewSwitch reads it and clears it on
	 * the receive page, which forces a first-page query and sets Home_Activity.Back_Home_TYPE to
	 * 1.
	 */
	public static boolean isRefreachData						= false;
	
	private LinearLayout menu;               //菜单
	private RelativeLayout content_rule;     //抽奖规则页面容器
	private RelativeLayout content_receive;  //抽奖领取页面容器
	private RelativeLayout content_record;   //抽奖记录页面容器
	
	private Button rule;               //规则按钮
	private Button receive;            //领取按钮
	private Button record;             //记录按钮
	
	private Context mContext						= null;
	
	/**
	 * Static cache: viewSwitch reuses a non-empty rule list without another request, even in a
	 * later instance of this activity.
	 */
	public  static List<LotteryDescription> lotteryRule = null;  //接收规则集合
	/**
	 * Not assigned in this class. UIHandler only reads it and sets it back to null after showing
	 * its text, so the same error is not shown again for the next message.
	 */
	public  static ResultInfos resultInfos			= null;      //接收后台返回信息
	private List<LotteryUserList> lotteryList = null;            //接收抽奖列表
	private List<LotteryUserPrize> lotteryPrize = null;          //接收中奖信息集合
    private List<LotteryUserHistory> lotteryHistory = null;      //接纳抽奖历史记录
	
    /**
     * Updated by menuSwitch on every tab change, so it always names the page currently shown.
     */
    private int startPagerIndex = MENU_RULE_PAGER;     //初始化第一个页面为规则页面
	/**
	 * Written on the main thread just before runnable_lotteryList starts, and read by that
	 * runnable on the worker thread.
	 */
	private String queryRepeatFlag = "0";      //分页查询标识（默认为0，且为第一页）
	/**
	 * Makes the "1201" access log in runnable_lotteryList fire only once per activity instance.
	 */
	private boolean isHomeRefreach = false;
	
	/**
	 * UIHandler opens the rotary screen for "1" and the receive screen for "2". Any other value
	 * leads to no navigation.
	 */
	private String lotteryPolicyFlag = "";    //抽奖策略标识
	/**
	 * Set in the item click and cleared only when the MSG_UI_SHOW_PRIZE_PAGER message arrives, so
	 * taps made while a prize request is pending are ignored.
	 */
	private boolean prizeRequestRunning = false;    //中奖信息请求进行中

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_main_vertical);
        S.context = Lottery_Main_Vertical_Activity.this;
        mContext = Lottery_Main_Vertical_Activity.this;
		initTitleBar();
		// initDatas must run before initMenu, because it may replace startPagerIndex from the
		// intent action, and menuSwitch and viewSwitch then use that value.
		initDatas();
		initMenu();
		initView();
	}

    @Override
    protected void onStart() {
        super.onStart();
        // Reassigned here as well as in onCreate, so S.context points to this activity again
        // whenever it becomes visible.
        S.context = Lottery_Main_Vertical_Activity.this;
        mContext = Lottery_Main_Vertical_Activity.this;
    }

    @Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
    }
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press acts. Repeats fall through to the return below,
        // which still consumes them.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            String finish = getIntent().getStringExtra("finish");
            // With the "finish" extra the activity is finished, and BackModule still runs
            // afterwards. The back key is consumed, so the main screen does not go back a second
            // time.
            if ("finish".equals(finish)) {
                finish();
            }
            BackModule();
        }
        // Returns true for every back key event, so the default back handling never runs. Other
        // keys return false.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
	
	/**
     * 直接显示提示信息
     *
     * @param content
     */
    private void showErrorHint(String content) {
        // Every caller is inside UIHandler, so the dialog is always built on the main thread.
        ChoiceDialog.Builder builder = new ChoiceDialog.Builder(mContext);
        builder.setTitle(R.string.HINT);
        builder.setMessage(content);
        builder.setPositiveButton(R.string.Button_OK, null);
        builder.create().show();
    }
	
	@Override
	public void onClick(View v) {
		// menuSwitch runs first so the target container is visible before its data loads. Tapping
		// the current tab again reloads it: the receive and record pages always fetch, while the
		// rule page uses its cache.
		switch (v.getId()) {
			case R.id.rule:  //规则按钮
				menuSwitch(MENU_RULE_PAGER);
				viewSwitch(MENU_RULE_PAGER);
				break;
				
			case R.id.receive:  //领取按钮
				menuSwitch(MENU_RECEIVE_PAGER);
				viewSwitch(MENU_RECEIVE_PAGER);
				break;
				
			case R.id.record:  //记录按钮
				menuSwitch(MENU_RECORD_PAGER);
				viewSwitch(MENU_RECORD_PAGER);
				break;
				
			default:
				break;
		}
	}
		
	/** 初始化标题中的控件状态 */
	private void initTitleBar() {
		ImageView image = (ImageView) S.Wal_Butler.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		// 返回
		Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BackModule();
			}
		});
		//标题
		TextView title = (TextView) S.Wal_Butler.findViewById(R.id.title_text);
		title.setTextSize(18);
		title.setText(getResources().getString(R.string.LOTTORY_TITLE));
		title.setCompoundDrawables(null, null, null, null);
		//刷新
		Button refresh = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
	}

	/** 初始化数据*获取ACTION值*/
	private void initDatas() {
		//获取上个页面开始的目标页码 
        String content = getIntent().getAction();
        // A missing or empty action keeps the rule page. Any parsed value other than 1, 2 or 3
        // falls to the default branches of menuSwitch and viewSwitch, so no container is switched
        // and nothing loads.
        if (content != null && !content.equals("")) {
            startPagerIndex = StringUtils.parseInt(content);
        }
		
		//统计模块访问
		ModuleAccessLogSubmit("1200");
	}

	/**
	 * 初始化菜单
	 */
	private void initMenu() {
		menu = (LinearLayout) findViewById(R.id.menu_id);
		content_rule = (RelativeLayout) findViewById(R.id.content_rule);  //规则页面容器
		content_receive = (RelativeLayout) findViewById(R.id.content_receive);  //领取页面容器
		content_record = (RelativeLayout) findViewById(R.id.content_record);  //记录页面容器
		
		rule = (Button) findViewById(R.id.rule);  //规则按钮
		rule.setOnClickListener(this);
		
		receive = (Button) findViewById(R.id.receive);  //领取按钮
		receive.setOnClickListener(this);
		
		record = (Button) findViewById(R.id.record);  //记录按钮
		record.setOnClickListener(this);
		
		//菜单切换
		menuSwitch(startPagerIndex);
	}
	
	/**
	 * 菜单切换
	 * @param menuType 菜单类型
	 */
	private void menuSwitch(int menuType) {
        // Stored before the switch, so an unknown type still overwrites the current index even
        // though nothing on screen changes.
        startPagerIndex = menuType;
		
		switch (menuType) {
			case MENU_RULE_PAGER:  //菜单为[抽奖规则]时
				// Each case makes exactly one container visible, colors its own button #333333 and
				// colors the other two #888888.
				menu.setBackgroundResource(R.drawable.menu_1);  //菜单背景
				content_rule.setVisibility(View.VISIBLE);  //抽奖规则页面容器显示
				content_receive.setVisibility(View.GONE);  //抽奖领取页面容器隐藏
				content_record.setVisibility(View.GONE);   //抽奖记录页面容器隐藏
				//对应菜单切换时，更换按钮字体颜色
				rule.setTextColor(Color.parseColor("#333333"));  //更换规则按钮字体颜色
				record.setTextColor(Color.parseColor("#888888"));    //更换领取或记录按钮字体颜色
				receive.setTextColor(Color.parseColor("#888888"));
				break;

			case MENU_RECEIVE_PAGER:  //菜单为[抽奖领取]时
				menu.setBackgroundResource(R.drawable.menu_2);  //菜单背景
				content_rule.setVisibility(View.GONE);  //抽奖规则页面容器隐藏
				content_receive.setVisibility(View.VISIBLE);  //抽奖领取页面容器显示
				content_record.setVisibility(View.GONE);   //抽奖记录页面容器隐藏
				//对应菜单切换时，更换按钮字体颜色
				rule.setTextColor(Color.parseColor("#888888"));    //更换规则按钮字体颜色
				record.setTextColor(Color.parseColor("#888888"));  //更换领取或记录按钮字体颜色
				receive.setTextColor(Color.parseColor("#333333"));  //领取按钮
				break;
				
			case MENU_RECORD_PAGER:  //菜单为[抽奖记录]时
				menu.setBackgroundResource(R.drawable.menu_3);  //菜单背景
				content_rule.setVisibility(View.GONE);  //抽奖规则页面容器隐藏
				content_receive.setVisibility(View.GONE);  //抽奖领取页面容器隐藏
				content_record.setVisibility(View.VISIBLE);   //抽奖记录页面容器显示
				//对应菜单切换时，更换按钮字体颜色
				rule.setTextColor(Color.parseColor("#888888"));    //更换规则按钮字体颜色
				record.setTextColor(Color.parseColor("#333333"));  //更换领取或记录按钮字体颜色
				receive.setTextColor(Color.parseColor("#888888"));  
				break;
				
			default:
				break;
		}
	}
	
	/** 初始化视图 */
	private void initView() {
		viewSwitch(startPagerIndex);
	}
	
	/** 
	 * 初始化抽奖规则 
	 * @param rule 接收后台返回抽奖规则集合
	 */	
	private void initLotteryRule(List<LotteryDescription> rule) {
		TextView rule_content = (TextView) findViewById(R.id.rule_content);  //得到抽奖规则控件
		rule_content.setMovementMethod(ScrollingMovementMethod.getInstance());  //设置规则內容可滚动
		TextView rule_textView = (TextView) findViewById(R.id.rule_textView);  //抽奖规则为空时提示
		
		// A null or empty list shows the placeholder text. The rule dialog below is still
		// considered in that case.
		if (rule != null && rule.size() != 0) {
			rule_content.setVisibility(View.VISIBLE);  //显示抽奖规则控件
			rule_textView.setVisibility(View.GONE);    //隐藏提示控件
			rule_content.setText(getLotteryRuleData(rule));  //填充数据
		} else {
			rule_content.setVisibility(View.GONE);    //隐藏抽奖控件
			rule_textView.setVisibility(View.VISIBLE);  //显示提示控件
		}
		
		SharedPreferences sp = getSharedPreferences("LotteryRule", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();  //获取编辑器
		// "Type" defaults to true when it has never been stored, so Lottery_Rule_Activity starts
		// every time the rules are shown until the key holds false. This class only reads the key.
		boolean lotteryRule_type = sp.getBoolean("Type", true);    //false代表弹窗过，true代表没弹
		editor.commit();
		
		if (lotteryRule_type) {
			Intent intent_RuleDialog = new Intent(mContext, Lottery_Rule_Activity.class);
			startActivity(intent_RuleDialog);  //启动对话框流程
		}
	}
	
	/**
	 * 获取抽奖规则數據
	 * @param list
	 * @return 填充数据
	 */
	private String getLotteryRuleData(List<LotteryDescription> list) {
		// Joins the trimmed contents with a blank line between entries. Leading empty entries are
		// dropped because content is still empty when they arrive, but later null entries still
		// add separators: ["A ", null, "B"] gives "A", then "A\n\n", then "A\n\n\n\nB".
		String content = null;
		
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				String str = "";
				
				if (list.get(i).getContent() != null) {
					str = list.get(i).getContent().trim();
				}
				if (TextUtils.isEmpty(content)) {
					content = str;					
				} else {
					content = content + "\n\n" + str;
				}				
			}
		}
		
		// Reached for a null list, an empty list or all-blank contents, and gives the
		// LOTTORY_RULE_NULL text instead.
		if (TextUtils.isEmpty(content)) {
			content = getString(R.string.LOTTORY_RULE_NULL);
		}
		
		return content;
	}
	
	/** 
	 * 初始化抽奖列表 
	 * @param list 接收後台返回抽奖流水號列表
	 */
	private void initLotteryList(final List<LotteryUserList> list) {
		ListView lottery_gridView = (ListView) findViewById(R.id.receive_gridView);  //得到抽奖控件
		lottery_gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		TextView receive_textView = (TextView) findViewById(R.id.receive_textView);  //抽奖列表为空时提示
		
		if (list != null && list.size() != 0) {
			lottery_gridView.setVisibility(View.VISIBLE);  //显示抽奖控件
			receive_textView.setVisibility(View.GONE);    //隐藏提示控件
			
			DrawVerticalAdapter adapter = new DrawVerticalAdapter(mContext, list);  //选择性适配器
			lottery_gridView.setAdapter(adapter);
			// The listener captures this list, so a click always indexes the list it was built
			// with, not a later value of lotteryList.
			adapter.setOnAdapterClickListener(new OnAdapterClickListener() {
				@Override
				public void onAdapterClick(AdapterView<?> parent, final View view, final int position) {
					if (prizeRequestRunning) return;
					prizeRequestRunning = true;
					String lotteryPolicyUserId = "";
					
					if (list != null && list.get(position) != null && list.get(position).getLotteryPolicyUserId() != null) {
						lotteryPolicyUserId = list.get(position).getLotteryPolicyUserId().trim();  //点击列表页面后进入的中奖策略和用户id
					}
					// Written before the thread starts, because runnable_LotteryUserPrize reads
					// it. An item without an id sends an empty string.
					S.lotteryPolicyUserId = lotteryPolicyUserId;
					
					// If the item's flag is null, lotteryPolicyFlag keeps the value from the
					// previous click.
					if (list != null && list.get(position) != null && list.get(position).getLotteryPolicyFlag() != null) {
						lotteryPolicyFlag = list.get(position).getLotteryPolicyFlag().trim();  //点击列表页面后进入的中奖策略
					}
					
					showLoading();
					new Thread(runnable_LotteryUserPrize).start();  //启动新线程
				}
			});
			
		} else {
			lottery_gridView.setVisibility(View.GONE);    //隐藏抽奖控件
			receive_textView.setVisibility(View.VISIBLE);  //显示提示控件
		}
		
	}
	
	/** 
	 * 初始化抽奖记录列表 
	 * @param list 接收後台返回抽奖记录列表 
	 */
	private void initLotteryHistory(List<LotteryUserHistory> list) {
		ListView record_gridView = (ListView) findViewById(R.id.record_gridView);  //得到抽奖记录控件
		record_gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		TextView record_textView = (TextView) findViewById(R.id.record_textView);  //抽奖记录为空时提示
		
		// Same pattern as the receive page: a non-empty list gets a fresh adapter, and otherwise
		// the placeholder text is shown.
		if (list != null && list.size() != 0) {
			
			record_gridView.setVisibility(View.VISIBLE);  //显示抽奖记录控件
			record_textView.setVisibility(View.GONE);    //隐藏提示控件
			
			HistoryVerticalAdapter historyAdapter = new HistoryVerticalAdapter(mContext, list);  //选择性适配器
			record_gridView.setAdapter(historyAdapter);
		} else {
			record_gridView.setVisibility(View.GONE);    //隐藏抽奖记录控件
			record_textView.setVisibility(View.VISIBLE);  //显示提示控件
		}
	}
	
	/**
	 * 页面切换
	 * @param menu_type 菜单类型
	 */
	private void viewSwitch(int menu_type) {
		switch (menu_type) {
			case MENU_RULE_PAGER:  //规则页
				// The rule page only fetches when the static cache is null or empty, so after one
				// successful load a switch renders at once.
				if (lotteryRule != null && lotteryRule.size() != 0) {  //判断规则是否为空
					initLotteryRule(lotteryRule);
				} else {
					showLoading();
					new Thread(runnable_lotteryRule).start();  //启动新线程
				}
				break;
				
			case MENU_RECEIVE_PAGER:  //领取页
				// Picks the query flag. A pending refresh or a first visit (list null or empty)
				// sends "0". Revisiting after a non-empty list loaded sends "1". For example, the
				// first open sends "0" and the second sends "1", unless isRefreachData was set in
				// between.
				if (isRefreachData) {  //判断是否需要刷新数据
					isRefreachData = false;
					Home_Activity.Back_Home_TYPE = 1;
					showLoading();
					queryRepeatFlag = "0";  //为首次查询
					new Thread(runnable_lotteryList).start();  //启动新线程
				} else if (lotteryList != null && lotteryList.size() != 0) {  //判断领取列表是否为空
					
					showLoading();
					queryRepeatFlag = "1";  //为重复查询
					new Thread(runnable_lotteryList).start();  //启动新线程
				} else {
					showLoading();
					queryRepeatFlag = "0";  //为首次查询
					new Thread(runnable_lotteryList).start();  //启动新线程
				}
				break;
				
			case MENU_RECORD_PAGER:  //记录页
					// Records are fetched on every visit, with no cache check.
					showLoading();
					new Thread(runnable_lotteryHistory).start();  //启动新线程				
			    break;
			    
			default:
				break;
		}
	}
	
	/**
	 * Created with the no-argument Handler while the activity is constructed on the main thread,
	 * so messages from the worker runnables are handled on that thread.
	 */
	public Handler UIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs for every message, including code 0 and unknown codes, so each request's
			// loading indicator is closed whatever its result.
			closeLoading();
			
			switch (msg.what) {
				case 0: // 通用通知
	                Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_LONG).show();
	                break;
	                
				case MSG_UI_SHOW_RULE_PAGER:  //抽奖规则
					// On error the page's existing views stay untouched. Only the dialog is shown.
					if (resultInfos != null && !TextUtils.isEmpty(resultInfos.getReturnInfoContent())) {  //后台返回了错误信息
						String errMsg = resultInfos.getReturnInfoContent().trim();  //获取返回信息
						showErrorHint(errMsg);
						resultInfos = null;
						
					} else {
						initLotteryRule(lotteryRule);  //初始化抽奖规则
					}
					
					break;
					
				case MSG_UI_SHOW_RECEIVE_PAGER:  //抽奖领取
					if (resultInfos != null && !TextUtils.isEmpty(resultInfos.getReturnInfoContent())) {  //后台返回了错误信息
						String errMsg = resultInfos.getReturnInfoContent().trim();  //获取返回信息
						showErrorHint(errMsg);
						resultInfos = null;
					} else {
						initLotteryList(lotteryList);  //初始化抽奖列表
					}
					break;
					
				case MSG_UI_SHOW_RECORD_PAGER:  //抽奖记录
					if (resultInfos != null && !TextUtils.isEmpty(resultInfos.getReturnInfoContent())) {  //后台返回了错误信息
						String errMsg = resultInfos.getReturnInfoContent().trim();  //获取返回信息
						showErrorHint(errMsg);
						resultInfos = null;
					} else {
						initLotteryHistory(lotteryHistory);  //初始化抽奖记录列表
					}
					break;
					
				case MSG_UI_SHOW_PRIZE_PAGER: // 中奖详细信息页面
					// Cleared before any branch, so item clicks work again after a server error,
					// an empty prize list or an unknown flag.
					prizeRequestRunning = false;
					// As on the other pages, an empty return text is treated as success.
					if (null != resultInfos && !TextUtils.isEmpty(resultInfos.getReturnInfoContent())) { // 后台返回了错误信息
						String errMsg = resultInfos.getReturnInfoContent().trim(); // 获取返回信息
						showErrorHint(errMsg);
						resultInfos = null;
					} else {
						if(null != lotteryPrize && lotteryPrize.size() > 0) {
							if ("1".equals(lotteryPolicyFlag))  //为转盘样式
							{
								// The prize list is passed to the next screen through its static
								// field before the message is handled. handleMessage is invoked
								// directly rather than sent, so it runs synchronously inside this
								// handler.
								Lottery_Rotary_Vertical_Activity.lotteryPrize = lotteryPrize;
								Message msgProxy = new Message();
								msgProxy.what = InterfaceMark.LOTTERY_ROTARY;
								S.mainHandler.handleMessage(msgProxy);
				
							} else if ("2".equals(lotteryPolicyFlag))
							{
								Lottery_Receive_Vertical_Activity.lotteryPrize = lotteryPrize;
								Message msgProxy = new Message();
								msgProxy.what = InterfaceMark.LOTTERY_RECEIVE;
								S.mainHandler.handleMessage(msgProxy);
							}
						} else {
							// A null or empty prize list after a request without error text shows
							// the LOTTORY_RECEIVE_NULL hint.
							DebugLog.i(TAG, "lotteryPrize is null...");
				            String errMsg = getString(R.string.LOTTORY_RECEIVE_NULL);
				            showErrorHint(errMsg);
						}
					}
					break;
					
				default:
					break;
			}
		}
	};
	
	//抽奖规则线程
	private Runnable runnable_lotteryRule = new Runnable() {
		public void run() {
			// Runs on a worker thread and writes the static cache before posting, so UIHandler
			// reads the new list once the message arrives.
			lotteryRule = Service_Lottery_New.LotteryDescription(mContext, getPhoneNum());
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
			UIHandler.sendEmptyMessage(MSG_UI_SHOW_RULE_PAGER);  //规则接收成功
		};
	};
	
	//抽奖领取线程
	private Runnable runnable_lotteryList = new Runnable() {
		public void run() {
			// Reads queryRepeatFlag as viewSwitch set it just before starting this thread.
			lotteryList = Service_Lottery_New.LotteryUserList(mContext, getPhoneNum(), queryRepeatFlag);
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
			UIHandler.sendEmptyMessage(MSG_UI_SHOW_RECEIVE_PAGER);  //领取接收成功
			// The check and the write happen on the worker thread after the UI message has been
			// posted.
			if (!isHomeRefreach) {
				ModuleAccessLogSubmit("1201");  //只统计一次
				isHomeRefreach = true;
			}
			
		};
	};
	
	//抽奖记录线程
	private Runnable runnable_lotteryHistory = new Runnable() {
		public void run() {
			lotteryHistory = Service_Lottery_New.LotteryUserHistory(mContext, getPhoneNum());
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
			UIHandler.sendEmptyMessage(MSG_UI_SHOW_RECORD_PAGER);  //记录接收成功
			// Unlike "1201", this access log is submitted on every record load.
			ModuleAccessLogSubmit("1202");
		};
	};
	
	
	//中奖详细信息线程
	private Runnable runnable_LotteryUserPrize = new Runnable() {
		public void run() {
			// Uses the id stored by the item click, so the click handler must set it before this
			// thread starts.
			lotteryPrize = Service_Lottery_New.LotteryUserPrize(mContext, getPhoneNum(), S.lotteryPolicyUserId);
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
			UIHandler.sendEmptyMessage(MSG_UI_SHOW_PRIZE_PAGER); // 中奖详细信息接收成功
		}
	};
	
}
