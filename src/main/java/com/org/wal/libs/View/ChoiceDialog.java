/*
 * Builds a two-button confirmation dialog that cannot be closed by the back key or an outside
 * touch. A Builder collects the title, message, button labels and listeners. create() inflates the
 * layout, fills it through createChild and initView, and wraps it in a themed ChoiceDialog. While
 * that dialog is still showing, create() returns the same instance instead of building a new one.
 * Each button dismisses the dialog first and then calls its listener with BUTTON_POSITIVE or
 * BUTTON_NEGATIVE.
 */
package com.org.wal.libs.View;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.oblatix.tiexin.R;

/** 选择对话框
 * @ClassName: ChoiceDialog 
 */
public class ChoiceDialog extends Dialog {
	private static final String TAG = "ChoiceDialog";
	protected ChoiceDialog(Context context){
		super(context);
	}
	
	public ChoiceDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Holds the dialog settings until create() is called; setters return the builder so calls can
	 * be chained.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		/**
		 * Labels start as "" rather than null, so a button with neither text nor listener is
		 * hidden in initView.
		 */
		private String positiveButtonText = "";
		private String negativeButtonText = "";
		OnClickListener positiveButtonClickListener; //确定
		OnClickListener negativeButtonClickListener; //取消
		/**
		 * The last dialog produced by create(); isCreate and both click handlers read it, so
		 * clicks act on whichever dialog this builder made most recently.
		 */
		ChoiceDialog dialog;
		
		public Builder(Context context) {
			this.context = context;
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
			// getText returns a CharSequence; the cast to String relies on the resource being
			// plain text without styling spans.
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
			// Ids of zero or below skip the lookup and keep the earlier label, but the listener is
			// still replaced, even with null.
			if (positiveButtonText > 0) {
				this.positiveButtonText = (String) context.getText(positiveButtonText);
			}
			this.positiveButtonClickListener = listener;
			return this;
		}
		public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
			// A null label keeps the earlier text while the listener is still replaced.
			if (positiveButtonText != null) {
				this.positiveButtonText = positiveButtonText;
			}
			this.positiveButtonClickListener = listener;
			return this;
		}
		
		/**
		 * Set the negative button resource and it's listener
		 * 
		 * @param negativeButtonText
		 * @param listener
		 * @return
		 */
		public Builder setNegativeButton(int negativeButtonText,
				OnClickListener listener) {
			if (negativeButtonText > 0) {
				this.negativeButtonText = (String) context.getText(negativeButtonText);
			}
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				OnClickListener listener) {
			if (negativeButtonText != null) {
				this.negativeButtonText = negativeButtonText;
			}
			this.negativeButtonClickListener = listener;
			return this;
		}
		
		/**
		 * Create the custom dialog
		 */
		@SuppressLint("InflateParams")
		public ChoiceDialog create() {
			// A dialog that is currently showing is returned unchanged, so setter calls made after
			// show() take effect only once it has been dismissed and create() is called again.
			if (null == dialog || !dialog.isShowing()) {
				View view = createChild(); 
				// instantiate the dialog with the custom Theme
				dialog = new ChoiceDialog(context,  R.style.Dialog);
				// 设置不能点击控件以外的地方，关闭弹窗, 默认是true
				dialog.setCanceledOnTouchOutside(false);
				// Together with the line above, the user can leave only through one of the two
				// buttons.
				dialog.setCancelable(false); //返回键不可关闭弹出框，默认则为true
				dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				
			}
			return dialog;
		}
		
		/**
		 * 判断对话框是否正在显示
		 * @return
		 */
		public boolean isCreate() {
			// Reports whether the dialog is showing, not just whether one was made: a dismissed
			// dialog gives false.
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
		private View createChild() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.activity_version_dialog, null);
			// set the content message
			initView(view);
			return view;
		}
		
		/**
		 * 初始化界面信息
		 * @param view
		 */
		private void initView(View view) {
			TextView mTitle = (TextView) view.findViewById(R.id.title);
			TextView mMessage = (TextView) view.findViewById(R.id.message);
			Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
			Button negativeButton = (Button) view.findViewById(R.id.negativeButton);
			// An empty or null title is replaced by the default update title, and the replacement
			// is written back into the builder field.
			if (TextUtils.isEmpty(title)) {
				title = context.getString(R.string.soft_update_title);
			}
			// Line count is estimated at 16 characters per line with no upper limit; for example,
			// a 20-character title gives 20/16 = 1, so 2 lines, and anything under 16 characters
			// gets 1 line.
			int line0 = title.length() / 16; // 每行字数
			mTitle.setLines(line0 + 1);
			mTitle.setText(title);
			
			// if there is no message, use the default one
			if (TextUtils.isEmpty(message)) {
				message = context.getString(R.string.soft_update_info);
			}
			// Uses 18 characters per line, capped at 10 plus one: a 40-character message gives
			// 40/18 = 2, so 3 lines, and a 200-character one gives 11, capped to 10, so 11 lines.
			int line = message.length() / 18; // 每行字数
			if (line >= 10) line = 10;	//最大只提供10行
			mMessage.setLines(line + 1);
			mMessage.setText(message);
			
			// set the text of button and it's listener
			if (positiveButtonClickListener != null || !TextUtils.isEmpty(positiveButtonText)) {
				positiveButton.setVisibility(View.VISIBLE);
			} else {
				positiveButton.setVisibility(View.GONE);
			}
			positiveButton.setText(positiveButtonText);
			positiveButton.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is dismissed before the listener runs, so the listener receives
					// an already dismissed dialog.
					if (dialog != null) {
						dialog.dismiss();
					}
					if (positiveButtonClickListener != null)
						positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});

			// Same visibility rule as the positive button: a listener or a non-empty label is
			// enough.
			if (negativeButtonClickListener != null || !TextUtils.isEmpty(negativeButtonText)) {
				negativeButton.setVisibility(View.VISIBLE);
			} else {
				negativeButton.setVisibility(View.GONE);
			}
			negativeButton.setText(negativeButtonText);
			negativeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismisses first, then reports BUTTON_NEGATIVE, mirroring the positive
					// handler.
					if (dialog != null) {
						dialog.dismiss();
					}
					if (negativeButtonClickListener != null)
						negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
				}
			});
		}
	}
}
