/*
 * Loads one system notice, chosen by S.noticeBoardId, on a background thread and displays it.
 * onCreate sets up the shared title bar and the three text views, shows a cancelable progress
 * dialog and starts runnable_NoticeBoardDetail. The runnable fills the detail field, then sends 1
 * or 2 to handler depending on S.Exception. The handler runs on the main thread where the activity
 * was created, dismisses the dialog and either toasts a data error or copies the trimmed title,
 * publisher and content into the views. The left title button and the back key pass message 29100
 * to S.mainHandler.
 */
package com.org.wal.TravelWorld;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.NoticeBoardDetail;
import com.org.wal.main.S;

/**
 * 系统公告的公告内容显示
 */
public class System_Announcement_Detail_Activity extends Activity {

	private TextView text_noticeBoardDetail_title = null;// 公告标题
	private TextView text_noticeBoardDetail_publisher = null;// 公告人
	private TextView text_noticeBoardDetail_content = null;// 公告内容
	
	private NoticeBoardDetail detail = null;// 公告内容
	
	private ProgressDialog dialog = null;// 进程提示对话框对象
	
	/**
	 * 线程处理类对象
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
		
			// Closing the dialog first means it goes away on both success and failure.
			if(dialog!=null){
				dialog.dismiss();
			}
			
			switch(msg.what){
			case 1: Toast.makeText(System_Announcement_Detail_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG).show();
					break;
			// With no detail loaded, the views keep their layout defaults.
			case 2: if(detail!=null){
						text_noticeBoardDetail_title.setText(detail.getTitle().trim());
						text_noticeBoardDetail_publisher.setText("公告人:"+detail.getPublisher().trim());
						text_noticeBoardDetail_content.setText(detail.getContent().trim());
						// This fixes the content view's height to the number of lines the text
						// reports right after it is set.
						text_noticeBoardDetail_content.setLines(text_noticeBoardDetail_content.getLineCount());
					}
					break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
        setContentView(R.layout.system_announcement_detail);
        initTitleBar();
        
        text_noticeBoardDetail_title = (TextView)findViewById(R.id.text_noticeBoardDetail_title);
        text_noticeBoardDetail_publisher = (TextView)findViewById(R.id.text_noticeBoardDetail_publisher);
        text_noticeBoardDetail_content = (TextView)findViewById(R.id.text_noticeBoardDetail_content);
        
        // The last argument makes the dialog cancelable, so the user can dismiss it while the
        // fetch is still running.
        dialog = ProgressDialog.show(System_Announcement_Detail_Activity.this, "", "正在加载...", true, true);
	    // The fetch runs off the main thread; views are touched only later, through handler.
	    new Thread(runnable_NoticeBoardDetail).start();
	}
	
	@Override
	protected void onResume(){
		
		S.context = this;
		super.onResume();
	}
	
	/**
	 * 初始化标题栏
	 */
    private void initTitleBar() {
    	
    	TextView tv = (TextView) S.Wal_Butler.findViewById(R.id.title_text);
    	tv.setText("系统公告");
    	
		Button btn_left = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
		btn_left.setVisibility(View.VISIBLE);
		btn_left.setEnabled(true);
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 29100;
				S.mainHandler.handleMessage(msg);
			}
		});
		
		Button btn_right = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
		btn_right.setVisibility(View.GONE);
		btn_right.setEnabled(false);
    }
	
	 /**
     * 监听返回键
     */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	// Only the first key-down of a press sends the message; super.onKeyDown is skipped.
    	if(keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){//判断是否按了返回键
			Message msg = new Message();
			msg.what = 29100;
			S.mainHandler.handleMessage(msg);
		}
    	return false;
    }
    
    private Runnable runnable_NoticeBoardDetail = new Runnable(){

		@Override
		public void run() {
			
			// The result comes back in the detail field that handler reads once message 2 arrives.
			detail = Service_Travel.noticeBoardDetail(S.noticeBoardId);
			// Success or failure is read from the shared S.Exception flag rather than from the
			// returned value.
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
}
