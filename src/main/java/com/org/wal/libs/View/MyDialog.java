/*
 * Shows a custom untitled dialog with a title, a message and either one or two buttons, chosen by
 * num at construction. onCreate sets the layout and calls init, which looks up the views and sends
 * every button click to onClick. The text and listener setters use those views, so they work only
 * after onCreate has run. onClick dismisses first and then calls whichever stored listeners are
 * set, and onKeyDown lets the back key dismiss only while isBack holds.
 */
package com.org.wal.libs.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatix.tiexin.R;

public class MyDialog extends Dialog implements
		android.view.View.OnClickListener {
	private Context context;
	private MyDialogSureListener slistener;
	private MyDialogCancleListener clistener;
	/**
	 * 1 shows the single-button row and 2 the double row; any other value changes neither row's
	 * visibility in init.
	 */
	private int num;
	private TextView dialog_title;
	private TextView dialog_message;
	private LinearLayout ll_double_btn;
	private LinearLayout ll_single_btn;
	private Button btn_ok;
	private Button btn_cancle;
	private Button btn_single;
	private View v;
	private boolean isBack = true;

	public MyDialog(Context context) {
		super(context);
		// views are created in init(); show the double buttons there
		this.num = 2;
		this.context = context;
	}

	public MyDialog(Context context, int theme, int num) {
		super(context, theme);
		this.context = context;
		this.num = num;
		setCanceledOnTouchOutside(false);
	}

	public MyDialog(Context context, int theme, int num, boolean flag) {
		super(context, theme);
		this.context = context;
		this.num = num;
		setCanceledOnTouchOutside(flag);
	}

	public interface MyDialogSureListener {
		public void onClick(View v);
	}

	public interface MyDialogCancleListener {
		public void onClick(View v);
	}

	/**
	 * The text goes to both btn_ok and btn_single, so with one button the latest setter call
	 * decides its label: setSlistener("OK") then setClistener("Close") leaves it reading Close. A
	 * null listener dismisses the dialog at once instead of being stored.
	 */
	public void setSlistener(String OK, MyDialogSureListener slistener) {
		btn_ok.setText(OK);
		btn_single.setText(OK);
		if (slistener == null) {
			dismiss();
		} else {
			this.slistener = slistener;
		}
	}

	public void setClistener(String NO, MyDialogCancleListener clistener) {
		btn_cancle.setText(NO);
		btn_single.setText(NO);
		if (clistener == null) {
			dismiss();
		} else {
			this.clistener = clistener;
		}
	}

	/**
	 * Unlike the String overload, a null listener here keeps any earlier listener and does not
	 * dismiss.
	 */
	public void setSlistener(int OK, MyDialogSureListener slistener) {
		btn_ok.setText(context.getResources().getString(OK));
		btn_single.setText(context.getResources().getString(OK));
		if (slistener != null) {
			this.slistener = slistener;
		}
	}

	public void setClistener(int NO, MyDialogCancleListener clistener) {
		btn_cancle.setText(context.getResources().getString(NO));
		btn_single.setText(context.getResources().getString(NO));
		if (clistener != null) {
			this.clistener = clistener;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_edit);
		init();
	}

	public void init() {
		v = this.getLayoutInflater().inflate(R.layout.dialog_edit, null);
		dialog_title = (TextView) findViewById(R.id.dialog_title);
		dialog_message = (TextView) findViewById(R.id.dialog_message);
		ll_double_btn = (LinearLayout) findViewById(R.id.ll_double_btn);
		ll_single_btn = (LinearLayout) findViewById(R.id.ll_single_btn);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_cancle = (Button) findViewById(R.id.btn_cancle);
		btn_single = (Button) findViewById(R.id.btn_single);
		btn_ok.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		btn_single.setOnClickListener(this);
		if (num == 1) {
			ll_single_btn.setVisibility(View.VISIBLE);
		} else if (num == 2) {
			ll_double_btn.setVisibility(View.VISIBLE);
		}
	}

	public void setTitle(String title) {
		dialog_title.setText(title);
	}

	@Override
	public void setTitle(int title) {
		dialog_title.setText(context.getResources().getString(title));
	}

	public void setMessage(String message) {
		dialog_message.setText(message);
	}

	/**
	 * The num parameter, not the field, fixes the message to that many lines.
	 */
	public void setMessage(String message, int num) {
		dialog_message.setText(message);
		dialog_message.setLines(num);
	}

	public void setMessage(int message) {
		dialog_message.setText(context.getResources().getString(message));
	}

	public boolean isBack() {
		return isBack;
	}

	public void setBack(boolean isBack) {
		this.isBack = isBack;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The dialog is dismissed before the listener runs, so the callback sees it already
		// closed.
		case R.id.btn_ok:
			dismiss();
			if (slistener != null) {
				slistener.onClick(v);
			}
			break;
		case R.id.btn_cancle:
			dismiss();
			if (clistener != null) {
				clistener.onClick(v);
			}
			break;
		// The single button fires both listeners, sure first and then cancel, so a caller that set
		// both gets two calls.
		case R.id.btn_single:
			dismiss();
			if (slistener != null) {
				slistener.onClick(v);
			}
			if (clistener != null) {
				clistener.onClick(v);
			}
			break;
		default:
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first, non-repeated back press dismisses, and only while isBack is true;
			// returning false leaves the key event unconsumed.
			if (event.getRepeatCount() == 0 && isBack) {
				dismiss();
			}
			break;
		}
		return false;
	}
}
