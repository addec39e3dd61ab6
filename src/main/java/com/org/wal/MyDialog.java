/*
 * A dialog with a title, a message and either one button or two, chosen by num. Its views are
 * looked up in init, which onCreate calls. So the title, message and button setters work only
 * after the dialog has been created, e.g. after show(). Ok and cancel each call their own
 * listener, while the single button calls both. The back key closes the dialog only while isBack
 * is true.
 */
package com.org.wal;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatix.tiexin.R;

public class MyDialog extends Dialog implements View.OnClickListener {
	private View v;
	private TextView dialog_title;
	private TextView dialog_message;
	private LinearLayout ll_double_btn;
	private LinearLayout ll_single_btn;
	private Button btn_ok;
	private Button btn_cancle;
	private Button btn_single;
	private MyDialogSureListener slistener;
	private MyDialogCancleListener clistener;
	/**
	 * 1 reveals the single-button bar and 2 the double one; init makes neither visible for any
	 * other value.
	 */
	private int num;
	private boolean isBack=true;
	private Context context;

	public MyDialog(Context context) {
		super(context);
		// views exist only after onCreate; init() then shows the two-button bar
		this.num = 2;
		this.context=context;
	}

	public MyDialog(Context context, int theme, int num) {
		super(context, theme);
		this.context=context;
		this.num = num;
		// Touches outside never cancel this variant. The four-argument constructor takes that
		// choice as flag, and the one-argument one keeps Dialog's default.
		this.setCanceledOnTouchOutside(false);
	}
	public MyDialog(Context context, int theme, int num, boolean flag) {
		super(context, theme);
		this.context=context;
		this.num = num;
		this.setCanceledOnTouchOutside(flag);
	}

	/**
	 * Writes the label to both the ok and the single button. A null listener dismisses the dialog
	 * and keeps any listener set earlier.
	 */
	public void setSlistener(String OK, MyDialogSureListener slistener) {
		btn_ok.setText(OK);
		btn_single.setText(OK);
		if (slistener == null) {
			this.dismiss();
		} else {
			this.slistener = slistener;
		}
	}

	public void setClistener(String NO, MyDialogCancleListener clistener) {
		btn_cancle.setText(NO);
		// Also overwrites the single button's label, so whichever of setSlistener and setClistener
		// runs last names that button.
		btn_single.setText(NO);
		if (clistener == null) {
			this.dismiss();
		} else {
			this.clistener = clistener;
		}
	}
	
	public void setSlistener(int OK, MyDialogSureListener slistener) {
		btn_ok.setText(context.getResources().getString(OK));
		btn_single.setText(context.getResources().getString(OK));
		if (slistener == null) {
			this.dismiss();
		} else {
			this.slistener = slistener;
		}
	}

	public void setClistener(int NO, MyDialogCancleListener clistener) {
		btn_cancle.setText(context.getResources().getString(NO));
		btn_single.setText(context.getResources().getString(NO));
		if (clistener == null) {
			this.dismiss();
		} else {
			this.clistener = clistener;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
		requestWindowFeature(1);
		setContentView(R.layout.dialog_edit);
		init();
	}

	public void init() {
		v = getLayoutInflater().inflate(R.layout.dialog_edit, null);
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
		case R.id.btn_ok:
			if (slistener != null) {
				slistener.onClick(v);
			}
			break;
		case R.id.btn_cancle:
			if (clistener != null) {
				clistener.onClick(v);
			}
			break;
		// The single button fires the sure listener and then the cancel listener, each only if it
		// is set.
		case R.id.btn_single:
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
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with no repeat dismisses only while isBack is true. Super is not called, and false
		// is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if(isBack){
				this.dismiss();
			}
		}
		return false;
	}
	public interface MyDialogSureListener {
		void onClick(View v);
	}

	public interface MyDialogCancleListener {
		void onClick(View v);
	}
}
