/*
 * Each method sends one named request, some with the number as phoneNumPara, parses the reply with
 * its SAX handler, and returns getResult.
 */
package com.org.wal.WorldCup;

import com.org.wal.libs.analysis.Xml.sax.SaxDoc_IntegralDescription;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_LotteryUserSubmit;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_UserIntegegral;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_WorldCupValidCheck;
import com.org.wal.libs.entity.IntegralDescription;
import com.org.wal.libs.entity.LotteryUserSubmit;
import com.org.wal.libs.entity.UserIntegegral;
import com.org.wal.libs.entity.WorldCupValidCheck;
import com.org.wal.libs.network.GetService;

import java.util.List;

/**
 * 世界杯活动的接口：活动校验(是否在活动中，主题、日期、规则)、用户积分和积分说明。phoneDES为DES加密的号码
 * (明文传输时发送；加密传输时号码取自登录)。应答无法读取时返回null。
 */
public class Service_WorldCup {

	/** 活动校验：validFlag为1时活动进行中，否则returnInfoContent为说明 */
	public static WorldCupValidCheck WorldCupValidCheck() {
		// No parameters. The handler fills validFlag and the text fields.
		return GetService.parse(GetService.request("WorldCupValidCheck"), new SaxDoc_WorldCupValidCheck()).getResult();
	}

	/** 用户积分与剩余抽奖次数 */
	public static UserIntegegral UserIntegegral(String phoneDES) {
		// The number is sent as phoneNumPara.
		return GetService.parse(GetService.request("UserIntegegral", "phoneNumPara", phoneDES), new SaxDoc_UserIntegegral()).getResult();
	}

	/** 积分说明 */
	public static List<IntegralDescription> IntegralDescription() {
		// Parameterless list request.
		return GetService.parse(GetService.request("IntegralDescription"), new SaxDoc_IntegralDescription()).getResult();
	}

	/** 积分抽奖：应答同LotteryUserSubmit(抽中的lotteryPrizeId、prizeName、prizeFlag) */
	public static LotteryUserSubmit WorldCupLottery(String phoneDES) {
		// Parsed by the same handler as a user lottery submission, so the result is a
		// LotteryUserSubmit.
		return GetService.parse(GetService.request("WorldCupLottery", "phoneNumPara", phoneDES), new SaxDoc_LotteryUserSubmit()).getResult();
	}
}
