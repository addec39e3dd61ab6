/*
 * Holds one row of a recharge and consumption list as string fields, each with a plain getter and
 * setter. childList lets a row hold rows of the same type, so rows can nest into a tree.
 */
package com.org.wal.Class;

import java.util.List;

/**
 * 充值消费列表
 */
public class AccountList {	
	
	/**
	 * Null until setChildList is called. The setter keeps the given list reference and the getter
	 * returns it as is, so changes to that list show through this object.
	 */
	private List<AccountList> childList;
	private String index;
	private String phonenumber;
	private String cycleId;
	private String accountLevel;
	private String accountName;
	private String accountMoney;
	private String accountUnit;
	
	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getPhonenumber() {
		return phonenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public String getCycleId() {
		return cycleId;
	}

	public void setCycleId(String cycleId) {
		this.cycleId = cycleId;
	}

	public String getAccountLevel() {
		return accountLevel;
	}

	public void setAccountLevel(String accountLevel) {
		this.accountLevel = accountLevel;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountMoney() {
		return accountMoney;
	}

	public void setAccountMoney(String accountMoney) {
		this.accountMoney = accountMoney;
	}

	public String getAccountUnit() {
		return accountUnit;
	}

	public void setAccountUnit(String accountUnit) {
		this.accountUnit = accountUnit;
	}

	public List<AccountList> getChildList() {
		return childList;
	}

	public void setChildList(List<AccountList> childList) {
		this.childList = childList;
	}	
}
