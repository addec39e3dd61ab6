/*
 * Shows the user's online-service records, each with a question, a reply and their times, in a
 * list. onCreate sets up the title bar and adapter, shows a cancelable progress dialog and starts
 * a worker thread. The thread passes the value of S.getPhoneNum_DES to
 * Service_Home.OnlineServiceCheck and reports back to the handler: message 0 on failure, or
 * message 1 carrying the result list. On the main thread the handler dismisses the dialog, stores
 * the list in the static onlineList, and either shows message_null or attaches the adapter, which
 * reads onlineList directly.
 */
package com.org.wal.Home;

import android.app.Activity;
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
import com.org.wal.Class.OnlineServiceCheck;
import com.org.wal.S;

import java.util.List;

public class MessageRecord_Activity extends Activity {
	private ListView listView;
	private MyAdapter adapter;
	private TextView message_null;
	/**
	 * The list is static so the worker thread and the adapter share it. It is written and read on
	 * the main thread when message 1 arrives.
	 */
	public static List<OnlineServiceCheck> onlineList = null;
	private ProgressDialog progressDialog;
	/**
	 * Set in onDestroy; message 1 checks it so a result arriving after the activity is gone does
	 * not touch its views.
	 */
	private boolean destroyed = false;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The dialog is dismissed for either outcome.
			if (progressDialog != null) {
				progressDialog.cancel();
			}
			switch (msg.what) {
			case 0:
				// Failure only shows a long toast; list and empty-view visibility stay as laid
				// out.
				Toast.makeText(MessageRecord_Activity.this, "\u83b7\u53d6\u6570\u636e\u5931\u8d25", Toast.LENGTH_LONG)
						.show();
				break;
			case 1:
				if (destroyed) {
					break;
				}
				// msg.obj is the list the worker passed to obtainMessage(1, result).
				onlineList = (List<OnlineServiceCheck>) msg.obj;
				// A null or empty result shows message_null and never attaches the adapter, so
				// getCount does not run against that list.
				if (onlineList == null || onlineList.size() == 0) {
					message_null.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				} else {
					listView.setVisibility(View.VISIBLE);
					message_null.setVisibility(View.GONE);
					// The adapter is attached only here, after onlineList holds at least one
					// entry.
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.messagerecord);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_bar);
		initTitleBar();

		listView = (ListView) findViewById(R.id.messagebox_listView);

		message_null = (TextView) findViewById(R.id.message_null);
		adapter = new MyAdapter(MessageRecord_Activity.this);

		if (MessageRecord_Activity.this != null) {
			progressDialog = new ProgressDialog(this);
			progressDialog = ProgressDialog
					.show(MessageRecord_Activity.this, null, "\u6b63\u5728\u83b7\u53d6\u6570\u636e", true, true);
		}
		// Load the message records on a background thread
		new Thread(runnable).start();
	}

	@Override
	protected void onStart() {

		super.onStart();

	}

	@Override
	protected void onDestroy() {
		// Set before super so any message handled afterwards sees it.
		destroyed = true;
		super.onDestroy();
	}

	/**
	 * Hides the left image and the right button, and makes the left button close the activity.
	 */
	private void initTitleBar() {
		ImageView image = (ImageView) findViewById(R.id.image_left);
		image.setVisibility(View.GONE);

		Button back = (Button) findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MessageRecord_Activity.this.finish();
			}
		});

		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText(this.getResources().getString(R.string.MESSAGERECORD_TITLE));
		title.setCompoundDrawables(null, null, null, null);

		Button refresh = (Button) findViewById(R.id.btn_right);
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first back event finishes; repeats from a held key do nothing more. Every
			// key returns false, i.e. is reported as not handled.
			if (event.getRepeatCount() == 0) {
				finish();
			}
			;
			break;
		}
		return false;
	}

	
	/**
	 * Runs off the main thread and touches no views; it reports only through handler messages.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			String phoneNumPara = S.getPhoneNum_DES(MessageRecord_Activity.this);
			// A null or empty parameter skips the network call and reports failure as message 0.
			if (phoneNumPara != null && !phoneNumPara.equals("")) {
				List<OnlineServiceCheck> result = Service_Home.OnlineServiceCheck(phoneNumPara, "100", "0");
				// Only a null result counts as failure; an empty list goes out as message 1 and
				// leads to message_null being shown.
				if (result == null) {
					MessageRecord_Activity.this.handler.sendEmptyMessage(0);
				} else {
					MessageRecord_Activity.this.handler.sendMessage(
							MessageRecord_Activity.this.handler.obtainMessage(1, result));
				}
			} else {
				MessageRecord_Activity.this.handler.sendEmptyMessage(0);
			}
		}
	};

	/**
	 * ListView Adapter
	 * 
	 */
	class MyAdapter extends BaseAdapter {

		Context context;

		public MyAdapter(Context context) {
			this.context = context;
		}

		/**
		 * Reads the static list set by the handler; this is only reached once the adapter is
		 * attached after a non-empty list.
		 */
		@Override
		public int getCount() {
			return onlineList.size();
		}

		/**
		 * Rows are never looked up by item or id, so these return fixed values.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Final so the posted runnables below can resize this row's views.
			final heloh finalHolder;
			if (convertView == null) {
				finalHolder = new heloh();
				convertView = LayoutInflater.from(MessageRecord_Activity.this).inflate(
						R.layout.message_item_1, null);
				finalHolder.Ask_time = (TextView) convertView
						.findViewById(R.id.Ask_time);
				finalHolder.Ask_content = (TextView) convertView
						.findViewById(R.id.Ask_content);
				finalHolder.Answer_time = (TextView) convertView
						.findViewById(R.id.Answer_time);
				finalHolder.Answer_content = (TextView) convertView
						.findViewById(R.id.Answer_content);

				convertView.setTag(finalHolder);
			} else {
				finalHolder = (heloh) convertView.getTag();

			}

			String Ask_time_text = "";
			// A missing entry or field yields empty text rather than an exception or stale text
			// from a recycled row.
			if (onlineList != null && onlineList.get(position) != null
					&& onlineList.get(position).getOperateTime() != null) {
				Ask_time_text = onlineList.get(position).getOperateTime().trim();
			}
			finalHolder.Ask_time.setText(Ask_time_text);

			String Ask_content_text = "";
			if (onlineList != null && onlineList.get(position) != null
					&& onlineList.get(position).getContent() != null) {
				Ask_content_text = onlineList.get(position).getContent().trim();
			}
			finalHolder.Ask_content.setText(Ask_content_text);
			// Resize the text view to its line count once laid out
			finalHolder.Ask_content.post(new Runnable() {
				@Override
				public void run() {
					// Posted so it runs after layout, when getLineCount reflects wrapped lines;
					// e.g. 3 lines passes 60 to S.convertDIP2PX as the height.
					finalHolder.Ask_content.setHeight(S.convertDIP2PX(context,
							finalHolder.Ask_content.getLineCount() * 20));
				}
			});
			String Answer_time_text = "";
			if (onlineList != null && onlineList.get(position) != null
					&& onlineList.get(position).getReplyTime() != null) {
				Answer_time_text = onlineList.get(position).getReplyTime().trim();
			}
			finalHolder.Answer_time.setText(Answer_time_text);

			String Answer_content_text = "";
			if (onlineList != null && onlineList.get(position) != null
					&& onlineList.get(position).getReply() != null) {
				Answer_content_text = onlineList.get(position).getReply().trim();
			}
			finalHolder.Answer_content.setText(Answer_content_text);
			// Same resize for the reply text: line count times 20, passed through S.convertDIP2PX.
			finalHolder.Answer_content.post(new Runnable() {
				@Override
				public void run() {
					finalHolder.Answer_content.setHeight(S.convertDIP2PX(context,
							finalHolder.Answer_content.getLineCount() * 20));
				}
			});
			return convertView;
		}

		/**
		 * Row views stored in the row tag so recycled rows reuse them.
		 */
		class heloh {
			TextView Ask_time;
			TextView Ask_content;
			ImageView Ask_icon;
			TextView Answer_time;
			TextView Answer_content;
			ImageView Answer_icon;
		}
	}

}
