/*
 * Shows a fixed layout. It sets up the title bar, which belongs to the host S.Wal_Butler, so this
 * screen resets the title, shows the back button and hides the right button.
 */
package com.org.wal.TravelWorld;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.main.S;

/**
 * 国际长途优惠(静态页)：只设标题栏，返回到出行世界首页(29000)。
 */
public class LongDistance_Discount_Activity extends Activity {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.long_distance_discount);
        initTitleBar();
    }  
    protected void onResume() {
    	// Set on every resume so code that reads S.context works against this screen.
    	S.context = this;
    	super.onResume();
    }
    
    private void initTitleBar(){
    	// Found in S.Wal_Butler, not in this layout, because the title bar is shared by the
    	// screens that host it.
    	TextView textView = (TextView)S.Wal_Butler.findViewById(R.id.title_text);
    	textView.setText("国际长途优惠");
    	
        // The on-screen back button and the hardware back key both send 29000.
        Button btn_back = (Button)S.Wal_Butler.findViewById(R.id.btn_left);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setEnabled(true);
        btn_back.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
			   Message msg = new Message();
			   msg.what = 29000;
			   // handleMessage is called directly, so the switch to 29000 runs at once on the
			   // current thread instead of being queued.
			   S.mainHandler.handleMessage(msg);
			}
        });
        
        Button btn_refresh = (Button)S.Wal_Butler.findViewById(R.id.btn_right);
        // Hidden and disabled here because an earlier screen may have left it visible.
        btn_refresh.setVisibility(View.GONE);
        btn_refresh.setEnabled(false);
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event){
  	// Only the first key-down counts, not auto-repeats, so holding back sends one message. false
  	// is returned for every key.
  	if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Message msg = new Message();
			msg.what = 29000;
			S.mainHandler.handleMessage(msg);
		}
		return false;
	}
    
}
