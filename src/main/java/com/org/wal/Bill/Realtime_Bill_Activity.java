/*
 * Shows the current month's real-time phone bill for the user as an expandable list of accounts
 * and their sub-items. onCreate sets up the shared title bar, then initRealtime builds the yyyyMM
 * cycle id and looks it up in DataCache. On a cache miss a worker thread fetches the account list
 * from Service_Home_New and reports back through the handler with a code. Code 5 stores the result
 * in the cache under that cycle id and builds the list. groupList and cycleId are shared between
 * the UI thread and that worker thread.
 */
package com.org.wal.Bill;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.Home.Service_Home_New;
import com.org.wal.libs.cache.DataCache;
import com.org.wal.libs.entity.Account;
import com.org.wal.libs.entity.UserAccountList;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 实时话费
 */
public class Realtime_Bill_Activity extends WalButlerBaseActivity {

	private TextView bill_user;
	private TextView bill_title;
	
	// 获取当前年份、月份
	private int Year;
	private int Month;
	private List<UserAccountList> groupList = null;
	private ExpandableListView expandableList;
	private RealtimeAdapter rAdapter;
	private String cycleId = "";

	/**
	 *
	 * 重写onCreate方法
	 * 
	 *
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.realtime_bill);
		initTitleBar();
		initRealtime();
	}

	@Override
	protected void onStart() {

		super.onStart();

	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Records this activity in the shared S holder each time it comes to the front.
		S.context = this;

	}

	/**
	 * 按键监听
	 *
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press acts, so holding the key does not call BackModule repeatedly.
		// The back key is consumed, so the main screen does not go back a second time.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			BackModule();
		}
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	/**
	 * title标题栏
	 * 
	 * 
	 */
	private void initTitleBar() {
		// The title bar widgets are looked up in S.Wal_Butler, not in this activity's own layout.
		ImageView image = (ImageView) S.Wal_Butler.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		// 返回按钮
		Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View source) {
				BackModule();
			}
		});
		TextView title = (TextView) S.Wal_Butler.findViewById(R.id.title_text);
		title.setText(getString(R.string.REALTIME_TITLE));

		title.setCompoundDrawables(null, null, null, null);
		// 换一批按钮
		Button refresh = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
	}

	/**
	 * 计算查询时间
	 */
	private String getdate(int monthsBack) {
		// Returns the month that lies monthsBack months before the current one as yyyyMM, and also
		// stores it in Year and Month. Calendar months are 0-based, hence the +1.
		Calendar c = Calendar.getInstance();
		Year = c.get(Calendar.YEAR);
		Month = c.get(Calendar.MONTH) + 1;
		
		// Going back past January borrows a year. In month 3, monthsBack 3 gives month 12 of the
		// previous year, and monthsBack 2 gives month 1. monthsBack 0 keeps the current month.
		if (Month <= monthsBack) {//往前减
			Year -= 1;
			Month = Month + 12 - monthsBack;
		} else {
			Month -= monthsBack;
		}
		
		// Months below 10 get a leading zero so the id is always six digits, e.g. month 5 gives
		// year + "05".
		String date = "";
		if (Month < 10) {
			date = Year + "0" + Month;
		} else {
			date = String.valueOf(Year) + Month;
		}
		return date;
	}

	// 初始化
	private void initRealtime() {

		bill_user = (TextView) findViewById(R.id.bill_user);
		bill_title = (TextView) findViewById(R.id.bill_title);

		bill_user.setText(getString(R.string.USER) + getPhoneNum());
		
		cycleId = getdate(0);
		bill_title.setText(getString(R.string.YOU) + Month + getString(R.string.BILL_INFOS));
		
		HashMap<String, List<UserAccountList>> userAccountList = DataCache.getInstance().Cache_AccountList();
		if(userAccountList != null){
			// Cleared first so a miss in the cache leaves groupList null and starts the fetch.
			groupList = null;
			groupList = userAccountList.get(cycleId);
		}
		if (null == groupList) {
			showLoading();
			new Thread(runnable_AccountList).start();
		} else {
			showRealtimeList();
		}
	}

	// 要显示的控件
	private void showRealtimeList() {
		expandableList = (ExpandableListView) findViewById(R.id.expandableList);
		expandableList.setGroupIndicator(null);
		expandableList.setDivider(null);
		expandableList.setSelector(new ColorDrawable(Color.TRANSPARENT)); 
		expandableList.setCacheColorHint(Color.TRANSPARENT);
		
		// An empty or missing list only shows a toast, and any adapter already set stays as it
		// was.
		if(groupList != null && groupList.size() != 0){
			List<UserAccountList> list = new ArrayList<UserAccountList>();
			// Flattened rows are regrouped: each level "1" row opens a group at index and each
			// level "2" row joins the child list of the latest group. Levels 1,2,2,1,2 give A with
			// two children and B with one. Rows of any other level are dropped.
			int index = 0;
			for (int i = 0; i < groupList.size(); i++) {
				String Level = "";
				if (groupList.get(i) != null && groupList.get(i).getAccountLevel() != null) {
					Level = groupList.get(i).getAccountLevel().trim();
				}
				if (Level != null && Level.equals("1")) {
					// The first group stays at index 0 and each later group moves index one step
					// on.
					if (index != 0) {
						index++;
					}
					list.add(index, groupList.get(i));
					List<UserAccountList> Child = new ArrayList<UserAccountList>();
					list.get(index).setChildList(Child);
				} else if (Level != null && Level.equals("2")) {
					list.get(index).getChildList().add(groupList.get(i));
				}
			}
			// The reverse puts the last group first, so A,B shows as B,A.
			Collections.reverse(list);
			if (rAdapter == null) {
				rAdapter = new RealtimeAdapter(this, list);
				expandableList.setAdapter(rAdapter);
			} else {
				rAdapter.notifyDataSetChanged();
			}
		}else{
			Toast.makeText(this, R.string.BILL_NULL, Toast.LENGTH_LONG).show();
		}
		
	}

	/**
	 * 增加多线程机制
	 * 
	 * 
	 */

	// 获取实时话费查询
	private Runnable runnable_AccountList = new Runnable() {
		@Override
		public void run() {
			// Runs on a worker thread. Results reach the UI only through handler messages: 0 for
			// no phone number, 1 when S.Exception is set, and 5 otherwise.
			String phoneNumPara = getPhoneNum();

			if (phoneNumPara == null || phoneNumPara.trim().equals("")) {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
				return;
			}

			// 发送请求
			Account account = Service_Home_New.UserAccountList(Realtime_Bill_Activity.this, phoneNumPara, cycleId);
			// A null response leaves groupList unchanged.
			if (account != null) groupList = account.getUserAccountList();

			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
			if (S.Exception) {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
				return;
			} else {
				Message msg = new Message();
				msg.what = 5;
				handler.sendMessage(msg);
				return;
			}
		}
	};

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every code hides the loading view that initRealtime showed.
			closeLoading();
			switch (msg.what) {
			case 0:
				// 手机号错误
				Toast.makeText(Realtime_Bill_Activity.this, R.string.User_PhoneNum_Error, Toast.LENGTH_LONG).show();
				break;
			case 1:// 请求数据异常
				Toast.makeText(Realtime_Bill_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG).show();
				break;
			case 5:// 实时话费查询、加载页面
				// Only a non-null result is cached, so the next visit for the same cycle id skips
				// the request.
				if (groupList != null) {
					HashMap<String, List<UserAccountList>> userAccountList = DataCache.getInstance()
							.Cache_AccountList();
					userAccountList.put(cycleId, groupList);
				}
				showRealtimeList();
				break;

			}
		}
	};
}
