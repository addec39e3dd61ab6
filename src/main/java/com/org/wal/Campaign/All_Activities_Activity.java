/*
 * Shows a grid of activities fetched by Service_Home_New.AllActivitiesList. onCreate sets up the
 * grid and the title bar. If list_Activities already holds entries it builds the adapter at once.
 * Otherwise it shows a progress dialog and starts runnable on a new thread, which stores the
 * result and posts what 1 (S.Exception set) or 2 to handler, and handler then shows an error
 * toast, an empty-list toast or the grid. A tapped cell passes its trimmed promotion id to
 * All_Activities_Info_Activity through a static field and asks S.mainHandler for
 * All_ACTIVITIES_INFO.
 */
package com.org.wal.Campaign;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.graphics.Color;

import com.oblatix.tiexin.R;
import com.org.wal.Home.Service_Home_New;
import com.org.wal.libs.entity.Activities;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.util.List;
import com.org.wal.libs.module.InterfaceMark;

public class All_Activities_Activity extends WalButlerBaseActivity{
	
    private GridView gridView;
	private List<Activities> list_Activities;
	private AllAdapter adapter;
	private ProgressDialog dialog = null;
	/**
	 * Runs on the thread that created the activity, so the dialog and the grid are only touched
	 * there; the dialog is dismissed first for every message, whatever its what value.
	 */
	private Handler handler = new Handler(){
		 public void handleMessage(Message msg) {
			 if(dialog != null){dialog.dismiss();}
			 switch (msg.what) {
			 case 1:
			 Toast.makeText(All_Activities_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG).show();
			 break;
			 case 2:
			 if(list_Activities == null || list_Activities.size() == 0){
				 Toast.makeText(All_Activities_Activity.this, "当前没有活动", Toast.LENGTH_LONG).show();
			 }
			 else{
				 showList();
			 }
			 break;
			 }
			 
		 }
	 };
	 private Runnable runnable = new Runnable() {
		 @Override
		 public void run(){
			 // Runs off the UI thread and writes the shared field that handler reads, so the
			 // message below must be sent after this assignment.
			 list_Activities = Service_Home_New.AllActivitiesList(All_Activities_Activity.this, getVersionCode(), getPhoneNum());
			 sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK,0,0,null); 
			 // The branch depends on the S.Exception flag as it stands after the fetch and the
			 // token check, not on the returned list.
			 if(S.Exception) {
				 Message msg = new Message();  
				 msg.what = 1;  
				 handler.sendMessage(msg);
			 }else{
				 Message msg = new Message();  
				 msg.what = 2;  
				 handler.sendMessage(msg);
			 }
		 }
	 };

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activities);
		initTitleBar();
		gridView = (GridView) findViewById(R.id.activitise_grid);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String promotionInfoId = "";
				// Each link is checked in turn, so a null list, a null entry or a null id leaves
				// promotionInfoId empty and the tap does nothing.
				if(list_Activities != null && list_Activities.get(position) != null && list_Activities.get(position).getPromotionInfoId() != null){promotionInfoId = list_Activities.get(position).getPromotionInfoId().trim();}
				if( !TextUtils.isEmpty(promotionInfoId) ){
					// The id must be stored before the message, because the detail screen reads
					// this static field in its onCreate; handleMessage is called directly, so the
					// switch happens during the tap.
					All_Activities_Info_Activity.promotionInfoId = promotionInfoId;
					Message msg = new Message();  
		            msg.what = InterfaceMark.All_ACTIVITIES_INFO;
				 	S.mainHandler.handleMessage(msg);
				}
			}
			
		});
		// A list this instance already holds is reused; the dialog is cancelable (last argument
		// true), so the user can close it while the thread keeps running.
		if(list_Activities == null || list_Activities.size() == 0){
			dialog = ProgressDialog.show(this, "","加载数据...", true, true);
			new Thread(runnable).start();
		}else{
			showList();
		}
	}
	
	
	@Override
	protected void onResume() {
		S.context = this;
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog from outliving the activity when it is destroyed before
		// the fetch reports.
		if(dialog != null){dialog.dismiss();}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	   // Only the first event of a back press runs BackModule; repeats from holding the key run
	   // nothing, yet every back event is still consumed.
	   if (keyCode == KeyEvent.KEYCODE_BACK
	      && event.getRepeatCount() == 0)
	   {
		   BackModule();
	   }
	   // The back key is consumed, so the main screen does not go back a second time.
	   return keyCode == KeyEvent.KEYCODE_BACK;
	}
	
	private void initTitleBar(){
		// The title bar views live in S.Wal_Butler rather than in this layout, so they are looked
		// up there and set up again each time this screen is created.
		ImageView image = (ImageView) S.Wal_Butler.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		
		Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BackModule();
			}
		});
		TextView title = (TextView) S.Wal_Butler.findViewById(R.id.title_text);
		title.setText("活动列表");
		title.setCompoundDrawables(null, null, null, null);
        
	    Button refresh = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
	    refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
        
	}
	
	private void showList(){
		 // A new adapter is built on each call, so the same path serves a list held earlier and a
		 // freshly fetched one.
		 adapter = new AllAdapter(All_Activities_Activity.this, list_Activities);
		gridView.setAdapter(adapter);
		
	}


	
}
