/*
 * Two public static mutable strings, starting empty, shared by all code in the process; any write
 * replaces the value every reader sees.
 */
package com.org.wal.libs.entity;

public class Module {
	
	//当前模块标识
	public static String moduleId = "";
	
	//提醒策略编码
	public static String remindPolicyCode = "";
	
}
