/*
 * Callback through which a SlipButton reports its name and new checked state.
 */
package com.org.wal.Help;

public interface OnChangedListener {
	public abstract void OnChanged(String strName, boolean checkState);
}
