/*
 * Shows the result of a lottery draw in a dialog that an outside touch cannot close. The Builder
 * holds a LotteryUserSubmit result or a ResultInfos error and up to three OnButtonListener
 * callbacks. create() inflates the layout and initView picks one of three layouts: error message,
 * prize won, or no prize. Button labels come from string resources, and each button reports
 * through onClick(dialog, code, data). While a dialog is showing, create() returns that same
 * instance.
 */
package com.org.wal.libs.View;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.Interface.OnButtonListener;
import com.org.wal.libs.entity.LotteryUserSubmit;
import com.org.wal.libs.entity.ResultInfos;
import com.org.wal.libs.log.DebugLog;

/** 抽奖结果提示对话框
 * @ClassName: LotteryPopupDialog 
 */
@SuppressLint({ "InflateParams", "HandlerLeak" })
public class LotteryPopupDialog extends Dialog {
	private static final String TAG = "LotteryPopupDialog";
	
	public LotteryPopupDialog(Context context) {
		super(context);
	}

	public LotteryPopupDialog(Context context, int theme) {
		super(context, theme);
	}

	// The data setters return void and cannot be chained; the button setters return the builder.
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private LotteryUserSubmit lotterySubmit;
		private ResultInfos resultInfos;
		/**
		 * Filled in by initView and read later by the usage-hint click handler, so they live on
		 * the builder rather than as locals.
		 */
		String PrizeUsageContent = ""; //使用说明
		String PrizeUsageUrl = ""; //查询地址
		OnButtonListener positiveButtonClickListener; //确定、我的奖品
		OnButtonListener negativeButtonClickListener; //使用说明
		OnButtonListener closeButtonClickListener; //关闭
		/**
		 * The dialog from the last create(); every click handler reads this field at click time.
		 */
		LotteryPopupDialog dialog;
		
		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the Dialog message from String
		 */
		public void setMessage(String message) {
			this.message = message;
		}

		/**
		 * Set the Dialog message from resource
		 */
		public void setMessage(int message) {
			this.message = (String) context.getText(message);
		}

		public void setTitle(int title) {
			this.title = (String) context.getText(title);
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setLotterySubmit(LotteryUserSubmit lotterySubmit) {
			this.lotterySubmit = lotterySubmit;
		}
		
		public void setLotteryException(ResultInfos resultInfos){
			this.resultInfos = resultInfos;
		}
		
		/**
		 * Set the positive button listener
		 * 
		 * @param positiveButtonText
		 * @param listener
		 * @return
		 */
		public Builder setPositiveButton(int positiveButtonText, OnButtonListener listener) {
			// Only the listener is stored; the label shown comes from a string resource chosen in
			// initView.
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, OnButtonListener listener) {
			this.positiveButtonClickListener = listener;
			return this;
		}
		
		/**
		 * Set the negative button listener
		 * 
		 * @param negativeButtonText
		 * @param listener
		 * @return
		 */
		public Builder setNegativeButton(int negativeButtonText, OnButtonListener listener) {
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, OnButtonListener listener) {
			this.negativeButtonClickListener = listener;
			return this;
		}
		
		/**
		 * Set the close button listener
		 * 
		 * @param closeButtonText
		 * @param listener
		 * @return
		 */
		public Builder setCloseButton(int closeButtonText, OnButtonListener listener) {
			this.closeButtonClickListener = listener;
			return this;
		}

		public Builder setCloseButton(String closeButtonText, OnButtonListener listener) {
			this.closeButtonClickListener = listener;
			return this;
		}
		
		/**
		 * Create the custom dialog
		 */
		@SuppressLint("InflateParams")
		public LotteryPopupDialog create() {
			// The view is inflated and filled on every call, but it is attached only when a new
			// dialog is made below.
			View view = createChild(lotterySubmit); // 先创建
			// A dialog that is still showing is returned as is, so the newly built view is not
			// shown.
			if (null == dialog || !dialog.isShowing()) {
				// instantiate the dialog with the custom Theme
				dialog = new LotteryPopupDialog(context,  R.style.Dialog);
				// 设置不能点击控件以外的地方，关闭弹窗, 默认是true
				dialog.setCanceledOnTouchOutside(false);
				dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			return dialog;
		}
		
		/**
		 * 判断对话框是否正在显示
		 * @return
		 */
		public boolean isCreate() {
			if (null != dialog && dialog.isShowing()) {
				return true;
			}else {
				return false;
			}
		}
		
		/**
		 *  创造对话框
		 */
		@SuppressLint("InflateParams")
		private View createChild(LotteryUserSubmit lotterySubmit) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.activity_lottery_dialog, null);
			
			// set the content message
			if(lotterySubmit!=null || resultInfos!=null){
				initView(view, lotterySubmit);
			}else{
				DebugLog.i(TAG, "data is null...");
			}
			return view;
		}
		
		/**
		 * 初始化界面信息
		 * @param view
		 */
		private void initView(View view, LotteryUserSubmit lotterySubmit) {
			ImageView image = (ImageView) view.findViewById(R.id.image);
			TextView title = (TextView) view.findViewById(R.id.title);
			TextView message = (TextView) view.findViewById(R.id.message);
			Button btn_dismiss = (Button) view.findViewById(R.id.btn_dismiss);
			Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
			Button negativeButton = (Button) view.findViewById(R.id.negativeButton);
			// An error with non-empty content takes priority over any draw result that is also
			// set.
			if(resultInfos!=null && !TextUtils.isEmpty(resultInfos.getReturnInfoContent())){		//异常(无数据)
				title.setVisibility(View.GONE);
				negativeButton.setVisibility(View.GONE);
				btn_dismiss.setVisibility(View.GONE);
				image.setBackgroundResource(R.drawable.lottery_icon_no); //不中奖图片
				
				// Content that is only whitespace trims to empty and falls back to the generic
				// draw hint.
				String PromptInfo = resultInfos.getReturnInfoContent().trim(); //获取提示语
				if(TextUtils.isEmpty(PromptInfo)){
					PromptInfo = context.getString(R.string.LOTTORY_DRAW_RESULT_HINT_1);
				}
				
				// Uses 18 characters per line with no cap, so a 40-character hint gets 40/18 + 1 =
				// 3 lines.
				int line = PromptInfo.length() / 18;
				message.setLines(line + 1);
				message.setText(PromptInfo);
				
				positiveButton.setText(context.getString(R.string.Button_OK)); //确定
				positiveButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// Code 2 signals a plain confirm; the dialog is dismissed before the
						// listener runs.
						positiveButtonClickListener.onClick(dialog, 2, null);
					}
				});
			}else if(lotterySubmit!=null){	//中奖 未中奖
				// A null or blank flag counts as no prize; only the exact trimmed value "1" counts
				// as a win.
				String ChosenFlag = ""; //抽奖结果标志 1:中奖
				if(lotterySubmit.getChosenFlag()!=null){
					ChosenFlag = lotterySubmit.getChosenFlag().trim();
				}
				if("1".equals(ChosenFlag)){	//中奖
					image.setBackgroundResource(R.drawable.lottery_icon_yes);	//中奖图片
					title.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(lotterySubmit.getPromptInfo())) {
						message.setVisibility(View.VISIBLE);
						// The length is measured after trimming, using the same
						// 18-characters-per-line rule as the error case.
						int line = lotterySubmit.getPromptInfo().trim().length()/18;
						message.setLines(line+1);
						message.setText(lotterySubmit.getPromptInfo().trim());
					} else {
						message.setVisibility(View.GONE);
					}
					positiveButton.setText(context.getString(R.string.LOTTORY_MY_BUTTON));
					positiveButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// Code 3 signals the "my prizes" button on a win.
							positiveButtonClickListener.onClick(dialog, 3, null);
						}
					});
					if(lotterySubmit.getPrizeUsageContent() != null){
						PrizeUsageContent = lotterySubmit.getPrizeUsageContent().trim(); //使用说明
					}
					if(lotterySubmit.getPrizeUsageUrl() != null){
						PrizeUsageUrl = lotterySubmit.getPrizeUsageUrl().trim(); //查询地址
					}
					// The usage-hint button is shown only when a URL or usage text is present.
					if(TextUtils.isEmpty(PrizeUsageUrl) && TextUtils.isEmpty(PrizeUsageContent)){
						negativeButton.setVisibility(View.GONE);
					}else{
						negativeButton.setText(context.getString(R.string.LOTTORY_USE_HINT)); //使用说明
						negativeButton.setVisibility(View.VISIBLE);
						negativeButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// A URL wins over text: code 1 passes the URL, otherwise code 2
								// passes the usage text. This button does not dismiss the dialog.
								if(!TextUtils.isEmpty(PrizeUsageUrl)){ //地址不为空，跳转地址
									negativeButtonClickListener.onClick(dialog, 1, PrizeUsageUrl);
								}else if(!TextUtils.isEmpty(PrizeUsageContent)){ //使用说明不为空，弹出一个框
									negativeButtonClickListener.onClick(dialog, 2, PrizeUsageContent);
								}
							}
						});
					}
				}else{		//未中奖
					image.setBackgroundResource(R.drawable.lottery_icon_no); //不中奖图片
					title.setVisibility(View.GONE);
					String PromptInfo = ""; //获取提示语
					if(lotterySubmit.getPromptInfo() != null){
						PromptInfo = lotterySubmit.getPromptInfo().trim();
					}
					if(TextUtils.isEmpty(PromptInfo)){
						PromptInfo = context.getString(R.string.LOTTORY_DRAW_RESULT_HINT_1);
					}
					// This branch uses 20 characters per line with no cap: a 45-character hint
					// gives 45/20 = 2, so 3 lines.
					int line = PromptInfo.length() / 20; 
					message.setLines(line + 1);
					message.setText(PromptInfo);
				
					positiveButton.setText(context.getString(R.string.Button_OK)); //确定
					positiveButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// Same code 2 as the error case, so the caller cannot tell a no-prize
							// confirm from an error confirm by the code alone.
							positiveButtonClickListener.onClick(dialog, 2, null);
						}
					});
					negativeButton.setVisibility(View.GONE);
				}
				// The close button gets a handler only in the win and no-prize branches; in the
				// error branch it is hidden. It reports code -3 after dismissing.
				btn_dismiss.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						closeButtonClickListener.onClick(dialog, -3, null);
					}
				});
			}
		}
	}
}
