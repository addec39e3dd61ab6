/*
 * Fetches the user's security-check data from the OpenAPI endpoint and parses the XML reply twice.
 * The first parse reads the token status into the static WalButlerBaseActivity.tokenResult; the
 * second builds the check data that is returned. Extending LoginManager gives access to
 * getInstance() for the stored phone number and token. When encryption is on, these travel with
 * the current time in one encrypted entryStr parameter; otherwise the plain phoneNumPara is sent.
 * A missing reply or any parse error returns null.
 */
package com.org.wal.Antivirus;

import android.content.Context;

import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ResultInfos;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_UserSecurityCheck;
import com.org.wal.libs.encrypt.EncryptManager;
import com.org.wal.libs.entity.UserSecurityCheck;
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

public class Service_Antivirus_New extends LoginManager
{

	/**
	 * 获取该手机号码的安全检测信息
	 */
	public static UserSecurityCheck UserSecurityCheck(Context context,String phoneNumPara)
	{
		String urlData = OpenApiWrapper.getInstance().getUserSecurityCheckUrl();
		List<BasicNameValuePair> params = new LinkedList <BasicNameValuePair>();
		
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		
		if(EncryptManager.isEncrypt()){
			// Query-string form, for example phoneNumPara=<number>&opTime=<time>&token=<token>; in
			// this branch the number comes from getInstance(), not from the phoneNumPara argument.
			String entryStr = "phoneNumPara="+getInstance().getPhoneNum(context)+"&opTime="+DateUtils.getCurrentTime()+"&token="+getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		}else{
			params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		}
		
		InputStream inputStream = GetService.GetData(urlData, params);
		if(inputStream!=null){
			// Buffering the reply into a string lets it be parsed twice, which a single
			// InputStream read could not allow.
			String result = StringUtils.InputStreamtoString(inputStream);
			try{
				
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParserFactory tokenFactory = SAXParserFactory.newInstance();
				SAXParser tokenSAXParser = tokenFactory.newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				InputSource tokenInputSource = new InputSource( new ByteArrayInputStream(result.getBytes()) );
				tokenXMLReader.parse(tokenInputSource);
				// tokenResult is set before the second parse, so it keeps its new value even if
				// that parse fails and null is returned.
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();
				
				SaxDoc_UserSecurityCheck handler = new SaxDoc_UserSecurityCheck();
				SAXParserFactory factory = SAXParserFactory.newInstance();

				SAXParser mSAXParser = factory.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				InputSource inputSource = new InputSource( new ByteArrayInputStream(result.getBytes()) );
				mXMLReader.parse(inputSource);
				return handler.getResult();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}
}
