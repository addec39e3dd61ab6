package com.org.wal.libs.Interface;

import android.view.View;
import android.widget.AdapterView;

/**
 * <p>
 * Click listener for UI elements
 */
public interface OnUIClickListener {

	/**
	 * Called when an adapter item is clicked
	 * @param arg0 The AdapterView where the click happened
	 * 
	 * @param arg1 The view within the AdapterView that was clicked
	 * @param arg2  The position of the view in the adapter
	 * 
	 */
	public void onUIClick(AdapterView<?> arg0, View arg1, int arg2);
	
	/**
	 * Called when the refresh view is clicked
	 * @param v 
	 * 
	 */
	public void onRefreshClick(View v);
	
	/**
	 * Called when the question view is clicked
	 * @param v 
	 * 
	 */
	public void onQuestionClick(View v);
}
