/*
 * Builds a confirmation dialog that, depending on the type string ("order" or "unsubscribe"), asks
 * the user to subscribe to or unsubscribe from the service identified by vasId. Pressing yes
 * checks the network, then starts a background thread that calls Service_Service_New.VasSubscribe
 * with action "1" for order or "2" for unsubscribe and stores the returned list in resultInfos.
 * The worker reports back through handler with numeric codes; code 5 opens ServiceResultDialog
 * with the shared static tokenResult and those results. setType must be called before create(),
 * because showView calls type.equals and a null type throws. A per-action flag blocks repeat
 * requests until a 10-second timer clears it.
 */
package com.org.wal.libs.View;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.Service.Service_Service_New;
import com.org.wal.libs.entity.OrderResultInfos;
import com.org.wal.libs.entity.ResultInfos;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.libs.tools.HttpUtils;
import com.org.wal.main.S;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

// 业务订购对话框
@SuppressLint("HandlerLeak")
public class ServiceOrderDialog extends Dialog {

	private static final String TAG = "ServiceOrderDialog";
	/**
	 * Passed unchanged to ServiceResultDialog in mShowResultDialog; this file only reads it.
	 */
	public static ResultInfos tokenResult = null;

	public ServiceOrderDialog(Context context) {
		super(context);
	}

	public ServiceOrderDialog(Context context, int theme) {
		super(context, theme);
	}

	@SuppressLint("InflateParams")
	public static class Builder {

		Activity context;
		ServiceOrderDialog dialog;
		private View contentView;
		/**
		 * Written by the worker thread and read on the handler thread after code 5 arrives, so it
		 * holds the most recent request's result.
		 */
		List<OrderResultInfos> resultInfos;
		private String type;
		/**
		 * Default is empty; both the click listeners and the worker runnables treat an empty or
		 * null id as an error and send code 2.
		 */
		String vasId="";
		String vasFlag="";

		public Builder(Activity context,String vasId,String vasFlag) {

			this.context = context;
			this.vasId= vasId;
			this.vasFlag=vasFlag;
		}
		
		public Builder(BroadcastReceiver broadcastReceiver) {
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setType(String type) {
			this.type = type;
			return this;
		}

		public ServiceOrderDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialog = new ServiceOrderDialog(context, R.style.Dialog);
			View layout = inflater.inflate(R.layout.service_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// An optional caller view replaces every child of R.id.content and fills it.
			if (contentView != null) {
				LinearLayout content = (LinearLayout) layout
						.findViewById(R.id.content);
				content.removeAllViews();
				content.addView(contentView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
			dialog.setContentView(layout);
			dialog.setCanceledOnTouchOutside(false);
			
			// Wiring the buttons happens after the layout is attached, so the views found here are
			// the ones shown.
			showView(layout);
			return dialog;
		}
				   
		private void showView(View layout) {
			TextView title_text = (TextView) layout.findViewById(R.id.title_text);
			TextView service_info = (TextView) layout.findViewById(R.id.service_info);
			Button btn_yes = (Button) layout.findViewById(R.id.btn_yes);
			Button btn_no = (Button) layout.findViewById(R.id.btn_no);
			
			// For a type other than these two strings, the yes button gets no listener and only
			// the no button does anything.
			if (type.equals("unsubscribe")) {
				title_text.setText(context.getString(R.string.SERVICE_UNSUBSCRIBE));
				service_info.setText(context.getString(R.string.SERVICE_UNSUBSCRIBE_HINT));
			
				//退订
				btn_yes.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) { 
						
						if(!HttpUtils.isNetworkAvailable(context)){//无网络连接
							Message msg=new Message();
							msg.what=1;
							handler.sendMessage(msg);
						}else {
							if(vasId!=null&&!vasId.equals("")){							
								unsubscribeBy2Click();
							}else {
								Message msg=new Message();
								msg.what=2;
								handler.sendMessage(msg);
							}
							// The dialog closes right after the request starts; the progress
							// dialog, toasts and result dialog are shown on the activity instead.
							dialog.dismiss();
						}
					}
				});
			}else if (type.equals("order")) {
				title_text.setText(context.getString(R.string.SERVICE_ORDER));
				service_info.setText(context.getString(R.string.SERVICE_ORDER_HINT));
				//订购
				btn_yes.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {
						
						if(!HttpUtils.isNetworkAvailable(context)){//无网络连接
							Message msg=new Message();
							msg.what=1;
							handler.sendMessage(msg);
						}else {
							if(vasId!=null&&!vasId.equals("")){							
								orderBy2Click();
							}else {
								Message msg=new Message();
								msg.what=2;
								handler.sendMessage(msg);
							}
							dialog.dismiss();
						}
					}
				});
			}
			//返回
			btn_no.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		
	
		
		/**
		 * Set by unsubscribeBy2Click or orderBy2Click and dismissed by the handler on any incoming
		 * message.
		 */
		ProgressDialog mDialog=null;
		
		/**
		 * Binds to the looper of the thread that builds the Builder; codes map to toasts: 0 phone
		 * number error, 1 no network, 2 missing vasId, 3 request error, 5 show the result dialog.
		 */
		Handler handler=new Handler(){//用于显示提示的handler
	    	public void handleMessage(Message msg){
	    		// Dismissing the progress dialog first keeps it from sitting over the toast or
	    		// result dialog.
	    		if(mDialog!=null&&mDialog.isShowing()){
        			mDialog.dismiss();
        		}
	    		
	    		switch (msg.what){	    	
	    		case 0:
	    			Toast.makeText(context, R.string.User_PhoneNum_Error, Toast.LENGTH_LONG).show();
					break;
				case 1:
					Toast.makeText(context, R.string.Network_Connect_Exception, Toast.LENGTH_LONG).show();
					break;
				case 2:
					Toast.makeText(context, R.string.SERVICE_SUBMIT_ERROR, Toast.LENGTH_LONG).show();
					break;
				case 3:
					Toast.makeText(context, R.string.SERVICE_REQUEST_ERROR, Toast.LENGTH_LONG).show();
					break;
				case 5:
					mShowResultDialog();
					break;
				}
	    		
			}
	    };
		
		/**
		 * Cleared while a request is pending so repeat clicks only show a "loading" toast.
		 */
		Boolean isUNSUBSCRIBE=true;
		final void unsubscribeBy2Click() {
			if(isUNSUBSCRIBE){
				isUNSUBSCRIBE=false;
				// Indeterminate and not cancelable, so the user cannot back out of it while the
				// request runs.
				mDialog=ProgressDialog.show(context, "", context.getString(R.string.SERVICE_UNSUBSCRIBE_LOADING),true,false);					
				new Thread(runnable_VasSubscribe2).start();
				
				//请求超时后恢复标记
				final Timer unsubscribeTimer = new Timer();
				// The flag resets after 10000 ms whether or not the request finished: clicks at 0
				// s and 4 s give one request plus a toast, while a click at 11 s starts a second
				// request; the timer then cancels itself to end its thread.
				unsubscribeTimer.schedule(new TimerTask() {
					
					@Override
					public void run() {
						isUNSUBSCRIBE=true;
						unsubscribeTimer.cancel();
					}
				}, 	10000);
					
			}else{
				Toast.makeText(context, context.getString(R.string.SERVICE_REQUEST_LOADING), Toast.LENGTH_SHORT).show();
			}
			
		}
		Boolean isORDERED=true;
		final void orderBy2Click() {
			if(isORDERED){
				isORDERED=false;
				mDialog=ProgressDialog.show(context, "", context.getString(R.string.SERVICE_ORDER_LOADING),true,false);					
				new Thread(runnable_VasSubscribe1).start();
				
				//请求超时后恢复标记
				final Timer orderedTimer = new Timer();
				orderedTimer.schedule(new TimerTask() {
					
					@Override
					public void run() {
						isORDERED=true;
						orderedTimer.cancel();
					}
				}, 	10000);
			}else{
				Toast.makeText(context, context.getString(R.string.SERVICE_REQUEST_LOADING), Toast.LENGTH_SHORT).show();
			} 
			
		}
		
		
		/**
		 * A null result shows an exception toast; anything else, even an empty list, opens the
		 * result dialog with the request type.
		 */
		protected void mShowResultDialog() {
			if(resultInfos==null&&resultInfos==null){
				Toast.makeText(context, R.string.SERVICE_REQUEST_Exception, Toast.LENGTH_LONG).show();
				dialog.dismiss();
			}else{
				ServiceResultDialog.Builder builder = new ServiceResultDialog.Builder(context,ServiceOrderDialog.tokenResult,resultInfos,type);
				builder.create().show();
				dialog.dismiss();
			}			
	    }
		
		/**
		 * Order request: action "1". S.Exception is read after the call to choose between error
		 * code 3 and success code 5.
		 */
		private Runnable runnable_VasSubscribe1=new Runnable(){

			@Override
			public void run() {
				
				if(vasId.equals("")){
					Message msg=new Message();
					msg.what=2;
					handler.sendMessage(msg);
				}else{
					resultInfos = Service_Service_New.VasSubscribe(context,LoginManager.getInstance().getPhoneNum(context),vasId,"1",vasFlag);
					if(S.Exception){
						Message msg=new Message();
						msg.what=3;
						handler.sendMessage(msg);
					}else{
						Message msg=new Message();
						msg.what=5;
						handler.sendMessage(msg);
					}
				}
				
			}
		};
		
		
		/**
		 * Unsubscribe request: same flow as the order runnable but with action "2".
		 */
		private Runnable runnable_VasSubscribe2=new Runnable(){

			@Override
			public void run() {				
				if(vasId!=null&&!vasId.equals("")){
					resultInfos = Service_Service_New.VasSubscribe(context,LoginManager.getInstance().getPhoneNum(context),vasId,"2",vasFlag);
					if(S.Exception){
						Message msg=new Message();
						msg.what=3;
						handler.sendMessage(msg);
					}else{
						Message msg=new Message();
						msg.what=5;
						handler.sendMessage(msg);
					}
				}else {
					Message msg=new Message();
					msg.what=2;
					handler.sendMessage(msg);
				}			
			
				
			}
		};

	}

}
