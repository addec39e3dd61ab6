/*
 * Shows the lottery rules and asks for consent before the user continues. The content of each
 * S.lotteryRule entry is joined into one scrolling text. The agree button stays disabled and gets
 * the alternate background until the checkbox is checked. Agreeing writes false under "Type" in
 * the private "LotteryRule" preferences and closes the dialog. Declining, or pressing Back, sends
 * APP_HOME to the main handler, then finishes S.main and this activity.
 */
package com.org.wal.Lottery;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.main.S;
import com.org.wal.libs.module.InterfaceMark;

public class Lottery_Dialog_Activity extends Activity {

	private Button btn_no;//'不同意'按钮
	private Button btn_yes;//'同意'按钮
	private CheckBox checkBox;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private TextView service_info;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lottery_dialog_450);
		getWindow().setFlags(WindowManager.LayoutParams. FLAG_FULLSCREEN, WindowManager.LayoutParams. FLAG_FULLSCREEN);//隐藏状态栏
		
		
		service_info=(TextView)findViewById(R.id.service_info);	
		service_info.setMovementMethod(ScrollingMovementMethod.getInstance());
		// Null contents become empty strings. The separator is added only once the text built so
		// far is non-empty, so rules "A", "", "B" give "A\n\nB", while "", "A" gives "A".
		String content="";
		if(S.lotteryRule!=null){
			for(int i=0;i<S.lotteryRule.size();i++){
				String str="";
				if(S.lotteryRule.get(i).getContent()!=null){
					str=S.lotteryRule.get(i).getContent().trim();
				}
				if(content.equals("")){
					content=str;
				}else {
					content=content+"\n"+str;
				}
			}
		}
		service_info.setText(content);

		btn_no=(Button)findViewById(R.id.btn_no);
		btn_yes=(Button)findViewById(R.id.btn_yes);
		// Starts disabled to match the unchecked box set below; the listener keeps the enabled
		// state and background in step with the box.
		btn_yes.setEnabled(false);
		btn_yes.setBackgroundResource(R.drawable.btn_background2);
		
		checkBox=(CheckBox)findViewById(R.id.checkBox);	
		checkBox.setChecked(false);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if(checkBox.isChecked()){
					btn_yes.setEnabled(true);
					btn_yes.setBackgroundResource(R.drawable.btn_background);
				}else {
					btn_yes.setEnabled(false);
					btn_yes.setBackgroundResource(R.drawable.btn_background2);
				}
			
			}
		});
		
		btn_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				 // commit writes synchronously before finish closes the dialog.
				 preferences=getSharedPreferences("LotteryRule",Activity.MODE_PRIVATE);
				 editor=preferences.edit();
				 editor.putBoolean("Type", false);
				 editor.commit();
				 finish();
			}
		});
		
		btn_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Back_home();
			}
		});
	}
	
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK	&& event.getRepeatCount() == 0) {
			Back_home();
		}
		// Returns false for every key; only the first Back press, not auto-repeats, triggers
		// Back_home.
		return false;
	}
	
	private void Back_home(){
		Message msg=new Message();
		msg.what = InterfaceMark.APP_HOME;
		// Calls handleMessage directly, so the home action runs at once on this thread instead of
		// being queued.
		S.mainHandler.handleMessage(msg);
		if (S.main != null) {
			S.main.finish();
		}
		Lottery_Dialog_Activity.this.finish();
	}
}
