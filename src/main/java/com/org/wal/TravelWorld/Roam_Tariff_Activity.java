/*
 * Menu screen for roaming tariff queries with two tabs, prepaid and after-pay, each holding
 * buttons for Hong Kong, Macau, Taiwan and other areas. Tabs switch by giving one content panel
 * full height and the other zero height and by swapping the menu background. Each area button
 * writes 0 to S.TARIFF_TYPE_1 and the tab to S.TARIFF_TYPE_2 (0 prepaid, 1 after-pay), plus a
 * fixed negative code in S.TARIFF_AREA for the three named regions, then hands a code to
 * S.mainHandler: 29010 for named regions and 29320 for the others buttons.
 */
package com.org.wal.TravelWorld;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.main.S;

public class Roam_Tariff_Activity extends Activity {

	/*
	 * 定义按钮
	 */
	private Button prepaid;
	private Button after_pay;
	/*
	 * 定义布局
	 */
	private LinearLayout menu;
	private RelativeLayout content_prepaid;
	private RelativeLayout content_after_pay;
	/**
	 * Height 0 hides a panel without removing it, while maxP lets it fill the parent; the two
	 * objects are shared by both panels and swapped between them on each tab click.
	 */
	private RelativeLayout.LayoutParams minP = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
	private RelativeLayout.LayoutParams maxP = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
	
	private Button hongkong_prepaid;
	private Button macau_prepaid;
	private Button taiwan_prepaid;
	private Button others_prepaid;
	
	private Button hongkong_after_pay;
	private Button macau_after_pay;
	private Button taiwan_after_pay;
	private Button others_after_pay;
	
	private String moduleId;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.roam_tariff);

        initTitleBar();
        initMenu();
        initContent();
    }
    protected void onResume() {
    	S.context = this;
    	super.onResume();
    }
    
    private void initTitleBar(){
    	TextView textView = (TextView)S.Wal_Butler.findViewById(R.id.title_text);
    	textView.setText("漫游资费查询");
    	
        Button btn_back = (Button)S.Wal_Butler.findViewById(R.id.btn_left);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setEnabled(true);
        btn_back.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
			   Message msg = new Message();
			   msg.what = 29000;
			   S.mainHandler.handleMessage(msg);
			}
        });
        
        Button btn_refresh = (Button)S.Wal_Butler.findViewById(R.id.btn_right);
        btn_refresh.setVisibility(View.GONE);
        btn_refresh.setEnabled(false);
    }
    
    private void initMenu() {
        menu = (LinearLayout) findViewById(R.id.menu_id);
        content_prepaid = (RelativeLayout) findViewById(R.id.content_prepaid);
        content_after_pay = (RelativeLayout) findViewById(R.id.content_after_pay);
        
        // Starts on the prepaid tab: menu_5 is the background set for prepaid and menu_4 the one
        // for after-pay.
        menu.setBackgroundResource(R.drawable.menu_5);
        content_prepaid.setLayoutParams(maxP);
        content_after_pay.setLayoutParams(minP);

        prepaid = (Button) findViewById(R.id.prepaid);
        prepaid.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                  menu.setBackgroundResource(R.drawable.menu_5);
                  content_prepaid.setLayoutParams(maxP);
                  content_after_pay.setLayoutParams(minP);
            }
        });

        after_pay = (Button) findViewById(R.id.after_pay);
        after_pay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                  menu.setBackgroundResource(R.drawable.menu_4);
                  content_prepaid.setLayoutParams(minP);
                  content_after_pay.setLayoutParams(maxP);
            }
        });
    }
    
    /**
     * Each listener sets the shared S fields before calling S.mainHandler.handleMessage, which
     * runs immediately, so the values are already in place when the handler acts.
     */
    private void initContent(){
    	hongkong_prepaid = (Button) findViewById(R.id.hongkong_prepaid);
        macau_prepaid = (Button) findViewById(R.id.macau_prepaid);
        taiwan_prepaid = (Button) findViewById(R.id.taiwan_prepaid);
        others_prepaid = (Button) findViewById(R.id.others_prepaid);
        
        hongkong_after_pay = (Button) findViewById(R.id.hongkong_after_pay);
        macau_after_pay = (Button) findViewById(R.id.macau_after_pay);
        taiwan_after_pay = (Button) findViewById(R.id.taiwan_after_pay);
        others_after_pay = (Button) findViewById(R.id.others_after_pay);
        
        hongkong_prepaid.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		S.TARIFF_TYPE_1 = 0;
        		S.TARIFF_TYPE_2 = 0;
        		// Negative area codes mark the named regions: -1 Hong Kong, -2 Macau, -3 Taiwan;
        		// Others_AreaList_Activity stores a list position of 0 or more instead.
        		S.TARIFF_AREA   = -1;
        		Message msg = new Message();
			   	msg.what = 29010;
			   	S.mainHandler.handleMessage(msg);
        	}
        });
        
        macau_prepaid.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		S.TARIFF_TYPE_1 = 0;
        		S.TARIFF_TYPE_2 = 0;
        		S.TARIFF_AREA   = -2;
        		Message msg = new Message();
			   	msg.what = 29010;
			   	S.mainHandler.handleMessage(msg);
        	}
        });
        
        taiwan_prepaid.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		S.TARIFF_TYPE_1 = 0;
        		S.TARIFF_TYPE_2 = 0;
        		S.TARIFF_AREA   = -3;
        		Message msg = new Message();
			   	msg.what = 29010;
			   	S.mainHandler.handleMessage(msg);
        	}
        });
        
        // Leaves S.TARIFF_AREA as it was; Others_AreaList_Activity sets it from a tapped row and
        // sends 29010 itself, choosing its data source by the S.TARIFF_TYPE_2 written here.
        others_prepaid.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		S.TARIFF_TYPE_1 = 0;
        		S.TARIFF_TYPE_2 = 0;
        		Message msg = new Message();
			   	msg.what = 29320;
			   	S.mainHandler.handleMessage(msg);
        	}
        });
        
        // After-pay variants use the same area codes as the prepaid buttons, but with
        // S.TARIFF_TYPE_2 set to 1.
        hongkong_after_pay.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		S.TARIFF_TYPE_1 = 0;
        		S.TARIFF_TYPE_2 = 1;
        		S.TARIFF_AREA   = -1;
        		Message msg = new Message();
			   	msg.what = 29010;
			   	S.mainHandler.handleMessage(msg);
        	}
        });
        
        macau_after_pay.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		S.TARIFF_TYPE_1 = 0;
        		S.TARIFF_TYPE_2 = 1;
        		S.TARIFF_AREA   = -2;
        		Message msg = new Message();
			   	msg.what = 29010;
			   	S.mainHandler.handleMessage(msg);
        	}
        });
        
        taiwan_after_pay.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		S.TARIFF_TYPE_1 = 0;
        		S.TARIFF_TYPE_2 = 1;
        		S.TARIFF_AREA   = -3;
        		Message msg = new Message();
			   	msg.what = 29010;
			   	S.mainHandler.handleMessage(msg);
        	}
        });
        
        others_after_pay.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		S.TARIFF_TYPE_1 = 0;
        		S.TARIFF_TYPE_2 = 1;
        		Message msg = new Message();
			   	msg.what = 29320;
			   	S.mainHandler.handleMessage(msg);
        	}
        });
    }
    
    private Runnable runnable_Log = new Runnable(){
    	public void run(){
    	}
    };
    
    /**
     * Acts like the title-bar back button: only the first press sends 29000, and false is returned
     * in every case.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event){
      	if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
    			Message msg = new Message();
    			msg.what = 29000;
    			S.mainHandler.handleMessage(msg);
    		}
    		return false;
    }
    
}
