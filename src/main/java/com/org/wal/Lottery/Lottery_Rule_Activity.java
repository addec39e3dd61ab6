/*
 * Shows the lottery rules and asks the user to accept them. The rule text comes from the static
 * list in Lottery_Main_Vertical_Activity, which initData reads before initView renders it.
 * Accepting is possible only with the box ticked; it stores false under "Type" in the
 * "LotteryRule" preferences and closes the screen. Declining sends the app home through the host's
 * main handler and closes the screen.
 */
package com.org.wal.Lottery;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.LotteryDescription;
import com.org.wal.main.S;

import java.util.List;
import com.org.wal.libs.module.InterfaceMark;

public class Lottery_Rule_Activity extends Activity{
	private TextView service_info;
	private CheckBox checkBox;
	private Button btn_yes, btn_no;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private List<LotteryDescription> lotteryRule = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView and its layout set after it.
		// initTitleBar then finds its views in that title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.lottery_rule);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);
		
		initTitleBar();
		initData();
		initView();
	}
	
	private void initView(){
		service_info = (TextView) findViewById(R.id.service_info);
		service_info.setMovementMethod(ScrollingMovementMethod.getInstance());
		service_info.setText(getLotteryRuleData(lotteryRule));
		
		btn_no = (Button) findViewById(R.id.btn_no);
		btn_yes = (Button) findViewById(R.id.btn_yes);
		// The button starts disabled with the grey background, to match the unchecked box set
		// below, so the rules cannot be accepted until the box is ticked.
		btn_yes.setEnabled(false);
		btn_yes.setBackgroundResource(R.drawable.btn_background2);
		
		checkBox = (CheckBox) findViewById(R.id.checkBox);
		checkBox.setChecked(false);
		checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(checkBox.isChecked()){
					btn_yes.setEnabled(true);
					btn_yes.setBackgroundResource(R.drawable.btn_background);
				} else {
					btn_yes.setEnabled(false);
					btn_yes.setBackgroundResource(R.drawable.btn_background2);
				}
			}
		});
		
		btn_yes.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// commit writes synchronously, so the flag is stored before the screen finishes.
				preferences = Lottery_Rule_Activity.this.getSharedPreferences("LotteryRule", Activity.MODE_PRIVATE);
				editor = preferences.edit();
				editor.putBoolean("Type", false);
				editor.commit();
				Lottery_Rule_Activity.this.finish();
			}
		});
		
		btn_no.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
	}
	
	private String getLotteryRuleData(List<LotteryDescription> lotteryRule){
		// A null entry counts as an empty string. Empty entries before the first text are
		// absorbed, while later ones add blank lines. For example, " A ", null and "B" give "A",
		// then "A\n\n", then "A\n\n\n\nB". If nothing but empty text is found, the fallback string
		// is used.
		String content = null;
		if(lotteryRule!=null){
			for(int i=0; i<lotteryRule.size(); i++){
				String str = ""; 
				if(lotteryRule.get(i).getContent()!=null){
					str = lotteryRule.get(i).getContent().trim();
				}
				if(TextUtils.isEmpty(content)){
					content = str;
				} else {
					content = content+"\n\n"+str;
				}
			}
		}
		if(TextUtils.isEmpty(content)){
			content = getString(R.string.LOTTORY_RULE_NULL);
		}
		return content;
	}
	
	private void initData(){
		lotteryRule = Lottery_Main_Vertical_Activity.lotteryRule;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back branch is empty, and false is returned for every key without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			
		}
		return false;
	}
	
	private void initTitleBar(){
		// The left button is hidden, disabled and given a listener that does nothing.
		Button back = (Button) findViewById(R.id.btn_left);
		back.setVisibility(View.GONE);
		back.setEnabled(false);
		back.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {}
		});
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText(getResources().getString(R.string.LOTTORY_RULE_TITLE));
		Button refresh = (Button) findViewById(R.id.btn_right);
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
	}
	
	private void goBack(){
		// handleMessage is called directly, so the switch to the app home runs on this thread
		// before finish.
		Message msg = new Message();
		msg.what = InterfaceMark.APP_HOME;
		S.mainHandler.handleMessage(msg);
		this.finish();
	}

}
