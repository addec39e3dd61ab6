package com.org.wal.libs.Interface;

import android.app.Dialog;

/**
 * <p>
 * Click listener for dialog buttons
 */
public interface OnButtonListener {

	/**
	 * Called when a dialog button is clicked
	 * @param button The dialog whose button was clicked.
	 * @param CurrNodeId identifier of the clicked button
	 * @param CurrNodeName text passed along with the click
	 * 
	 */
	public void onClick(Dialog button, int CurrNodeId, String CurrNodeName);
}
