package com.org.wal.libs.Interface;

import android.view.View;
import android.widget.AdapterView;

/**
 * <p>
 * Click listener for pager items
 */
public interface OnPagerClickListener {

	/**
	 * Called when a pager item is clicked
	 * @param arg0 The AdapterView where the click happened
	 * 
	 * @param arg1 The view within the AdapterView that was clicked
	 * @param arg2  The position of the view in the adapter
	 * 
	 */
	public void onPagerClick(AdapterView<?> arg0, View arg1, int arg2);
}
