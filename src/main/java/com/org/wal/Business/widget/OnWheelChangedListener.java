package com.org.wal.Business.widget;

/**
 * Wheel changed listener interface.
 *滚轮改变事件监听器接口
 *一般在activity中监听事件
 */
public interface OnWheelChangedListener {
	/**
	 * Callback method to be invoked when current item changed
	 * 在事件触发下实现该方法
	 * @param wheel
	 *            wheel view滚轮视图，通过滚轮视图，获取所需要的数据
	 * @param oldValue
	 *            the old value of current item旧值，得到选中的原数据
	 * @param newValue
	 *            the new value of current item新值，得到新选中的数据
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
