package com.org.wal.libs.Interface;

/**
 * Callback fired when a keyed boolean value changes, giving the key and its new state.
 */
public interface OnChangedListener {

	/**
	 * 对象值发生改变回调方法
	 * @param tag 变更对象的key
	 * @param checked 变更对象的当前值
	 */
    public void OnChanged(String tag, boolean checked);
}
