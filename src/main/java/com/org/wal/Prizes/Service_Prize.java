/*
 * Wraps four server requests about prize codes, each built by GetService.request from an operation
 * name and name/value pairs and parsed by the matching SAX document. Two calls also publish side
 * results into static fields: the exchange call fills S.prizeListAll and S.prizeList, and the
 * history call fills Prize_Main_Activity.resultInfos, so callers should read those fields only
 * after the call returns.
 */
package com.org.wal.Prizes;

import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ColaCodeExchange;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ColaCodeHistory;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ColaDescription;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ResultInfos;
import com.org.wal.libs.entity.ColaCodeHistory;
import com.org.wal.libs.entity.ColaDescription;
import com.org.wal.libs.entity.ColaResult;
import com.org.wal.libs.entity.ResultInfos;
import com.org.wal.libs.network.GetService;
import com.org.wal.main.S;

import java.util.List;

/**
 * 兑奖(兑奖码)的接口：活动说明、兑奖、领奖和兑奖记录。phoneDES为DES加密的号码(明文传输时发送；加密传输时号码取自登录)。
 * 应答无法读取时返回null。
 */
public class Service_Prize {

	/** 活动说明 */
	public static List<ColaDescription> ColaDescription() {
		return GetService.parse(GetService.request("ColaDescription"), new SaxDoc_ColaDescription()).getResult();
	}

	/** 兑奖：结果(whkExchangeFlag为1时可到领奖专区领奖)，并把该码的全部奖项和可领的奖项放入S.prizeListAll、S.prizeList */
	public static ColaResult ColaCodeExchange(String codeContent, String phoneDES) {
		SaxDoc_ColaCodeExchange sd = GetService.parse(GetService.request("ColaCodeExchange", "phoneNumPara", phoneDES, "codeContent", codeContent),
				new SaxDoc_ColaCodeExchange());
		// Both lists are overwritten on every exchange, so they describe the most recently
		// exchanged code.
		S.prizeListAll = sd.getResult2();
		S.prizeList = sd.getResult3();
		return sd.getResult1();
	}

	/** 兑奖记录；应答的提示(没有记录等)放入Prize_Main_Activity.resultInfos */
	public static List<ColaCodeHistory> ColaCodeHistory(String phoneDES) {
		SaxDoc_ColaCodeHistory sd = GetService.parse(GetService.request("ColaCodeHistory", "phoneNumPara", phoneDES), new SaxDoc_ColaCodeHistory());
		// Set before returning so the caller can show the server's notice alongside the returned
		// list.
		Prize_Main_Activity.resultInfos = sd.getResult2();
		return sd.getResult();
	}

	/** 领奖：以兑奖码领取其中的一个奖项 */
	public static ResultInfos ColaCodeLottery(String codeContent, String phoneDES, String lotteryPrizeId) {
		return GetService.parse(GetService.request("ColaCodeLottery", "phoneNumPara", phoneDES, "codeContent", codeContent, "lotteryPrizeIdChosen", lotteryPrizeId),
				new SaxDoc_ResultInfos()).getResult();
	}
}
