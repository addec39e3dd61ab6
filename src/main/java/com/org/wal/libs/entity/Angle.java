package com.org.wal.libs.entity;

/**
 * 角标对象
 */
public class Angle {
	
	/**
	 * Public fields start as 0 and an empty string rather than null.
	 */
	public int type = 0;//角标类型
	public String content =  "";//角标内容
}
