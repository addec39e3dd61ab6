/*
 * Lists prizes as rows, each with its name and a receive button. A press stores the prize id in
 * S.lotteryPrizeIdChosen, asks for confirmation, then shows a progress dialog and runs
 * runnable_LotteryUserSubmit on a new thread. That runnable submits the claim through
 * Service_Lottery and sends a message to mHandler, which dismisses the dialog and shows a toast or
 * an alert built from lotterySubmit or resultInfos. The id must be stored before the thread
 * starts, because the runnable reads it from S.
 */
package com.org.wal.Lottery;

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
import com.org.wal.Class.LotteryUserPrize;
import com.org.wal.Class.ResultInfos;
import com.org.wal.S;
import com.org.wal.libs.entity.LotteryUserSubmit;

import java.util.ArrayList;
import java.util.List;

class ReceiveVerticalAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private ItemListView itemListView;
	private List<LotteryUserPrize> data;

	private Activity context;
	/**
	 * Static, so shared by all adapter instances; when it holds non-null content, mHandler shows
	 * that text instead of judging lotterySubmit.
	 */
	public static ResultInfos resultInfos = null;
	/**
	 * Written by the worker thread and read in mHandler after the message is sent; null here is
	 * shown as a failed receive.
	 */
	private LotteryUserSubmit lotterySubmit;
	private String result = "";

	// ProgressDialog的引用
	private ProgressDialog mDialog = null;
	
	/**
	 * Created without a Looper, so it delivers on the thread that constructed the adapter; what 0
	 * means no phone number, and what 2 means a submit attempt finished.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Dismissed before either branch, so the spinner from the button click never outlives
			// the request.
			if (mDialog != null) {
				mDialog.dismiss();
			}

			switch (msg.what) {
			case 0:
				Toast.makeText(context, R.string.User_PhoneNum_Error,
						Toast.LENGTH_LONG).show();
				break;

			case 2:
				if (resultInfos == null || resultInfos.getReturnInfoContent() == null) {
					if (lotterySubmit == null) {
						new AlertDialog.Builder(context)
								.setTitle(R.string.HINT)
								.setMessage(R.string.LOTTORY_RECEIVE_FAILED)
								.setPositiveButton(R.string.Button_OK, null)
								.show();
					} else {
						String EnabledFlag = "";
						if (lotterySubmit.getEnabledFlag() != null) {
							EnabledFlag = lotterySubmit.getEnabledFlag().trim();
						}
						String ChosenFlag = "";
						if (lotterySubmit.getChosenFlag() != null) {
							ChosenFlag = lotterySubmit.getChosenFlag().trim();
						}
						// Success needs both trimmed flags to equal "1"; for example, EnabledFlag
						// " 1 " with ChosenFlag "1" succeeds, while a null ChosenFlag becomes ""
						// and fails.
						if (EnabledFlag.equals("1") && ChosenFlag.equals("1")) {
							new AlertDialog.Builder(context)
									.setTitle(R.string.HINT)
									.setMessage(R.string.LOTTORY_RECEIVE_SUCCESS)
									.setPositiveButton(R.string.Button_OK,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													// The refresh flag and goBack are applied only once
													// the user taps OK on the success alert.
													Lottery_Main_Vertical_Activity.isRefreachData = true;
													Lottery_Receive_Vertical_Activity.goBack();
												}
											}).show();
						} else {
							new AlertDialog.Builder(context)
									.setTitle(R.string.HINT)
									.setMessage(R.string.LOTTORY_RECEIVE_FAILED)
									.setPositiveButton(R.string.Button_OK, null)
									.show();
						}
					}
				} else {
					result = resultInfos.getReturnInfoContent().trim();
					new AlertDialog.Builder(context).setTitle(R.string.HINT)
							.setMessage(result)
							.setPositiveButton(R.string.Button_OK, null).show();
				}
				break;
			}

		}
	};
	
	private Runnable runnable_LotteryUserSubmit = new Runnable() {
		@Override
		public void run() {

			String phoneNumPara = S.getPhoneNum_DES(context
					.getApplicationContext());
			// A null or blank phone number skips the network call and reports message 0.
			if (phoneNumPara == null || phoneNumPara.trim().equals("")) {

				Message msg = new Message();
				msg.what = 0;
				mHandler.sendMessage(msg);
			} else {
				// Reads S.lotteryPrizeIdChosen, which the row's click handler set just before
				// starting this thread.
				lotterySubmit = Service_Lottery.LotteryUserSubmit2(phoneNumPara, S.lotteryPolicyUserId, S.lotteryPrizeIdChosen);
				Message msg = new Message();
				msg.what = 2;
				mHandler.sendMessage(msg);
			}
		}
	};

	public ReceiveVerticalAdapter(Activity context, List<LotteryUserPrize> data) {
		layoutInflater = LayoutInflater.from(context);
		itemListView = new ItemListView();
		// A null list is replaced with an empty one, so getCount returns 0 instead of throwing.
		if (data == null) {
			data = new ArrayList<LotteryUserPrize>();
		}
		this.context = context;
		this.data = data;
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

		// Reuses a recycled row through the ItemListView stored in its tag; only new rows are
		// inflated and looked up.
		if (convertView == null) {
			itemListView = new ItemListView();
			convertView = layoutInflater.inflate(R.layout.lottery_menu_item_3,
					null);

			itemListView.content = (TextView) convertView
					.findViewById(R.id.content);
			itemListView.button = (Button) convertView
					.findViewById(R.id.enter_btn);

			convertView.setTag(itemListView);

		} else {
			itemListView = (ItemListView) convertView.getTag();
		}

		String title = "";
		if (data != null && data.get(position) != null
				&& data.get(position).getPrizeName() != null) {
			title = data.get(position).getPrizeName().trim();
		}
		itemListView.content.setText(title);
		itemListView.button.setText(context.getResources().getString(R.string.LOTTORY_BOTTON_RECEIVE));
		itemListView.button.setBackgroundResource(R.drawable.btn_background);
		// A fresh listener is set on every bind, so a recycled button always acts on the current
		// position.
		itemListView.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String lotteryPrizeIdChosen = "";
				if (data != null && data.get(position) != null
						&& data.get(position).getLotteryPrizeId() != null) {
					lotteryPrizeIdChosen = data.get(position).getLotteryPrizeId().trim();
				}
				S.lotteryPrizeIdChosen = lotteryPrizeIdChosen;
				
				new AlertDialog.Builder(context)
						.setTitle(R.string.HINT)
						.setMessage(R.string.LOTTORY_RECEIVE_HINT_2)
						.setPositiveButton(R.string.Button_OK,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										// Indeterminate and cancelable; cancelling hides the
										// dialog but does not stop the worker thread, whose result
										// still reaches mHandler.
										mDialog = ProgressDialog.show(
												context,
												"",
												context.getString(R.string.LOTTORY_RECEIVE_LOADING),
												true, true);
										new Thread(runnable_LotteryUserSubmit)
												.start();
									}
								}).setNegativeButton(R.string.Button_NO, null)
						.show();
			}
		});

		return convertView;
	}

	/**
	 * View holder kept as each row's tag, so getView can skip findViewById on reuse.
	 */
	class ItemListView {
		public TextView content;
		public Button button;
	}
}
