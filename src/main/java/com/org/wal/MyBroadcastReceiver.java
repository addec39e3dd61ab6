/*
 * Keeps NotificationService2 in line with the stored push state on every broadcast. "true" starts
 * the service if it is not running, and any other non-empty value stops it if it is. An empty or
 * missing state counts as a first start: "true" is saved and the service started.
 */
package com.org.wal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.org.wal.MsgClient_2.NotificationService2;

public class MyBroadcastReceiver extends BroadcastReceiver {

	private String state;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		System.out.println("***广播接收器***");
		
		state=S.getPnState(context);
		if(state!=null && !state.equals("")){
			if(state!=null && state.equals("true")){
				if(S.isServiceRunning(context)){
					System.out.println("***服务已经开启***");
				}else{
					Intent service = new Intent(context, NotificationService2.class);
					context.startService(service);
					System.out.println("服务自动启动.....");
				}
			}else{//停止
				if(S.isServiceRunning(context)){
					Intent service = new Intent(context, NotificationService2.class);
					context.stopService(service);
					System.out.println("服务已经停止.....");
				}else{

					System.out.println("***服务已经停止***");
				}
			}
			
		}else{//系统初始化(开始)			
			// Saving the flag first means later broadcasts take the "true" branch and start the
			// service only when it is not already running.
			S.setPnState("true",context);
			
			Intent service = new Intent(context, NotificationService2.class);
			context.startService(service);
			System.out.println("(开始)服务自动启动.....");
		}
	
	}

}
