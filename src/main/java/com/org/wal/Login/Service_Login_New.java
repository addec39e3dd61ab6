/*
 * Static helpers for the login and account web calls. Each one builds a list of name/value
 * parameters and sends it with GetService. It turns the reply stream into a string and parses that
 * XML with one or more SAX handlers. When EncryptManager.isEncrypt() is true, the fields are
 * joined into one query-style string with an opTime stamp, encrypted under a named key and sent as
 * the single entryStr parameter; otherwise they go as separate plain parameters. Several calls
 * first parse the reply into a ResultInfos stored in WalButlerBaseActivity.tokenResult, then parse
 * the same string again for their own entity, and some write results to static fields on S.
 */
package com.org.wal.Login;

import android.content.Context;

import com.org.wal.libs.analysis.Xml.sax.SaxDoc_BALANCEINFOLIST;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ClientLogin;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_DISCNTINFOLIST;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_NetPhoneNum;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_NewUserCheck;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_PRODUCTINFOLIST;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ResultInfos;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_USERDISCNTINFORESPONSE;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_USERINFOLIST;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_USERINFORESPONSE;
import com.org.wal.libs.encrypt.EncryptManager;
import com.org.wal.libs.entity.BALANCEINFOLIST;
import com.org.wal.libs.entity.ClientLogin;
import com.org.wal.libs.entity.DISCNTINFOLIST;
import com.org.wal.libs.entity.NetPhoneNum;
import com.org.wal.libs.entity.NewUserCheck;
import com.org.wal.libs.entity.PRODUCTINFOLIST;
import com.org.wal.libs.entity.ResultInfos;
import com.org.wal.libs.entity.USERDISCNTINFORESPONSE;
import com.org.wal.libs.entity.USERINFOLIST;
import com.org.wal.libs.entity.USERINFORESPONSE;
import com.org.wal.libs.entity.WgUI101;
import com.org.wal.libs.entity.WgUI102;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.libs.network.GetService;
import com.org.wal.libs.network.HTTP_URL;
import com.org.wal.libs.openapi.OpenApiWrapper;
import com.org.wal.libs.tools.DateUtils;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.S;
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
 * Extends LoginManager, whose static getInstance() is called unqualified here to read the stored
 * phone number and token that the encrypted requests embed.
 */
public class Service_Login_New extends LoginManager {
	private static final String TAG = "Http_Request";
	/**
	 * 网络号码接口
	 * */
	public static NetPhoneNum NetPhoneNumNew() {
		// Fetches the phone number information from the URL OpenApiWrapper supplies and returns
		// the NetPhoneNum parsed from the reply, or null when there is no reply or parsing fails.
		String urlData = OpenApiWrapper.getInstance().getNetUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		// With encryption off, no parameters are sent at all. With it on, only an encrypted opTime
		// stamp is sent, under KEY_LOGIN.
		if (EncryptManager.isEncrypt()) {
			String entryStr = "opTime=" + DateUtils.getCurrentTime();
			entryStr = EncryptManager.getInstance().encrypt(entryStr,
					"KEY_LOGIN");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		}
		// A null stream means no reply, which skips parsing and ends in return null.
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_NetPhoneNum handler = new SaxDoc_NetPhoneNum();
				SAXParser mSAXParser = SAXParserFactory.newInstance()
						.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				// getBytes() re-encodes the string with the platform default charset, so the
				// parser reads those bytes rather than the original response stream.
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));

				// A failure anywhere in parsing lands in the catch below and the method falls
				// through to null.
				return handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
		return null;
	}
	/**
	 * 错误日志录入接口
	 * */
	public static ResultInfos NetUserErrorLog(Context mContext,String phoneNumPara, String phonenumberLast,
			String phonenumberThis) {
		// Sends an error log entry with the last and current phone numbers, and returns the
		// server's ResultInfos or null.
		String urlData = OpenApiWrapper.getInstance().getNetErrorLogUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		// xmlFlag=1 is added before the branch, so it travels in plain form even when the other
		// fields are encrypted.
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		// 判断数据传输时是否需要加密
		if (EncryptManager.isEncrypt()) {
			// The encrypted form takes the phone number and token from the stored login state and
			// ignores phoneNumPara. The plain form sends phoneNumPara and no token. approvalSts is
			// Y in both, e.g.
			// phoneNumPara=P&phonenumberLast=L&phonenumberThis=C&approvalSts=Y&opTime=T&token=K
			// before encryption.
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(mContext) + "&phonenumberLast="
					+ phonenumberLast + "&phonenumberThis=" + phonenumberThis
					+ "&approvalSts=Y" + "&opTime=" + DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(mContext);
			// Calls that add a token use KEY_DEFAULT or KEY_USERINFOS, while the KEY_LOGIN calls
			// carry none.
			entryStr = EncryptManager.getInstance().encrypt(entryStr,
					"KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
			params.add(new BasicNameValuePair("phonenumberLast", phonenumberLast));
			params.add(new BasicNameValuePair("phonenumberThis", phonenumberThis));
			params.add(new BasicNameValuePair("approvalSts", "Y"));
		}
		// Unlike the phone number lookup, this one goes out through PostData.
		InputStream inputStream = GetService.PostData(urlData, params);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_ResultInfos handler = new SaxDoc_ResultInfos();
				SAXParser mSAXParser = SAXParserFactory.newInstance()
						.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				// Only a non-null stream is parsed, so a missing reply yields null without
				// touching tokenResult.
				return handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * 密码验证接口
	 * */
	public static ResultInfos ClientLoginVerifyNew(Context mContext,String phoneNumPara,
			String password) {
		// Sends the phone number and password and returns the ResultInfos parsed from the reply,
		// or null.
		String urlData = OpenApiWrapper.getInstance().getLoginUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		// 判断数据传输时是否需要加密
		if (EncryptManager.isEncrypt()) {
			// Here the phoneNumPara argument itself goes into the encrypted string, because there
			// is no stored login state to read yet and no token is added. Before encryption it
			// reads phoneNumPara=P&password=W&opTime=T.
			String entryStr = "phoneNumPara=" + phoneNumPara 
					+ "&password=" + password + "&opTime=" + DateUtils.getCurrentTime();
			entryStr = EncryptManager.getInstance().encrypt(entryStr,
					"KEY_LOGIN");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
			params.add(new BasicNameValuePair("password", password));
		}
		// The password check goes out through PostData, with xmlFlag in plain form beside
		// entryStr.
		InputStream inputStream = GetService.PostData(urlData, params);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_ResultInfos handler = new SaxDoc_ResultInfos();
				SAXParser mSAXParser = SAXParserFactory.newInstance()
						.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));

				// This call does not update tokenResult; it returns the single parsed result.
				return handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
		return null;
	}
	/**
	 * 随机密码下载接口
	 * */
	public static ResultInfos ClientLoginRandom(Context mContext,String phoneNumPara) {
		// Asks for a random password to be issued for phoneNumPara and returns the parsed
		// ResultInfos or null.
		String urlData = OpenApiWrapper.getInstance().getRandomCodeUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		// 判断数据传输时是否需要加密
		if (EncryptManager.isEncrypt()) {
			// The encrypted string holds only the phone number argument and opTime, under
			// KEY_LOGIN.
			String entryStr = "phoneNumPara=" + phoneNumPara + "&opTime=" + DateUtils.getCurrentTime();
			entryStr = EncryptManager.getInstance().encrypt(entryStr,
					"KEY_LOGIN");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		}
		// Sent with GetData, whereas the password check above uses PostData.
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_ResultInfos handler = new SaxDoc_ResultInfos();
				SAXParser mSAXParser = SAXParserFactory.newInstance()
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
	 * 修改密码接口
	 * */
	public static ResultInfos ClientChangePasswd(Context mContext,String phoneNumPara,
			String passwordOld, String passwordNew) {
		// Changes the password and returns the parsed ResultInfos. It also publishes the reply's
		// ResultInfos as tokenResult.
		String urlData = OpenApiWrapper.getInstance().getChangePasswdUrl();

		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		// 判断数据传输时是否需要加密
		if (EncryptManager.isEncrypt()) {
			// Old and new passwords go inside the encrypted string together with the stored phone
			// number and token. The plain branch sends phoneNumPara with no token.
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(mContext)
					+ "&passwordOld=" + passwordOld + "&passwordNew="
					+ passwordNew + "&opTime=" + DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(mContext);
			entryStr = EncryptManager.getInstance().encrypt(entryStr,
					"KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
			params.add(new BasicNameValuePair("passwordOld", passwordOld));
			params.add(new BasicNameValuePair("passwordNew", passwordNew));
		}
		// result starts empty, so the parse below always runs. With no stream, parsing an empty
		// string makes the SAX parser throw. The catch then swallows it, null is returned, and
		// tokenResult keeps its previous value.
		String result = "";
		InputStream inputStream = GetService.PostData(urlData, params);
		if (inputStream != null) {
			result = StringUtils.InputStreamtoString(inputStream);
		}

		ResultInfos resultInfos = null;
		try {
			// 获取token
			SaxDoc_ResultInfos handlerToken = new SaxDoc_ResultInfos();
			// First pass: a ResultInfos handler reads the reply for the shared tokenResult.
			SAXParser mSAXParserToken = SAXParserFactory.newInstance()
					.newSAXParser();
			XMLReader mXMLReaderToken = mSAXParserToken.getXMLReader();
			mXMLReaderToken.setContentHandler(handlerToken);
			mXMLReaderToken.parse(new InputSource(new ByteArrayInputStream(
					result.getBytes())));
			// tokenResult is a static shared with the activities, so it is overwritten on every
			// successful call of this kind, whatever the call's own outcome.
			WalButlerBaseActivity.tokenResult = handlerToken.getResult();

			// 获取修改密码返回值
			SaxDoc_ResultInfos handler = new SaxDoc_ResultInfos();
			// Second pass over the same string with a fresh handler of the same type. Its result
			// is what the caller receives.
			SAXParser mSAXParser = SAXParserFactory.newInstance()
					.newSAXParser();
			XMLReader mXMLReader = mSAXParser.getXMLReader();
			mXMLReader.setContentHandler(handler);
			mXMLReader.parse(new InputSource(new ByteArrayInputStream(result
					.getBytes())));
			resultInfos = handler.getResult();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultInfos;
	}
	/**
	 * 用户基本信息查询(101)
	 * */
	public static void USERINFORESPONSE_101_New(Context mContext,String phoneNumPara) {
		// Queries basic user information with mtype 101. It returns nothing; its effects are the
		// tokenResult update and the section parses below.
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		String urlData;
		// Encryption also chooses the endpoint: getUserInfoUrl() with an encrypted entryStr, or
		// the fixed PhoneNumSsNew/wgUI path under HTTP_URL.Server_SP with plain seckey, mtype and
		// userphonenum parameters.
		if (EncryptManager.isEncrypt()) {
			urlData = OpenApiWrapper.getInstance().getUserInfoUrl();
			// mtype=101 sits inside the encrypted string here and is a separate plain parameter in
			// the other branch. Either way the server receives the query type.
			String entryStr = "phoneNumPara=" +  getInstance().getPhoneNum(mContext) + "&mtype=101&opTime="
					+ DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(mContext);
			entryStr = EncryptManager.getInstance().encrypt(entryStr,
					"KEY_USERINFOS");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			urlData = HTTP_URL.Server_SP
					+ "PhoneNumSsNew/wgUI";
			params.add(new BasicNameValuePair("seckey",
					"YOUR_SECKEY"));
			params.add(new BasicNameValuePair("mtype", "101"));
			params.add(new BasicNameValuePair("userphonenum", phoneNumPara));
		}
		// A null stream skips all parsing, so tokenResult is left unchanged.
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				// 获取token
				SaxDoc_ResultInfos handlerToken = new SaxDoc_ResultInfos();
				SAXParser mSAXParserToken = SAXParserFactory.newInstance()
						.newSAXParser();
				XMLReader mXMLReaderToken = mSAXParserToken.getXMLReader();
				mXMLReaderToken.setContentHandler(handlerToken);
				mXMLReaderToken.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				WalButlerBaseActivity.tokenResult = handlerToken.getResult();

				SaxDoc_USERINFORESPONSE handler = new SaxDoc_USERINFORESPONSE();
				SAXParser mSAXParser = SAXParserFactory.newInstance()
						.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				// resultMsg falls back to "" when the response or its RESULTMSG is null, so the
				// equals check below cannot throw. Trimming lets a value such as " TradeOk " still
				// match.
				String resultMsg = handler.getResult() == null || handler.getResult().getRESULTMSG() == null ? ""
						: handler.getResult().getRESULTMSG().trim();
				// Only on TradeOk are the user, product and balance sections parsed. Each uses its
				// own handler in a fresh pass over the same string.
				if (resultMsg.equals("TradeOk")) {
					SaxDoc_USERINFOLIST handler1 = new SaxDoc_USERINFOLIST();
					SAXParser mSAXParser1 = SAXParserFactory.newInstance()
							.newSAXParser();
					XMLReader mXMLReader1 = mSAXParser1.getXMLReader();
					mXMLReader1.setContentHandler(handler1);
					mXMLReader1.parse(new InputSource(new ByteArrayInputStream(
							result.getBytes())));

					SaxDoc_PRODUCTINFOLIST handler2 = new SaxDoc_PRODUCTINFOLIST();
					SAXParser mSAXParser2 = SAXParserFactory.newInstance()
							.newSAXParser();
					XMLReader mXMLReader2 = mSAXParser2.getXMLReader();
					mXMLReader2.setContentHandler(handler2);
					mXMLReader2.parse(new InputSource(new ByteArrayInputStream(
							result.getBytes())));

					SaxDoc_BALANCEINFOLIST handler3 = new SaxDoc_BALANCEINFOLIST();
					SAXParser mSAXParser3 = SAXParserFactory.newInstance()
							.newSAXParser();
					XMLReader mXMLReader3 = mSAXParser3.getXMLReader();
					mXMLReader3.setContentHandler(handler3);
					mXMLReader3.parse(new InputSource(new ByteArrayInputStream(
							result.getBytes())));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 用户优惠信息查询(102)
	 * */
	public static void USERDISCNTINFORESPONSE_102_New(Context mContext,String phoneNumPara) {
		// Queries discount information with mtype 102, following the same endpoint and parameter
		// choice as the mtype 101 query.
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		String urlData;
		if (EncryptManager.isEncrypt()) {
			urlData = OpenApiWrapper.getInstance().getUserInfoUrl();
			String entryStr = "phoneNumPara=" +  getInstance().getPhoneNum(mContext) + "&mtype=102&opTime="
					+ DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(mContext);
			entryStr = EncryptManager.getInstance().encrypt(entryStr,
					"KEY_USERINFOS");
			params.add(new BasicNameValuePair("entryStr", entryStr));

		} else {
			urlData = HTTP_URL.Server_SP + "PhoneNumSsNew/wgUI";
			params.add(new BasicNameValuePair("seckey",
					"YOUR_SECKEY"));
			params.add(new BasicNameValuePair("mtype", "102"));
			params.add(new BasicNameValuePair("userphonenum", phoneNumPara));
		}
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				// 获取token
				SaxDoc_ResultInfos handlerToken = new SaxDoc_ResultInfos();
				SAXParser mSAXParserToken = SAXParserFactory.newInstance()
						.newSAXParser();
				XMLReader mXMLReaderToken = mSAXParserToken.getXMLReader();
				mXMLReaderToken.setContentHandler(handlerToken);
				mXMLReaderToken.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				WalButlerBaseActivity.tokenResult = handlerToken.getResult();

				SaxDoc_USERDISCNTINFORESPONSE handler = new SaxDoc_USERDISCNTINFORESPONSE();
				SAXParser mSAXParser = SAXParserFactory.newInstance()
						.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));

				// Same null-safe, trimmed RESULTMSG check as the 101 query.
				String resultMsg = handler.getResult() == null || handler.getResult().getRESULTMSG() == null ? ""
						: handler.getResult().getRESULTMSG().trim();

				if (resultMsg.equals("TradeOk")) {
					SaxDoc_DISCNTINFOLIST handler1 = new SaxDoc_DISCNTINFOLIST();
					SAXParser mSAXParser1 = SAXParserFactory.newInstance()
							.newSAXParser();
					XMLReader mXMLReader1 = mSAXParser1.getXMLReader();
					mXMLReader1.setContentHandler(handler1);
					mXMLReader1.parse(new InputSource(new ByteArrayInputStream(
							result.getBytes())));
					// The discount list goes into the shared static S.discnyInfoList rather than
					// being returned. It is replaced only on TradeOk, so any other outcome leaves
					// the earlier list in place.
					S.discnyInfoList = handler1.getResult();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 用户基本信息查询(101)
	 * */
	public static WgUI101 wgUI101(Context mContext,String phoneNumPara,String refreshFlag) {
		// Returning variant of the 101 query. On success it gathers the response header, user
		// info, product list and balance into one WgUI101.
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		String urlData;
		// refreshFlag travels only in the encrypted string, sent to getWgUI101Url(). The plain
		// branch omits it and uses the fixed wgUI path.
		if (EncryptManager.isEncrypt()) {

			urlData = OpenApiWrapper.getInstance().getWgUI101Url();
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(mContext) + "&refreshFlag=" + refreshFlag + "&mtype=101&opTime="
					+ DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(mContext);
			entryStr = EncryptManager.getInstance().encrypt(entryStr,
					"KEY_USERINFOS");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			urlData = HTTP_URL.Server_SP
					+ "PhoneNumSsNew/wgUI";
			params.add(new BasicNameValuePair("seckey",
					"YOUR_SECKEY"));
			params.add(new BasicNameValuePair("mtype", "101"));
			params.add(new BasicNameValuePair("userphonenum", phoneNumPara));
		}
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				// 获取token
				SaxDoc_ResultInfos handlerToken = new SaxDoc_ResultInfos();
				SAXParser mSAXParserToken = SAXParserFactory.newInstance()
						.newSAXParser();
				XMLReader mXMLReaderToken = mSAXParserToken.getXMLReader();
				mXMLReaderToken.setContentHandler(handlerToken);
				mXMLReaderToken.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				// tokenResult is set before the TradeOk check, so it is updated even when the
				// method later returns null.
				WalButlerBaseActivity.tokenResult = handlerToken.getResult();

				SaxDoc_USERINFORESPONSE handler1 = new SaxDoc_USERINFORESPONSE();
				SAXParser mSAXParser1 = SAXParserFactory.newInstance()
						.newSAXParser();
				XMLReader mXMLReader1 = mSAXParser1.getXMLReader();
				mXMLReader1.setContentHandler(handler1);
				mXMLReader1.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
			
				// The response header is kept and stored in the returned object, not just checked.
				USERINFORESPONSE userInfoResponese = handler1.getResult();
				String resultMsg="";
				if (userInfoResponese != null
						&& userInfoResponese.getRESULTMSG() != null)
					resultMsg = userInfoResponese.getRESULTMSG().trim();

				// Any message other than TradeOk, a missing header or RESULTMSG, or a parse error
				// leads to null.
				if ("TradeOk".equals(resultMsg)) {
					SaxDoc_USERINFOLIST handler2 = new SaxDoc_USERINFOLIST();
					SAXParser mSAXParser2 = SAXParserFactory.newInstance()
							.newSAXParser();
					XMLReader mXMLReader2 = mSAXParser2.getXMLReader();
					mXMLReader2.setContentHandler(handler2);
					mXMLReader2.parse(new InputSource(new ByteArrayInputStream(
							result.getBytes())));
					// Four passes in all read the same string after the token pass: header, user
					// info, product list and balance.
					USERINFOLIST userInfo = handler2.getResult();

					// 取得用户套餐、优惠内容列表
					SaxDoc_PRODUCTINFOLIST handler3 = new SaxDoc_PRODUCTINFOLIST();
					SAXParser mSAXParser3 = SAXParserFactory.newInstance()
							.newSAXParser();
					XMLReader mXMLReader3 = mSAXParser3.getXMLReader();
					mXMLReader3.setContentHandler(handler3);
					mXMLReader3.parse(new InputSource(new ByteArrayInputStream(
							result.getBytes())));
					List<PRODUCTINFOLIST> productInfoList = handler3.getResult();

					// 获取账户及消费信息
					SaxDoc_BALANCEINFOLIST handler4 = new SaxDoc_BALANCEINFOLIST();
					SAXParser mSAXParser4 = SAXParserFactory.newInstance()
							.newSAXParser();
					XMLReader mXMLReader4 = mSAXParser4.getXMLReader();
					mXMLReader4.setContentHandler(handler4);
					mXMLReader4.parse(new InputSource(new ByteArrayInputStream(
							result.getBytes())));
					BALANCEINFOLIST balanceInfo = handler4.getResult();
					
					// Assembled only after every pass has succeeded. An exception in any pass
					// skips this and returns null.
					WgUI101 wgUI101 = new WgUI101();
					wgUI101.setUserInfoResponese(userInfoResponese);
					wgUI101.setUserInfo(userInfo);
					wgUI101.setProductInfoList(productInfoList);
					wgUI101.setBalanceInfo(balanceInfo);
					return wgUI101;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 用户优惠信息查询(102)
	 * */
	public static WgUI102 wgUI102(Context mContext,String phoneNumPara,String refreshFlag) {
		// Returning variant of the 102 query. On TradeOk it packs the discount response header and
		// its discount list into a WgUI102.
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		String urlData;
		if (EncryptManager.isEncrypt()) {
			// The encrypted request goes to getWgUI102Url() and carries refreshFlag, stored phone
			// number and token. The plain request uses the shared wgUI path with mtype 102.
			urlData = OpenApiWrapper.getInstance().getWgUI102Url();
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(mContext) + "&refreshFlag=" + refreshFlag + "&mtype=102&opTime="
					+ DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(mContext);
			entryStr = EncryptManager.getInstance().encrypt(entryStr,
					"KEY_USERINFOS");
			params.add(new BasicNameValuePair("entryStr", entryStr));

		} else {
			urlData = HTTP_URL.Server_SP + "PhoneNumSsNew/wgUI";
			params.add(new BasicNameValuePair("seckey",
					"YOUR_SECKEY"));
			params.add(new BasicNameValuePair("mtype", "102"));
			params.add(new BasicNameValuePair("userphonenum", phoneNumPara));
		}
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				// 获取token
				SaxDoc_ResultInfos handlerToken = new SaxDoc_ResultInfos();
				SAXParser mSAXParserToken = SAXParserFactory.newInstance()
						.newSAXParser();
				XMLReader mXMLReaderToken = mSAXParserToken.getXMLReader();
				mXMLReaderToken.setContentHandler(handlerToken);
				mXMLReaderToken.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				// As in wgUI101, tokenResult is published before the success check.
				WalButlerBaseActivity.tokenResult = handlerToken.getResult();

				SaxDoc_USERDISCNTINFORESPONSE handler1 = new SaxDoc_USERDISCNTINFORESPONSE();
				SAXParser mSAXParser1 = SAXParserFactory.newInstance()
						.newSAXParser();
				XMLReader mXMLReader1 = mSAXParser1.getXMLReader();
				mXMLReader1.setContentHandler(handler1);
				mXMLReader1.parse(new InputSource(new ByteArrayInputStream(
						result.getBytes())));
				USERDISCNTINFORESPONSE userDiscntInfoResponese = handler1
						.getResult();
				String resultMsg="";

				if (userDiscntInfoResponese != null
						&& userDiscntInfoResponese.getRESULTMSG() != null)
					resultMsg = userDiscntInfoResponese.getRESULTMSG().trim();

				// Null-safe trimmed comparison, so a null header simply fails the check and the
				// method returns null.
				if ("TradeOk".equals(resultMsg)) {
					SaxDoc_DISCNTINFOLIST handler2 = new SaxDoc_DISCNTINFOLIST();
					SAXParser mSAXParser2 = SAXParserFactory.newInstance()
							.newSAXParser();
					XMLReader mXMLReader2 = mSAXParser2.getXMLReader();
					mXMLReader2.setContentHandler(handler2);
					mXMLReader2.parse(new InputSource(new ByteArrayInputStream(
							result.getBytes())));
					// This list is returned inside WgUI102 and is not written to S.discnyInfoList,
					// unlike USERDISCNTINFORESPONSE_102_New.
					List<DISCNTINFOLIST> discnyInfoList = handler2.getResult();
					
					WgUI102 wgUI102 = new WgUI102();
					wgUI102.setUserDiscntInfoResponese(userDiscntInfoResponese);
					wgUI102.setDiscnyInfoList(discnyInfoList);
					return wgUI102;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * 客户端登录接口
	 * */
	public static ClientLogin ClientLogin(Context mContext,String phoneNumPara,
			String versionInfo,String imeiCode) {
		// Records a client login with version and device identifier, and returns the parsed
		// ClientLogin or null.
		String urlData = OpenApiWrapper.getInstance().getLoginLogUrl();

		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			// osId is fixed at 2 in both branches.
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(mContext) + "&versionInfo="
					+ versionInfo + "&imeiCode=" + imeiCode + "&osId=2"
					+ "&opTime=" + DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(mContext);
			entryStr = EncryptManager.getInstance().encrypt(entryStr,
					"KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
			params.add(new BasicNameValuePair("versionInfo", versionInfo));
			params.add(new BasicNameValuePair("osId", "2"));
			params.add(new BasicNameValuePair("imeiCode", imeiCode));
		}
		// As in the password change, an absent stream leaves result empty. The parse then throws
		// into the catch and null is returned.
		String result = "";
		InputStream inputStream = GetService.PostData(urlData, params);
		if (inputStream != null) {
			result = StringUtils.InputStreamtoString(inputStream);
		}

		ClientLogin clientLogin = null;
		try {
			// 获取token
			SaxDoc_ResultInfos handlerToken = new SaxDoc_ResultInfos();
			SAXParser mSAXParserToken = SAXParserFactory.newInstance()
					.newSAXParser();
			XMLReader mXMLReaderToken = mSAXParserToken.getXMLReader();
			mXMLReaderToken.setContentHandler(handlerToken);
			mXMLReaderToken.parse(new InputSource(new ByteArrayInputStream(
					result.getBytes())));
			WalButlerBaseActivity.tokenResult = handlerToken.getResult();

			// 获取客户端登录返回值
			SaxDoc_ClientLogin handler = new SaxDoc_ClientLogin();
			SAXParser mSAXParser = SAXParserFactory.newInstance()
					.newSAXParser();
			XMLReader mXMLReader = mSAXParser.getXMLReader();
			mXMLReader.setContentHandler(handler);
			mXMLReader.parse(new InputSource(new ByteArrayInputStream(result
					.getBytes())));
			// The ClientLogin comes from the second pass; the first pass only feeds tokenResult.
			clientLogin = handler.getResult();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return clientLogin;
	}
	/**
	 * 新旧用户调用接口
	 * */
	public static NewUserCheck NewUserCheck(Context mContext,String phoneNumPara,
			String accessLogId) {
		// Asks the server whether the user counts as new for the given accessLogId and returns the
		// parsed NewUserCheck or null.
		String urlData = OpenApiWrapper.getInstance().getNewUserCheckUrl();

		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(mContext) + "&accessLogId="
					+ accessLogId + "&opTime=" + DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(mContext);
			entryStr = EncryptManager.getInstance().encrypt(entryStr,
					"KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
			params.add(new BasicNameValuePair("accessLogId", accessLogId));
		}
		String result = "";
		// Sent with GetData, while the other token-carrying single-result calls here use PostData.
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			result = StringUtils.InputStreamtoString(inputStream);
		}

		NewUserCheck newUserCheck = null;
		try {
			// 获取token
			SaxDoc_ResultInfos handlerToken = new SaxDoc_ResultInfos();
			SAXParser mSAXParserToken = SAXParserFactory.newInstance()
					.newSAXParser();
			XMLReader mXMLReaderToken = mSAXParserToken.getXMLReader();
			mXMLReaderToken.setContentHandler(handlerToken);
			mXMLReaderToken.parse(new InputSource(new ByteArrayInputStream(
					result.getBytes())));
			WalButlerBaseActivity.tokenResult = handlerToken.getResult();

			// 获取新旧用户接口返回值
			SaxDoc_NewUserCheck handler = new SaxDoc_NewUserCheck();
			SAXParser mSAXParser = SAXParserFactory.newInstance()
					.newSAXParser();
			XMLReader mXMLReader = mSAXParser.getXMLReader();
			mXMLReader.setContentHandler(handler);
			mXMLReader.parse(new InputSource(new ByteArrayInputStream(result
					.getBytes())));
			// Stays null if either parse pass throws, including when the reply was empty.
			newUserCheck = handler.getResult();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newUserCheck;
	}
	/**
	 * 新用户录入介绍人接口
	 * */
	public static ResultInfos NewUserRecUserSubmit(Context mContext,String phoneNumPara,
			String MyRecommender) {
		// Submits a recommender for a new user and returns the parsed ResultInfos or null,
		// updating tokenResult on the way.
		String urlData = OpenApiWrapper.getInstance().getNewUserRecUserSubmitUrl();

		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		// 判断数据传输时是否需要加密
		if (EncryptManager.isEncrypt()) {
			// MyRecommender keeps its mixed-case name in both the encrypted string and the plain
			// parameter.
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(mContext)
					+ "&MyRecommender=" + MyRecommender + "&opTime=" + DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(mContext);
			entryStr = EncryptManager.getInstance().encrypt(entryStr,
					"KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
			params.add(new BasicNameValuePair("MyRecommender", MyRecommender));
		}
		String result = "";
		InputStream inputStream = GetService.PostData(urlData, params);
		if (inputStream != null) {
			result = StringUtils.InputStreamtoString(inputStream);
		}

		ResultInfos resultInfos = null;
		try {
			// 获取token
			SaxDoc_ResultInfos handlerToken = new SaxDoc_ResultInfos();
			SAXParser mSAXParserToken = SAXParserFactory.newInstance()
					.newSAXParser();
			XMLReader mXMLReaderToken = mSAXParserToken.getXMLReader();
			mXMLReaderToken.setContentHandler(handlerToken);
			mXMLReaderToken.parse(new InputSource(new ByteArrayInputStream(
					result.getBytes())));
			WalButlerBaseActivity.tokenResult = handlerToken.getResult();

			// 获取新用户录入介绍人接口返回值
			SaxDoc_ResultInfos handler = new SaxDoc_ResultInfos();
			SAXParser mSAXParser = SAXParserFactory.newInstance()
					.newSAXParser();
			XMLReader mXMLReader = mSAXParser.getXMLReader();
			mXMLReader.setContentHandler(handler);
			mXMLReader.parse(new InputSource(new ByteArrayInputStream(result
					.getBytes())));
			resultInfos = handler.getResult();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultInfos;
	}
	/**
	 * 客户端访问模块接口
	 * */
	public static String ClientModuleAccess(Context mContext,String phoneNumPara,
			String versionInfo,String moduleId,String imeiCode, String remindPolicyCode) {
		// Reports access to a module and returns the raw reply text. It parses nothing and does
		// not update tokenResult.
		String urlData = OpenApiWrapper.getInstance().getModuleAccessUrl();

		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			// Carries the most fields of any call here: stored phone number, osId=2, version,
			// module id, device id, remind policy code, opTime and token.
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(mContext) + "&osId=2"
					+ "&versionInfo=" + versionInfo + "&moduleId="
					+ moduleId + "&imeiCode=" + imeiCode + "&remindPolicyCode="
					+ remindPolicyCode + "&opTime=" + DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(mContext);
			entryStr = EncryptManager.getInstance().encrypt(entryStr,
					"KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
			params.add(new BasicNameValuePair("versionInfo", versionInfo));
			params.add(new BasicNameValuePair("osId", "2"));
			params.add(new BasicNameValuePair("moduleId", moduleId));
			params.add(new BasicNameValuePair("imeiCode", imeiCode));
			params.add(new BasicNameValuePair("remindPolicyCode",
					remindPolicyCode));
		}
		// Goes through PostData_LOG rather than PostData.
		InputStream inputStream = GetService.PostData_LOG(urlData, params);
		String result = "";
		if (inputStream != null) {
			result = StringUtils.InputStreamtoString(inputStream);
		}
		// An empty string means no stream came back, and callers must parse any non-empty text
		// themselves.
		return result;
	}
	/**
	 * 获取推送URL接口
	 * */
	public static String PushServer() {
		// Needs no login state: it sends only plain xmlFlag and osId=22 with no encryption, phone
		// number or token.
		String urlData = OpenApiWrapper.getInstance().getPushServerNewUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("osId", "22"));

		String result = "";
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream != null) {
			result = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_ResultInfos handler = new SaxDoc_ResultInfos();
				SAXParser mSAXParser = SAXParserFactory.newInstance()
						.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(result
						.getBytes())));
				// The parsed ResultInfos goes to static S.result_Message, while the caller still
				// receives the raw XML string.
				S.result_Message = handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
		// A parse error still returns the raw text and leaves S.result_Message unchanged. A
		// missing stream returns an empty string.
		return result;
	}
}
