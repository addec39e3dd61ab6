/*
 * Sends the same three queries as Service_Olduser, but takes each URL from OpenApiWrapper and can
 * encrypt the request. When EncryptManager.isEncrypt() is true, the fields are packed into one
 * query string together with the logged-in phone number, the current time and the login token.
 * That string is encrypted with the "KEY_DEFAULT" key name and sent as entryStr, and in this mode
 * the phoneNumPara argument is not used. Each response is parsed twice: first with
 * SaxDoc_ResultInfos, whose result replaces the static WalButlerBaseActivity.tokenResult, and then
 * with the call's own handler. A call returns null when there is no stream or when either parse
 * throws.
 */
package com.org.wal.OldUser;

import android.content.Context;

import com.org.wal.libs.analysis.Xml.sax.SaxDoc_BackUserCheck;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_BackUserPrize;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_BackUserRecommender;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ResultInfos;
import com.org.wal.libs.encrypt.EncryptManager;
import com.org.wal.libs.entity.BackUserCheck;
import com.org.wal.libs.entity.BackUserPrize;
import com.org.wal.libs.entity.BackUserRecommender;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.libs.network.GetService;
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
 * 老用户赢现金提现request、解析response
 *
 */
public class Service_Olduser_New extends LoginManager {
	/**
	 * 老用户赢现金查询
	 */
	public static BackUserCheck BackUserCheck(Context context, String phoneNumPara) {
		// The endpoint URL comes from OpenApiWrapper, not from Server_Address.
		String urlData = OpenApiWrapper.getInstance().getBackUserCheckUrl();
		// 待提交数据列表
		List<BasicNameValuePair> nvps = new LinkedList<BasicNameValuePair>();
		nvps.add(new BasicNameValuePair("xmlFlag", "1"));
		// In encrypted mode the phone number and token come from the login state through the
		// inherited getInstance(), not from the argument.
		if (EncryptManager.isEncrypt()) {
			// The plain string has the form phoneNumPara=<phone>&opTime=<current
			// time>&token=<token>, and is then encrypted as a whole.
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&opTime=" + DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			nvps.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			// In plain mode only the caller's phone number is sent, with no time or token.
			nvps.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		}
		// A null stream skips both parses and returns null, which leaves tokenResult as it was.
		InputStream inputStream = GetService.GetData(urlData, nvps);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				//获取response的token的内容，保存到WalButlerBaseActivity.tokenResult变量中
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParser tokenSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
				// This static value is overwritten on every successful call, so it holds the
				// ResultInfos of the most recent response from any of the three methods.
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();
				
				//获取真实数据
				SaxDoc_BackUserCheck handler = new SaxDoc_BackUserCheck();
				SAXParser mSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
				return handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return null;
	}
	
	public static BackUserPrize BackUserPrize(Context context, String phoneNumPara) {
		String urlData = OpenApiWrapper.getInstance().getBackUserPrizeUrl();
		// 待提交数据列表
		List<BasicNameValuePair> nvps = new LinkedList<BasicNameValuePair>();
		nvps.add(new BasicNameValuePair("xmlFlag", "1"));
		// Same encryption choice as BackUserCheck: phone number, time and token from the login
		// state when isEncrypt() is true, and the argument otherwise.
		if (EncryptManager.isEncrypt()) {
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&opTime=" + DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			nvps.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			nvps.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		}
		InputStream inputStream = GetService.GetData(urlData, nvps);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				//获取response的token的内容，保存到WalButlerBaseActivity.tokenResult变量中
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParser tokenSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
				// Same two-pass parse as BackUserCheck, updating tokenResult before the prize data
				// is read.
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();
				
				//获取真实数据
				SaxDoc_BackUserPrize handler = new SaxDoc_BackUserPrize();
				SAXParser mSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
				return handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public static BackUserRecommender BackUserRecommender(Context context, String phoneNumPara, String MyRecommender) {
		String urlData = OpenApiWrapper.getInstance().getBackUserRecommenderUrl();
		// 待提交数据列表
		List<BasicNameValuePair> nvps = new LinkedList<BasicNameValuePair>();
		nvps.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			// MyRecommender is placed between the phone number and opTime, inside the string that
			// gets encrypted.
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&MyRecommender=" + MyRecommender + "&opTime=" + DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			nvps.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			nvps.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
			// In plain mode the recommender is sent exactly as given, whereas Service_Olduser
			// DES-encrypts it.
			nvps.add(new BasicNameValuePair("MyRecommender", MyRecommender));
		}
		InputStream inputStream = GetService.GetData(urlData, nvps);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				//获取response的token的内容，保存到WalButlerBaseActivity.tokenResult变量中
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParser tokenSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
				// As in the other two methods, the token result is stored before the recommender
				// result is parsed and returned.
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();
				
				//获取真实数据
				SaxDoc_BackUserRecommender handler = new SaxDoc_BackUserRecommender();
				SAXParser mSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
				return handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}
}
