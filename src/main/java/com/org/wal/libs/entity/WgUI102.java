/*
 * Pairs a list of DISCNTINFOLIST entries with one USERDISCNTINFORESPONSE. Both are stored and
 * returned by reference and are null until set.
 */
package com.org.wal.libs.entity;

import java.util.List;

public class WgUI102 {

	/**
	 * The list is kept as given, not copied, so changes made to it after setDiscnyInfoList show
	 * through getDiscnyInfoList.
	 */
	private List<DISCNTINFOLIST> discnyInfoList;
	private USERDISCNTINFORESPONSE userDiscntInfoResponese;

	public USERDISCNTINFORESPONSE getUserDiscntInfoResponese() {
		return userDiscntInfoResponese;
	}

	public void setUserDiscntInfoResponese(USERDISCNTINFORESPONSE userDiscntInfoResponese) {
		this.userDiscntInfoResponese = userDiscntInfoResponese;
	}

	public List<DISCNTINFOLIST> getDiscnyInfoList() {
		return discnyInfoList;
	}

	public void setDiscnyInfoList(List<DISCNTINFOLIST> discnyInfoList) {
		this.discnyInfoList = discnyInfoList;
	}
}
