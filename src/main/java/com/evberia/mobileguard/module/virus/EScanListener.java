package com.evberia.mobileguard.module.virus;

import java.util.List;

/**
 * 扫描的接口
 * 
 */
public interface EScanListener {
	/**
	 * 网络不可用
	 */
	public abstract void onNetError();

	/**
	 * 断网的回调
	 */
	public abstract void onNetClosed();

	/**
	 * 扫描进度
	 */
	public abstract void onScanProgress(AppEntry entry);

	/**
	 * 扫描结果的回调
	 */
	public abstract void onScanFinished(int appCout, List<AppEntry> EntryList);

	/**
	 * 扫描被取消的回调
	 */
	public abstract void onScanCancel();

}
