/*
 * A Handler subclass that adds no behavior. The no-argument constructor binds it to the calling
 * thread's Looper, and the other constructor binds it to the Looper it is given.
 */
package com.org.wal.libs.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 用于从非UI线程(子线程)向UI线程(主线程)处理消息
 *
 */
public class UIhandler extends Handler {
	
	public UIhandler() {
		super();
	}
	
	public UIhandler(Looper loop) {
		super(loop);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
	}

}
