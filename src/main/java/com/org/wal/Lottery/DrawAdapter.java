/*
 * Lists a user's lottery activities, one row per LotteryUserList entry, each with a profile text
 * and one action button. The button's label, enabled state and look come from the row's policy,
 * enabled and lottery flags. A click stores the row's policy user id in S, shows a progress dialog
 * and runs runnable_LotteryUserPrize on a new thread. That runnable fetches the prize list and
 * posts a result code to mHandler. mHandler closes the dialog and then shows a toast or an alert,
 * or hands the prizes to S and opens the rotary or receive activity. requestRunning, lotteryPrize
 * and lotteryPolicyFlag_2 are the state shared between the click, the worker and the handler.
 */
package com.org.wal.Lottery;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.LotteryUserList;
import com.org.wal.libs.entity.LotteryUserPrize;
import com.org.wal.libs.entity.ResultInfos;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.main.S;

import java.util.ArrayList;
import java.util.List;

/*
 * 抽奖活动适配器
 */
class DrawAdapter extends BaseAdapter {
	
	private Context context;            
	private List<LotteryUserList> data;  
	private LayoutInflater layoutInflater;
	/**
	 * Holds the row last bound by getView; the instance made in the constructor is replaced on
	 * every getView call.
	 */
	private ItemListView itemListView;
	
	/**
	 * Per-row scratch state. getView overwrites these from the bound row's values, null as empty,
	 * before it reads them for that row's button.
	 */
	private String enabledFlag = "", lotteryFlag = "";
	private String lotteryPolicyFlag = "", lotteryPolicyFlag_2 = "";
	
	/**
	 * Static, so it is shared by every adapter instance; the worker copies it from
	 * Lottery_Main_Vertical_Activity.resultInfos after each fetch, and mHandler reads it.
	 */
	public static ResultInfos resultInfos = null;
	
	public DrawAdapter(Context context, List<LotteryUserList> data) {
		this.layoutInflater = LayoutInflater.from(context);
		itemListView = new ItemListView();
		
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		if (data == null) {
			data = new ArrayList<LotteryUserList>();
		}
		
		this.context = context;
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}
	
	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a fresh row is inflated and given a holder; a recycled row reuses its tagged
		// holder, so every button property below must be set again on each bind or the previous
		// row's state shows through.
		if(convertView == null) {
			itemListView = new ItemListView();
			
			convertView = layoutInflater.inflate(R.layout.lottery_menu_item_1, null);
			
			itemListView.content = (TextView)convertView.findViewById(R.id.content);
			itemListView.button = (Button)convertView.findViewById(R.id.enter_btn);
			
			convertView.setTag(itemListView);
		} else {
			itemListView = (ItemListView)convertView.getTag();
		}
		
		String lotteryPolicyProfile = "";
		if(data != null && data.get(position) != null && data.get(position).getLotteryPolicyProfile() != null) {
			lotteryPolicyProfile = data.get(position).getLotteryPolicyProfile().trim();
		}
		itemListView.content.setText(lotteryPolicyProfile);
		
		enabledFlag = ""; lotteryFlag = ""; lotteryPolicyFlag = "";
		if(data != null && data.get(position) != null && data.get(position).getEnabledFlag() != null) {
			enabledFlag = data.get(position).getEnabledFlag().trim();
		}
		
		if(data != null && data.get(position) != null && data.get(position).getLotteryFlag() != null) {
			lotteryFlag = data.get(position).getLotteryFlag().trim();
		}
		
		if(data != null && data.get(position) != null && data.get(position).getLotteryPolicyFlag() != null) {
			lotteryPolicyFlag = data.get(position).getLotteryPolicyFlag().trim();
		}

		//转盘抽奖
		if(lotteryPolicyFlag.equals("1")) {
			// Rotary policy 1. Enabled 1 with lottery flag 1 gives a disabled "already claimed"
			// button. Enabled 1 with any other lottery flag gives the active draw button. Any
			// other enabled value gives a disabled draw button. For example, enabled "1" and
			// lottery "0" gives an active draw.
			if(enabledFlag.equals("1")) {
				if(lotteryFlag.equals("1")) {							
					itemListView.button.setEnabled(false);
					itemListView.button.setText("已领取");
					itemListView.button.setTextColor(context.getResources().getColor(R.color.black_backgroud_color));
					itemListView.button.setBackgroundResource(R.drawable.btn_background2);
				} else {
					itemListView.button.setEnabled(true);
					itemListView.button.setText("抽奖");
					itemListView.button.setTextColor(context.getResources().getColor(R.color.background_color));
					itemListView.button.setBackgroundResource(R.drawable.btn_background);
				}
			} else {
				itemListView.button.setEnabled(false);
				itemListView.button.setText("抽奖");
				itemListView.button.setTextColor(context.getResources().getColor(R.color.black_backgroud_color));
				itemListView.button.setBackgroundResource(R.drawable.btn_background2);
			}
		}
		//领取奖品
		else if(lotteryPolicyFlag.equals("2")) {
			// Claim policy 2 uses the same enabled/lottery decision as policy 1, with the claim
			// label in place of the draw label.
			if(enabledFlag.equals("1")) {
				if(lotteryFlag.equals("1")) {							
					itemListView.button.setEnabled(false);
					itemListView.button.setText("已领取");
					itemListView.button.setTextColor(context.getResources().getColor(R.color.black_backgroud_color));
					itemListView.button.setBackgroundResource(R.drawable.btn_background2);
				} else {
					itemListView.button.setEnabled(true);
					itemListView.button.setText("领取");
					itemListView.button.setTextColor(context.getResources().getColor(R.color.background_color));
					itemListView.button.setBackgroundResource(R.drawable.btn_background);
				}
			} else {
				itemListView.button.setEnabled(false);
				itemListView.button.setText("领取");
				itemListView.button.setTextColor(context.getResources().getColor(R.color.black_backgroud_color));
				itemListView.button.setBackgroundResource(R.drawable.btn_background2);
			}
		} else {
			// Any policy flag other than 1 or 2, including an empty one, disables the button and
			// blanks its text.
			itemListView.button.setEnabled(false);
			itemListView.button.setText("");
		}
		
		// A new listener is attached on every bind so that it captures this call's position; a
		// disabled button delivers no clicks.
		itemListView.button.setOnClickListener(new View.OnClickListener() {       
			public void onClick(View v) {
				// Blocks a second request from any row until mHandler clears the flag.
				if(requestRunning) return;
				requestRunning = true;
				String lotteryPolicyUserId = "";
				if(data != null && data.get(position) != null && data.get(position).getLotteryPolicyUserId() != null) {
					lotteryPolicyUserId = data.get(position).getLotteryPolicyUserId().trim();
				}
				// Passes the id to the worker thread through the static S field, which the
				// runnable reads.
				S.lotteryPolicyUserId = lotteryPolicyUserId;
				
				// Copied at click time because later getView calls overwrite lotteryPolicyFlag,
				// while mHandler needs the clicked row's policy; a row with no flag leaves the
				// previous click's value.
				if(data != null && data.get(position) != null && data.get(position).getLotteryPolicyFlag() != null) {
					lotteryPolicyFlag_2 = data.get(position).getLotteryPolicyFlag().trim();
				}
				
				// The dialog can be cancelled by the user, but requestRunning stays set until the
				// worker's message arrives.
				mDialog = ProgressDialog.show(context, "", "正在进入抽奖活动...", true, true);
				new Thread(runnable_LotteryUserPrize).start();
			}
		});
		
		return convertView;
	}
	
	class ItemListView {
		public TextView content;
		public Button button;
	}
	
	private ProgressDialog mDialog = null;
	private boolean requestRunning = false;
	
	/**
	 * Built without a Looper argument, so handleMessage runs on the thread that constructs the
	 * adapter. Code 0 means no phone number, 1 means a service error flagged in S.Exception, and 2
	 * means the fetch finished.
	 */
	private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
        	requestRunning = false;
        	if (mDialog != null) mDialog.dismiss();
        	
        	switch (msg.what) {
        		case 0:
        			Toast.makeText(context, R.string.User_PhoneNum_Error, Toast.LENGTH_LONG).show();
        			break;
        		case 1:
        			Toast.makeText(context, R.string.Data_Exception, Toast.LENGTH_LONG).show();
        			break;
        		case 2:
        			// A return text from the service takes precedence: it is shown in an alert and
        			// no activity starts.
        			if(resultInfos != null && resultInfos.getReturnInfoContent() != null) {
        				final String result = resultInfos.getReturnInfoContent().trim();
        				
        				new AlertDialog.Builder(context)
        					.setTitle("提示")
        					.setMessage(result)
        					.setPositiveButton("确定", null)
        					.show();
        			} else {
        				if(lotteryPrize == null) {
        					Toast.makeText(context, R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
        				} else {
                			// The prizes reach the next activity through S rather than through the
                			// Intent.
                			S.lotteryPrize = lotteryPrize;
                			
                			//转盘抽奖
                			if(lotteryPolicyFlag_2.equals("1")) {
                				Intent intent = new Intent(context, Lottery_Rotary_Activity.class);
                				context.startActivity(intent);
                			}
                			//领取奖品
                			else if(lotteryPolicyFlag_2.equals("2")) {
                				Intent intent = new Intent(context, Lottery_Receive_Activity.class);
                				context.startActivity(intent);
                			}
        				}        				
        			}
        			break;
        	}
        }
    };
    
    private List<LotteryUserPrize> lotteryPrize;
    
    private Runnable runnable_LotteryUserPrize = new Runnable() {
    	public void run() {
    		// Runs on the thread started by onClick; its results go into fields that mHandler
    		// reads after the posted message.
    		String phoneNum = LoginManager.getInstance().getPhoneNum_DES(context.getApplicationContext());
    		if(phoneNum != null && !phoneNum.trim().equals("")) {    			
    			lotteryPrize = Service_Lottery_New.LotteryUserPrize(context, phoneNum, S.lotteryPolicyUserId);
    			resultInfos = Lottery_Main_Vertical_Activity.resultInfos;
    			// S.Exception is checked after the call, so code 1 is posted even if a prize list
    			// came back.
    			if(S.Exception) {
    				Message msg = new Message();
            		msg.what = 1;
            		mHandler.sendMessage(msg);
    			} else {
    				Message msg = new Message();
            		msg.what = 2;
            		mHandler.sendMessage(msg);
    			}
    		} else {
    			Message msg = new Message();
        		msg.what = 0;
        		mHandler.sendMessage(msg);
    		}
    	}
    };
    
} // end DrawAdapter
