/*
 * Builder sets title, message, one button label and an optional listener. create inflates the
 * layout, hides each part whose text is null or empty, and wires the button to call the listener
 * with BUTTON_POSITIVE and then dismiss. Touches outside do not close the dialog.
 */
package com.org.wal.libs.View;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.oblatix.tiexin.R;

/** 登录失效提示对话框
 * @ClassName: LogoutDialog
 */
public class LogoutDialog extends Dialog {

	public LogoutDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Each setter returns the builder so calls can be chained before create.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener; // 确定

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public LogoutDialog create() {
			// Each create builds a new dialog, with the Dialog style.
			final LogoutDialog dialog = new LogoutDialog(context, R.style.Dialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_logout, null);
			TextView mTitle = (TextView) layout.findViewById(R.id.title);
			TextView mMessage = (TextView) layout.findViewById(R.id.message);
			Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);

			// Null and empty both hide the part, because TextUtils.isEmpty covers both.
			if (TextUtils.isEmpty(title)) {
				mTitle.setVisibility(View.GONE);
			} else {
				mTitle.setText(title);
			}
			if (TextUtils.isEmpty(message)) {
				mMessage.setVisibility(View.GONE);
			} else {
				mMessage.setText(message);
			}

			if (TextUtils.isEmpty(positiveButtonText)) {
				positiveButton.setVisibility(View.GONE);
			} else {
				positiveButton.setText(positiveButtonText);
				positiveButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The listener is optional, and the button dismisses the dialog either
						// way.
						if (positiveButtonClickListener != null) {
							positiveButtonClickListener.onClick(dialog,
									DialogInterface.BUTTON_POSITIVE);
						}
						// Runs after the listener, so the listener sees the dialog while it is
						// still showing.
						dialog.dismiss();
					}
				});
			}

			dialog.setContentView(layout);
			// Only touches outside are blocked. setCanceledOnTouchOutside leaves the back key
			// alone.
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}
	}
}
