/*
 * Builds a single-button hint dialog that an outside touch can close. The Builder stores the
 * title, message, button label and listener. Each create() call inflates a fresh layout into a new
 * HintPopupDialog. It hides the dismiss and negative buttons, sizes the title and message from
 * their lengths, and makes them scrollable. The positive button appears only when it has a label.
 */
package com.org.wal.libs.View;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.oblatix.tiexin.R;

/** 提示对话框
 * @ClassName: HintPopupDialog 
 */
@SuppressLint({ "InflateParams", "HandlerLeak" })
public class HintPopupDialog extends Dialog {

	public HintPopupDialog(Context context) {
		super(context);
	}

	public HintPopupDialog(Context context, int theme) {
		super(context, theme);
	}

	// Unlike the other builders, it keeps no reference to a created dialog, so every create() call
	// yields an independent instance.
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		OnClickListener positiveButtonClickListener; // 确定

		/**
		 * Constructor using a context for this builder
		 * 
		 * @param context
		 */
		public Builder(Context context) {
			this.context = context;
		}
		
		public Builder(BroadcastReceiver framReceiver) {
		}

		/**
		 * Set the Dialog message from String
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 */
		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 * 
		 * @param positiveButtonText
		 * @param listener
		 * @return
		 */
		public Builder setPositiveButton(int positiveButtonText, OnClickListener listener) {
			// No check on the id, unlike ChoiceDialog, so it must name an existing text resource.
			this.positiveButtonText = (String) context.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the positive button text
		 * 
		 * @param positiveButtonText
		 * @return
		 */
		public Builder setPositiveButton(int positiveButtonText) {
			// Sets only the label; any listener stored earlier is kept.
			this.positiveButtonText = (String) context.getText(positiveButtonText);
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText) {
			this.positiveButtonText = positiveButtonText;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public HintPopupDialog create() {
			// instantiate the dialog with the custom Theme
			final HintPopupDialog dialog = new HintPopupDialog(context,
					R.style.Dialog);
			View layout = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.dialog_hint, null);
			TextView mTitle = (TextView) layout.findViewById(R.id.title);
			mTitle.setVisibility(View.VISIBLE);
			TextView mMessage = (TextView) layout.findViewById(R.id.message);
			mMessage.setVisibility(View.VISIBLE);
			Button btn_dismiss = (Button) layout.findViewById(R.id.btn_dismiss);
			// Only the positive button can show in this dialog; dismiss and negative stay hidden
			// whatever the builder holds.
			btn_dismiss.setVisibility(View.GONE);
			Button positiveButton = (Button) layout
					.findViewById(R.id.positiveButton);
			positiveButton.setVisibility(View.VISIBLE);
			Button negativeButton = (Button) layout
					.findViewById(R.id.negativeButton);
			negativeButton.setVisibility(View.GONE);
	
			// An empty title leaves the TextView visible with whatever text the layout supplies.
			if (!TextUtils.isEmpty(title)) {
				// Uses 14 characters per line, capped at 3 plus one, so at most 4 lines: a
				// 30-character title gives 30/14 = 2, so 3 lines. The scrolling movement method
				// lets longer text scroll within that height.
				int line0 = title.length()/14;	//每行字数
				if(line0 >= 3){
					line0 = 3;
				}
				mTitle.setLines(line0+1); 
				mTitle.setText(title);
				mTitle.setMovementMethod(ScrollingMovementMethod.getInstance());
			}
			
			// if there is a message, set message
			if (!TextUtils.isEmpty(message)) {
				// Uses 16 characters per line, capped at 11 lines: a 50-character message gives
				// 50/16 = 3, so 4 lines.
				int line = message.length()/16;	//每行字数
				if(line >= 10) line = 10;	//最大只提供10行
				mMessage.setLines(line+1);
				mMessage.setText(message);
				mMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
			}
			
			// set the text of button and it's listener
			if (TextUtils.isEmpty(positiveButtonText)) {
				positiveButton.setVisibility(View.GONE);
			} else {
				positiveButton.setText(positiveButtonText);
				positiveButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Here the listener runs before dismiss, the opposite order to
						// ChoiceDialog; a null listener just dismisses.
						if (positiveButtonClickListener != null)
							positiveButtonClickListener.onClick(dialog,
									DialogInterface.BUTTON_POSITIVE);
						dialog.dismiss();
					}
				});
			}

			// setContentView replaces the themed dialog's content with the inflated layout.
			dialog.setContentView(layout);
			 // 设置点击控件以外的地方可关闭弹窗
			dialog.setCanceledOnTouchOutside(true);
			return dialog;
		}
	}

}
