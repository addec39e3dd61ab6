/*
 * Callback interface whose one method, showEndRotate, receives a String value from its caller.
 */
package com.org.wal.Lottery;

public interface RotateListener {
	public void showEndRotate(String value);

}
