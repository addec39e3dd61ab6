/*
 * Shows the user's online-service question and reply history as a list. onCreate sets up the title
 * bar, shows a cancelable progress dialog and starts a background thread that fetches the records
 * for the phone number. The thread sends message 1 with the list, or message 0 when the result is
 * null, to a main-thread Handler. That Handler dismisses the dialog, stores the list in the static
 * onlineList that the adapter reads directly, and shows either the list or an empty-state text.
 * The destroyed flag stops a late result from touching views after onDestroy.
 */
package com.org.wal.OnlineService;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.Home.Service_Home_New;
import com.org.wal.libs.config.PhoneConfig;
import com.org.wal.libs.entity.OnlineServiceCheck;
import com.org.wal.main.WalButlerBaseActivity;

import java.util.List;

public class MessageRecord_Activity extends WalButlerBaseActivity {

	private MyAdapter adapter;
	private ListView listView;
	/**
	 * Static and read directly by MyAdapter. Each successful fetch replaces it, and it keeps its
	 * value after the activity ends.
	 */
	public static List<OnlineServiceCheck> onlineList = null;
	private ProgressDialog progressDialog;
	private TextView message_null;
	/**
	 * Set in onDestroy and checked by the Handler, because the fetch thread can deliver its result
	 * after the activity is gone.
	 */
	private boolean destroyed = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and the title layout
		// can only be installed after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.messagerecord);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);
		initTitleBar();
		
		listView = (ListView) findViewById(R.id.messagebox_listView);
		message_null = (TextView) findViewById(R.id.message_null);
		adapter = new MyAdapter(MessageRecord_Activity.this);
		
		if( MessageRecord_Activity.this != null) {
			progressDialog = new ProgressDialog(MessageRecord_Activity.this);
			// Indeterminate and cancelable with back. The Handler cancels it when either result
			// arrives, and onDestroy dismisses it if the user leaves first.
			progressDialog = ProgressDialog.show(MessageRecord_Activity.this,
					null, "正在获取数据", true, true);
		}
		// The network call runs off the main thread, and its result comes back only through
		// handler.
		new Thread(runnable).start();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog from outliving the activity's window when the user
		// leaves before the fetch finishes.
		destroyed = true;
			
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	/**
	 * Adapts the shared title bar layout: hides the left image and the right button, and turns the
	 * left button into a back button that finishes the activity.
	 */
	private void initTitleBar(){
		ImageView image = (ImageView) findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		
		Button back = (Button) findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText(getResources().getString(R.string.MESSAGERECORD_TITLE));
		title.setCompoundDrawables(null, null, null, null);
		
		Button refresh = (Button) findViewById(R.id.btn_right);
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
	}
	
	class MyAdapter extends BaseAdapter{
		Context context;
		
		public MyAdapter(Context context){
			this.context = context;
		}
		
		/**
		 * Reads the static list directly. The adapter is attached only in the Handler after the
		 * list is known to be non-null and non-empty, so getCount is first called once onlineList
		 * holds rows.
		 */
		public int getCount() {
			return onlineList.size();
		}

		public Object getItem(int position) {
			return null;
		}
		
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder itemHolder;

			if(convertView == null){
				itemHolder = new ViewHolder();
				convertView = LayoutInflater.from(MessageRecord_Activity.this).inflate(R.layout.message_item_1, null);
				itemHolder.Ask_time = (TextView) convertView.findViewById(R.id.Ask_time);
				itemHolder.Ask_content = (TextView) convertView.findViewById(R.id.Ask_content);
				itemHolder.Answer_time = (TextView) convertView.findViewById(R.id.Answer_time);
				itemHolder.Answer_content = (TextView) convertView.findViewById(R.id.Answer_content);
				convertView.setTag(itemHolder);
			}else{
				itemHolder = (ViewHolder) convertView.getTag();
			}
			
			String Ask_time_text = "";
			if(onlineList != null && onlineList.get(position) != null
					&& onlineList.get(position).getOperateTime() != null) {
				Ask_time_text = onlineList.get(position).getOperateTime().trim();
			}
			itemHolder.Ask_time.setText(Ask_time_text);
			
			String Ask_content_text = "";
			if(onlineList != null && onlineList.get(position) != null
					&& onlineList.get(position).getContent() != null) {
				Ask_content_text = onlineList.get(position).getContent().trim();
			}
			itemHolder.Ask_content.setText(Ask_content_text);
			
			// The line count is known only after layout, so the height is set in a posted runnable
			// at 20 dip per line; for example, 3 lines give 60 dip, converted to pixels by
			// PhoneConfig.
			itemHolder.Ask_content.post(new Runnable() { 
		        public void run() {
		      	  itemHolder.Ask_content.setHeight(PhoneConfig.convertDIP2PX(context, (itemHolder.Ask_content.getLineCount() * 20)));
		        } 
			});
			
			String Answer_time_text = "";
			if(onlineList != null && onlineList.get(position) != null
					&& onlineList.get(position).getReplyTime() != null) {
				Answer_time_text = onlineList.get(position).getReplyTime().trim();
			}
			itemHolder.Answer_time.setText(Answer_time_text);
			
			String Answer_content_text = "";
			if(onlineList != null && onlineList.get(position) != null
					&& onlineList.get(position).getReply() != null) {
				Answer_content_text = onlineList.get(position).getReply().trim();
			}
			itemHolder.Answer_content.setText(Answer_content_text);
			
			itemHolder.Answer_content.post(new Runnable() { 
		        public void run() {
		        	itemHolder.Answer_content.setHeight(PhoneConfig.convertDIP2PX(context, (itemHolder.Answer_content.getLineCount() * 20)));
		        } 
			});

			return convertView;
		}

		class ViewHolder{
			ImageView Ask_icon;
			TextView Ask_time;
			TextView Ask_content;
			ImageView Answer_icon;
			TextView Answer_time;
			TextView Answer_content;
		}
	}
	
	/**
	 * Runs on the main thread and cancels the progress dialog for both outcomes before acting on
	 * msg.what.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if (progressDialog != null) {
				progressDialog.cancel();
			}

			switch (msg.what) {
				// 0 is sent when the fetch returned null.
				case 0: {
					Toast.makeText(MessageRecord_Activity.this, "获取数据失败", Toast.LENGTH_LONG).show();
					break;
				}
				case 1:
					// Skips all view updates once the activity has been destroyed.
					if (destroyed) {
						break;
					}
					onlineList = (List<OnlineServiceCheck>) msg.obj;
					// A null or empty list hides the ListView and shows the message_null text
					// instead.
					if(onlineList == null || onlineList.size() == 0) {
						message_null.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					} else {
						listView.setVisibility(View.VISIBLE);
						message_null.setVisibility(View.GONE);
						// The adapter is attached here rather than in onCreate, so it never counts
						// rows before onlineList has been filled.
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
					break;
			}

		}
	};
	
	Runnable runnable = new Runnable() {
		public void run() {
			List<OnlineServiceCheck> result = Service_Home_New.OnlineServiceCheck(MessageRecord_Activity.this, getPhoneNum());
			// Notifies the base activity with MSG_PROC_TOKEN_INVALID_CHECK after every fetch,
			// before the result or the failure is passed to handler.
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
			if (result == null) {
				handler.sendEmptyMessage(0);
			} else {
				handler.sendMessage(handler.obtainMessage(1, result));
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes on the first back press and ignores auto-repeats. Returning false for every key
		// leaves all keys to their default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
		}
		return false;
	}
}
