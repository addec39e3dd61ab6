/*
 * Sends the app's server requests for balance, billing, resources, module menus, scrolling text,
 * promotions, online service, VIP service, upgrade info and push login. Each is a static method
 * that builds a parameter list, fetches a reply stream through GetService, reads it into a string
 * and parses that string with SAX handlers. When EncryptManager.isEncrypt() is on, the request
 * fields are joined into one encrypted entryStr that uses the stored phone number and token from
 * the inherited LoginManager instance. Most methods parse the reply twice: first with
 * SaxDoc_ResultInfos to refresh the shared WalButlerBaseActivity.tokenResult, then with their own
 * handler. Several methods store their results in static fields of S, Home_Activity or
 * OnlineService_Activity, so the last call to finish decides what those screens read. Most
 * failures are printed and returned as null, or as an empty list for the activity lists.
 */
package com.org.wal.Home;

import android.content.Context;

import com.org.wal.OnlineService.OnlineService_Activity;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_AccountList;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_Activities;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ActivitiesDetail;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ModuleList;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ModuleListBottom;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ModuleListFind;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_OnlineServiceCheck;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_OnlineServiceConfig;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_PromotionListIndex;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_RemindListModule;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ResourceInfoList;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ResultInfos;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ScrollingTextDisplay;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_SystemVersion;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_VipCustom;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_wgUITotal;
import com.org.wal.libs.cache.MenuManager;
import com.org.wal.libs.encrypt.EncryptManager;
import com.org.wal.libs.entity.Account;
import com.org.wal.libs.entity.Activities;
import com.org.wal.libs.entity.ActivitiesDetail;
import com.org.wal.libs.entity.ModuleList;
import com.org.wal.libs.entity.OnlineServiceCheck;
import com.org.wal.libs.entity.OnlineServiceConfig;
import com.org.wal.libs.entity.ResourceInfoList;
import com.org.wal.libs.entity.ResultInfos;
import com.org.wal.libs.entity.ScrollingTextDisplay;
import com.org.wal.libs.entity.SystemVersion;
import com.org.wal.libs.entity.VipCustom;
import com.org.wal.libs.entity.wgUITotal;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.libs.network.GetService;
import com.org.wal.libs.openapi.OpenApiWrapper;
import com.org.wal.libs.tools.DateUtils;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.S;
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
 * Every method is static and the class holds no fields of its own. Extending LoginManager lets the
 * unqualified getInstance() calls in the encrypted branches reach the login manager, whose
 * getPhoneNum and getToken supply the identity for each request.
 */
public class Service_Home_New extends LoginManager {

	// 账户余额
	public static wgUITotal wgUITotal(Context context, String phoneNum,
			String refreshFlag) {
		// Stays null unless a reply stream arrives and both parses finish without an exception, so
		// callers must expect null for a network failure and for an unparsable reply alike.
		wgUITotal result = null;
		// The endpoint comes from the OpenApiWrapper singleton, as in every method here except
		// MsgLoginNew, which receives its URL from the caller.
		String urlData = OpenApiWrapper.getInstance().getWgUITotalUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		// xmlFlag=1 is added before the branch, so it is always a plain field and never part of
		// the encrypted payload.
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		// With encryption on, the phoneNum argument is ignored: the number is read from the stored
		// login instead, and opTime and token are added, neither of which the plain branch sends.
		if (EncryptManager.isEncrypt()) {
			// Fields are joined in a fixed order as a query-style string, for example
			// phoneNumPara=<stored number>&refreshFlag=1&opTime=<current time>&token=<stored
			// token>, and the whole string is encrypted under the KEY_USERINFOS key name.
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&refreshFlag=" + refreshFlag + "&opTime=" + DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_USERINFOS");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			// In plain mode only the caller's phone number and refresh flag go out, as separate
			// fields.
			params.add(new BasicNameValuePair("phoneNumPara", phoneNum));
			params.add(new BasicNameValuePair("refreshFlag", refreshFlag));
		}

		// A null stream skips all parsing, so the method returns null and leaves tokenResult as it
		// was.
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			// The stream is read into a string once because it can be consumed only a single time;
			// each parse below wraps the same text in a new ByteArrayInputStream.
			// String.getBytes() here uses the platform default charset.
			String sinputString = StringUtils.InputStreamtoString(inputStream);

			try {
				// First pass: SaxDoc_ResultInfos reads the reply's result block. If this pass
				// throws, the data pass never runs and the method returns null. If only the data
				// pass throws, tokenResult has already been updated.
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParserFactory tokenFactory = SAXParserFactory.newInstance();
				SAXParser tokenSAXParser = tokenFactory.newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader
						.parse(new InputSource(new ByteArrayInputStream(
								sinputString.getBytes())));
				// tokenResult is a static field written by nearly every method in this class, so
				// it reflects whichever reply was parsed last, not necessarily this one.
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

				// Second pass over the same text builds the balance object. Each pass creates its
				// own factory, parser and reader instead of reusing those of the first pass.
				SaxDoc_wgUITotal handler = new SaxDoc_wgUITotal();
				SAXParserFactory mFactory = SAXParserFactory.newInstance();
				SAXParser mSAXParser = mFactory.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						sinputString.getBytes())));
				result = handler.getResult();
			} catch (Exception e) {
				// Any parser or I/O exception is printed and mapped to null. The caller receives
				// no detail about the cause.
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}

	// 查询用户每月当月及往月费用
	public static Account UserAccountList(Context context, String phoneNum,
			String cycleId) {
		// Follows the same request, token pass and data pass as wgUITotal, with cycleId in place
		// of refreshFlag; SaxDoc_AccountList turns the reply into a single Account.
		Account result = null;
		String urlData = OpenApiWrapper.getInstance().getAccountListUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			// cycleId sits between the phone number and opTime, for example
			// phoneNumPara=<stored>&cycleId=<cycleId>&opTime=<time>&token=<token>. This method,
			// wgUITotal and ResourceInfoList are the three that encrypt under KEY_USERINFOS; every
			// other encrypted request here uses KEY_DEFAULT.
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&cycleId=" + cycleId  + "&opTime=" + DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_USERINFOS");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("phoneNumPara", phoneNum));
			params.add(new BasicNameValuePair("cycleId", cycleId));
		}

		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String sinputString = StringUtils.InputStreamtoString(inputStream);

			try {

				// Token pass first, so tokenResult is refreshed before the account data is read; a
				// failure here skips the account parse and yields null.
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParserFactory tokenFactory = SAXParserFactory.newInstance();
				SAXParser tokenSAXParser = tokenFactory.newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader
						.parse(new InputSource(new ByteArrayInputStream(
								sinputString.getBytes())));
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

				SaxDoc_AccountList handler = new SaxDoc_AccountList();
				SAXParserFactory mFactory = SAXParserFactory.newInstance();
				SAXParser mSAXParser = mFactory.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						sinputString.getBytes())));
				result = handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}

	// 客户资源信息查询
	public static List<ResourceInfoList> ResourceInfoList(Context context,
			String phoneNum) {
		// Sends only the phone number, plus opTime and token when encrypted. Returns the list
		// built by SaxDoc_ResourceInfoList, or null if no stream arrives or any parse throws.
		List<ResourceInfoList> result = null;
		String urlData = OpenApiWrapper.getInstance().getResourceInfoListUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			// Same KEY_USERINFOS key name as the two billing queries above, with no extra fields
			// beyond phone, time and token.
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&opTime=" + DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_USERINFOS");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("phoneNumPara", phoneNum));
		}

		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String sinputString = StringUtils.InputStreamtoString(inputStream);

			try {
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParserFactory tokenFactory = SAXParserFactory.newInstance();
				SAXParser tokenSAXParser = tokenFactory.newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader
						.parse(new InputSource(new ByteArrayInputStream(
								sinputString.getBytes())));
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

				SaxDoc_ResourceInfoList handler = new SaxDoc_ResourceInfoList();
				SAXParserFactory mFactory = SAXParserFactory.newInstance();
				SAXParser mSAXParser = mFactory.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						sinputString.getBytes())));
				result = handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}

	// 客户端显示模块配置
	public static String ClientModuleDisplay(Context context, String phoneNum,
			String versionInfo) {
		// Returns the raw reply text, not a parsed object. The parsed module lists are written to
		// static fields of S for other code to read.
		String result = null;
		String urlData = OpenApiWrapper.getInstance().getClientModuleUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			// osId is fixed at 2 in both branches, and versionInfo comes from the caller. In the
			// encrypted string the order is phone, osId, versionInfo, opTime, token.
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&osId=2&versionInfo=" + versionInfo + "&opTime=" + DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("phoneNumPara", phoneNum));
			params.add(new BasicNameValuePair("osId", "2"));
			params.add(new BasicNameValuePair("versionInfo", versionInfo));
		}

		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String sinputString = StringUtils.InputStreamtoString(inputStream);
			// result is assigned before any parse, so the raw XML is returned even when a parse
			// fails. Only a null stream gives null.
			result = sinputString;
			try {
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParserFactory tokenFactory = SAXParserFactory.newInstance();
				SAXParser tokenSAXParser = tokenFactory.newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader
						.parse(new InputSource(new ByteArrayInputStream(
								sinputString.getBytes())));
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

				// Three passes over the same text fill S.moduleList, S.moduleListBottom and
				// S.remindListModule in that order. An exception stops the chain where it occurs:
				// a failure in the bottom-list pass leaves S.moduleList new and the other two with
				// their earlier values.
				SaxDoc_ModuleList handler = new SaxDoc_ModuleList();
				SAXParserFactory mFactory = SAXParserFactory.newInstance();
				SAXParser mSAXParser = mFactory.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						sinputString.getBytes())));
				S.moduleList = handler.getResult();

				SaxDoc_ModuleListBottom handler2 = new SaxDoc_ModuleListBottom();
				SAXParserFactory mFactory2 = SAXParserFactory.newInstance();
				SAXParser mSAXParser2 = mFactory2.newSAXParser();
				XMLReader mXMLReader2 = mSAXParser2.getXMLReader();
				mXMLReader2.setContentHandler(handler2);
				mXMLReader2.parse(new InputSource(new ByteArrayInputStream(
						sinputString.getBytes())));
				S.moduleListBottom = handler2.getResult();

				SaxDoc_RemindListModule handler3 = new SaxDoc_RemindListModule();
				SAXParserFactory mFactory3 = SAXParserFactory.newInstance();
				SAXParser mSAXParser3 = mFactory3.newSAXParser();
				XMLReader mXMLReader3 = mSAXParser3.getXMLReader();
				mXMLReader3.setContentHandler(handler3);
				mXMLReader3.parse(new InputSource(new ByteArrayInputStream(
						sinputString.getBytes())));
				S.remindListModule = handler3.getResult();

			} catch (Exception e) {
				// Unlike the single-result methods, the catch does not clear result, because the
				// returned string does not depend on the parse.
				e.printStackTrace();
			}
		}
		return result;
	}

	// 滚动文本信息查询接口
	public static List<ScrollingTextDisplay> ScrollingTextDisplay(
			Context context, String phoneNum) {
		// Same shape as ResourceInfoList but encrypted under KEY_DEFAULT, and the reply is read by
		// SaxDoc_ScrollingTextDisplay into a list, or null on failure.
		List<ScrollingTextDisplay> result = null;
		String urlData = OpenApiWrapper.getInstance().getScrollingTextUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&opTime=" + DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("phoneNumPara", phoneNum));
		}

		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String sinputString = StringUtils.InputStreamtoString(inputStream);

			try {

				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParserFactory tokenFactory = SAXParserFactory.newInstance();
				SAXParser tokenSAXParser = tokenFactory.newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader
						.parse(new InputSource(new ByteArrayInputStream(
								sinputString.getBytes())));
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

				SaxDoc_ScrollingTextDisplay handler = new SaxDoc_ScrollingTextDisplay();
				SAXParserFactory mFactory = SAXParserFactory.newInstance();
				SAXParser mSAXParser = mFactory.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						sinputString.getBytes())));
				result = handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}

	// 客户端显示模块配置查询
	public static String ClientModuleDisplayFirst(Context context,
			String phoneNum, String versionInfo) {
		// Matches ClientModuleDisplay in parameters, returned raw text and the three S fields it
		// sets; only the endpoint, from getFirstModuleUrl, differs.
		String result = null;
		String urlData = OpenApiWrapper.getInstance().getFirstModuleUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&osId=2&versionInfo=" + versionInfo + "&opTime=" + DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("phoneNumPara", phoneNum));
			params.add(new BasicNameValuePair("osId", "2"));
			params.add(new BasicNameValuePair("versionInfo", versionInfo));
		}
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String sinputString = StringUtils.InputStreamtoString(inputStream);
			// Raw text is kept as the return value before parsing, so a later parse exception
			// still returns it.
			result = sinputString;

			try {
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParserFactory tokenFactory = SAXParserFactory.newInstance();
				SAXParser tokenSAXParser = tokenFactory.newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader
						.parse(new InputSource(new ByteArrayInputStream(
								sinputString.getBytes())));
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

				// Writes S.moduleList, S.moduleListBottom and S.remindListModule in turn. A call
				// to either first-level module method replaces what the other one stored.
				SaxDoc_ModuleList handler = new SaxDoc_ModuleList();
				SAXParserFactory mFactory = SAXParserFactory.newInstance();
				SAXParser mSAXParser = mFactory.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						sinputString.getBytes())));
				S.moduleList = handler.getResult();

				SaxDoc_ModuleListBottom handler2 = new SaxDoc_ModuleListBottom();
				SAXParserFactory mFactory2 = SAXParserFactory.newInstance();
				SAXParser mSAXParser2 = mFactory2.newSAXParser();
				XMLReader mXMLReader2 = mSAXParser2.getXMLReader();
				mXMLReader2.setContentHandler(handler2);
				mXMLReader2.parse(new InputSource(new ByteArrayInputStream(
						sinputString.getBytes())));
				S.moduleListBottom = handler2.getResult();

				SaxDoc_RemindListModule handler3 = new SaxDoc_RemindListModule();
				SAXParserFactory mFactory3 = SAXParserFactory.newInstance();
				SAXParser mSAXParser3 = mFactory3.newSAXParser();
				XMLReader mXMLReader3 = mSAXParser3.getXMLReader();
				mXMLReader3.setContentHandler(handler3);
				mXMLReader3.parse(new InputSource(new ByteArrayInputStream(
						sinputString.getBytes())));
				S.remindListModule = handler3.getResult();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	// 客户端显示下级模块配置
	public static List<ModuleList> ClientModuleDisplaySecond(Context context,
			String phoneNum, String versionInfo, String parentModuleId) {
		// Fetches the child modules under parentModuleId and returns them directly; no shared
		// field is written apart from tokenResult.
		List<ModuleList> result = null;

		String urlData = OpenApiWrapper.getInstance().getSecondModuleUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			// parentModuleId comes between osId and versionInfo in the encrypted string; in plain
			// mode it is a separate field alongside phone, osId and versionInfo.
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&osId=2&parentModuleId=" + parentModuleId + "&versionInfo=" + versionInfo + "&opTime=" + DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("phoneNumPara", phoneNum));
			params.add(new BasicNameValuePair("osId", "2"));
			params.add(new BasicNameValuePair("parentModuleId", parentModuleId));
			params.add(new BasicNameValuePair("versionInfo", versionInfo));
		}
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String sinputString = StringUtils.InputStreamtoString(inputStream);

			try {

				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParserFactory tokenFactory = SAXParserFactory.newInstance();
				SAXParser tokenSAXParser = tokenFactory.newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader
						.parse(new InputSource(new ByteArrayInputStream(
								sinputString.getBytes())));
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

				// SaxDoc_ModuleListFind, not SaxDoc_ModuleList, reads the child list. Any
				// exception in either pass makes the method return null.
				SaxDoc_ModuleListFind handler = new SaxDoc_ModuleListFind();
				SAXParserFactory mFactory = SAXParserFactory.newInstance();
				SAXParser mSAXParser = mFactory.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						sinputString.getBytes())));
				result = handler.getResult();

			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}

	// 客户端显示模块配置新UI
	public static String ClientModuleDisplayFirstNew(Context context,
			String phoneNum, String versionInfo) {
		// Differs from ClientModuleDisplayFirst in its endpoint, in saving the raw reply through
		// MenuManager, and in storing the top-level list in Home_Activity instead of S.moduleList.
		String result = null;
		String urlData = OpenApiWrapper.getInstance().getDisplayFirstNewUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&osId=2&versionInfo=" + versionInfo + "&opTime=" + DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("phoneNumPara", phoneNum));
			params.add(new BasicNameValuePair("osId", "2"));
			params.add(new BasicNameValuePair("versionInfo", versionInfo));
		}

		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String sinputString = StringUtils.InputStreamtoString(inputStream);
			result = sinputString;
			// A non-empty reply is saved under FuncMenu.xml before any parse, so the saved file
			// holds exactly what the server sent, even text that later fails to parse. An empty
			// reply is not saved by this call.
			if (!StringUtils.isEmpty(sinputString)) {
				MenuManager.getInstance().save(context, sinputString,
						"FuncMenu.xml");
			}

			try {
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParserFactory tokenFactory = SAXParserFactory.newInstance();
				SAXParser tokenSAXParser = tokenFactory.newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader
						.parse(new InputSource(new ByteArrayInputStream(
								sinputString.getBytes())));
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

				// The same three-pass sequence as the other first-level methods, reading the
				// function list, the bottom list and the reminder list from one reply.
				SaxDoc_ModuleList handler = new SaxDoc_ModuleList();
				SAXParserFactory mFactory = SAXParserFactory.newInstance();
				SAXParser mSAXParser = mFactory.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						sinputString.getBytes())));
				// The function list goes to Home_Activity; the bottom and reminder lists go to S,
				// where the tab bar and Home_Activity.refresh_ModuleList read them.
				Home_Activity.moduleListFunc = handler.getResult();

				SaxDoc_ModuleListBottom handler2 = new SaxDoc_ModuleListBottom();
				SAXParserFactory mFactory2 = SAXParserFactory.newInstance();
				SAXParser mSAXParser2 = mFactory2.newSAXParser();
				XMLReader mXMLReader2 = mSAXParser2.getXMLReader();
				mXMLReader2.setContentHandler(handler2);
				mXMLReader2.parse(new InputSource(new ByteArrayInputStream(
						sinputString.getBytes())));
				S.moduleListBottom = handler2.getResult();

				SaxDoc_RemindListModule handler3 = new SaxDoc_RemindListModule();
				SAXParserFactory mFactory3 = SAXParserFactory.newInstance();
				SAXParser mSAXParser3 = mFactory3.newSAXParser();
				XMLReader mXMLReader3 = mSAXParser3.getXMLReader();
				mXMLReader3.setContentHandler(handler3);
				mXMLReader3.parse(new InputSource(new ByteArrayInputStream(
						sinputString.getBytes())));
				S.remindListModule = handler3.getResult();
			} catch (Exception e) {
				// On failure the method still returns the raw text, and the FuncMenu.xml save
				// above has already happened; fields after the failing pass keep their earlier
				// values.
				e.printStackTrace();
			}
		}
		return result;
	}

	// 客户端显示下级模块配置新UI
	public static List<ModuleList> ClientModuleDisplaySecondNew(
			Context context, String phoneNum, String versionInfo,
			String parentModuleId) {
		// Like ClientModuleDisplaySecond but from getDisplaySecondNewUrl, and the raw reply is
		// also saved through MenuManager.
		List<ModuleList> result = null;

		String urlData = OpenApiWrapper.getInstance()
				.getDisplaySecondNewUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&osId=2&parentModuleId=" + parentModuleId + "&versionInfo=" + versionInfo + "&opTime=" + DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("phoneNumPara", phoneNum));
			params.add(new BasicNameValuePair("osId", "2"));
			params.add(new BasicNameValuePair("parentModuleId", parentModuleId));
			params.add(new BasicNameValuePair("versionInfo", versionInfo));
		}
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String sinputString = StringUtils.InputStreamtoString(inputStream);
			// Saved under FindMenu.xml only when non-empty, before parsing. The return value here
			// is the parsed list, so a parse failure returns null while the saved file already
			// holds the new text.
			if (!StringUtils.isEmpty(sinputString)) {
				MenuManager.getInstance().save(context, sinputString,
						"FindMenu.xml");
			}
			try {

				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParserFactory tokenFactory = SAXParserFactory.newInstance();
				SAXParser tokenSAXParser = tokenFactory.newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader
						.parse(new InputSource(new ByteArrayInputStream(
								sinputString.getBytes())));
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

				// The child list is read with SaxDoc_ModuleListFind and returned without being
				// stored in any static field.
				SaxDoc_ModuleListFind handler = new SaxDoc_ModuleListFind();
				SAXParserFactory mFactory = SAXParserFactory.newInstance();
				SAXParser mSAXParser = mFactory.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						sinputString.getBytes())));
				result = handler.getResult();

			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}

	// 提交在线客服信息
	public static ResultInfos OnlineService(Context context, String phoneNum,
			String content, String serviceType) {
		// Submits a message to the online service and returns the server's result block, or null
		// on failure.
		ResultInfos result = null;
		String urlData = OpenApiWrapper.getInstance().getOnlineSubmitUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		// content is added before the branch, so it is always sent as a plain field. Only the
		// phone, serviceType, opTime and token go inside entryStr.
		params.add(new BasicNameValuePair("content", content));
		if (EncryptManager.isEncrypt()) {
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&serviceType=" + serviceType + "&opTime=" + DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("phoneNumPara", phoneNum));
			params.add(new BasicNameValuePair("serviceType", serviceType));
		}
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String sinputString = StringUtils.InputStreamtoString(inputStream);

			try {

				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParserFactory tokenFactory = SAXParserFactory.newInstance();
				SAXParser tokenSAXParser = tokenFactory.newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader
						.parse(new InputSource(new ByteArrayInputStream(
								sinputString.getBytes())));
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

				// The data pass uses SaxDoc_ResultInfos again, the same handler type as the token
				// pass, so the returned object and tokenResult come from the same parse logic over
				// the same text.
				SaxDoc_ResultInfos handler = new SaxDoc_ResultInfos();
				SAXParserFactory mFactory = SAXParserFactory.newInstance();
				SAXParser mSAXParser = mFactory.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						sinputString.getBytes())));
				result = handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}

	// 在线客服接入校验
	public static List<OnlineServiceCheck> OnlineServiceCheck(Context context,
			String phoneNum) {
		// Returns the list built by SaxDoc_OnlineServiceCheck, or null if no stream arrives or
		// parsing throws.
		List<OnlineServiceCheck> result = null;
		String urlData = OpenApiWrapper.getInstance().getOnlineCheckUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		// listFlag=1 is a plain field sent next to xmlFlag; the two activity-list requests below
		// send it as well.
		params.add(new BasicNameValuePair("listFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&opTime=" + DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("phoneNumPara", phoneNum));
		}
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String sinputString = StringUtils.InputStreamtoString(inputStream);

			try {

				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParserFactory tokenFactory = SAXParserFactory.newInstance();
				SAXParser tokenSAXParser = tokenFactory.newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader
						.parse(new InputSource(new ByteArrayInputStream(
								sinputString.getBytes())));
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

				SaxDoc_OnlineServiceCheck handler = new SaxDoc_OnlineServiceCheck();
				SAXParserFactory mFactory = SAXParserFactory.newInstance();
				SAXParser mSAXParser = mFactory.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						sinputString.getBytes())));
				result = handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}

	// 在线客服配置信息查询
	public static List<OnlineServiceConfig> OnlineServiceConfig(
			Context context, String phoneNum) {
		// The branch has no else: with encryption off, the request carries only xmlFlag and the
		// phoneNum argument is not used.
		List<OnlineServiceConfig> result = null;
		String urlData = OpenApiWrapper.getInstance().getOnlineConfigUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&opTime=" + DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		}
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String sinputString = StringUtils.InputStreamtoString(inputStream);
			try {

				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParserFactory tokenFactory = SAXParserFactory.newInstance();
				SAXParser tokenSAXParser = tokenFactory.newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader
						.parse(new InputSource(new ByteArrayInputStream(
								sinputString.getBytes())));
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

				SaxDoc_OnlineServiceConfig handler = new SaxDoc_OnlineServiceConfig();
				SAXParserFactory mFactory = SAXParserFactory.newInstance();
				SAXParser mSAXParser = mFactory.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						sinputString.getBytes())));
				// Besides the returned list, the handler's prompt text goes into the static
				// OnlineService_Activity.promptContent. If a parse throws, the assignment is
				// skipped and that field keeps its earlier value.
				OnlineService_Activity.promptContent = handler
						.getpromptContent();
				result = handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}

	// 重要活动列表查询接口
	public static List<Activities> ActivitiesList(Context context,
			String versionInfo, String phoneNum) {
		// result starts as an empty ArrayList, and the catch replaces it with a fresh empty one. A
		// null stream or an exception therefore reaches the caller as an empty list rather than
		// null; on success, getRetMSGList's list is returned as is.
		List<Activities> result = new ArrayList<Activities>();
		String urlData = OpenApiWrapper.getInstance().getPromotionListUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("listFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			// promotionFlag=1 selects this list. AllActivitiesList sends the same request to the
			// same endpoint with promotionFlag=3, and that value is the only difference between
			// the two methods.
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&promotionFlag=1&osId=2&versionInfo=" + versionInfo + "&opTime=" + DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			// Plain mode sends promotionFlag, versionInfo, osId=2 and the caller's phone number as
			// separate fields.
			params.add(new BasicNameValuePair("promotionFlag", "1"));
			params.add(new BasicNameValuePair("versionInfo", versionInfo));
			params.add(new BasicNameValuePair("osId", "2"));
			params.add(new BasicNameValuePair("phoneNumPara", phoneNum));
		}
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String sinputString = StringUtils.InputStreamtoString(inputStream);
			try {

				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParserFactory tokenFactory = SAXParserFactory.newInstance();
				SAXParser tokenSAXParser = tokenFactory.newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader
						.parse(new InputSource(new ByteArrayInputStream(
								sinputString.getBytes())));
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

				SaxDoc_Activities handler = new SaxDoc_Activities();
				SAXParserFactory mFactory = SAXParserFactory.newInstance();
				SAXParser mSAXParser = mFactory.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						sinputString.getBytes())));
				result = handler.getRetMSGList();
			} catch (Exception e) {
				e.printStackTrace();
				result = new ArrayList<Activities>();
			}
		}
		return result;
	}

	// 全量活动列表查询接口
	public static List<Activities> AllActivitiesList(Context context,
			String versionInfo, String phoneNum) {
		// Identical to ActivitiesList apart from promotionFlag=3, including the empty-list result
		// on failure.
		List<Activities> result = new ArrayList<Activities>();
		String urlData = OpenApiWrapper.getInstance().getPromotionListUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("listFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&promotionFlag=3&osId=2&versionInfo=" + versionInfo + "&opTime=" + DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("promotionFlag", "3"));
			params.add(new BasicNameValuePair("versionInfo", versionInfo));
			params.add(new BasicNameValuePair("osId", "2"));
			params.add(new BasicNameValuePair("phoneNumPara", phoneNum));
		}
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String sinputString = StringUtils.InputStreamtoString(inputStream);
			try {

				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParserFactory tokenFactory = SAXParserFactory.newInstance();
				SAXParser tokenSAXParser = tokenFactory.newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader
						.parse(new InputSource(new ByteArrayInputStream(
								sinputString.getBytes())));
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

				SaxDoc_Activities handler = new SaxDoc_Activities();
				SAXParserFactory mFactory = SAXParserFactory.newInstance();
				SAXParser mSAXParser = mFactory.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						sinputString.getBytes())));
				result = handler.getRetMSGList();
			} catch (Exception e) {
				e.printStackTrace();
				result = new ArrayList<Activities>();
			}
		}
		return result;
	}

	// 重要活动详情查询接口
	public static ActivitiesDetail ActDetail(Context context, String phoneNum,
			String promotionInfoId) {
		// Returns one ActivitiesDetail for promotionInfoId, or null on failure.
		ActivitiesDetail result = null;
		String urlData = OpenApiWrapper.getInstance().getPromotionDetailUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			String entryStr =  "phoneNumPara=" + getInstance().getPhoneNum(context) + "&promotionInfoId=" + promotionInfoId + "&opTime=" + DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			// In plain mode only promotionInfoId is sent, with no phone number; the encrypted
			// branch adds the stored phone, opTime and token.
			params.add(new BasicNameValuePair("promotionInfoId", promotionInfoId));
		}
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String sinputString = StringUtils.InputStreamtoString(inputStream);

			try {

				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParserFactory tokenFactory = SAXParserFactory.newInstance();
				SAXParser tokenSAXParser = tokenFactory.newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader
						.parse(new InputSource(new ByteArrayInputStream(
								sinputString.getBytes())));
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

				SaxDoc_ActivitiesDetail handler = new SaxDoc_ActivitiesDetail();
				SAXParserFactory mFactory = SAXParserFactory.newInstance();
				SAXParser mSAXParser = mFactory.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						sinputString.getBytes())));
				result = handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}

	// 活动置顶及推荐列表查询
	public static void PromotionListIndex(Context context, String versionInfo,
			String phoneNum) {
		// Returns nothing. On success it replaces Home_Activity.topActivityList and
		// Home_Activity.recommendList; on a null stream or any exception both keep their earlier
		// values.
		String urlData = OpenApiWrapper.getInstance()
				.getPromotionListIndexUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&osId=2&versionInfo=" + versionInfo + "&opTime=" + DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("versionInfo", versionInfo));
			params.add(new BasicNameValuePair("osId", "2"));
			params.add(new BasicNameValuePair("phoneNumPara", phoneNum));
		}

		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String sinputString = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParserFactory tokenFactory = SAXParserFactory.newInstance();
				SAXParser tokenSAXParser = tokenFactory.newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader
						.parse(new InputSource(new ByteArrayInputStream(
								sinputString.getBytes())));
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

				SaxDoc_PromotionListIndex handler = new SaxDoc_PromotionListIndex();
				SAXParserFactory mFactory = SAXParserFactory.newInstance();
				SAXParser mSAXParser = mFactory.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						sinputString.getBytes())));
				// getList1 fills the top list and getList2 the recommended list. Both are assigned
				// together after one parse, so they always come from the same reply.
				Home_Activity.topActivityList = handler.getList1();
				Home_Activity.recommendList = handler.getList2();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// VIP服务
	public static VipCustom VipCustom(Context context, String phoneNum) {
		// Follows the common pattern: phone number only, token pass, then SaxDoc_VipCustom builds
		// one VipCustom, or null on any failure.
		VipCustom result = null;
		String urlData = OpenApiWrapper.getInstance().getVipCustomUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&opTime=" + DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("phoneNumPara", phoneNum));
		}
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String sinputString = StringUtils.InputStreamtoString(inputStream);
			try {

				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParserFactory tokenFactory = SAXParserFactory.newInstance();
				SAXParser tokenSAXParser = tokenFactory.newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader
						.parse(new InputSource(new ByteArrayInputStream(
								sinputString.getBytes())));
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

				SaxDoc_VipCustom handler = new SaxDoc_VipCustom();
				SAXParserFactory mFactory = SAXParserFactory.newInstance();
				SAXParser mSAXParser = mFactory.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						sinputString.getBytes())));
				result = handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}

	// VIP短信息接口
	public static ResultInfos VipCustomSms(Context context, String phoneNum,
			String vipSmsContent) {
		// Sends a VIP text message and returns the server's result block, or null on failure.
		ResultInfos result = null;
		String urlData = OpenApiWrapper.getInstance().getVipCustomSmsUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		// vipSmsContent, like content in OnlineService, is a plain field added before the branch
		// and is never encrypted.
		params.add(new BasicNameValuePair("vipSmsContent", vipSmsContent));
		if (EncryptManager.isEncrypt()) {
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&opTime=" + DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("phoneNumPara", phoneNum));
		}

		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String sinputString = StringUtils.InputStreamtoString(inputStream);

			try {
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParserFactory tokenFactory = SAXParserFactory.newInstance();
				SAXParser tokenSAXParser = tokenFactory.newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader
						.parse(new InputSource(new ByteArrayInputStream(
								sinputString.getBytes())));
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

				// As in OnlineService, the returned object is read by the same handler type that
				// filled tokenResult.
				SaxDoc_ResultInfos handler = new SaxDoc_ResultInfos();
				SAXParserFactory mFactory = SAXParserFactory.newInstance();
				SAXParser mSAXParser = mFactory.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						sinputString.getBytes())));
				result = handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}

	// 获取升级信息
	public static SystemVersion getSystemVersion(Context context) {
		// Returns the upgrade information from getClientConfigNewUrl, or null if no stream arrives
		// or the parse throws.
		SystemVersion result = null;
		String urlData = OpenApiWrapper.getInstance().getClientConfigNewUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&osId=2&opTime=" + DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			// Plain mode sends only xmlFlag and osId=2, with no phone number.
			params.add(new BasicNameValuePair("osId", "2"));
		}

		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String sinputString = StringUtils.InputStreamtoString(inputStream);

			try {
				// Only one pass runs here, with no SaxDoc_ResultInfos pass, so this call leaves
				// WalButlerBaseActivity.tokenResult untouched.
				SaxDoc_SystemVersion handler = new SaxDoc_SystemVersion();
				SAXParserFactory mFactory = SAXParserFactory.newInstance();
				SAXParser mSAXParser = mFactory.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						sinputString.getBytes())));
				result = handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}

	// 消息推送接口
	public static void MsgLoginNew(Context context, String url,
			String USERNAME, String RegistrationId) {
		// Posts to a URL given by the caller instead of one from OpenApiWrapper. It sends no
		// xmlFlag and starts from an empty ArrayList.
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		if (EncryptManager.isEncrypt()) {
			// In the encrypted string both phoneNumPara and username are the stored phone number,
			// so the USERNAME argument is used only in plain mode. action and resource are fixed
			// values in both branches.
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&username=" + getInstance().getPhoneNum(context)
					+ "&action=androidLogin&resource=10010&RegistrationId=" + RegistrationId + "&opTime=" + DateUtils.getCurrentTime()
					+ "&token=" + getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("action", "androidLogin"));
			params.add(new BasicNameValuePair("username", USERNAME));
			params.add(new BasicNameValuePair("resource", "10010"));
			params.add(new BasicNameValuePair("RegistrationId", RegistrationId));
		}
		// Uses PostData, unlike the GetData calls elsewhere in this class.
		InputStream inputStream = GetService.PostData(url, params);
		if (inputStream != null) {
			// The reply is read into a string and thrown away. Nothing is parsed or returned, so
			// the caller gets no sign of whether the registration succeeded.
			StringUtils.InputStreamtoString(inputStream);
		}
	}
}
