/*
 * Wraps each server endpoint the home screens use in a static method that builds form parameters,
 * sends them through GetService, and turns the XML reply into entity objects with a dedicated SAX
 * content handler. Most methods first read the reply stream into a String and then feed its bytes
 * to a fresh parser, so one reply can be parsed by several handlers in turn. In every method that
 * parses, exceptions are printed and swallowed, so callers get null, an empty list or a default
 * object instead of an exception. Several methods also publish parse results into static fields on
 * S and OnlineService_Activity, and code reading those fields sees the new values only after the
 * matching call has finished.
 */
package com.org.wal.Home;

import android.content.Context;

import com.org.wal.OnlineService.OnlineService_Activity;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_AccountList;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_Activities;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ActivitiesDetail;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ClientModuleCheck;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_FileUrl;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ModuleList;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ModuleListBottom;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ModuleListFind;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_NoticeInfoOne;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_OnlineServiceCheck;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_OnlineServiceConfig;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_OnlineServiceDetail;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_Pager;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_QADetail;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_QAsreachList;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_RemindListModule;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ResourceInfoList;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ResultInfos;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ScrollingTextDisplay;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_SystemVersion;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_TipsList;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_VipCustom;
import com.org.wal.libs.entity.Activities;
import com.org.wal.libs.entity.ActivitiesDetail;
import com.org.wal.libs.entity.ClientModuleCheck;
import com.org.wal.libs.entity.ModuleList;
import com.org.wal.libs.entity.NoticeInfoOne;
import com.org.wal.libs.entity.OnlineServiceCheck;
import com.org.wal.libs.entity.OnlineServiceConfig;
import com.org.wal.libs.entity.OnlineServiceDetail;
import com.org.wal.libs.entity.QADetail;
import com.org.wal.libs.entity.QAsreeach;
import com.org.wal.libs.entity.ResourceInfoList;
import com.org.wal.libs.entity.ResultInfos;
import com.org.wal.libs.entity.ScrollingTextDisplay;
import com.org.wal.libs.entity.SystemVersion;
import com.org.wal.libs.entity.TipsList;
import com.org.wal.libs.entity.UserAccountList;
import com.org.wal.libs.entity.VipCustom;
import com.org.wal.libs.network.GetService;
import com.org.wal.libs.network.HTTP_URL;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.S;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.message.BasicNameValuePair;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Holds no instance state. Each method runs its request and its parse on the calling thread and
 * returns only after both have finished. Each call creates its own parameter list, handlers and
 * parsers, so nothing carries over between calls except the static fields some methods write.
 */
public class Service_Home {

	/**
	 * 获取用户账户列表（解析结果未返回）
	 * 
	 * @param phoneNumPara
	 *            用户手机号
	 * @param cycleId
	 * @return
	 */
	public static List<UserAccountList> UserAccountList(
			final String phoneNumPara, final String cycleId) {
		// The endpoint is HTTP_URL.Server_Address plus an action name. Every method here builds
		// its URL this way except getAppDownloadUrl, SubmitPosition and the three Msg methods,
		// which take a full URL or have one written in.
		String urlData = HTTP_URL.Server_Address + "UserAccountList";
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		// xmlFlag is sent as "1" with every request built on Server_Address in this class, ahead
		// of the caller's own parameters.
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		params.add(new BasicNameValuePair("cycleId", cycleId));
		// A null stream from GetData skips parsing completely, so nothing is parsed when no reply
		// arrives.
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			// The reply is buffered whole into a String. Parsing then reads result.getBytes(),
			// which encodes with the platform default charset before the parser decodes the bytes
			// again.
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				// The handler is created fresh for each call, so no parse state from an earlier
				// request can leak into this one.
				SaxDoc_AccountList handler = new SaxDoc_AccountList();
				SAXParserFactory mSAXParserFactory = SAXParserFactory
						.newInstance();
				javax.xml.parsers.SAXParser mSAXParser = mSAXParserFactory
						.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
			} catch (Exception e) {
				// Parser setup errors and parse errors both end up here and are only printed.
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 获取用户资源信息
	 * 
	 * @param phoneNumPara
	 * @return
	 */
	public static List<ResourceInfoList> ResourceInfoList(
			final String phoneNumPara) {
		// Follows the same fetch, buffer and parse sequence as the other lookups and sends only
		// the phone number besides xmlFlag.
		String urlData = HTTP_URL.Server_Address + "ResourceInfoList";
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_ResourceInfoList handler = new SaxDoc_ResourceInfoList();
				SAXParserFactory mSAXParserFactory = SAXParserFactory
						.newInstance();
				javax.xml.parsers.SAXParser mSAXParser = mSAXParserFactory
						.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				// The return sits inside the try, so the handler's result is handed back only when
				// parse completes. Any exception falls through to the null below.
				return handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 
	 * 通知通告一条信息
	 */
	public static NoticeInfoOne NoticeInfoOne(final String phoneNumPara) {
		// Fetches a single notice object rather than a list. Null comes back both when no stream
		// arrives and when parsing fails, so a caller cannot tell those two cases apart.
		String urlData = HTTP_URL.Server_Address + "NoticeInfoOne";
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_NoticeInfoOne handler = new SaxDoc_NoticeInfoOne();
				SAXParserFactory mSAXParserFactory = SAXParserFactory
						.newInstance();
				javax.xml.parsers.SAXParser mSAXParser = mSAXParserFactory
						.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				return handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static void NoticeLogRecord(String phonenumber, String noticeInfoId) {
		// Records a notice view for a phone number and notice id. Unlike the lookups, this sends
		// through PostData and nothing is parsed.
		String urlData = HTTP_URL.Server_Address + "NoticeLogRecord";
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("phonenumber", phonenumber));
		params.add(new BasicNameValuePair("noticeInfoId", noticeInfoId));
		// The parameter names here are phonenumber and noticeInfoId, not the phoneNumPara key the
		// lookup methods use.
		InputStream inputStream = GetService.PostData(urlData, params);
		if (inputStream != null) {
			// The reply is read to a String only to consume the stream, and its content is
			// dropped. The method returns nothing, so callers get no signal of success or failure.
			StringUtils.InputStreamtoString(inputStream);
		}
	}

	/**
	 * 获取滚动文字信息
	 */
	public static List<ScrollingTextDisplay> ScrollingTextDisplay(
			final String phoneNumPara) {
		// The action name carries a ".action" suffix, which some endpoints in this class use and
		// others do not. Each name is sent exactly as written.
		String urlData = HTTP_URL.Server_Address
				+ "ScrollingTextDisplay.action";
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_ScrollingTextDisplay handler = new SaxDoc_ScrollingTextDisplay();
				SAXParserFactory mSAXParserFactory = SAXParserFactory
						.newInstance();
				javax.xml.parsers.SAXParser mSAXParser = mSAXParserFactory
						.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				// Returns whatever list the handler built, or null when the stream is missing or
				// parsing throws.
				return handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static String ClientModuleDisplay(final String phoneNumPara,
			final String versionInfo) {
		// responseXml stays null unless a stream arrives. Once the reply is read, it is returned
		// as raw text even if all three parses below fail, so a non-null return does not mean the
		// S fields were refreshed.
		String responseXml = null;
		String urlData = HTTP_URL.Server_Address
				+ "ClientModuleDisplay.action";
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		params.add(new BasicNameValuePair("osId", "2"));
		// Sends the phone number, osId and the client's versionInfo. The same set goes to
		// ClientModuleDisplayFirst, and ClientModuleDisplaySecond adds parentModuleId to it.
		params.add(new BasicNameValuePair("versionInfo", versionInfo));
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			responseXml = result;
			try {
				/**
				 * 得到菜单
				 */
				SaxDoc_ModuleList handler = new SaxDoc_ModuleList();
				// A SAX parse consumes its input, so each of the three handlers gets its own
				// parser over a new ByteArrayInputStream of the same buffered string. Buffering
				// into result is what makes the three passes possible.
				javax.xml.parsers.SAXParser mSAXParser = SAXParserFactory
						.newInstance().newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				// The three S fields are assigned one after another, and an exception stops the
				// sequence. For example, if the second pass throws, S.moduleList already holds
				// this reply's menu while S.moduleListBottom and S.remindListModule keep the
				// values from an earlier call.
				S.moduleList = handler.getResult();

				/**
				 * 全部菜单
				 */
				SaxDoc_ModuleListBottom handler1 = new SaxDoc_ModuleListBottom();
				javax.xml.parsers.SAXParser mSAXParser1 = SAXParserFactory
						.newInstance().newSAXParser();
				XMLReader mXMLReader1 = mSAXParser1.getXMLReader();
				mXMLReader1.setContentHandler(handler1);
				mXMLReader1.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				// Second pass over the same text, this time with the bottom-list handler, whose
				// result replaces S.moduleListBottom.
				S.moduleListBottom = handler1.getResult();

				/**
				 * 温馨提示
				 */
				SaxDoc_RemindListModule handler2 = new SaxDoc_RemindListModule();
				javax.xml.parsers.SAXParser mSAXParser2 = SAXParserFactory
						.newInstance().newSAXParser();
				XMLReader mXMLReader2 = mSAXParser2.getXMLReader();
				mXMLReader2.setContentHandler(handler2);
				mXMLReader2.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				// Third pass fills S.remindListModule. Only at this point are all three shared
				// fields consistent with one reply.
				S.remindListModule = handler2.getResult();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Callers receive the raw XML in addition to the parsed values left in S.
		return responseXml;
	}

	// ClientModuleDisplayFirst
	public static String ClientModuleDisplayFirst(final String phoneNumPara,
			final String versionInfo) {
		// The body is the same as ClientModuleDisplay except for the action name. Both methods
		// write the same three S fields, so whichever of the two finished last decides what those
		// fields hold.
		String responseXml = null;
		String urlData = HTTP_URL.Server_Address
				+ "ClientModuleDisplayFirst.action";
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		params.add(new BasicNameValuePair("osId", "2"));
		params.add(new BasicNameValuePair("versionInfo", versionInfo));
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			// The raw reply is kept before parsing, so it is returned even when a parse pass
			// throws.
			responseXml = result;
			try {
				/**
				 * 得到菜单
				 */
				SaxDoc_ModuleList handler = new SaxDoc_ModuleList();
				javax.xml.parsers.SAXParser mSAXParser = SAXParserFactory
						.newInstance().newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				// This write, and the two below, follow the same order and partial-update
				// behaviour described for ClientModuleDisplay.
				S.moduleList = handler.getResult();

				/**
				 * 全部菜单
				 */
				SaxDoc_ModuleListBottom handler1 = new SaxDoc_ModuleListBottom();
				javax.xml.parsers.SAXParser mSAXParser1 = SAXParserFactory
						.newInstance().newSAXParser();
				XMLReader mXMLReader1 = mSAXParser1.getXMLReader();
				mXMLReader1.setContentHandler(handler1);
				mXMLReader1.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				S.moduleListBottom = handler1.getResult();

				/**
				 * 温馨提示
				 */
				SaxDoc_RemindListModule handler2 = new SaxDoc_RemindListModule();
				javax.xml.parsers.SAXParser mSAXParser2 = SAXParserFactory
						.newInstance().newSAXParser();
				XMLReader mXMLReader2 = mSAXParser2.getXMLReader();
				mXMLReader2.setContentHandler(handler2);
				mXMLReader2.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				S.remindListModule = handler2.getResult();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return responseXml;
	}

	// ClientModuleDisplaySecond
	public static List<ModuleList> ClientModuleDisplaySecond(
			final String phoneNumPara, final String versionInfo,
			final String parentModuleId) {
		// list starts as null, so a missing stream or a failed parse makes the final return yield
		// null.
		List<ModuleList> list = null;
		String urlData = HTTP_URL.Server_Address
				+ "ClientModuleDisplaySecond.action";

		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		// parentModuleId is the only parameter added to the set the other two module display
		// methods send.
		params.add(new BasicNameValuePair("parentModuleId", parentModuleId));
		params.add(new BasicNameValuePair("osId", "2"));
		params.add(new BasicNameValuePair("versionInfo", versionInfo));

		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_ModuleListFind handler = new SaxDoc_ModuleListFind();
				javax.xml.parsers.SAXParser mSAXParser = SAXParserFactory
						.newInstance().newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				// The parsed list is returned to the caller and no static field is touched, unlike
				// the two module display methods above.
				list = handler.getResult();
				return list;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;

	}

	/**
	 * 在线客服提交
	 * 
	 * @param phoneNumPara
	 * @param content
	 * @param serviceType
	 * @return
	 */
	public static ResultInfos OnlineService(final String phoneNumPara,
			final String content, final String serviceType) {
		// The submit endpoint gets the phone number, the message text and a serviceType code, all
		// passed through unchanged.
		String urlData = HTTP_URL.Server_Address + "OnlineServiceSubmit.action";

		// result is assigned on both the success path and the catch path, so it is always assigned
		// when the method returns.
		ResultInfos result;

		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("serviceType", serviceType));

		try {
			// Unlike most methods here, the PostData stream goes straight into the parser without
			// being buffered, so the reply is read once and not kept.
			SaxDoc_ResultInfos handler = new SaxDoc_ResultInfos();
			SAXParserFactory mSAXParserFactory = SAXParserFactory.newInstance();
			javax.xml.parsers.SAXParser mSAXParser = mSAXParserFactory
					.newSAXParser();
			XMLReader mXMLReader = mSAXParser.getXMLReader();
			mXMLReader.setContentHandler(handler);
			mXMLReader.parse(new InputSource(GetService.PostData(urlData,
					params)));
			result = handler.getResult();
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from the request or the parse is replaced by a freshly constructed
			// ResultInfos, so this path returns an object rather than null.
			result = new ResultInfos();
		}
		return result;
	}

	/**
	 * 在线客服查询
	 * 
	 * @param phoneNumPara
	 * @param maxPageItems
	 * @param pagerOffset
	 * @return
	 */
	public static List<OnlineServiceCheck> OnlineServiceCheck(
			final String phoneNumPara, final String maxPageItems,
			final String pagerOffset) {
		// Pages through the user's submitted service records using the caller's page size and
		// offset, both passed as strings and not checked here.
		String urlData = HTTP_URL.Server_Address + "OnlineServiceCheck.action";
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		params.add(new BasicNameValuePair("maxPageItems", maxPageItems));
		// The key is literally "pager.offset", dot included, and the same key appears in the
		// question and tips lists below.
		params.add(new BasicNameValuePair("pager.offset", pagerOffset));
		// listFlag is fixed at "0" here, while both activity list methods send "1".
		params.add(new BasicNameValuePair("listFlag", "0"));
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_OnlineServiceCheck handler = new SaxDoc_OnlineServiceCheck();
				SAXParserFactory mSAXParserFactory = SAXParserFactory
						.newInstance();
				javax.xml.parsers.SAXParser mSAXParser = mSAXParserFactory
						.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				return handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 获取在线客服中的留言信息
	 * 
	 * @param phoneNumPara
	 * @param onlineServiceId
	 * @return
	 */
	public static OnlineServiceDetail OnlineServiceDetail(
			final String phoneNumPara, final String onlineServiceId) {
		// Looks up one service thread by onlineServiceId for the given phone number and returns
		// null on a missing stream or parse failure.
		String urlData = HTTP_URL.Server_Address
				+ "OnlineServiceDetail.action";
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		params.add(new BasicNameValuePair("onlineServiceId", onlineServiceId));
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_OnlineServiceDetail handler = new SaxDoc_OnlineServiceDetail();
				SAXParserFactory mSAXParserFactory = SAXParserFactory
						.newInstance();
				javax.xml.parsers.SAXParser mSAXParser = mSAXParserFactory
						.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				return handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 向后台获取在线客服配置，同时保存提示内容
	 * 
	 * @return
	 */
	public static List<OnlineServiceConfig> OnlineServiceConfig() {
		// Sends nothing but xmlFlag, so the reply does not depend on the user.
		String urlData = HTTP_URL.Server_Address + "OnlineServiceConfig";
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_OnlineServiceConfig handler = new SaxDoc_OnlineServiceConfig();
				javax.xml.parsers.SAXParser mSAXParser = SAXParserFactory
						.newInstance().newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				// The prompt text is stored in OnlineService_Activity.promptContent before the
				// list is returned. This side effect happens only when parsing succeeds; on
				// failure the static field keeps its earlier value.
				OnlineService_Activity.promptContent = handler
						.getpromptContent();
				return handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 获取活动列表信息
	 * 
	 * @return
	 */
	public static List<Activities> ActivitiesList(Context context,
			final String versionInfo, final String phoneNumPara) {
		// Both fallback paths return a new empty ArrayList rather than null. The Context argument
		// is not read in this body.
		String urlData = HTTP_URL.Server_Address + "PromotionList";
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("listFlag", "1"));
		// promotionFlag "1" is the only parameter that differs from AllActivitiesList, which sends
		// "3".
		params.add(new BasicNameValuePair("promotionFlag", "1"));
		params.add(new BasicNameValuePair("versionInfo", versionInfo));
		params.add(new BasicNameValuePair("osId", "2"));
		params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_Activities handler = new SaxDoc_Activities();
				SAXParserFactory mSAXParserFactory = SAXParserFactory
						.newInstance();
				javax.xml.parsers.SAXParser mSAXParser = mSAXParserFactory
						.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				// The handler's list is read with getRetMSGList, not getResult as in most methods
				// here.
				return handler.getRetMSGList();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new ArrayList<Activities>();
	}

	/**
	 * 获取活动列表信息
	 * 
	 * @return
	 */
	public static List<Activities> AllActivitiesList(Context context,
			final String versionInfo, final String phoneNumPara) {
		// Builds the same request as ActivitiesList except for promotionFlag, and has the same
		// empty-list fallback.
		String urlData = HTTP_URL.Server_Address + "PromotionList";
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("listFlag", "1"));
		// 获取全部的列表
		params.add(new BasicNameValuePair("promotionFlag", "3"));
		params.add(new BasicNameValuePair("versionInfo", versionInfo));
		params.add(new BasicNameValuePair("osId", "2"));
		params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_Activities handler = new SaxDoc_Activities();
				SAXParserFactory mSAXParserFactory = SAXParserFactory
						.newInstance();
				javax.xml.parsers.SAXParser mSAXParser = mSAXParserFactory
						.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				// The same activities handler parses this wider reply, so both list methods yield
				// the same entity type.
				return handler.getRetMSGList();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new ArrayList<Activities>();
	}

	/**
	 * 获取指定某个活动的详情
	 * 
	 * @param promotionInfoId
	 * @return
	 */
	public static ActivitiesDetail ActDetail(final String promotionInfoId) {
		// Needs only promotionInfoId, with no phone number, and returns null when no detail could
		// be parsed.
		String urlData = HTTP_URL.Server_Address + "PromotionDetail.action";
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("promotionInfoId", promotionInfoId));
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_ActivitiesDetail handler = new SaxDoc_ActivitiesDetail();
				SAXParserFactory mSAXParserFactory = SAXParserFactory
						.newInstance();
				javax.xml.parsers.SAXParser mSAXParser = mSAXParserFactory
						.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				return handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 查找问答列表信息
	 * 
	 * @param maxPageItems
	 * @param pagerOffset
	 * @param strContent
	 * @return
	 */
	public static List<QAsreeach> QAsreeachList(final String maxPageItems,
			final String pagerOffset, final String strContent) {
		// Runs two handlers in turn. The pager handler reads the buffered reply and writes paging
		// data to S.QA_pager, then a second handler produces the question list that is returned.
		String urlData = HTTP_URL.Server_Address + "ManualQaList.action";
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		// 显示的条数---------
		params.add(new BasicNameValuePair("maxPageItems", maxPageItems));
		// 开始显示条数符号---------
		params.add(new BasicNameValuePair("pager.offset", pagerOffset));
		// osId goes with the paging keys. strContent carries the search flag the inline comments
		// describe.
		params.add(new BasicNameValuePair("osId", "2"));
		// 模糊精确搜索的标识---------
		params.add(new BasicNameValuePair("strContent", strContent));

		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {

				SaxDoc_Pager handler1 = new SaxDoc_Pager();
				SAXParserFactory mSAXParserFactory1 = SAXParserFactory
						.newInstance();
				javax.xml.parsers.SAXParser mSAXParser1 = mSAXParserFactory1
						.newSAXParser();
				XMLReader mXMLReader1 = mSAXParser1.getXMLReader();
				mXMLReader1.setContentHandler(handler1);
				mXMLReader1.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				// S.QA_pager is written before the list pass starts. If the list pass throws, the
				// pager field already reflects this request while the method returns an empty
				// list.
				S.QA_pager = handler1.getResult();

				SaxDoc_QAsreachList handler = new SaxDoc_QAsreachList();
				SAXParserFactory mSAXParserFactory = SAXParserFactory
						.newInstance();
				javax.xml.parsers.SAXParser mSAXParser = mSAXParserFactory
						.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();

				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(GetService.GetData(urlData, params)));
				// As in the activity lists, the result is taken with getRetMSGList.
				return handler.getRetMSGList();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A missing stream or any exception ends here with a new empty ArrayList rather than null.
		return new ArrayList<QAsreeach>();
	}

	/**
	 * 问答中的详细资料
	 * 
	 * @param manualQaId
	 * @return
	 */
	public static QADetail QADetail(final String manualQaId) {
		// Fetches one question's detail by manualQaId, with no user parameters, and returns null
		// on failure.
		String urlData = HTTP_URL.Server_Address + "ManualQaDetail.action";
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("manualQaId", manualQaId));
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_QADetail handler = new SaxDoc_QADetail();
				SAXParserFactory mSAXParserFactory = SAXParserFactory
						.newInstance();
				javax.xml.parsers.SAXParser mSAXParser = mSAXParserFactory
						.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				return handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 获取温馨提示信息列表
	 * 
	 * @param maxPageItems
	 * @param pagerOffset
	 * @return
	 */
	public static List<TipsList> TIPList(final String maxPageItems,
			final String pagerOffset) {
		// Same two-pass shape as QAsreeachList, except that the paging data goes to S.Tip_pager
		// and no search text is sent.
		String urlData = HTTP_URL.Server_Address + "TipsList.action";
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("osId", "2"));
		// 显示的条数---------
		params.add(new BasicNameValuePair("maxPageItems", maxPageItems));
		// 开始显示条数符号---------
		params.add(new BasicNameValuePair("pager.offset", pagerOffset));
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_Pager handler1 = new SaxDoc_Pager();
				SAXParserFactory mSAXParserFactory1 = SAXParserFactory
						.newInstance();
				javax.xml.parsers.SAXParser mSAXParser1 = mSAXParserFactory1
						.newSAXParser();
				XMLReader mXMLReader1 = mSAXParser1.getXMLReader();
				mXMLReader1.setContentHandler(handler1);
				mXMLReader1.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				// S.Tip_pager is updated before the tips list is parsed, so it can change even
				// when the method then returns an empty list.
				S.Tip_pager = handler1.getResult();

				SaxDoc_TipsList handler = new SaxDoc_TipsList();
				SAXParserFactory mSAXParserFactory = SAXParserFactory
						.newInstance();
				javax.xml.parsers.SAXParser mSAXParser = mSAXParserFactory
						.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(GetService.GetData(urlData, params)));
				return handler.getRetMSGList();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The fallback is an empty ArrayList, matching the other list methods that use
		// getRetMSGList.
		return new ArrayList<TipsList>();
	}

	/**
	 * VIP个性化定制信息
	 * 
	 * @return
	 */
	public static VipCustom VipCustom(final String phoneNumPara) {
		// Reads the user's customisation settings by phone number and returns null when no stream
		// arrives or parsing fails.
		String urlData = HTTP_URL.Server_Address + "VipCustom.action";
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_VipCustom handler = new SaxDoc_VipCustom();
				SAXParserFactory mSAXParserFactory = SAXParserFactory
						.newInstance();
				javax.xml.parsers.SAXParser mSAXParser = mSAXParserFactory
						.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				return handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * VIP个性化定制
	 * 
	 * @param phoneNumPara
	 * @param vipSmsContent
	 * @return
	 */
	public static ResultInfos VipCustomSms(final String phoneNumPara,
			final String vipSmsContent) {
		// Sends the customised message text through GetData. Unlike OnlineService, which also
		// parses ResultInfos, a failure here returns null instead of a default object.
		String urlData = HTTP_URL.Server_Address + "VipCustomSms.action";
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		params.add(new BasicNameValuePair("vipSmsContent", vipSmsContent));
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_ResultInfos handler = new SaxDoc_ResultInfos();
				SAXParserFactory mSAXParserFactory = SAXParserFactory
						.newInstance();
				javax.xml.parsers.SAXParser mSAXParser = mSAXParserFactory
						.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				return handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 获取新版本下载地址
	 */

	public static void getAppDownloadUrl(final String query) {
		// stream is declared outside the try so that the finally block can close it whether
		// parsing succeeds or throws.
		InputStream stream = null;
		try {
			URL url;
			// query must be a full URL. A malformed string throws MalformedURLException, which the
			// catch prints, leaving S.fileUrl unchanged.
			url = new URL(query);
			SaxDoc_FileUrl handler = new SaxDoc_FileUrl();
			SAXParserFactory mSAXParserFactory = SAXParserFactory.newInstance();
			SAXParser mSAXParser = mSAXParserFactory.newSAXParser();
			XMLReader mXMLReader = mSAXParser.getXMLReader();
			mXMLReader.setContentHandler(handler);
			// The parser is fully set up before the connection opens, so a setup failure never
			// leaves an open stream behind.
			stream = url.openStream();
			mXMLReader.parse(new InputSource(stream));
			// The parsed value goes to S.fileUrl instead of being returned, so callers read that
			// field after this method returns.
			S.fileUrl = handler.getResult();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing happens in finally so the connection is released on both the success path
			// and the exception path. A close failure is only printed.
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 获取服务器中设定的版本号相关内容
	 * 
	 * @return
	 */
	public static SystemVersion getSystemVersion() {
		// Sends only xmlFlag and osId, so the version data returned is the same for every user.
		String urlData = HTTP_URL.Server_Address + "ClientConfig";
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("osId", "2"));

		InputStream inputStream = GetService.GetData(urlData, params);

		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_SystemVersion handler = new SaxDoc_SystemVersion();
				SAXParserFactory mSAXParserFactory = SAXParserFactory
						.newInstance();
				javax.xml.parsers.SAXParser mSAXParser = mSAXParserFactory
						.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				// Returns the parsed version entity, or null when the stream is missing or parsing
				// throws.
				return handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return null;
	}

	/**
	 * 提交经纬度手机号
	 */
	public static void SubmitPosition(String phonenumber,
			String longitudeValue, String latitudeValue, String lac, String cid) {
		// Unlike the other submissions, this one uses a URL written into the code rather than
		// Server_Address, and it sends no xmlFlag.
		String urlData = "http://192.168.1.110:8080/PnManage/speedtest.action";
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("phonenumber", phonenumber));
		params.add(new BasicNameValuePair("longitudeValue", longitudeValue));
		params.add(new BasicNameValuePair("latitudeValue", latitudeValue));
		params.add(new BasicNameValuePair("lac", lac));
		params.add(new BasicNameValuePair("cid", cid));
		// factFlag is sent as a fixed literal next to the location and cell values the caller
		// supplies.
		params.add(new BasicNameValuePair("factFlag", "psow"));
		InputStream inputStream = GetService.PostData(urlData, params);
		if (inputStream != null) {
			// The reply is read only to drain the stream. Nothing is parsed or returned.
			StringUtils.InputStreamtoString(inputStream);
		}
	}

	/**
	 * 提交长连接的登陆信息（带 RegistrationId）
	 * 
	 * @param USERNAME
	 */
	public static void MsgLoginNew(String url, String USERNAME,
			String RegistrationId) {
		// The caller supplies the full URL. The parameters are the same as MsgLogin's plus
		// RegistrationId, sent through PostData with the reply drained and discarded.
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

		params.add(new BasicNameValuePair("action", "androidLogin"));
		params.add(new BasicNameValuePair("username", USERNAME));
		// The resource value is the same fixed literal in all three Msg methods.
		params.add(new BasicNameValuePair("resource", "10010"));
		params.add(new BasicNameValuePair("RegistrationId", RegistrationId));
		InputStream inputStream = GetService.PostData(url, params);
		if (inputStream != null) {
			StringUtils.InputStreamtoString(inputStream);
		}
	}

	/**
	 * 提交长连接的登陆信息
	 * 
	 * @param USERNAME
	 */
	public static void MsgLogin(String url, String USERNAME) {
		// Sends the login action without a RegistrationId. Everything else matches MsgLoginNew,
		// including the discarded reply.
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("action", "androidLogin"));
		params.add(new BasicNameValuePair("username", USERNAME));
		params.add(new BasicNameValuePair("resource", "10010"));
		InputStream inputStream = GetService.PostData(url, params);
		if (inputStream != null) {
			StringUtils.InputStreamtoString(inputStream);
		}
	}

	/**
	 * 获取长连接的消息内容
	 * 
	 * @param USERNAME
	 */
	public static String MsgGetMessage(String url, String USERNAME) {
		// Returns the raw reply text without parsing, or null when no stream arrives. It uses
		// GetData, while the two login methods use PostData.
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// Only the action value separates this request from the login requests. The username and
		// resource keys are the same.
		params.add(new BasicNameValuePair("action", "getAndroidMessage"));
		params.add(new BasicNameValuePair("username", USERNAME));
		params.add(new BasicNameValuePair("resource", "10010"));
		InputStream inputStream = GetService.GetData(url, params);
		if (inputStream != null)
			return StringUtils.InputStreamtoString(inputStream);
		return null;
	}

	public static ClientModuleCheck ClientModuleCheck(final String moduleId) {
		// Checks a single module by moduleId, with no phone number or version sent.
		String urlData = HTTP_URL.Server_Address + "ClientModuleCheck";
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("moduleId", moduleId));

		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_ClientModuleCheck handler = new SaxDoc_ClientModuleCheck();
				javax.xml.parsers.SAXParser mSAXParser = SAXParserFactory
						.newInstance().newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				// Returns the handler's result only when parsing completes. A missing stream or a
				// parse error leads to the null below.
				return handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
