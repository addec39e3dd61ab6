/*
 * Keeps one shared wait dialog at a time. getInstance reuses it for the same Context, or dismisses
 * it and builds a new one for another. show and dismiss skip calls that would act on a finishing
 * screen or repeat the current state.
 */
package com.org.wal.libs.View;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.oblatix.tiexin.R;

/**
 * 加载等待框，每个界面(Context)一个
 */
public class ProgressDialog extends Dialog {

	private static ProgressDialog sInstance = null;
	private Context mContext;

	private ProgressDialog(Context context) {
		super(context, R.style.theme_dialog_alert);
		mContext = context;
		setContentView(R.layout.progressbar_large);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}

	public static synchronized ProgressDialog getInstance(Context context) {
		// Contexts are compared by reference, so each new Activity instance gets its own dialog.
		if (sInstance == null || sInstance.mContext != context) {
			if (sInstance != null && sInstance.isShowing()) {
				sInstance.dismiss();
			}
			sInstance = new ProgressDialog(context);
		}
		return sInstance;
	}

	@Override
	public void show() {
		// Showing a dialog for a finishing Activity can fail when the window is added, so nothing
		// is shown then.
		if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
			return;
		}
		// Calling show while already showing does nothing.
		if (!isShowing()) {
			super.show();
		}
	}

	@Override
	public void dismiss() {
		// Dismissing a dialog that is not showing is skipped.
		if (isShowing()) {
			try {
				super.dismiss();
			} catch (IllegalArgumentException e) {
				// 界面已关闭
			}
		}
	}
}
