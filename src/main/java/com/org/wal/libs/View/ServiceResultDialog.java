/*
 * Shows the outcome of an order or unsubscribe request: the title and message come from trimmed
 * fields of tokenResult, with the content prompt appended after a comma, and a grid lists the
 * OrderResultInfos entries through VasAlsoSubsAdapter. Tapping an entry opens ServiceDetailDialog
 * for its vasId with VasFlagId.SEE_AGAIN, and when the lottery flag is "1" an extra button sends
 * the main handler a LOTTERY_HOME message through goBack(2). Every close path goes through
 * cancelDialog, which sets Service_Activity.isOrder and calls onContentChanged on the activity
 * before dismissing.
 */
package com.org.wal.libs.View;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.Service.Adapter.VasAlsoSubsAdapter;
import com.org.wal.Service.Service_Activity;
import com.org.wal.libs.entity.OrderResultInfos;
import com.org.wal.libs.entity.ResultInfos;
import com.org.wal.libs.entity.VasDetail;
import com.org.wal.libs.module.VasFlagId;
import com.org.wal.main.S;

import java.util.List;
import com.org.wal.libs.module.InterfaceMark;

// 业务办理结果对话框
@SuppressLint("InflateParams")
public class ServiceResultDialog extends Dialog {

	public ServiceResultDialog(Context context) {
		super(context);
	}

	public ServiceResultDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * The type is sent as a string in msg.obj with what LOTTERY_HOME. handleMessage is called directly
	 * rather than posted, so it runs at once on the calling thread.
	 */
	public static void goBack(int type) {
		Message msg=new Message();
		msg.obj=type+"";
		msg.what = InterfaceMark.LOTTERY_HOME;
		S.mainHandler.handleMessage(msg);
	}

	public static class Builder {

		Activity context;
		/**
		 * These strings default to empty so the indexOf, isEmpty and equals checks below run even
		 * when tokenResult is null.
		 */
		private String type = "";
		private String title = "";
		private String content = "";

		private String ReturnInfoContentPrompt = "";

		private String success = "";
		private String handling = "";
		private String LotteryFlag = "";// 是否具备抽奖属性

		private ResultInfos tokenResult;
		List<OrderResultInfos> resultInfos;

		private View contentView;
		private View layout;

		private VasDetail vasDetail;

		public Builder(Activity context, ResultInfos tokenResult, List<OrderResultInfos> resultInfos, String type) {
			this.context = context;
			this.type = type;
			this.tokenResult = tokenResult;
			this.resultInfos = resultInfos;
		}

		public Builder(BroadcastReceiver broadcastReceiver) {
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public ServiceResultDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final ServiceResultDialog dialog = new ServiceResultDialog(context, R.style.Dialog);
			layout = inflater.inflate(R.layout.activity_business_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// Each field is copied only when non-null; otherwise it keeps its empty default.
			if (tokenResult != null) {
				if (tokenResult.getReturnInfoTitle() != null) {
					title = tokenResult.getReturnInfoTitle().trim();
				}
				if (tokenResult.getReturnInfoContent() != null) {
					content = tokenResult.getReturnInfoContent().trim();
				}
				if (tokenResult.getReturnInfoContentPrompt() != null) {
					ReturnInfoContentPrompt = tokenResult.getReturnInfoContentPrompt().trim();
				}
				if (tokenResult.getVasLotteryFlag() != null) {
					LotteryFlag = tokenResult.getVasLotteryFlag().trim();
				}
				success = context.getString(R.string.SUCCESS);
				handling = context.getString(R.string.HANDLING);

				if ((title.indexOf(success) != -1
						|| content.indexOf(handling) != -1) && !type.equals("unsubscribe")) {
					type.equals("order");
				}
			}

			// Content "A" with prompt "B" becomes "A,B"; an empty content with prompt "B" becomes
			// ",B".
			if (!TextUtils.isEmpty(ReturnInfoContentPrompt)) {
				content = content + "," + ReturnInfoContentPrompt;
			}

			if (!TextUtils.isEmpty(title)) {
				TextView textView = (TextView) layout.findViewById(R.id.title);
				textView.setText(title);
			}

			// The list section is made visible only when there is at least one result entry.
			if (resultInfos != null && resultInfos.size() > 0) {
				RelativeLayout layout_lv = (RelativeLayout) layout
						.findViewById(R.id.lv_Layout);
				layout_lv.setVisibility(View.VISIBLE);
			}

			// The adapter is attached even when resultInfos is null or empty.
			GridView gridView = (GridView) layout.findViewById(R.id.vas_list);
			VasAlsoSubsAdapter vasAlsoSubsAdapter = new VasAlsoSubsAdapter(
					context, resultInfos);
			gridView.setAdapter(vasAlsoSubsAdapter);

			// 监听事件
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					String vasId = "";
					// The id falls back to "" when the list or the entry's id is null.
					if (resultInfos != null
							&& resultInfos.get(position).getVasId() != null) {
						vasId = resultInfos.get(position).getVasId().trim();
					}

					// vasId is never null here, so the detail dialog always opens, even for an
					// empty id, before this dialog closes.
					showDetail(vasId, VasFlagId.SEE_AGAIN);
					cancelDialog(dialog);
				}
			});

			((Button) layout.findViewById(R.id.btn_dismiss)).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							cancelDialog(dialog);
						}
					});

			// Only the exact string "1" (after trimming) shows the lottery button.
			if (LotteryFlag != null && LotteryFlag.equals("1")) {
				Button btn_negativeButton = (Button) layout
						.findViewById(R.id.negativeButton);
				btn_negativeButton.setVisibility(View.VISIBLE);
				btn_negativeButton.setText("恭喜可参加抽奖");
				btn_negativeButton
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								goBack(2);
								cancelDialog(dialog);

							}
						});
			}

			// Text content takes precedence; the custom contentView is used only when content is
			// empty.
			if (content != null && !content.equals("")) {
				TextView tv_content = (TextView) layout
						.findViewById(R.id.message);
				tv_content.setText(content);
				tv_content.setMovementMethod(ScrollingMovementMethod
						.getInstance());
			} else if (contentView != null) {
				LinearLayout layout_content = (LinearLayout) layout
						.findViewById(R.id.content);
				layout_content.removeAllViews();
				layout_content
						.addView(contentView, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT));

			}

			dialog.setContentView(layout);
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}

		/**
		 * Sets the static Service_Activity.isOrder flag and notifies the activity before
		 * dismissing, so every close route has the same side effects.
		 */
		final void cancelDialog(ServiceResultDialog dialog) {
			Service_Activity.isOrder = true;
			context.onContentChanged();
			dialog.dismiss();
		}

		// 显示业务详情
		protected void showDetail(String vasId, String vasFlag) {

			// Only null stops here; an empty id still opens the detail dialog.
			if (vasId == null) {
				return;
			}

			com.org.wal.libs.View.ServiceDetailDialog.Builder builder = new ServiceDetailDialog.Builder(
					context, vasId, vasFlag);
			builder.create().show();
		}

	}

}
