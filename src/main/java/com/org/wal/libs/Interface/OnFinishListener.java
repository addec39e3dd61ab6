package com.org.wal.libs.Interface;

import android.view.View;

/**
 * <p>
 * Listener notified when a view has finished
 */
public interface OnFinishListener {

	/**
	 * Called on finish
	 * @param v the view that finished
	 */
	public void onFinish(View v);
}
