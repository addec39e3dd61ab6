// Stand-in for the Baidu map SDK (a renderer that can't be had here): the engine handle, with no engine behind it.
package com.baidu.mapapi;

import android.content.Context;

/**
 * The engine handle; there is no engine, no key check and no network, so it only keeps its listener and whether it
 * was started.
 */
public class BMapManager {

	private final Context context;
	private MKGeneralListener listener;
	private boolean started;

	public BMapManager(Context context) {
		this.context = context;
	}

	/** Keeps the listener; nothing can fail here, so it never calls it back. */
	public boolean init(MKGeneralListener listener) {
		this.listener = listener;
		return context != null;
	}

	public boolean start() {
		started = true;
		return true;
	}

	public boolean stop() {
		started = false;
		return true;
	}
}
