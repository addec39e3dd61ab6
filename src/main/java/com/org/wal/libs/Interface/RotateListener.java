package com.org.wal.libs.Interface;

/**
 * <p>
 * 启动Rotate动画后的监听方法
 */
public interface RotateListener {

	/**
	 * 抽奖结束，展示抽奖结果传参
	 * @param rotateStatus
	 */
	public void showEndRotate(String rotateStatus);
}
