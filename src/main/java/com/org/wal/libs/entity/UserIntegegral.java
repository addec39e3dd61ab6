/*
 * Holds two String values, finalScorces and canLotteryNumber, set and read through plain
 * accessors. Both start as null, and nothing here converts them to numbers.
 */
package com.org.wal.libs.entity;

public class UserIntegegral {

	private String finalScorces;
	private String canLotteryNumber;

	public String getFinalScorces() {
		return finalScorces;
	}

	public void setFinalScorces(String finalScorces) {
		this.finalScorces = finalScorces;
	}

	public String getCanLotteryNumber() {
		return canLotteryNumber;
	}

	public void setCanLotteryNumber(String canLotteryNumber) {
		this.canLotteryNumber = canLotteryNumber;
	}

}
