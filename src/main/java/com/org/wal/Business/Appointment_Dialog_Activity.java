/*
 * Dialog-style screen that shows the message from a booking attempt passed in the Intent extras.
 * Result code "0009" shows an OK button that retries the booking with the saved handleDate. The
 * retry runs on a worker thread, which calls Service_Business_New.BusinessHallYuYueOrder and posts
 * message 1 (failure flagged by S.Exception) or 2 (with the result) to a main-thread handler. The
 * handler closes the progress dialog and, for message 2, rewrites the text and buttons based on
 * the returned code. onDestroy cancels any progress dialog still open.
 */
package com.org.wal.Business;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.BusinessHallYuYueOrder;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

public class Appointment_Dialog_Activity extends WalButlerBaseActivity{
	private TextView dialog_title,dialog_message;
	private Button btn_ok,btn_cancle;
	private String handleDate="";
	private ProgressDialog mDialog = null; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appointmentdialog);
		Bundle bundle = this.getIntent().getExtras();
		// The launching Intent must carry extras with "resultNo"; without them these lines throw.
		String resultNo = bundle.getString("resultNo");
		String Data = bundle.getString("Data");
		dialog_title = (TextView)this.findViewById(R.id.dialog_title);
		dialog_message = (TextView)this.findViewById(R.id.dialog_message);
		btn_ok = (Button)this.findViewById(R.id.btn_ok);
		btn_cancle = (Button)this.findViewById(R.id.btn_cancle);
		if (resultNo.equals("0009")) {
			btn_ok.setVisibility(View.VISIBLE);
			btn_cancle.setText("取消");
			 // handleDate is kept only in the retry case, because runnable_Order sends it on the
			 // next attempt.
			 handleDate = bundle.getString("handleDate");
		}else{
			btn_ok.setVisibility(View.GONE);
			 btn_cancle.setText("确定");
		}
		btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The final arguments make the progress dialog indeterminate and cancelable.
				mDialog = ProgressDialog.show(Appointment_Dialog_Activity  .this, "", "继续为您预约，请稍后", true, true);
				new Thread(runnable_Order).start();
			}
		});
		btn_cancle.setOnClickListener(new View.OnClickListener() {
 			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		dialog_title.setText("提示");
		dialog_message.setText(Data);
		
	}
	/**
	 * Built during construction on the main thread, so handleMessage runs on the UI thread and may
	 * update views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 2:
				if (null != mDialog) {
					mDialog.dismiss();
				}
				BusinessHallYuYueOrder orderResult = (BusinessHallYuYueOrder) msg.obj;
				if (null != orderResult) {
					// "0000" shows the result data as a code; "0001" to "0003" show a generic
					// failure; "0005" to "0008" and "0010" show the server's description; "0009"
					// shows it and enables retry again. For any other code the text is left as it
					// was.
					String rdNo = orderResult.getResultNo().trim();
						if (rdNo.equals("0000")) {
						dialog_message.setText("预约成功,验证码为:"+orderResult.getResultData());
						btn_ok.setVisibility(View.GONE);
						btn_cancle.setText("确定");
					}else if(rdNo.equals("0001")
							||rdNo.equals("0002")
							||rdNo.equals("0003")){
						dialog_message.setText("预约未成功！");
						btn_ok.setVisibility(View.GONE);
						btn_cancle.setText("确定");
					}else if(rdNo.equals("0005")){
						dialog_message.setText(orderResult.getResultDes().trim());
						btn_ok.setVisibility(View.GONE);
						btn_cancle.setText("确定");
					}else if(rdNo.equals("0006")){
						dialog_message.setText(orderResult.getResultDes().trim());
						btn_ok.setVisibility(View.GONE);
						btn_cancle.setText("确定");
					}else if(rdNo.equals("0007")){
						dialog_message.setText(orderResult.getResultDes().trim());
						btn_ok.setVisibility(View.GONE);
						btn_cancle.setText("确定");
					}else if(rdNo.equals("0008")){
						dialog_message.setText(orderResult.getResultDes().trim());
						btn_ok.setVisibility(View.GONE);
						btn_cancle.setText("确定");
					}else if(rdNo.equals("0009")){
						dialog_message.setText(orderResult.getResultDes().trim());
						btn_ok.setVisibility(View.VISIBLE);
						btn_cancle.setText("取消");
					}else if(rdNo.equals("0010")){
						dialog_message.setText(orderResult.getResultDes().trim());
						btn_ok.setVisibility(View.GONE);
						btn_cancle.setText("确定");
					}
					
				}
				break;
				
			// Sent when S.Exception is set; only the progress dialog is closed and the message
			// text is left unchanged.
			case 1:
				if (null != mDialog) {
					mDialog.dismiss();
				}
				break;
			default:
				break;
			}
		}
	};
	private Runnable runnable_Order = new Runnable(){


		@Override
		public void run() {
			// Every retry sends the same fixed office id and cover flag.
			String officeId = "13a0220";  
			String cover = "1";  
			
			// 1,向服务器发送预约数据
				BusinessHallYuYueOrder orderResult = Service_Business_New.BusinessHallYuYueOrder(Appointment_Dialog_Activity.this,
						getPhoneNum(), officeId ,handleDate,cover);
				
				// 2,等待数据返回...
				sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);

				// 3, 是否产生异常 , 是则发送异常消息到主线程中, 否则拼读服务器返回数据,并且发送到主线程中
				if (S.Exception) {
					// The global S.Exception flag is read after the call returns, and on failure
					// no result object is sent.
					Message m = new Message();
					m.what = 1;
					handler.sendMessage(m);

				} else {
					Message m = new Message();
					// The result may be null; the handler then skips the update.
					m.obj = orderResult;
					m.what = 2;
					handler.sendMessage(m);
				}

				
			
		}

	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here keeps the progress dialog from outliving the activity's window.
		deletedialog();
	}

	protected void deletedialog() {
		if (null != mDialog) {
			mDialog.cancel();
			// Clearing the reference makes a second call a no-op.
			mDialog = null;
		}

	}
	
}
