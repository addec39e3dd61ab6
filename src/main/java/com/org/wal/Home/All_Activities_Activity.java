/*
 * Shows a grid of all activities, reusing the list kept in S.list_Activities when it is non-empty
 * and otherwise fetching it. The fetch runs on a worker thread through
 * Service_Home.AllActivitiesList while a progress dialog shows. The thread reports back by sending
 * message 1 (S.Exception set) or 2 to a handler on the UI thread. That handler closes the dialog
 * and either binds the grid or shows a toast. Tapping an item stores its position in
 * S.act_position and passes message 22200 to S.mainHandler. The shared title bar in S.Wal_Butler
 * is set up for this screen on create.
 */
package com.org.wal.Home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.Class.Activities;
import com.org.wal.S;

import java.util.List;

/**
 * 所有活动
 */
public class All_Activities_Activity extends Activity {
	/**
	 * Stays null when the list came from S, which is why the handler checks it before dismissing.
	 */
	private ProgressDialog dialog = null;
	private List<Activities> list ;
	private GridView gridView;
	private AllAdapter adapter;
	//用来处理message中的消息
	private Handler handler = new Handler(){
		public void handleMessage(Message msg){
			if(dialog!=null){
				dialog.dismiss();
			}
			switch (msg.what) {
			case 1:
				//提示
				Toast.makeText(All_Activities_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG).show();
				break;
			case 2:
				// An empty or null result only shows a toast and leaves S.list_Activities
				// untouched, so the next onCreate fetches again.
				if(list!=null&&list.size()!=0){
					// Publishing the list lets later visits skip the network, and lets the detail
					// screen look entries up by S.act_position.
					S.list_Activities = list;
					showList();
				}else{
					//提示
					Toast.makeText(All_Activities_Activity.this, "当前没有活动", Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
			}
		}
	};
	
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			//得到加密的手机号
			String phoneNumPara = S.getPhoneNum_DES(All_Activities_Activity.this);
			//得到软件版本
			String versionInfo = S.getVersionCode(All_Activities_Activity.this);
			//调用接口，得到所有活动列表
			list = Service_Home.AllActivitiesList(All_Activities_Activity.this, versionInfo, phoneNumPara);
			// The outcome depends on the shared S.Exception flag as it stands after the service
			// call, not on the returned list.
			if(S.Exception){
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
		
		gridView = (GridView)findViewById(R.id.activitise_grid);
		// A fully transparent colour (0) hides the default press highlight.
		gridView.setSelector(new ColorDrawable(0));
		//列表点击监听事件
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes S.list_Activities, because showList builds the adapter from
				// that list.
				S.act_position = position;
				Message msg = new Message();
				msg.what = 22200;
				// handleMessage is called directly, so the message runs at once on the UI thread
				// instead of being queued.
				S.mainHandler.handleMessage(msg);
			}
		});
		
		
		if(S.list_Activities!=null&&S.list_Activities.size()!=0){
			showList();
		}else{
			//显示提示框
			dialog = ProgressDialog.show(All_Activities_Activity.this,"", "加载数据...",true,true);
			new Thread(runnable).start();
		}
	}
	@Override 
    protected void onResume() {
		// Set on every resume so shared code in S uses whichever screen is in front.
		S.context = this;
		super.onResume();
    }
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	//调用返回方法
	    	if (keyCode ==KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0){
	    		S.goBack();
		        }
	    	// Returns false even after handling Back, so the event is not reported as consumed.
	    	return false;
	    }
	 
	 /**
	  * 初始化titlebar
	  */
		private void initTitleBar(){
			//左侧图片
			ImageView image = (ImageView) S.Wal_Butler.findViewById(R.id.image_left);
			image.setVisibility(View.GONE);
			//左侧button
			Button left_button = (Button)S.Wal_Butler.findViewById(R.id.btn_left);
			left_button.setBackgroundResource(R.drawable.back);
			left_button.setVisibility(View.VISIBLE);
			left_button.setEnabled(true);
			left_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//返回
					S.goBack();
				}
			});
			//标题内容
			TextView title_text = (TextView)S.Wal_Butler.findViewById(R.id.title_text);
			title_text.setText("活动列表");
			// Clears any drawables that another screen left on the shared title.
			title_text.setCompoundDrawables(null, null, null, null);
			//右侧button
			Button right_button = (Button)S.Wal_Butler.findViewById(R.id.btn_right);
			right_button.setVisibility(View.GONE);
			right_button.setEnabled(false);
		}
		
		/**
		 * 显示列表
		 */
		private void showList(){
			//绑定适配器
			adapter = new AllAdapter(All_Activities_Activity.this,S.list_Activities);
			gridView.setAdapter(adapter);
		}
}
