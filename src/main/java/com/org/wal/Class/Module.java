/*
 * Two static strings that start empty, are shared by every user of the class and are set directly.
 */
package com.org.wal.Class;

public class Module {

	public static String moduleId = ""; //模块标识
	public static String remindPolicyCode = ""; //套餐编码
}
