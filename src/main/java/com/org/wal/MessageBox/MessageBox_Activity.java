/*
 * Shows the user's notice list. It reuses the static noticeInfoList when it already has items;
 * otherwise it fetches the list on a worker thread, which posts what 1 so the handler rebuilds the
 * list on the UI thread. Tapping a row opens MessageBox_Info_Activity with that row's id, and an
 * unread row is marked read both locally and through a background request. The right title button
 * opens a popup that can mark all notices read or delete them all, changing the local list at
 * once. The static mainActivity lets the detail screen close this screen.
 */
package com.org.wal.MessageBox;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.Home.Home_Activity;
import com.org.wal.MessageBox.Adapter.MessageListAdapter;
import com.org.wal.libs.entity.NoticeInfoDetail;
import com.org.wal.libs.entity.NoticeInfoList;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;
import com.org.wal.libs.module.InterfaceMark;

/**
 * 我的消息
 */
public class MessageBox_Activity extends WalButlerBaseActivity {
	/**
	 * Static, so it outlives this activity: the next time the screen opens, a non-empty list is
	 * shown without a fetch.
	 */
	public static NoticeInfoList noticeInfoList = null;
	public static MessageBox_Activity mainActivity;
	private Button btn_moreFunc;
	/**
	 * Written by the row click on the UI thread just before read_Runnable's thread starts, so that
	 * thread sees the value set for the tapped row.
	 */
	private String NoticeInfoUserId = "";
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message dismisses the loading indicator, whether it reports an error or a
			// result.
			closeLoading();
			switch (msg.what) {
			case 0:
				Toast.makeText(MessageBox_Activity.this, R.string.Data_SAXParser,
						Toast.LENGTH_LONG).show();
				break;
			case 1:
				// Rebuilds the list from the static field, so the view reflects fetch results as
				// well as local read and delete changes.
				initView(noticeInfoList);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.messagebox);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar_news);
		initTitleBar();
		initData();
		// Set after initData, so a cached list is already drawn before the detail screen can reach
		// this instance.
		mainActivity = MessageBox_Activity.this;
	}

	@Override
	protected void onDestroy() {
		// A newer instance may already have replaced the reference, and destroying an older one
		// must not clear it.
		if (mainActivity == this) {
			mainActivity = null;
		}
		super.onDestroy();
	}

	private void initTitleBar() {
		ImageView image = (ImageView) findViewById(R.id.image_left);
		image.setVisibility(View.GONE);

		Button back = (Button) findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goback();
			}
		});

		TextView title = (TextView)this.findViewById(R.id.title_text);
		title.setText(getResources().getString(R.string.My_Message));
		title.setCompoundDrawables(null, null, null, null);
		// 更多处理按钮
		this.btn_moreFunc = (Button) findViewById(R.id.btn_right);
		btn_moreFunc.setVisibility(View.VISIBLE);
		btn_moreFunc.setBackgroundResource(R.drawable.message_more);
		btn_moreFunc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreFunc();
			}
		});
	}

	/**
	 * 加载数据
	 */
	private void initData() {
		// An empty list counts as missing and triggers a fetch, so the list is fetched again after
		// delete-all leaves it empty.
		if (noticeInfoList != null && noticeInfoList.getDataList() != null
				&& noticeInfoList.getDataList().size() > 0) {
			initView(noticeInfoList);
		} else {
			showLoading();
			new Thread(runnable).start();
		}
		// Opening the list clears the new-notice count held by Home_Activity.
		if (Home_Activity.noticeNewNum != null) {
			Home_Activity.noticeNewNum = null;
		}
		// Uses the same module code, 3600, that the detail screen passes to ModuleControl.
		ModuleAccessLogSubmit("3600");
	}

	/**
	 * 加载列表
	 */
	private void initView(final NoticeInfoList noticeInfoList) {
		ListView messagebox_listView = (ListView) findViewById(R.id.messagebox_listView);
		TextView messagebox_null = (TextView) findViewById(R.id.messagebox_null);
		if (noticeInfoList != null && noticeInfoList.getDataList() != null
				&& noticeInfoList.getDataList().size() > 0) {
			// In the non-empty case, the empty-state text is hidden and the list and the more
			// button are shown.
			messagebox_null.setVisibility(View.INVISIBLE);
			messagebox_listView.setVisibility(View.VISIBLE);
			btn_moreFunc.setVisibility(View.VISIBLE);
			// A new adapter is built on each call, so a redraw always reads the current contents
			// of the list.
			MessageListAdapter msgAdapter = new MessageListAdapter(this, noticeInfoList.getDataList());
			messagebox_listView.setAdapter(msgAdapter);
			messagebox_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					if (noticeInfoList.getDataList().get(position) != null
							&& noticeInfoList.getDataList().get(position).getNoticeInfoUserId() != null) {
						// If the row's id is null, the field keeps the id from the previous tap.
						NoticeInfoUserId = noticeInfoList.getDataList().get(position).getNoticeInfoUserId().trim();
					}
					Intent intent = new Intent(MessageBox_Activity.this, MessageBox_Info_Activity.class);
					intent.putExtra("id", NoticeInfoUserId);
					startActivity(intent);
					String ReadSts = "";
					if (noticeInfoList.getDataList().get(position) != null
							&& noticeInfoList.getDataList().get(position).getReadSts() != null) {
						ReadSts = noticeInfoList.getDataList().get(position).getReadSts().trim();
					}
					// 该条消息已读
					if ("N".equals(ReadSts)) {
						new Thread(read_Runnable).start();
						//设置已读标记
						noticeInfoList.getDataList().get(position).setReadSts("Y");
						// The redraw is posted rather than run directly, so it happens after this
						// click callback returns.
						handler.sendEmptyMessage(1);
					}
				}
			});
		} else {
			// A null or empty list shows the empty-state text and hides both the list and the more
			// button.
			messagebox_null.setVisibility(View.VISIBLE);
			messagebox_listView.setVisibility(View.GONE);
			btn_moreFunc.setVisibility(View.GONE);
		}
	}
	/**判断键盘事件---BACK*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down fires, so holding back does not call goback repeatedly.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			goback();
		}
		return false;
	}
	/**返回键-back键*/
	private void goback() {
		Message msg = new Message();
		msg.what = InterfaceMark.MORE_HOME;
		// handleMessage is called directly rather than posted, so the main handler processes
		// MORE_HOME synchronously before this screen finishes.
		S.mainHandler.handleMessage(msg);
		this.finish();
	}
	/**更多按钮*/
	private void moreFunc() {
		final View separative = this.findViewById(R.id.separative);
		//更多处理事件
		final View popupWindow_view = getLayoutInflater().inflate(R.layout.messagebox_pop, null, false);
		final PopupWindow pop = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A non-null background lets the popup close when the user touches outside it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		// The popup drops down under the separator view, with no offset.
		pop.showAsDropDown(separative, 0, 0);
		//全部标记已读和全部删除
		final TextView read = (TextView) popupWindow_view.findViewById(R.id.message_read);
		final TextView delete = (TextView) popupWindow_view.findViewById(R.id.message_delete);
		read.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The local list is marked read right away, without waiting for the server request
				// to finish.
				new Thread(allread_Runnable).start();
				if (noticeInfoList != null && noticeInfoList.getDataList() != null) {
					for (int i = 0; i < noticeInfoList.getDataList().size(); i ++) {
						noticeInfoList.getDataList().get(i).setReadSts("Y");
					}
				}
				handler.sendEmptyMessage(1);
				pop.dismiss();
			}
		});

		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new Thread(alldelete_Runnable).start();
				if (noticeInfoList != null && noticeInfoList.getDataList() != null) {
					// Clearing the list makes the redraw at what 1 show the empty state.
					noticeInfoList.getDataList().clear();
				}
				handler.sendEmptyMessage(1);
				pop.dismiss();
			}
		});
	}
	//网络请求
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Replaces the shared list, and a null result makes initView show the empty state.
			noticeInfoList = Service_Message_New.NoticeInfoList(MessageBox_Activity.this, getPhoneNum());
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
			// Sends what 1 whatever the fetch returned, so the loading indicator always closes.
			handler.sendEmptyMessage(1);
		}
	};
	//单条标记已读
	Runnable read_Runnable = new Runnable() {

		@Override
		public void run() {
			Service_Message_New.NoticeInfoSetRead(MessageBox_Activity.this, getPhoneNum(), NoticeInfoUserId);
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
		}
	};
	//全部标记已读
	Runnable allread_Runnable = new Runnable() {

		@Override
		public void run() {
			Service_Message_New.NoticeInfoSetRead(MessageBox_Activity.this, getPhoneNum(), "ALL");
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
		}
	};
	//全部删除
	Runnable alldelete_Runnable = new Runnable() {

		@Override
		public void run() {
			Service_Message_New.NoticeInfoClear(MessageBox_Activity.this, getPhoneNum(), "ALL");
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
		}
	};
}
