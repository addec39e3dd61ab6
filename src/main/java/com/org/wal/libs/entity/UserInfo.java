/*
 * Mutable holder of login settings: a user name and password as Strings, remember and autoLogin as
 * booleans, and netLogin and loginType as Strings.
 */
package com.org.wal.libs.entity;

public class UserInfo {

	private String userName;
	private String passWord;
	/**
	 * The primitive booleans default to false, while the String fields default to null until set.
	 */
	private boolean remember;
	private boolean autoLogin;
	private String netLogin;
	/**
	 * Free text; no set of allowed values is enforced here.
	 */
	private String loginType;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public boolean isRemember() {
		return remember;
	}

	public void setRemember(boolean remember) {
		this.remember = remember;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public String getNetLogin() {
		return netLogin;
	}

	public void setNetLogin(String netLogin) {
		this.netLogin = netLogin;
	}

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

}
