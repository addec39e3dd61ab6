/*
 * A Handler subclass that adds no behavior. The no-argument constructor binds it to the calling
 * thread's Looper, and the other constructor binds it to the Looper it is given.
 */
package com.org.wal.libs.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 用于从UI线程向非UI线程处理消息
 *
 */
public class Threadhandler extends Handler {
	
	public Threadhandler() {
		super();
	}
	
	public Threadhandler(Looper loop) {
		super(loop);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
	}

}
