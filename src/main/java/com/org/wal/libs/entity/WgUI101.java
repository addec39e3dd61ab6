/*
 * Bundles four results into one object: a USERINFOLIST, a list of PRODUCTINFOLIST, a
 * BALANCEINFOLIST and a USERINFORESPONSE. Each is stored and returned by reference through its
 * accessors, and none is checked or derived.
 */
package com.org.wal.libs.entity;

import java.util.List;

public class WgUI101 {

	private USERINFOLIST userInfo;
	private List<PRODUCTINFOLIST> productInfoList;
	/**
	 * Explicitly null, which is also the default for an object field, so getBalanceInfo returns
	 * null until setBalanceInfo is called.
	 */
	private BALANCEINFOLIST balanceInfo = null;
	private USERINFORESPONSE userInfoResponese;
	
	public USERINFORESPONSE getUserInfoResponese() {
		return userInfoResponese;
	}

	public void setUserInfoResponese(USERINFORESPONSE userInfoResponese) {
		this.userInfoResponese = userInfoResponese;
	}

	public USERINFOLIST getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(USERINFOLIST userInfo) {
		this.userInfo = userInfo;
	}

	public List<PRODUCTINFOLIST> getProductInfoList() {
		return productInfoList;
	}

	public void setProductInfoList(List<PRODUCTINFOLIST> productInfoList) {
		this.productInfoList = productInfoList;
	}

	public BALANCEINFOLIST getBalanceInfo() {
		return balanceInfo;
	}

	public void setBalanceInfo(BALANCEINFOLIST balanceInfo) {
		this.balanceInfo = balanceInfo;
	}
}
