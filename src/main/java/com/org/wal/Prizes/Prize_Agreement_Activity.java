/*
 * Shows the prize activity's rules and asks the user to accept them before going on. onCreate
 * keeps the accept button disabled until the checkbox is ticked. It then fetches the rules on a
 * worker thread, or, when S.colaDescription is already filled, posts message 2 at once so cached
 * rules take the same handler path. The worker stores Service_Prize.ColaDescription() in
 * S.colaDescription and posts 1 on S.Exception, otherwise 2. Accepting saves "true" through
 * S.setRuleHint and opens Prize_Main_Activity; declining saves "false"; both finish this activity.
 */
package com.org.wal.Prizes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.LotteryDescription;
import com.org.wal.main.S;

import java.util.List;

public class Prize_Agreement_Activity extends Activity {
	private TextView service_info;
	private Button btn_no;
	private Button btn_yes;
	private CheckBox checkBox;
	private List<LotteryDescription> lotteryRule = null;
	private ProgressDialog dialog = null;
	/**
	 * Runs on the UI thread: it dismisses the loading dialog if one was shown, then toasts on 1 or
	 * fills the rules text on 2.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (null != dialog)
				dialog.dismiss();
			switch (msg.what) {
			case 1:
				Toast.makeText(Prize_Agreement_Activity.this,
						R.string.Data_Exception, Toast.LENGTH_LONG).show();
				break;
			case 2:
				initLotteryRule();
				break;
			}
		}
	};
	private Runnable runnable_ColaDescription = new Runnable() {
		@Override
		public void run() {
			S.colaDescription =Service_Prize.ColaDescription();
			if (S.Exception) {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}
	};

	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prize_agreement);
		service_info = (TextView) findViewById(R.id.service_info);
		service_info.setMovementMethod(ScrollingMovementMethod.getInstance());
		String lottery = "";
		if (null != lotteryRule) {
			for (int i = 0; i < lotteryRule.size(); i++) {
				String content = "";
				if (null != lotteryRule.get(i).getContent())
					content = lotteryRule.get(i).getContent().trim();
				if (lottery.equals("")) {
					lottery = content;
				} else {
					lottery = lottery + "\n" + content;
				}
			}
		}
		// This text is replaced by initLotteryRule when S.colaDescription has at least one entry.
		service_info.setText(lottery);
		btn_no = (Button) findViewById(R.id.btn_no);
		btn_yes = (Button) findViewById(R.id.btn_yes);
		// The accept button starts disabled; the checkbox listener below is what enables it.
		btn_yes.setEnabled(false);
		btn_yes.setBackgroundResource(R.drawable.btn_background2);
		checkBox = (CheckBox) findViewById(R.id.checkBox);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (checkBox.isChecked()) {
					btn_yes.setEnabled(true);
					btn_yes.setBackgroundResource(R.drawable.btn_background);
				} else {
					btn_yes.setEnabled(false);
					btn_yes.setBackgroundResource(R.drawable.btn_background2);
				}
			}
		});
		btn_yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				S.setRuleHint("true",Prize_Agreement_Activity.this);
				Intent intent = new Intent(
						Prize_Agreement_Activity.this,
						Prize_Main_Activity.class);
				startActivity(intent);
				finish();
			}
		});
		btn_no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				S.setRuleHint("false",Prize_Agreement_Activity.this);
				finish();
			}
		});
		// Posting message 2 instead of calling initLotteryRule directly defers it until after
		// onCreate returns; dialog is still null on this path, so the handler skips the dismiss.
		if(S.colaDescription==null)
		{
			dialog = ProgressDialog.show(this, "", "正在获取活动规则...", true, true);
			new Thread(runnable_ColaDescription).start();
		}
		else
		{
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		}
		
	}
	
	/**
	 * Joins each entry's trimmed content with newlines, using an empty string for null content: "
	 * A ", null, "B" gives "A\n\nB", while a leading empty entry adds no blank line, because
	 * lottery is still empty when it is read. A null or empty list leaves the text unchanged and
	 * shows a toast.
	 */
	private void initLotteryRule() {
		if(S.colaDescription==null)
		{
			Toast.makeText(this, "当前无活动规则", Toast.LENGTH_LONG).show();
			return;
		}
		else if (S.colaDescription.size() != 0) {
				String lottery = "";
				for (int i = 0; i < S.colaDescription.size(); i++) {
					String content = "";
					if (null != S.colaDescription.get(i).getContent())
						content = S.colaDescription.get(i).getContent()
								.trim();
					if (lottery.equals("")) {
						lottery = content;
					} else {
						lottery = lottery + "\n" + content;
					}
				}
				service_info.setText(lottery);
		} else
			Toast.makeText(this, "当前无活动规则", Toast.LENGTH_LONG).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with no repeat finishes the activity; every key returns false, so no key is marked
		// handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
				finish();
				return false;
		}
		return false;
	}
}
