package com.org.wal.WorldCup;

import com.org.wal.libs.analysis.Xml.sax.SaxDoc_IntegralDescription;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_LotteryUserSubmit;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ResultInfos;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_UserIntegegral;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_WorldCupValidCheck;
import com.org.wal.libs.encrypt.EncryptManager;
import com.org.wal.libs.entity.IntegralDescription;
import com.org.wal.libs.entity.LotteryUserSubmit;
import com.org.wal.libs.entity.UserIntegegral;
import com.org.wal.libs.entity.WorldCupValidCheck;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.libs.network.GetService;
import com.org.wal.libs.openapi.OpenApiWrapper;
import com.org.wal.libs.tools.DateUtils;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.apache.http.message.BasicNameValuePair;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 世界杯活动的接口：活动校验(是否在活动中，主题、日期、规则)、用户积分和积分说明。phoneDES为DES加密的号码
 * (明文传输时发送；加密传输时号码取自登录)。应答无法读取时返回null。
 */
public class Service_WorldCup {

	/** 活动校验：validFlag为1时活动进行中，否则returnInfoContent为说明 */
	public static WorldCupValidCheck WorldCupValidCheck() {
		return parse(request("WorldCupValidCheck"), new SaxDoc_WorldCupValidCheck()).getResult();
	}

	/** 用户积分与剩余抽奖次数 */
	public static UserIntegegral UserIntegegral(String phoneDES) {
		return parse(request("UserIntegegral", "phoneNumPara", phoneDES), new SaxDoc_UserIntegegral()).getResult();
	}

	/** 积分说明 */
	public static List<IntegralDescription> IntegralDescription() {
		return parse(request("IntegralDescription"), new SaxDoc_IntegralDescription()).getResult();
	}

	/** 积分抽奖：应答同LotteryUserSubmit(抽中的lotteryPrizeId、prizeName、prizeFlag) */
	public static LotteryUserSubmit WorldCupLottery(String phoneDES) {
		return parse(request("WorldCupLottery", "phoneNumPara", phoneDES), new SaxDoc_LotteryUserSubmit()).getResult();
	}

	/** 请求name(参数为成对的名与值)：加密时号码取自登录，其余参数连同opTime、token加密在entryStr中；否则明文。没有应答时为null */
	private static String request(String name, String... kv) {
		List<BasicNameValuePair> para = new LinkedList<BasicNameValuePair>();
		para.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			String data = "phoneNumPara=" + LoginManager.getInstance().getPhoneNum(S.context);
			for (int i = 0; i + 1 < kv.length; i += 2) {
				if (!kv[i].equals("phoneNumPara")) {
					data += "&" + kv[i] + "=" + kv[i + 1];
				}
			}
			data += "&opTime=" + DateUtils.getCurrentTime() + "&token=" + LoginManager.getInstance().getToken(S.context);
			para.add(new BasicNameValuePair("entryStr", EncryptManager.getInstance().encrypt(data, "KEY_DEFAULT")));
		} else {
			for (int i = 0; i + 1 < kv.length; i += 2) {
				para.add(new BasicNameValuePair(kv[i], kv[i + 1]));
			}
		}
		InputStream in = GetService.GetData(OpenApiWrapper.getInstance().getServerUrl() + name, para);
		return in == null ? null : StringUtils.InputStreamtoString(in);
	}

	/** 先以SaxDoc_ResultInfos读应答头(WalButlerBaseActivity.tokenResult)，再以handler读内容 */
	private static <H extends DefaultHandler> H parse(String xml, H handler) {
		if (xml != null) {
			try {
				SaxDoc_ResultInfos head = new SaxDoc_ResultInfos();
				read(xml, head);
				WalButlerBaseActivity.tokenResult = head.getResult();
				read(xml, handler);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return handler;
	}

	private static void read(String xml, DefaultHandler handler) throws Exception {
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new ByteArrayInputStream(xml.getBytes("UTF-8"))));
	}
}
