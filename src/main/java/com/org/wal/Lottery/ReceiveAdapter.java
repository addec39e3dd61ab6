/*
 * Fills a list with the user's won prizes, each row showing the trimmed prize name and a claim
 * button. A tap stores that row's prize id in S.lotteryPrizeIdChosen and asks for confirmation,
 * then shows a progress dialog and runs runnable_LotteryUserSubmit on a worker thread. The worker
 * submits the claim with the stored phone number and posts a status code to mHandler, which
 * dismisses the progress dialog and shows a toast or dialog on the main thread. A successful claim
 * marks the main lottery screen for refresh and closes the hosting activity.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.LotteryUserPrize;
import com.org.wal.libs.entity.LotteryUserSubmit;
import com.org.wal.libs.entity.ResultInfos;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.main.S;

import java.util.ArrayList;
import java.util.List;

class ReceiveAdapter extends BaseAdapter {

	private Activity context;
	private LayoutInflater layoutInflater;
	/**
	 * View holder of the row most recently bound by getView; it is reassigned on every call.
	 */
	private ItemListView itemListView;
	private List<LotteryUserPrize> data;
	private String result = "";
	private ProgressDialog mDialog = null;
	private LotteryUserSubmit lotterySubmit;
	public static ResultInfos resultInfos = null;

	/**
	 * Holds a row's views so recycled rows skip findViewById; stored in the row's tag.
	 */
	class ItemListView {
		public TextView content;
		public Button button;
	}

	public ReceiveAdapter(Activity context, List<LotteryUserPrize> list) {
		layoutInflater = LayoutInflater.from(context);
		itemListView = new ItemListView();
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		if (list == null) {
			list = new ArrayList<LotteryUserPrize>();
		}
		this.context = context;
		this.data = list;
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
		// Rows have no stable ids, so the position serves as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated and gets its holder attached; a recycled row reuses the holder
		// from its tag.
		if (convertView == null) {
			itemListView = new ItemListView();
			convertView = layoutInflater.inflate(
					R.layout.lottery_menu_item_1, null);
			itemListView.content = (TextView) convertView
					.findViewById(R.id.content);
			itemListView.button = (Button) convertView
					.findViewById(R.id.enter_btn);
			convertView.setTag(itemListView);
		} else {
			itemListView = (ItemListView) (convertView.getTag());
		}

		String title = "";
		if (data != null && data.get(position) != null
				&& data.get(position).getPrizeName() != null) {
			title = data.get(position).getPrizeName().trim();
		}
		itemListView.content.setText(title);
		itemListView.button.setText("领取");
		itemListView.button.setBackgroundResource(R.drawable.btn_background);
		// A new listener is set on each bind, so a recycled button claims the prize at its current
		// position, which is captured as final.
		itemListView.button.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				String lotteryPrizeIdChosen = "";
				if ((data != null) && (data.get(position) != null)
						&& (data.get(position).getLotteryPrizeId() != null)) {
					lotteryPrizeIdChosen = data.get(position)
							.getLotteryPrizeId().trim();
				}
				// The worker reads the id from this static field, not from the row, so it uses
				// whichever prize was tapped last.
				S.lotteryPrizeIdChosen = lotteryPrizeIdChosen;

				new AlertDialog.Builder(context).setTitle("提示").setMessage(
						"限领取一个，是否领取该奖品？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0,
											int arg1) {
										// 显示Dialog
										mDialog = ProgressDialog.show(context,"", "正在领取奖品...", true, true);
										new Thread(
												runnable_LotteryUserSubmit)
												.start();

									}
								}).setNegativeButton("取消", null).show();
			}
		});
		return convertView;
	}

	/** 领取奖品 */
	private Runnable runnable_LotteryUserSubmit = new Runnable() {
		public void run() {
			String phoneNumPara = LoginManager.getInstance().getPhoneNum_DES(context
					.getApplicationContext());

			// Without a stored phone number no request is sent and code 0 is posted; otherwise
			// code 1 means S.Exception was set by the call, and code 2 means an answer to inspect.
			if (phoneNumPara != null && !phoneNumPara.trim().equals("")) {
				lotterySubmit = Service_Lottery_New.LotteryUserSubmit2(context,
						phoneNumPara, S.lotteryPolicyUserId,
						S.lotteryPrizeIdChosen);
				if (S.Exception) {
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

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (mDialog != null) {
				mDialog.dismiss();
			}
			switch (msg.what) {
			case 0:
				Toast.makeText( context, R.string.User_PhoneNum_Error, Toast.LENGTH_LONG).show();
				break;
			case 1:
				Toast.makeText(context, "网络数据获取异常！",Toast.LENGTH_LONG).show();
				break;
			case 2:
				// No dialog is shown once the hosting activity is finishing.
				if (context.isFinishing())
					break;
				// Checks run in order: a server message in resultInfos is shown as it is, then a
				// null submit counts as a parse error, and only then do the flags decide.
				if (resultInfos != null
						&& resultInfos.getReturnInfoContent() != null) {
					result = resultInfos.getReturnInfoContent().trim();
					new AlertDialog.Builder(context).setTitle("提示")
							.setMessage(result)
							.setPositiveButton("确定", null).show();
				} else if (lotterySubmit == null) {
					new AlertDialog.Builder(context).setTitle("提示")
							.setMessage("网络数据解析错误")
							.setPositiveButton("确定", null).show();
				} else {
					String EnabledFlag = "";
					if (lotterySubmit.getEnabledFlag() != null) {
						EnabledFlag = lotterySubmit.getEnabledFlag().trim();
					}
					String ChosenFlag = "";
					if (lotterySubmit.getChosenFlag() != null) {
						ChosenFlag = lotterySubmit.getChosenFlag().trim();
					}
					//判断领取成功与否
					if (EnabledFlag.equals("1") && ChosenFlag.equals("1")) {
						result = "奖励领取成功！";
						new AlertDialog.Builder(context).setTitle("提示")
								.setMessage(result).setPositiveButton( "确定", new DialogInterface.OnClickListener() {
									public void onClick( DialogInterface dialog,int which) {
										// Marks the main lottery screen for a data refresh before
										// the hosting activity closes.
										Lottery_Main_Activity.isRefreachData = true;
										// 关闭当前界面
										context.finish();
									}
								}).show();
					} else {
						result = "奖励领取失败！";
						new AlertDialog.Builder(context).setTitle("提示")
								.setMessage(result).setPositiveButton( "确定", null).show();
					}
				}
				break;
			}
		}
	};
}
