/*
 * Runs four blocking server queries, whose URLs come from OpenApiWrapper, and turns each XML reply
 * into a profile, a recommender result or a Q&A list. Every method follows one path. It posts form
 * pairs starting with xmlFlag=1, then either encrypts the stored phone number, current time and
 * token into entryStr or sends the caller's phone number in plain form. It reads the reply into a
 * String and parses that text twice. The first parse writes the shared static
 * WalButlerBaseActivity.tokenResult, and the second builds the returned object. A missing reply
 * stream or any exception during parsing makes the method return null.
 */
package com.org.wal.More;

import android.content.Context;

import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ResultInfos;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_UserProfileInfo;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_UserQAListInfo;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_UserRecommenderInfo;
import com.org.wal.libs.encrypt.EncryptManager;
import com.org.wal.libs.entity.MyProfileInfo;
import com.org.wal.libs.entity.QAListInfo;
import com.org.wal.libs.entity.UserRecommender;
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
 * Extending LoginManager lets these static methods call the inherited getInstance() unqualified,
 * which supplies the stored phone number and token for encrypted requests.
 */
public class Service_Help_New extends LoginManager {
	/* 用户简档开始 ********************************************* */
	public static MyProfileInfo UserProfile(Context argContext,
			String phoneNumPara) {
		String urlData = OpenApiWrapper.getInstance().getMyProfileUrl();

		// 设置POST的参数
		List<BasicNameValuePair> args = new LinkedList<BasicNameValuePair>();
		args.add(new BasicNameValuePair("xmlFlag", "1"));
		// With encryption on, the phoneNumPara argument is not sent at all; the phone number comes
		// from getInstance() instead, and opTime and token are appended before the whole query
		// string is encrypted under the key name KEY_DEFAULT.
		if (EncryptManager.isEncrypt()) {
			String entryStr = "phoneNumPara="
					+ getInstance().getPhoneNum(argContext) + "&opTime="
					+ DateUtils.getCurrentTime() + "&token="
					+ getInstance().getToken(argContext);
			entryStr = EncryptManager.getInstance().encrypt(entryStr,
					"KEY_DEFAULT");
			args.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			args.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		}
		// 得到返回结果
		InputStream iStream = GetService.GetData(urlData, args);

		// A null stream from GetData skips all parsing and falls through to return null.
		if (iStream != null) {
			// 把stream转换为字符
			String strResult = StringUtils.InputStreamtoString(iStream);
			// The reply is held as a String because an InputStream can be read only once, while
			// the same text is fed to two separate SAX parsers; getBytes() re-encodes it with the
			// platform default charset.
			try {
				SaxDoc_ResultInfos tokenHandler;
				tokenHandler = new SaxDoc_ResultInfos();
				SAXParser tokenSAXParser = SAXParserFactory.newInstance()
						.newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader.parse(new InputSource(
						new ByteArrayInputStream(strResult.getBytes())));
				// tokenResult is assigned before the second parse, so it keeps this response's
				// value even if the profile parse then throws and the method returns null.
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();
				SaxDoc_UserProfileInfo handler = new SaxDoc_UserProfileInfo();
				SAXParser mSAXParser = SAXParserFactory.newInstance()
						.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(
						new ByteArrayInputStream(strResult.getBytes())));
				return handler.getResult();
			} catch (Exception ex) {
				// Parser setup and parse failures are only printed, so the caller sees the same
				// null as for a missing response and cannot tell the two apart.
				ex.printStackTrace();
			}
		}
		return null;
	}

	/* 事后推荐者查询开始 ********************************************* */
	public static UserRecommender UserRecommenderCheck(Context argContext,
			String phoneNumPara) {
		// Same request build, double parse and null handling as UserProfile; only the endpoint and
		// the SaxDoc_UserRecommenderInfo handler differ.
		String urlData = OpenApiWrapper.getInstance()
				.getUserRecommenderCheckUrl();

		// 设置POST的参数
		List<BasicNameValuePair> args = new LinkedList<BasicNameValuePair>();
		args.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			String entryStr = "phoneNumPara="
					+ getInstance().getPhoneNum(argContext) + "&opTime="
					+ DateUtils.getCurrentTime() + "&token="
					+ getInstance().getToken(argContext);
			entryStr = EncryptManager.getInstance().encrypt(entryStr,
					"KEY_DEFAULT");
			args.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			args.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		}
		// 得到返回结果
		InputStream iStream = GetService.GetData(urlData, args);

		if (iStream != null) {
			// 把stream转换为字符
			String strResult = StringUtils.InputStreamtoString(iStream);
			try {
				SaxDoc_ResultInfos tokenHandler;
				tokenHandler = new SaxDoc_ResultInfos();
				SAXParser tokenSAXParser = SAXParserFactory.newInstance()
						.newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader.parse(new InputSource(
						new ByteArrayInputStream(strResult.getBytes())));
				// Every method in this class overwrites the same static field, so the last call to
				// finish its first parse decides its value.
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();
				SaxDoc_UserRecommenderInfo handler = new SaxDoc_UserRecommenderInfo();
				SAXParser mSAXParser = SAXParserFactory.newInstance()
						.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(
						new ByteArrayInputStream(strResult.getBytes())));
				return handler.getResult();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return null;
	}

	/* 事后推荐者查询结束 ********************************************* */

	/* 事前推荐者登录校验开始 ********************************************* */
	public static UserRecommender UserRecommender(Context argContext,
			String phoneNumPara, String myRecommender) {
		// Reuses the SaxDoc_UserRecommenderInfo handler from UserRecommenderCheck, so both calls
		// return the same UserRecommender shape from different endpoints.
		String urlData = OpenApiWrapper.getInstance().getUserRecommenderUrl();

		// 设置POST的参数
		List<BasicNameValuePair> args = new LinkedList<BasicNameValuePair>();
		args.add(new BasicNameValuePair("xmlFlag", "1"));
		// myRecommender reaches the server inside the encrypted entryStr; the plain branch
		// sends it beside phoneNumPara.
		if (EncryptManager.isEncrypt()) {
			String entryStr = "phoneNumPara="
					+ getInstance().getPhoneNum(argContext) + "&MyRecommender="
					+ myRecommender + "&opTime=" + DateUtils.getCurrentTime()
					+ "&token=" + getInstance().getToken(argContext);
			entryStr = EncryptManager.getInstance().encrypt(entryStr,
					"KEY_DEFAULT");
			args.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			args.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
			args.add(new BasicNameValuePair("MyRecommender", myRecommender));
		}
		// 得到返回结果
		InputStream iStream = GetService.GetData(urlData, args);

		if (iStream != null) {
			// 把stream转换为字符
			String strResult = StringUtils.InputStreamtoString(iStream);
			try {
				SaxDoc_ResultInfos tokenHandler;
				tokenHandler = new SaxDoc_ResultInfos();

				SAXParser tokenSAXParser = SAXParserFactory.newInstance()
						.newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader.parse(new InputSource(
						new ByteArrayInputStream(strResult.getBytes())));
				// The result check is stored before the recommender is parsed, matching the order
				// used by the other three methods.
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

				SaxDoc_UserRecommenderInfo handler = new SaxDoc_UserRecommenderInfo();
				SAXParser mSAXParser = SAXParserFactory.newInstance()
						.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(
						new ByteArrayInputStream(strResult.getBytes())));
				return handler.getResult();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return null;
	}

	/* 事前推荐者登录校验结束 ********************************************* */
	public static List<QAListInfo> QAList(Context argContext,
			String phoneNumPara, String strContent) {
		// Unlike the other methods, this one posts extra fixed pairs and the caller's query text.
		String urlData = OpenApiWrapper.getInstance().getQAListUrl();

		// 设置POST的参数
		List<BasicNameValuePair> args = new LinkedList<BasicNameValuePair>();
		args.add(new BasicNameValuePair("xmlFlag", "1"));
		args.add(new BasicNameValuePair("listFlag", "1"));
		args.add(new BasicNameValuePair("osId", "2"));
		// listFlag, osId and strContent go in plain form even when encryption is on; only the
		// phone, time and token part is packed into entryStr.
		args.add(new BasicNameValuePair("strContent", strContent));
		if (EncryptManager.isEncrypt()) {
			String entryStr = "phoneNumPara="
					+ getInstance().getPhoneNum(argContext) + "&opTime="
					+ DateUtils.getCurrentTime() + "&token="
					+ getInstance().getToken(argContext);
			entryStr = EncryptManager.getInstance().encrypt(entryStr,
					"KEY_DEFAULT");
			args.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			args.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		}
		// 得到返回结果
		InputStream iStream = GetService.GetData(urlData, args);

		if (iStream != null) {
			// 把stream转换为字符
			String strResult = StringUtils.InputStreamtoString(iStream);
			try {
				SaxDoc_ResultInfos tokenHandler;
				tokenHandler = new SaxDoc_ResultInfos();
				SAXParser tokenSAXParser = SAXParserFactory.newInstance()
						.newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader.parse(new InputSource(
						new ByteArrayInputStream(strResult.getBytes())));
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();
				SaxDoc_UserQAListInfo handler = new SaxDoc_UserQAListInfo();
				SAXParser mSAXParser = SAXParserFactory.newInstance()
						.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(
						new ByteArrayInputStream(strResult.getBytes())));
				// The list is whatever SaxDoc_UserQAListInfo collected from this reply; null is
				// returned only through the failure paths below.
				return handler.getResult();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return null;
	}

}
