/*
 * Posts a share record to the URL given by OpenApiWrapper and returns the parsed reply, in one of
 * two request formats. When EncryptManager reports encryption on, the share fields plus the
 * current time and a token go into one query-style string that is encrypted and sent as entryStr.
 * Otherwise the fields go as separate plain parameters. The response is parsed twice: the first
 * result is stored in WalButlerBaseActivity.tokenResult and the second is returned. Null is
 * returned when no stream comes back or any parse step throws.
 */
package com.org.wal.Share;

import android.content.Context;

import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ResultInfos;
import com.org.wal.libs.encrypt.EncryptManager;
import com.org.wal.libs.entity.ResultInfos;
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

public class Service_Share_New extends LoginManager{
	/*
	 * 推荐功能记录
	 */
	public static ResultInfos ShareRecordLog(Context context, String phoneNumPara, String shareResult, String shareObjectType, String shareObject,
			String shareChannel, String shareContent, String shareUrl) {
		String urlData = OpenApiWrapper.getInstance().getShareRecordUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		// These four parameters are sent in both modes; only the fields below differ.
		params.add(new BasicNameValuePair("listFlag", "1"));
		params.add(new BasicNameValuePair("shareContent", shareContent));
		params.add(new BasicNameValuePair("shareUrl", shareUrl));
		if (EncryptManager.isEncrypt()) {
			// In this mode the phone number comes from the login state via getInstance(), not from
			// phoneNumPara, and opTime and token are added, which the plain mode does not send.
			String entryStr = "phoneNumPara=" + Service_Share_New.getInstance().getPhoneNum(context) + "&shareResult=" + shareResult + "&shareObjectType="
					+ shareObjectType + "&shareObject=" + shareObject + "&shareChannel=" + shareChannel + "&opTime=" + DateUtils.getCurrentTime()
					+ "&token=" + Service_Share_New.getInstance().getToken(context);
			// The label KEY_DEFAULT is passed to EncryptManager with the text; the result replaces
			// entryStr.
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
			params.add(new BasicNameValuePair("shareResult", shareResult));
			params.add(new BasicNameValuePair("shareObjectType", shareObjectType));
			params.add(new BasicNameValuePair("shareObject", shareObject));
			params.add(new BasicNameValuePair("shareChannel", shareChannel));
		}
		InputStream inputStream = GetService.PostData(urlData, params);
		if (inputStream != null) {
			String results = StringUtils.InputStreamtoString(inputStream);
			try {
				// 获取token
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParser tokenSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				tokenXMLReader.parse(new InputSource(new ByteArrayInputStream(results.getBytes())));
				// The stored token result is set before the returned result is built, so if this
				// first parse throws, tokenResult keeps its earlier value and null is returned.
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();
				// A second handler parses the same response text again; this is the result the
				// caller gets back.
				SaxDoc_ResultInfos handler = new SaxDoc_ResultInfos();
				SAXParser mSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(results.getBytes())));
				return handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
}
