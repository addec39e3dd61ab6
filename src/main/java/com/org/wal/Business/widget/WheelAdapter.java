package com.org.wal.Business.widget;

/**
 * callback wheel adapter 实际上是回调滚轮适配器
 *提供 取得项目总数，显示项目值，以及取得项目最大长度
 */
public interface WheelAdapter {
	/**
	 * get the items number 获取项目总数的方法
	 * @return the items number 
	 */
	int getItemsCount();
	
	/**
	 * get the maximum item length 获取项目最大长度
	 * @return the maximum item length
	 */
	int getMaximumLength();
	
	/**
	 * get the item specified with the given index
	 * 获取指定下标的项目值
	 * @param index the item index
	 * @return the value of given index
	 */
	String getItem(int index);
}
