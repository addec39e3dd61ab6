/*
 * Pairs a prompt text with a list of UserAccountList entries. setUserAccountList stores the given
 * list reference, so later changes to that list show through the getter.
 */
package com.org.wal.libs.entity;

import java.util.List;

public class Account {

	private String promptInfo;
	private List<UserAccountList> userAccountList;

	public String getPromptInfo() {
		return promptInfo;
	}

	public void setPromptInfo(String promptInfo) {
		this.promptInfo = promptInfo;
	}

	public List<UserAccountList> getUserAccountList() {
		return userAccountList;
	}

	public void setUserAccountList(List<UserAccountList> userAccountList) {
		this.userAccountList = userAccountList;
	}

}
