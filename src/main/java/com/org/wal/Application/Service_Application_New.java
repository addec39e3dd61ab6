/*
 * Fetches app download and hot recommendation data through URLs supplied by OpenApiWrapper,
 * optionally sending the request fields encrypted. When EncryptManager.isEncrypt() is true, each
 * method packs the phone number and token from LoginManager, the current time and its own ids into
 * one query string. It encrypts that string with the key name "KEY_DEFAULT" and sends it as the
 * single entryStr parameter; otherwise it sends plain parameters. Every reply is parsed first for
 * result information into the static WalButlerBaseActivity.tokenResult and only then for its
 * content, so that field reflects the latest reply even when the content parse fails. Failures
 * return empty lists, null or an empty string.
 */
package com.org.wal.Application;

import android.content.Context;

import com.org.wal.libs.analysis.Xml.sax.SaxDoc_AppDownloadDetail;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_AppDownloadList;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_FileUrl;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_HotRecommendDetail;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_HotRecommendList;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_Pager;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ResultInfos;
import com.org.wal.libs.encrypt.EncryptManager;
import com.org.wal.libs.entity.AppDownload;
import com.org.wal.libs.entity.AppDownloadDetail;
import com.org.wal.libs.entity.HotRecommend;
import com.org.wal.libs.entity.HotRecommendDetail;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.libs.network.GetService;
import com.org.wal.libs.openapi.OpenApiWrapper;
import com.org.wal.libs.tools.DateUtils;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.WalButlerBaseActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.message.BasicNameValuePair;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * <h1>与APP下载资源或热门推荐相关的网络通信,主要包括HTTP的请求与响应的XML分析</h1>
 * <li> AppList() - 取应用下载列表.
 * <li> AppDetail() - 取应用下载列表Item详情.
 * <li> AppDownLoadUrl() - 获取应用下载地址.
 * <li> HotList() - 取热门推荐列表.
 * <li> HotDetail() - 取热门推荐列表listitem的详情.
 */
public class Service_Application_New extends LoginManager{
	/**
	 * AppList()<br>
	 * --- APP下载列表,返回List
	 */
	public static List<AppDownload> AppList(Context context, String phoneNumPara) {
		// The endpoint comes from the OpenApiWrapper singleton rather than from a fixed server
		// address.
		String urlData = OpenApiWrapper.getInstance().getProductListUrl();

		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		// These two flags are sent in the clear in both modes; only the remaining fields go into
		// entryStr when encryption is on.
		params.add(new BasicNameValuePair("listFlag", "1"));

		if (EncryptManager.isEncrypt()) {
			// The phone number here is read from LoginManager with the context, not from the
			// phoneNumPara argument. For example, phone P, time T and token K give
			// phoneNumPara=P&osId=2&opTime=T&token=K before encryption.
			String entryStr = "phoneNumPara=" + LoginManager.getInstance()
					.getPhoneNum(context) + "&osId=2"
					+ "&opTime=" + DateUtils.getCurrentTime() + "&token="
					+ LoginManager.getInstance().getToken(context);

			// 传参加密
			entryStr = EncryptManager.getInstance()
					.encrypt(entryStr, "KEY_DEFAULT");
			// The encrypted string stands in for the plain osId parameter, so in this mode the
			// server receives osId only inside entryStr.
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			// Without encryption, no phone number, time or token is sent for this list.
			params.add(new BasicNameValuePair("osId", "2"));
		}

		// A null stream skips all parsing, leaving tokenResult untouched, and the method returns
		// an empty list.
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);

			try {
				// This pass runs first so that the shared tokenResult is updated before any
				// content is extracted from the same text.
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParserFactory saxParserFactory = SAXParserFactory
						.newInstance();
				SAXParser parser = saxParserFactory.newSAXParser();
				XMLReader xmlReader = parser.getXMLReader();
				xmlReader.setContentHandler(tokenHandler);
				xmlReader.parse(new InputSource(new ByteArrayInputStream(result
						.getBytes())));
				// The field is static and shared, so the last reply parsed by any method in this
				// class overwrites it.
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

				// 分析分页信息
				SaxDoc_Pager handler1 = new SaxDoc_Pager();
				SAXParserFactory mySAXParserFactory = SAXParserFactory
						.newInstance();
				SAXParser mSAXParser = mySAXParserFactory.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler1);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));

				// 获取App下载的列表信息
				SaxDoc_AppDownloadList handler = new SaxDoc_AppDownloadList();
				mySAXParserFactory = SAXParserFactory.newInstance();
				mSAXParser = mySAXParserFactory.newSAXParser();
				mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				return handler.getResult();

			} catch (Exception e) {
				// An exception in any of the three passes is printed and falls through to the
				// empty-list fallback, and tokenResult keeps whatever value it received before the
				// failure.
				e.printStackTrace();
			}
		}
		return new ArrayList<AppDownload>();
	}

	/**
	 * AppDetail()<br>
	 * --- APP下载List明细详情,返回AppDownloadDetail
	 * 
	 * @param productId
	 *            - 产品ID
	 */
	public static AppDownloadDetail AppDetail(Context context,
			String phoneNumPara, String productId) {
		// The phoneNumPara argument is not read in the encrypted branch below; only the
		// context-based LoginManager values are used there.
		String urlData = OpenApiWrapper.getInstance().getProductDetailUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));

		if (EncryptManager.isEncrypt()) {
			// For product id 42 this builds phoneNumPara=P&productId=42&opTime=T&token=K, where P
			// and K come from LoginManager and T from DateUtils.
			String entryStr = "phoneNumPara="
					+ LoginManager.getInstance().getPhoneNum(context)
					+ "&productId=" + productId + "&opTime="
					+ DateUtils.getCurrentTime() + "&token="
					+ LoginManager.getInstance().getToken(context);

			// 传参加密
			entryStr = EncryptManager.getInstance()
					.encrypt(entryStr, "KEY_DEFAULT");
			// In encrypted mode productId travels only inside entryStr.
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			// Plain mode sends just the product id; no phone number or token is added.
			params.add(new BasicNameValuePair("productId", productId));
		}

		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);

			try {
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParserFactory saxParserFactory = SAXParserFactory
						.newInstance();
				SAXParser parser = saxParserFactory.newSAXParser();
				XMLReader xmlReader = parser.getXMLReader();
				xmlReader.setContentHandler(tokenHandler);
				xmlReader.parse(new InputSource(new ByteArrayInputStream(result
						.getBytes())));
				// This is set before the detail parse, so a failed detail parse still leaves this
				// reply's result information in place.
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

				SaxDoc_AppDownloadDetail handler = new SaxDoc_AppDownloadDetail();
				SAXParserFactory mySAXParserFactory = SAXParserFactory
						.newInstance();
				SAXParser mSAXParser = mySAXParserFactory.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				return handler.getResult();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Null covers both a missing stream and a parse exception, and callers cannot tell the two
		// apart.
		return null;
	}

	/**
	 * AppDownLoadUrl() <br>
	 * --- 根据产品id获取下载地址
	 * 
	 * @param productId
	 *            - 产品Id
	 */
	public static String AppDownLoadUrl(Context context, String phoneNumPara,
			String productId) {
		String urlData = OpenApiWrapper.getInstance().getProductDownloadUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));

		// Encrypted mode sends the LoginManager phone number; only plain mode uses the
		// phoneNumPara argument.
		if (EncryptManager.isEncrypt()) {
			String entryStr = "phoneNumPara="
					+ LoginManager.getInstance().getPhoneNum(context)
					+ "&productId=" + productId + "&opTime="
					+ DateUtils.getCurrentTime() + "&token="
					+ LoginManager.getInstance().getToken(context);

			// 传参加密
			entryStr = EncryptManager.getInstance()
					.encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("productId", productId));
			// Plain mode forwards the caller's phone number as given, alongside the product id.
			params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		}

		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);

			try {
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParserFactory saxParserFactory = SAXParserFactory
						.newInstance();
				SAXParser parser = saxParserFactory.newSAXParser();
				XMLReader xmlReader = parser.getXMLReader();
				xmlReader.setContentHandler(tokenHandler);
				xmlReader.parse(new InputSource(new ByteArrayInputStream(result
						.getBytes())));
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

				SaxDoc_FileUrl handler = new SaxDoc_FileUrl();
				SAXParserFactory mySAXParserFactory = SAXParserFactory
						.newInstance();
				SAXParser mSAXParser = mySAXParserFactory.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				return handler.getResult();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// An empty string means no URL was obtained, either from a missing stream or from a parse
		// failure.
		return "";
	}

	/**
	 * HotList() <br>
	 * --- 热门推荐列表
	 */
	public static List<HotRecommend> HotList(Context context, String phoneNumPara) {
		String urlData = OpenApiWrapper.getInstance().getWebSiteRecListUrl();

		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("listFlag", "1"));

		// There is no else branch, so in plain mode the request carries only the two flags added
		// above.
		if (EncryptManager.isEncrypt()) {
			String entryStr = "phoneNumPara=" + LoginManager.getInstance()
					.getPhoneNum(context) + "&opTime="
					+ DateUtils.getCurrentTime() + "&token="
					+ LoginManager.getInstance().getToken(context);

			// 传参加密
			entryStr = EncryptManager.getInstance()
					.encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));

		}
		// Both modes reach here, with a parameter list of two or three entries depending on
		// whether entryStr was added.
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);

			try {
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParserFactory saxParserFactory = SAXParserFactory
						.newInstance();
				SAXParser parser = saxParserFactory.newSAXParser();
				XMLReader xmlReader = parser.getXMLReader();
				xmlReader.setContentHandler(tokenHandler);
				xmlReader.parse(new InputSource(new ByteArrayInputStream(result
						.getBytes())));
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

				// 分析分页信息
				SaxDoc_Pager handler1 = new SaxDoc_Pager();
				SAXParserFactory mySAXParserFactory = SAXParserFactory
						.newInstance();
				SAXParser mSAXParser = mySAXParserFactory.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler1);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));

				// 分析xml
				SaxDoc_HotRecommendList handler = new SaxDoc_HotRecommendList();
				mySAXParserFactory = SAXParserFactory.newInstance();
				mSAXParser = mySAXParserFactory.newSAXParser();
				mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				return handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new ArrayList<HotRecommend>();
	}

	/**
	 * HotDetail() <br>
	 * --- 热门推荐，Item的详情
	 */
	public static HotRecommendDetail HotDetail(Context context,
			String phoneNumPara, String promotionInfoId) {
		String urlData = OpenApiWrapper.getInstance().getPromotionDetailUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));

		// The packing matches the other detail calls, with promotionInfoId in place of productId.
		if (EncryptManager.isEncrypt()) {
			String entryStr = "phoneNumPara="
					+ LoginManager.getInstance().getPhoneNum(context)
					+ "&promotionInfoId=" + promotionInfoId + "&opTime="
					+ DateUtils.getCurrentTime() + "&token="
					+ LoginManager.getInstance().getToken(context);

			// 传参加密
			entryStr = EncryptManager.getInstance()
					.encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			// Plain mode sends the promotion id by itself, after the format flag.
			params.add(new BasicNameValuePair("promotionInfoId",
					promotionInfoId));
		}

		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);

			try {
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParserFactory saxParserFactory = SAXParserFactory
						.newInstance();
				SAXParser parser = saxParserFactory.newSAXParser();
				XMLReader xmlReader = parser.getXMLReader();
				xmlReader.setContentHandler(tokenHandler);
				xmlReader.parse(new InputSource(new ByteArrayInputStream(result
						.getBytes())));
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

				SaxDoc_HotRecommendDetail handler = new SaxDoc_HotRecommendDetail();
				SAXParserFactory mySAXParserFactory = SAXParserFactory
						.newInstance();
				SAXParser mSAXParser = mySAXParserFactory.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				return handler.getResult();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Null on failure, matching AppDetail.
		return null;
	}

}
