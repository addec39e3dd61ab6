/*
 * Relays every message this handler receives to the wrapped Handler, so the message is handled
 * again on that handler's thread.
 */
package com.org.wal.libs.handler;

import android.os.Handler;
import android.os.Message;

/**
 * 用于从非UI线程向 上抛 UI线程的消息
 *
 */
public class MainHandler extends Handler {
	private Handler myHandler;

	/**
	 * The target is not checked, so a null target fails on the first message.
	 */
	public MainHandler(Handler myHandler) {
		this.myHandler = myHandler;
	}
	
	@Override
	public void handleMessage(Message msg) {
		myHandler.sendMessage(msg);
	}
	
	
}
