/*
 * Holds a user's points total and remaining draw count, both as Strings, so callers must parse
 * them before doing any arithmetic.
 */
package com.org.wal.Class;

public class UserIntegegral {
	private String finalScorces; //积分
	private String canLotteryNumber;//可抽奖次数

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
