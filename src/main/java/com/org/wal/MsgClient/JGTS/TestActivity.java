/*
 * Shows an incoming push message as a full-screen, untitled dialog built from the title, content
 * and number extras of the launching Intent. A non-empty number gives an enter button that opens
 * the numbered module. Otherwise the dialog has a single button that just closes the activity.
 */
package com.org.wal.MsgClient.JGTS;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.oblatix.tiexin.R;
import com.oblatix.tiexin.conn;
import com.org.wal.libs.View.MyDialog;
import com.org.wal.libs.module.ModuleControl;

/**
 * 显示推送消息的对话框
 */
public class TestActivity extends Activity{
	private String title;
	private String content; 
	private String number;
	/**
	 * Public static flag: the enter button sets it true when it starts conn, and false when
	 * ModuleControl performs the jump directly.
	 */
	public  static boolean jumpToModule = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏    
		setContentView(R.layout.jpush);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
		//获取传递过来的数据
		title =  getIntent().getStringExtra("title");
		content  = getIntent().getStringExtra("content");
		number = getIntent().getStringExtra("number");
        show_dialog();	  
	}

	private  void show_dialog(){
		final MyDialog dialog;
		// A null or empty number selects the single-button dialog in the else branch; the third
		// MyDialog argument is 2 here and 1 there.
		if(number!=null&&!number.equals(""))
		{//跳转到模块
			dialog = new MyDialog(TestActivity.this,R.style.MyDialog1, 2);
	         dialog.show();
	         dialog.setTitle(this.title);
	         dialog.setMessage(this.content);
	         dialog.setSlistener("进入", new  MyDialog.MyDialogSureListener(){
	        	@Override
	        	public void onClick(View arg0) {  
		        	// The choice rests only on the static MyReceiver.open. When it is false,
		        	// ModuleControl jumps with type "MODULE" and this number. When it is true,
		        	// conn is started with the number in a bundle.
		        	if(MyReceiver.open==false){//主进程没启动
		        		jumpToModule = false;
		        		ModuleControl  mc = new ModuleControl(TestActivity.this);
		        		mc.ModuleJump("MODULE", number);
		        		finish();
		        	}//进入通用模块
		        	else{
		        		jumpToModule = true;
		        		Intent  intent1 = new  Intent(TestActivity.this,conn.class);
			        	 Bundle bundle = new Bundle();
			 	    	 bundle.putString("number",number);
			 	    	 intent1.putExtras(bundle);
			        	 startActivity(intent1);
			        	 // Only this branch dismisses the dialog before finishing; the other exits
			        	 // call finish() alone.
			        	 dialog.dismiss();
			        	 finish();
		        	}
		    	}  
	         });
	         dialog.setClistener("取消", new MyDialog.MyDialogCancleListener(){
	        	@Override
	        	public void onClick(View arg0) {  
	        		finish();
	        	}
	         });
	         
	         
		}else{//不是跳转到module
			dialog = new MyDialog(TestActivity.this,R.style.MyDialog1, 1);
			dialog.show();
			dialog.setTitle(this.title);
			dialog.setMessage(this.content);
		
			dialog.setSlistener("取消", new MyDialog.MyDialogSureListener(){   
				@Override  
				public void onClick(View arg0) {   
				finish();
				}  
			});   
		}
		
	}
	 
}
