/*
 * Shows the user's claimable prizes in a grid built from the shared S.lotteryPrize. onCreate fills
 * the grid at once, or shows a toast when that list is null or empty. The public handler reacts to
 * result codes. Codes 0 and 1 show error toasts. Code 2 checks the lotteryPrize field: null gives
 * a parse-error toast, an empty list gives an alert that closes the screen on confirm, and a
 * non-empty list replaces S.lotteryPrize and rebuilds the grid.
 */
package com.org.wal.Lottery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.LotteryUserPrize;
import com.org.wal.main.S;

import java.util.ArrayList;
import java.util.List;

public class Lottery_Receive_Activity extends Activity {

	private GridView receive_gridView;
	private ProgressDialog dialog = null;
	
	private ReceiveAdapter adapter;
	
	private List<LotteryUserPrize> lotteryPrize;

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Any progress dialog is dismissed first, whatever the message code.
			if (dialog != null) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 0:
				Toast.makeText(Lottery_Receive_Activity.this,R.string.User_PhoneNum_Error, Toast.LENGTH_LONG).show();
				break;
			case 1:
				Toast.makeText(Lottery_Receive_Activity.this, R.string.Data_Exception,Toast.LENGTH_LONG).show();
				break;
			case 2:
				if(lotteryPrize==null){
					Toast.makeText(Lottery_Receive_Activity.this, R.string.Data_SAXParser,Toast.LENGTH_LONG).show();
				}else if(lotteryPrize.size()==0){
					new AlertDialog.Builder(Lottery_Receive_Activity.this).setTitle("提示").setMessage("获取奖项失败，请重试..")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							Lottery_Receive_Activity.this.finish();	
						}
					}).show();
				}else {
					// The shared list is replaced before initLotteryPrize reads it back from S.
					S.lotteryPrize=lotteryPrize;
					initLotteryPrize();
				}			
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.lottery_receive);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title_bar_horizontal);
		
		initTitleBar();
		receive_gridView=(GridView)findViewById(R.id.receive_gridView);
		
		initLotteryPrize();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onResume() {
		// Each time this screen comes to the front it becomes S.context, set before super.onResume
		// runs.
		S.context=Lottery_Receive_Activity.this;
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
		}
		// Returns false for every key; only the first Back press, not auto-repeats, closes the
		// screen.
		return false;
	}

	private void initTitleBar() {
		TextView textView = (TextView) findViewById(R.id.title_text);
		textView.setText("领奖专区");
		
		Button back_btn = (Button) findViewById(R.id.btn_left);
		back_btn.setVisibility(View.VISIBLE);
		back_btn.setEnabled(true);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goBack();
			}
		});

		Button refresh_btn = (Button) findViewById(R.id.btn_right);
		refresh_btn.setVisibility(View.GONE);
		refresh_btn.setEnabled(false);
	}
	
	private void goBack() {
		Lottery_Receive_Activity.this.finish();
	}
	
	private void initLotteryPrize(){
		// A null list and an empty list are treated the same and only show a toast, leaving any
		// existing adapter in place.
		if(S.lotteryPrize==null||S.lotteryPrize.size()==0){
			Toast.makeText(Lottery_Receive_Activity.this, "暂无可领取的奖项",Toast.LENGTH_LONG).show();
		}else {
			// A new adapter is created on every call.
			adapter=new ReceiveAdapter(Lottery_Receive_Activity.this,S.lotteryPrize);
			receive_gridView.setAdapter(adapter);
		}
	}
}
