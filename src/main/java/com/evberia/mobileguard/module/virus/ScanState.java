package com.evberia.mobileguard.module.virus;

/**
 * 扫描状态
 * 
 * 
 */
public final class ScanState {
	/** 1=正常，2=取消 */
	public int value = 1;

}
