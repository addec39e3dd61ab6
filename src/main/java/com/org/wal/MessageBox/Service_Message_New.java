/*
 * Wraps the server's notice (message box) calls as static methods that build a parameter list,
 * send it and turn the XML reply into entity objects. Every call adds xmlFlag=1, then, depending
 * on EncryptManager.isEncrypt(), either one encrypted entryStr holding the stored phone number,
 * the request fields, the current time and the login token, or the plain phone number and fields.
 * Parsing methods read the reply into a string and run two SAX passes over it. The first pass,
 * with SaxDoc_ResultInfos, writes the shared static WalButlerBaseActivity.tokenResult; the second,
 * with the call's own handler, gives the return value. UserFullScreenInfo returns the raw reply
 * text instead, and the record and full-screen download calls read the reply and drop it.
 */
package com.org.wal.MessageBox;

import android.content.Context;

import com.org.wal.libs.analysis.Xml.sax.SaxDoc_NoticeInfoDetail;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_NoticeInfoList;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_NoticeInfoPopup;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_NoticeNewNum;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ResultInfos;
import com.org.wal.libs.encrypt.EncryptManager;
import com.org.wal.libs.entity.FullScreenInfo;
import com.org.wal.libs.entity.NoticeInfoDetail;
import com.org.wal.libs.entity.NoticeInfoList;
import com.org.wal.libs.entity.NoticeInfoPopup;
import com.org.wal.libs.entity.NoticeNewNum;
import com.org.wal.libs.entity.ResultInfos;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.libs.network.GetService;
import com.org.wal.libs.network.HTTP_URL;
import com.org.wal.libs.openapi.OpenApiWrapper;
import com.org.wal.libs.tools.DateUtils;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.WalButlerBaseActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.message.BasicNameValuePair;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Extends LoginManager so that the unqualified static getInstance() calls below, which are not
 * declared in this class, resolve through the superclass; they supply the stored phone number and
 * token for the encrypted requests.
 */
public class Service_Message_New extends LoginManager {

	/**
	 * 关闭外部实体解析
	 */
	private static void disableExternalEntities(XMLReader reader) {
		// Both features are set inside one try. If the reader rejects the first, the second is not
		// attempted.
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 記錄已经查看全屏通知
	 */
	public static void NoticeLogRecord(Context context, String phoneNumPara, String noticeInfoId) {

		// Unlike the other calls, this URL is built from HTTP_URL.Server_Address rather than taken
		// from OpenApiWrapper, and it is sent by POST.
		String urlData = HTTP_URL.Server_Address + "NoticeLogRecord";
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			// In encrypted mode the phone number comes from the stored login via
			// getPhoneNum(context); the phoneNumPara argument is only sent in plain mode.
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&noticeInfoId="
					+ noticeInfoId + "&opTime=" + DateUtils.getCurrentTime() + "&token="
					+ getInstance().getToken(context);
			// The whole query-style string is encrypted as one value, for example
			// "phoneNumPara=<phone>&noticeInfoId=<id>&opTime=<time>&token=<token>". The keys match
			// the plain parameter names.
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			// Plain mode sends just the phone number and notice id, with no opTime or token.
			params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
			params.add(new BasicNameValuePair("noticeInfoId", noticeInfoId));
		}

		InputStream inputStream = GetService.PostData(urlData, params);
		if (null != inputStream) {
			// The reply is read to a string only to consume the stream; its content is ignored and
			// nothing reports success or failure to the caller.
			StringUtils.InputStreamtoString(inputStream);
		}
	}

	
	/**
	 * 用戶通知列表
	 */
	public static NoticeInfoList NoticeInfoList(Context context, String phoneNumPara) {

		// The endpoint address comes from OpenApiWrapper, and the request goes out by GET.
		String urlData = OpenApiWrapper.getInstance().getNoticeInfoListUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		// listFlag sits outside the encrypted string, so it is sent in clear in both modes.
		params.add(new BasicNameValuePair("listFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			// osId is the fixed value "2" in both modes; the caller cannot change it.
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&osId="
					+ "2" + "&opTime=" + DateUtils.getCurrentTime() + "&token="
					+ getInstance().getToken(context);

			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			// Plain mode omits opTime and token, so the server sees only the phone number and
			// osId.
			params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
			params.add(new BasicNameValuePair("osId", "2"));
		}
		InputStream inputStream = GetService.GetData(urlData, params);
		if (null != inputStream) {
			// The stream is read once into a string because an InputStream cannot be replayed;
			// both parse passes below build their own byte stream from this string with the
			// platform default charset.
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				// First pass: reads the result and token status common to all replies, independent
				// of the list payload.
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParser tokenSAXParser;
				tokenSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				// Called on each new reader before parse, since every pass creates its own parser
				// and the features do not carry over.
				disableExternalEntities(tokenXMLReader);
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
				// The shared static is written before the payload pass, so it is updated even if
				// the second parse fails. If this first parse throws, the old value stays and the
				// method returns null.
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();
				
				// Second pass over the same string with a fresh parser, this time collecting the
				// notice list.
				SaxDoc_NoticeInfoList handler = new SaxDoc_NoticeInfoList();
				SAXParser mSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				disableExternalEntities(mXMLReader);
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
				return handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached when no stream came back or any step of either parse threw, so a null return
		// does not tell the caller which of these happened.
		return null;
	}

	
	/**
	 * 獲取用戶通知详情信息
	 */
	public static NoticeInfoDetail NoticeInfoDetail(Context context, String phoneNumPara,
			String noticeInfoUserId) {

		// Same request shape as the list call, but it sends noticeInfoUserId in place of osId and
		// has no listFlag.
		String urlData = OpenApiWrapper.getInstance().getNoticeInfoDetailUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			// The encrypted string carries noticeInfoUserId, so the server reads the id from
			// entryStr rather than from a separate parameter.
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&noticeInfoUserId="
					+ noticeInfoUserId + "&opTime=" + DateUtils.getCurrentTime() + "&token="
					+ getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
			params.add(new BasicNameValuePair("noticeInfoUserId", noticeInfoUserId));
		}

		// Sent by GET; a null stream skips both passes and returns null.
		InputStream inputStream = GetService.GetData(urlData, params);
		if (null != inputStream) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				// Token pass: updates WalButlerBaseActivity.tokenResult from the same reply before
				// the detail is read.
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParser tokenSAXParser;
				tokenSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				disableExternalEntities(tokenXMLReader);
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();
				
				// Payload pass with the detail handler; its result is the method's return value.
				SaxDoc_NoticeInfoDetail handler = new SaxDoc_NoticeInfoDetail();
				SAXParser mSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				disableExternalEntities(mXMLReader);
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
				return handler.getResult();

			} catch (Exception e) {
				// Any failure in either pass is printed and falls through to the null return.
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 最新没有用户更新的通知及次数
	 */
	public static NoticeInfoPopup NoticeInfoPopup(Context context, String phoneNumPara) {

		// Request parameters match NoticeInfoList except that listFlag is not sent.
		String urlData = OpenApiWrapper.getInstance().getNoticeInfoPopupUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&osId="
					+ "2" + "&opTime=" + DateUtils.getCurrentTime() + "&token="
					+ getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
			params.add(new BasicNameValuePair("osId", "2"));
		}

		// The reply is parsed only if a stream came back; otherwise null is returned.
		InputStream inputStream = GetService.GetData(urlData, params);
		if (null != inputStream) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParser tokenSAXParser;
				tokenSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				disableExternalEntities(tokenXMLReader);
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
				// The token status is stored as a side effect, so callers that check tokenResult
				// after this call see the reply's status even when the popup parse later fails.
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();
				
				// The popup handler builds the NoticeInfoPopup returned to the caller.
				SaxDoc_NoticeInfoPopup handler = new SaxDoc_NoticeInfoPopup();
				SAXParser mSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				disableExternalEntities(mXMLReader);
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
				return	handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 未读消息数
	 */
	public static NoticeNewNum NoticeNewNum(Context context, String phoneNumPara) {

		// Same osId-based request as the popup and list calls, sent to the unread-count endpoint.
		String urlData = OpenApiWrapper.getInstance().getNoticeNewNumUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&osId="
					+ "2" + "&opTime=" + DateUtils.getCurrentTime() + "&token="
					+ getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
			params.add(new BasicNameValuePair("osId", "2"));
		}

		InputStream inputStream = GetService.GetData(urlData, params);
		if (null != inputStream) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				// Chains the factory, parser and reader calls without naming the SAXParser; the
				// effect is the same as the separate steps in the other methods.
				XMLReader tokenXMLReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
				disableExternalEntities(tokenXMLReader);
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
				// As in the other calls, the token status is written before the count is parsed.
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

				SaxDoc_NoticeNewNum handler = new SaxDoc_NoticeNewNum();
				// A new parser is built for the second pass rather than reusing the token reader,
				// so each pass has its own handler and feature settings.
				XMLReader mXMLReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
				disableExternalEntities(mXMLReader);
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
				// Returns the count object built by SaxDoc_NoticeNewNum, or falls through to null
				// on any exception.
				return handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 关闭弹出的通知
	 */
	public static ResultInfos NoticeInfoPopupClose(Context context, String phoneNumPara,
			String noticeInfoUserId) {
		// Sends noticeInfoUserId to the popup-close endpoint to close that popup.
		String urlData = OpenApiWrapper.getInstance().getNoticeInfoPopupCloseUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			// The encrypted string has the same shape as the detail call's: phone number,
			// noticeInfoUserId, opTime and token.
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&noticeInfoUserId="
					+ noticeInfoUserId + "&opTime=" + DateUtils.getCurrentTime() + "&token="
					+ getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
			params.add(new BasicNameValuePair("noticeInfoUserId", noticeInfoUserId));
		}

		InputStream inputStream = GetService.GetData(urlData, params);
		if (null != inputStream) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParser tokenSAXParser;
				tokenSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				disableExternalEntities(tokenXMLReader);
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
				// The token pass and the payload pass below use the same handler type, so the
				// static token result and the returned object come from identical parses of one
				// reply.
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

				// A second, separate SaxDoc_ResultInfos instance is used for the returned object,
				// so the caller does not get the same instance that was read for tokenResult.
				SaxDoc_ResultInfos handler = new SaxDoc_ResultInfos();
				SAXParser mSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				disableExternalEntities(mXMLReader);
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
				return handler.getResult();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Null when no stream came back or parsing failed.
		return null;
	}


	/**
	 * 清除已读的通知及次数
	 */
	public static ResultInfos NoticeInfoClear(Context context, String phoneNumPara, String noticeClear) {

		// Takes noticeClear as given; the method passes it to the server without checking or
		// formatting it.
		String urlData = OpenApiWrapper.getInstance().getNoticeInfoClearUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));

		if (EncryptManager.isEncrypt()) {
			// noticeClear is placed in the encrypted string as passed, between the phone number
			// and opTime.
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&noticeClear="
					+ noticeClear + "&opTime=" + DateUtils.getCurrentTime() + "&token="
					+ getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
			// Plain mode sends noticeClear as its own parameter next to the phone number.
			params.add(new BasicNameValuePair("noticeClear", noticeClear));
		}

		InputStream inputStream = GetService.GetData(urlData, params);
		if (null != inputStream) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParser tokenSAXParser;
				tokenSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				disableExternalEntities(tokenXMLReader);
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
				// Token status from the clear reply is shared through the static field before the
				// result pass.
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();
				
				SaxDoc_ResultInfos handler = new SaxDoc_ResultInfos();
				SAXParser mSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				disableExternalEntities(mXMLReader);
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
				// Returns the parsed ResultInfos; callers read success or failure from it, since a
				// null means no reply or a parse error.
				return handler.getResult();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 设置没有读取的通知为已读
	 */
	public static ResultInfos NoticeInfoSetRead(Context context, String phoneNumPara,
			String noticeSetRead) {

		// Mirrors NoticeInfoClear, with noticeSetRead in place of noticeClear and a different
		// endpoint.
		String urlData = OpenApiWrapper.getInstance().getNoticeInfoSetReadUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			// noticeSetRead is sent as passed inside the encrypted string.
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&noticeSetRead="
					+ noticeSetRead + "&opTime=" + DateUtils.getCurrentTime() + "&token="
					+ getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
			params.add(new BasicNameValuePair("noticeSetRead", noticeSetRead));
		}

		InputStream inputStream = GetService.GetData(urlData, params);
		if (null != inputStream) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParser tokenSAXParser;
				tokenSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				disableExternalEntities(tokenXMLReader);
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
				// Stored before the second pass, like every parsing call in this class.
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();
				
				SaxDoc_ResultInfos handler = new SaxDoc_ResultInfos();
				SAXParser mSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				disableExternalEntities(mXMLReader);
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
				// The returned ResultInfos comes from a fresh parse of the same reply.
				return handler.getResult();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	
	/**
	 * 判斷是否有新的全屏通知，返回服务器响应内容
	 */
	public static String UserFullScreenInfo(Context context, String phoneNumPara) {
		// Unlike the parsing calls, this one leaves the reply unparsed and does not update
		// WalButlerBaseActivity.tokenResult.
		String urlData = OpenApiWrapper.getInstance().getNoticeInfoFullScreenUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		// Uses the same osId-based parameters as the list, popup and unread-count calls.
		if (EncryptManager.isEncrypt()) {
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&osId="
					+ "2" + "&opTime=" + DateUtils.getCurrentTime() + "&token="
					+ getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
			params.add(new BasicNameValuePair("osId", "2"));
		}
		InputStream inputStream = GetService.GetData(urlData, params);
		if (null != inputStream) {
			// The raw reply text is what the caller receives, so any XML parsing of it falls to
			// the caller.
			String result = StringUtils.InputStreamtoString(inputStream);
			// Both a null string and an empty string map to the null return below, so callers only
			// need one check.
			if(null != result && !result.equals("")){
				return result;
			}
		}
		// Null covers three cases: no stream, a null reply string or an empty one.
		return null;
	}
	
	
	/**
	 * 请求全屏通知详情，响应内容不解析，始终返回null
	 */
	public static FullScreenInfo UserFullScreenDownInfo(Context context, String phoneNumPara, String noticeInfoId) {

		// Sends noticeInfoId, the same field name NoticeLogRecord uses, to the full-screen
		// download endpoint.
		String urlData = OpenApiWrapper.getInstance().getNoticeInfoFullScreenDownUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			// The encrypted string matches the one built in NoticeLogRecord: phone number,
			// noticeInfoId, opTime and token.
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&noticeInfoId="
					+ noticeInfoId + "&opTime=" + DateUtils.getCurrentTime() + "&token="
					+ getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
			params.add(new BasicNameValuePair("noticeInfoId", noticeInfoId));
		}

		InputStream inputStream = GetService.GetData(urlData, params);
		if (null != inputStream) {
			// The reply is read only to consume the stream; no FullScreenInfo is built from it.
			StringUtils.InputStreamtoString(inputStream);
		}
		// Returned whether or not the request produced a stream.
		return null;
	}
	

}
