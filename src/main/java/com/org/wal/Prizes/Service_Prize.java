package com.org.wal.Prizes;

import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ColaCodeExchange;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ColaCodeHistory;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ColaDescription;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ResultInfos;
import com.org.wal.libs.encrypt.EncryptManager;
import com.org.wal.libs.entity.ColaCodeHistory;
import com.org.wal.libs.entity.ColaDescription;
import com.org.wal.libs.entity.ColaResult;
import com.org.wal.libs.entity.ResultInfos;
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
 * 兑奖(兑奖码)的接口：活动说明、兑奖、领奖和兑奖记录。phoneDES为DES加密的号码(明文传输时发送；加密传输时号码取自登录)。
 * 应答无法读取时返回null。
 */
public class Service_Prize {

	/** 活动说明 */
	public static List<ColaDescription> ColaDescription() {
		return parse(request("ColaDescription"), new SaxDoc_ColaDescription()).getResult();
	}

	/** 兑奖：结果(whkExchangeFlag为1时可到领奖专区领奖)，并把该码的全部奖项和可领的奖项放入S.prizeListAll、S.prizeList */
	public static ColaResult ColaCodeExchange(String codeContent, String phoneDES) {
		SaxDoc_ColaCodeExchange sd = parse(request("ColaCodeExchange", "phoneNumPara", phoneDES, "codeContent", codeContent),
				new SaxDoc_ColaCodeExchange());
		S.prizeListAll = sd.getResult2();
		S.prizeList = sd.getResult3();
		return sd.getResult1();
	}

	/** 兑奖记录；应答的提示(没有记录等)放入Prize_Main_Activity.resultInfos */
	public static List<ColaCodeHistory> ColaCodeHistory(String phoneDES) {
		SaxDoc_ColaCodeHistory sd = parse(request("ColaCodeHistory", "phoneNumPara", phoneDES), new SaxDoc_ColaCodeHistory());
		Prize_Main_Activity.resultInfos = sd.getResult2();
		return sd.getResult();
	}

	/** 领奖：以兑奖码领取其中的一个奖项 */
	public static ResultInfos ColaCodeLottery(String codeContent, String phoneDES, String lotteryPrizeId) {
		return parse(request("ColaCodeLottery", "phoneNumPara", phoneDES, "codeContent", codeContent, "lotteryPrizeIdChosen", lotteryPrizeId),
				new SaxDoc_ResultInfos()).getResult();
	}

	/**
	 * 请求name(参数为成对的名与值)：加密时号码取自登录，其余参数连同opTime、token加密在entryStr中；否则明文。
	 * 返回应答的XML，没有应答时为null。
	 */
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
