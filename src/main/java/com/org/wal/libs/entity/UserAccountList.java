/*
 * Describes one account entry and, through childList, the entries nested under it, so a set of
 * accounts can form a tree of this same type. Every other field is a String with plain accessors.
 * Nothing here computes totals or walks the tree; that is left to whoever reads it.
 */
package com.org.wal.libs.entity;

import java.util.List;

public class UserAccountList {

	private String accountLevel;
	private String accountName;
	/**
	 * The amount is held as text, so any arithmetic needs parsing first; for example,
	 * Double.parseDouble turns "12.50" into 12.5.
	 */
	private String accountMoney;
	private String accountUnit;
	/**
	 * Child entries of this same class, so nesting can go to any depth. The field is null until
	 * setChildList is called, and code that recurses through it must handle null as well as an
	 * empty list.
	 */
	private List<UserAccountList> childList;
	private String cycleId;
	private String index;
	private String phonenumber;
	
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
	public List<UserAccountList> getChildList() {
		return childList;
	}
	public void setChildList(List<UserAccountList> childList) {
		// Stores the given list reference itself, not a copy, so later changes to that list show
		// through getChildList.
		this.childList = childList;
	}
	
}
