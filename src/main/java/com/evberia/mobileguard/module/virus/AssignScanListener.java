package com.evberia.mobileguard.module.virus;

/**
 * 指定路径扫描的接口
 * 
 * 
 */

public interface AssignScanListener {
	/**
	 * 指定路径扫描的回调
	 * @param model 0：软件安全；1：软件携带病毒；2：传入的路径为空；3：传入的路径有误
	 */
	public abstract void AssignMethod(int model);

}
