package com.evberia.mobileguard.module.virus;

/**
 * 监控的接口
 */
public interface MonitorListener {
	/**
	 * 监控的回调
	 */
	public abstract void MonitorMethod(AppEntry entry);

}
