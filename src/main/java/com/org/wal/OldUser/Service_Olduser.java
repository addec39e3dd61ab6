/*
 * Three blocking calls that post form fields to endpoints formed as HTTP_URL.Server_Address plus
 * the endpoint name. Each call reads the whole response into a string and parses it with a
 * matching SAX handler, then returns that handler's result object. Every request carries xmlFlag=1
 * and the phone number. BackUserRecommender also sends the recommender encrypted with DES. A call
 * returns null when GetService.GetData yields no stream or when parsing throws.
 */
package com.org.wal.OldUser;

import android.content.Context;

import com.org.wal.libs.analysis.Xml.sax.SaxDoc_BackUserCheck;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_BackUserPrize;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_BackUserRecommender;
import com.org.wal.libs.encrypt.DES.DES;
import com.org.wal.libs.encrypt.DES.KeyManager;
import com.org.wal.libs.entity.BackUserCheck;
import com.org.wal.libs.entity.BackUserPrize;
import com.org.wal.libs.entity.BackUserRecommender;
import com.org.wal.libs.network.GetService;
import com.org.wal.libs.network.HTTP_URL;
import com.org.wal.libs.tools.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.message.BasicNameValuePair;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Service_Olduser {
	
	public static BackUserCheck BackUserCheck(String phoneNumPara) {
		String urlData = HTTP_URL.Server_Address + "BackUserCheck";
		// 待提交数据列表
		List<BasicNameValuePair> nvps = new LinkedList<BasicNameValuePair>();
		// Sent on every call in this class, alongside the phone number in plain form.
		nvps.add(new BasicNameValuePair("xmlFlag", "1"));
		nvps.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		// A null stream skips parsing, and the method returns null.
		InputStream inputStream = GetService.GetData(urlData, nvps);
		if (inputStream != null) {		
			// The stream is read fully into a string and then re-wrapped as bytes, using the
			// platform default charset from getBytes().
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_BackUserCheck handler = new SaxDoc_BackUserCheck();
				SAXParser mSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				// Any parser or handler exception is caught below, so the caller sees null instead
				// of an exception.
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
				// The handler builds the BackUserCheck entity from the SAX events while parsing.
				return handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}
	
	public static BackUserPrize BackUserPrize(String phoneNumPara) {
		String urlData = HTTP_URL.Server_Address + "BackUserPrize";
		// 待提交数据列表
		List<BasicNameValuePair> nvps = new LinkedList<BasicNameValuePair>();
		nvps.add(new BasicNameValuePair("xmlFlag", "1"));
		nvps.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		// Same request and parse sequence as BackUserCheck; only the endpoint name and the handler
		// type differ.
		InputStream inputStream = GetService.GetData(urlData, nvps);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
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
		String urlData = HTTP_URL.Server_Address + "BackUserRecommender";
		//DES加密
		String MyRecommenderenc = DES.encryptDES(MyRecommender, KeyManager.getKey5(context)); //赢现金界面的推荐人加密传输
		// 待提交数据列表
		List<BasicNameValuePair> nvps = new LinkedList<BasicNameValuePair>();
		nvps.add(new BasicNameValuePair("xmlFlag", "1"));
		nvps.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		nvps.add(new BasicNameValuePair("MyRecommender", MyRecommenderenc));
		
		// The encrypted recommender is posted under the MyRecommender field; the response is
		// handled the same way as in the other two calls.
		InputStream inputStream = GetService.GetData(urlData, nvps);
		if (inputStream != null) {
			String result = StringUtils.InputStreamtoString(inputStream);
			try {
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
