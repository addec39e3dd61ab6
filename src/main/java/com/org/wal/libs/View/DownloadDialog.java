/*
 * Shows a download progress dialog with a title, a progress bar and two buttons, each of which
 * simply dismisses it. The views are looked up in init(), which runs from onCreate, so setTitle
 * and setProgress work only after the dialog has been created, for example after show().
 */
package com.org.wal.libs.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblatix.tiexin.R;

/**
 * 软件更新下载进度对话框
 * 
 * @ClassName: DownloadDialog
 * 
 */
public class DownloadDialog extends Dialog implements View.OnClickListener {
	private TextView dialog_title;
	private ProgressBar dialog_progress;
	private Context context;

	/**
	 * This constructor leaves the platform default for outside-touch cancelling.
	 */
	public DownloadDialog(Context context) {
		super(context);
		this.context = context;
	}

	public DownloadDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		// The theme-only constructor turns off closing by an outside touch.
		this.setCanceledOnTouchOutside(false);
	}

	public DownloadDialog(Context context, int theme, boolean cancelable) {
		super(context, theme);
		this.context = context;
		// The flag controls only outside-touch cancelling, not the back key.
		this.setCanceledOnTouchOutside(cancelable);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_download);
		init();
	}

	/**
	 * 初始化
	 */
	public void init() {
		dialog_title = (TextView) this.findViewById(R.id.dialog_title);
		dialog_progress = (ProgressBar) this.findViewById(R.id.update_progress);

		Button btn_ok = (Button) this.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);

		Button btn_cancle = (Button) this.findViewById(R.id.btn_cancle);
		btn_cancle.setOnClickListener(this);
	}

	/**
	 * 重新设置标题
	 * 
	 * @param title
	 * 
	 */
	public void setTitle(String title) {
		dialog_title.setText(title);
	}

	@Override
	public void setTitle(int titleId) {
		dialog_title.setText(context.getString(titleId));
	}

	/**
	 * 设置进度值
	 */
	public void setProgress(int progress) {
		// Values outside 0 to 100 are ignored, so, for example, 150 leaves the bar at its previous
		// value.
		if (progress >= 0 && progress <= 100) {
			dialog_progress.setProgress(progress);
		}
	}

	@Override
	public void onClick(View view) {
		// Both buttons do the same thing; neither reports back to the caller.
		switch (view.getId()) {
		case R.id.btn_ok:
			this.dismiss();
			break;

		case R.id.btn_cancle:
			this.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			event.getRepeatCount();
		}
		// Returns false for every key, so this dialog reports no key as handled here.
		return false;
	}
}
