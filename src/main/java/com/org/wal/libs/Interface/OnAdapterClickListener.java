package com.org.wal.libs.Interface;

import android.view.View;
import android.widget.AdapterView;

/**
 * <p>
 * Click listener for adapter items
 */
public interface OnAdapterClickListener {

	/**
	 * Called when an adapter item is clicked
	 * @param arg0 The AdapterView where the click happened
	 * 
	 * @param arg1 The view within the AdapterView that was clicked
	 * @param arg2  The position of the view in the adapter
	 * 
	 */
	public void onAdapterClick(AdapterView<?> arg0, View arg1, int arg2);
}
