/*
 * Lists lottery activities for the vertical screen, one row per LotteryUserList entry, with a
 * profile text and an action button. Labels come from string resources, and rows use layout
 * lottery_menu_item_3. The button state is decided by the same policy, enabled and lottery flags
 * as in the other list adapter. A click records the row's policy user id in S, shows a progress
 * dialog and starts runnable_LotteryUserPrize on a new thread. That runnable fetches prizes and
 * posts code 0 or 2 to mHandler. On success with no return text, policy 1 opens the vertical
 * rotary activity, and policy 2 is passed to S.mainHandler as message 11200 with the prizes left
 * in S.lotteryPrize.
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
import com.org.wal.Class.LotteryUserList;
import com.org.wal.Class.LotteryUserPrize;
import com.org.wal.Class.ResultInfos;
import com.org.wal.S;

import java.util.ArrayList;
import java.util.List;

/*
 * 抽奖活动适配器
 */
class DrawVerticalAdapter extends BaseAdapter {
	
	private Context context;            
	private List<LotteryUserList> data;  
	private LayoutInflater layoutInflater;
	/**
	 * Holds the holder of whichever row getView bound last; getView reassigns it on each call.
	 */
	private ItemListView itemListView;
	
	/**
	 * Per-row scratch state. getView resets these and overwrites them from the bound row's non-null
	 * values before it reads them for that row's button.
	 */
	private String enabledFlag = "", lotteryFlag = "";
	private String lotteryPolicyFlag = "", lotteryPolicyFlag_2 = "";
	
	/**
	 * Public and static, and read by mHandler for a return text; nothing in this class assigns it,
	 * so any value comes from outside the adapter.
	 */
	public static ResultInfos resultInfos = null;
	
	public DrawVerticalAdapter(Context context, List<LotteryUserList> data) {
		this.layoutInflater = LayoutInflater.from(context);
		itemListView = new ItemListView();
		
		// Replacing null with an empty list keeps getCount and getItem usable.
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
		// A fresh row is inflated once and its child views are cached in a tagged holder. A
		// recycled row reuses that holder, which is why each branch below sets the enabled state
		// and text every time.
		if(convertView == null) {
			itemListView = new ItemListView();
			
			convertView = layoutInflater.inflate(R.layout.lottery_menu_item_3, null);
			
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
		
		enabledFlag = "";
		lotteryFlag = "";
		lotteryPolicyFlag = "";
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
			// Policy 1, the rotary draw. Lottery flag 1 under enabled 1 disables the button with
			// the drawn label (LOTTORY_BOTTON_DRAW_1). Enabled 1 with any other lottery flag
			// leaves it active. A non-1 enabled flag shows the plain draw label, disabled and
			// greyed.
			if(enabledFlag.equals("1")) {
				if(lotteryFlag.equals("1")) {							
					itemListView.button.setEnabled(false);
					itemListView.button.setText(context.getResources().getString(R.string.LOTTORY_BOTTON_DRAW_1));
					itemListView.button.setTextColor(context.getResources().getColor(R.color.black_backgroud_color));
					itemListView.button.setBackgroundResource(R.drawable.btn_background2);
				} else {
					itemListView.button.setEnabled(true);
					itemListView.button.setText(context.getResources().getString(R.string.LOTTORY_BOTTON_DRAW));
					itemListView.button.setTextColor(context.getResources().getColor(R.color.background_color));
					itemListView.button.setBackgroundResource(R.drawable.btn_background);
				}
			} else {
				itemListView.button.setEnabled(false);
				itemListView.button.setText(context.getResources().getString(R.string.LOTTORY_BOTTON_DRAW));
				itemListView.button.setTextColor(context.getResources().getColor(R.color.black_backgroud_color));
				itemListView.button.setBackgroundResource(R.drawable.btn_background2);
			}
		}
		//领取奖品
		else if(lotteryPolicyFlag.equals("2")) {
			// Policy 2 follows the same three cases with the RECEIVE strings. For example, enabled
			// "1" and lottery "1" gives a disabled LOTTORY_BOTTON_RECEIVE_1 button.
			if(enabledFlag.equals("1")) {
				if(lotteryFlag.equals("1")) {							
					itemListView.button.setEnabled(false);
					itemListView.button.setText(context.getResources().getString(R.string.LOTTORY_BOTTON_RECEIVE_1));
					itemListView.button.setTextColor(context.getResources().getColor(R.color.black_backgroud_color));
					itemListView.button.setBackgroundResource(R.drawable.btn_background2);
				} else {
					itemListView.button.setEnabled(true);
					itemListView.button.setText(context.getResources().getString(R.string.LOTTORY_BOTTON_RECEIVE));
					itemListView.button.setTextColor(context.getResources().getColor(R.color.background_color));
					itemListView.button.setBackgroundResource(R.drawable.btn_background);
				}
			} else {
				itemListView.button.setEnabled(false);
				itemListView.button.setText(context.getResources().getString(R.string.LOTTORY_BOTTON_RECEIVE));
				itemListView.button.setTextColor(context.getResources().getColor(R.color.black_backgroud_color));
				itemListView.button.setBackgroundResource(R.drawable.btn_background2);
			}
		} else {
			// An unknown or empty policy flag leaves a disabled, blank button.
			itemListView.button.setEnabled(false);
			itemListView.button.setText("");
		}
		
		itemListView.button.setOnClickListener(new View.OnClickListener() {       
			public void onClick(View v) {
				// While a request is pending, clicks on every row are ignored; mHandler resets the
				// flag.
				if(requestRunning) return;
				requestRunning = true;
				String lotteryPolicyUserId = "";
				if(data != null && data.get(position) != null && data.get(position).getLotteryPolicyUserId() != null) {
					lotteryPolicyUserId = data.get(position).getLotteryPolicyUserId().trim();
				}
				// The worker reads the id from this static field instead of from a parameter.
				S.lotteryPolicyUserId = lotteryPolicyUserId;
				
				// Saved separately because lotteryPolicyFlag belongs to whichever row was bound
				// last, and mHandler routes by the clicked row's policy.
				if(data != null && data.get(position) != null && data.get(position).getLotteryPolicyFlag() != null) {
					lotteryPolicyFlag_2 = data.get(position).getLotteryPolicyFlag().trim();
				}
				
				// Cancelling the dialog does not stop the thread, and mHandler still runs when the
				// result is posted.
				mDialog = ProgressDialog.show(context, "", context.getString(R.string.LOTTORY_DRAW_ENTER), true, true);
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
	 * Runs on the thread that created the adapter, because it was built without an explicit
	 * Looper. It always clears the busy flag first, so a new click works after any outcome.
	 */
	private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
        	requestRunning = false;
        	// The isShowing check skips a dialog the user already cancelled.
        	if(mDialog != null){
    			if(mDialog.isShowing()) mDialog.dismiss();
    		}
        	
        	switch (msg.what) {
        		case 0:
        			Toast.makeText(context, R.string.User_PhoneNum_Error, Toast.LENGTH_LONG).show();
        			break;
        		// Only codes 0 and 2 are posted here. Under code 2 a null lotteryPrize is reported
        		// with the LOTTORY_ITEM_FAILED toast.
        		case 2:
        			if(resultInfos != null && resultInfos.getReturnInfoContent() != null) {
        				final String result = resultInfos.getReturnInfoContent().trim();
        				
        				new AlertDialog.Builder(context)
        					.setTitle(R.string.HINT)
        					.setMessage(result)
        					.setPositiveButton(R.string.Button_OK, null)
        					.show();
        			} else {
        				if(lotteryPrize == null) {
        					Toast.makeText(context, R.string.LOTTORY_ITEM_FAILED, Toast.LENGTH_LONG).show();
        				} else {
                			S.lotteryPrize = lotteryPrize;
                			
                			//转盘抽奖
                			if(lotteryPolicyFlag_2.equals("1")) {
                				Intent intent = new Intent(context, Lottery_Rotary_Vertical_Activity.class);
                				context.startActivity(intent);
                			}
                			//领取奖品：交给主界面处理
                			else if(lotteryPolicyFlag_2.equals("2")) {
                				// handleMessage is invoked directly, so the main handler processes
                				// message 11200 immediately on this thread instead of queueing it.
                				// S.lotteryPrize is already set when it runs.
                				Message msg1 = new Message();
                				msg1.what = 11200;
                				S.mainHandler.handleMessage(msg1);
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
    		String phoneNum = S.getPhoneNum_DES(context.getApplicationContext());
    		if(phoneNum != null && !phoneNum.trim().equals("")) {    			
    			// Code 2 follows whatever the service returns, including null; mHandler turns null
    			// into the failure toast.
    			lotteryPrize = Service_Lottery.LotteryUserPrize(phoneNum, S.lotteryPolicyUserId);
				Message msg = new Message();
        		msg.what = 2;
        		mHandler.sendMessage(msg);
    		} else {
    			Message msg = new Message();
        		msg.what = 0;
        		mHandler.sendMessage(msg);
    		}
    	}
    };
    
} // end DrawVerticalAdapter
