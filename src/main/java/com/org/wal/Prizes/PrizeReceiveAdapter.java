/*
 * Lists ColaCodeExchange prizes with a claim button on each row and sends the claim off the UI
 * thread. getView enables a row's button only when its trimmed IsExchange is exactly "true". A
 * click stores that row's lotteryPrizeId and asks for confirmation; confirming shows a progress
 * dialog and starts runnable_ColaCodeLottery on a new thread. That thread sends the shared
 * S.codeContent, the encoded phone number and the chosen id through Service_Prize.ColaCodeLottery,
 * keeps the reply in resultInfos and posts message 1 or 2 by S.Exception. mHandler dismisses the
 * progress dialog on the UI thread and shows a toast or the server's message.
 */
package com.org.wal.Prizes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import com.org.wal.libs.entity.ColaCodeExchange;
import com.org.wal.libs.entity.ResultInfos;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.main.S;

import java.util.ArrayList;
import java.util.List;

class PrizeReceiveAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private ItemListView itemListView;
	private Activity context;
	private List<ColaCodeExchange> data;
	/**
	 * Written by a button click and read by runnable_ColaCodeLottery; if the clicked row has a
	 * null id, the id from an earlier click, or the empty default, stays in place.
	 */
	private String lotteryPrizeIdChosen = "";
	private String result = "";
	/**
	 * Filled on the worker thread before the message is sent, then read by mHandler in case 2.
	 */
	private ResultInfos resultInfos = null;
	private ProgressDialog mDialog = null;
	/**
	 * A Handler built without a Looper binds to the thread that creates the adapter, so the
	 * adapter must be built on the UI thread for the dialogs and toasts here to work.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (null != mDialog)
				mDialog.dismiss();
			switch (msg.what) {
			case 1:
				Toast.makeText(context, "网络数据获取异常", Toast.LENGTH_LONG).show();
				break;
			case 2:
				// result is cleared first so an earlier claim's reply can't be shown again; when
				// the activity is finishing, no dialog is built.
				result = "";
				if (context.isFinishing())
					break;
				if (null != resultInfos
						&& null != resultInfos.getReturnInfoContent())
					result = resultInfos.getReturnInfoContent().trim();
				if (null != result && !result.equals("")) {
					new AlertDialog.Builder(context)
							.setTitle("提示")
							.setMessage(result)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// A reply containing 错误 (error) only closes the dialog
											// and keeps the list open; any other reply also
											// finishes the activity.
											if (result.indexOf("错误") != -1) {
												dialog.dismiss();
											} else {
												dialog.dismiss();
												context.finish();
											}
										}
									}).show();
				} else {
					Toast.makeText(context, "网络数据获取异常", Toast.LENGTH_LONG)
							.show();
				}
				break;
			}
		}
	};
	private Runnable runnable_ColaCodeLottery = new Runnable() {
		@Override
		public void run() {
			resultInfos = Service_Prize.ColaCodeLottery(S.codeContent,
					LoginManager.getInstance().getPhoneNum_DES(context),
					lotteryPrizeIdChosen);
			// S.Exception is a shared flag read right after the call: message 1 reports a failed
			// request, message 2 a reply to show.
			if (S.Exception) {
				Message msg = new Message();
				msg.what = 1;
				mHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 2;
				mHandler.sendMessage(msg);
			}
			new Thread(runnable_Log).start();
		}
	};
	private Runnable runnable_Log = new Runnable() {
		public void run() {
		}
	};

	public PrizeReceiveAdapter(Activity context,
			List<ColaCodeExchange> results) {
		this.layoutInflater = LayoutInflater.from(context);
		this.itemListView = new ItemListView();
		if (results == null)
			results = new ArrayList<ColaCodeExchange>();
		this.context = context;
		this.data = results;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			itemListView = new ItemListView();
			convertView = this.layoutInflater.inflate(
					R.layout.prize_menu_item_2, null);
			itemListView.name = (TextView) convertView.findViewById(R.id.name);
			itemListView.button = (Button) convertView
					.findViewById(R.id.enter_btn);
			convertView.setTag(itemListView);
		} else {
			itemListView = (ItemListView) convertView.getTag();
		}

		String prizeName = "";
		if (data != null && data.get(position) != null
				&& data.get(position).getPrizeName() != null)
			prizeName = data.get(position).getPrizeName().trim();
		itemListView.name.setText(prizeName);
		String IsExchange = "";
		if (data != null && data.get(position) != null
				&& data.get(position).getIsExchange() != null)
			IsExchange = data.get(position).getIsExchange().trim();
		// A null or empty value disables the button just as any value other than "true" does, so
		// "True" with a capital letter also leaves it disabled.
		if (null != IsExchange && !IsExchange.equals("")) {
			if (IsExchange.equals("true")) {
				itemListView.button.setEnabled(true);
				itemListView.button.setBackgroundResource(R.drawable.btn_background);
			} else {
				itemListView.button.setEnabled(false);
				itemListView.button.setBackgroundResource(R.drawable.btn_background2);
			}
		} else {
			itemListView.button.setEnabled(false);
			itemListView.button.setBackgroundResource(R.drawable.btn_background2);
		}
		// A new listener replaces the old one on every bind, so a recycled button always claims
		// the prize of the row it now shows.
		itemListView.button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (null != data && null != data.get(position)
						&& null != data.get(position).getLotteryPrizeId())
					lotteryPrizeIdChosen = data.get(position)
							.getLotteryPrizeId().trim();
				new AlertDialog.Builder(context)
						.setTitle("提示")
						.setMessage("仅限领取一个奖品，是否继续？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										// The last argument makes the progress dialog cancelable;
										// mHandler dismisses it when either message arrives.
										mDialog = ProgressDialog.show(context,
												"", "正在领取奖品...", true, true);
										new Thread(runnable_ColaCodeLottery)
												.start();
									}
								}).setNegativeButton("取消", null).show();
			}
		});
		return convertView;
	}

	/**
	 * View holder stored as the row's tag, holding the prize name and its claim button.
	 */
	class ItemListView {
		public TextView name;
		public Button button;
	}
}
