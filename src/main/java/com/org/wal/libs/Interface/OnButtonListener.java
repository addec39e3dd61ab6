package com.org.wal.libs.Interface;

import android.app.Dialog;

/**
 * <p>
 * Click listener for dialog buttons
 */
public interface OnButtonListener {

	/**
	 * Called when a dialog button is clicked
	 * @param dialog The dialog whose button was clicked.
	 * @param type action code of the clicked button
	 * @param text text passed along with the click (a URL or usage text), or null
	 * 
	 */
	public void onClick(Dialog dialog, int type, String text);
}
