package com.org.wal.Business.widget;

/**
 * Wheel scrolled listener interface.
 *滚轮滚动监听器接口
 *实现接口中的两个方法，通知监听事件发生变化
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel
	 *            the wheel view滚轮视图，传递滚动开始的视图对象
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel
	 *            the wheel view滚轮视图，传递滚动结束的视图对象
	 */
	void onScrollingFinished(WheelView wheel);
}
