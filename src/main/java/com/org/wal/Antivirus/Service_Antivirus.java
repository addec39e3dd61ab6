/*
 * Fetches the security-check data for one phone number from the fixed server address and turns the
 * XML reply into a UserSecurityCheck. The request carries xmlFlag=1 and the number. The whole
 * reply is read into a string and fed to a SAX parser whose content handler is
 * SaxDoc_UserSecurityCheck, and that handler's result is returned. A missing stream or any parse
 * error yields null.
 */
package com.org.wal.Antivirus;

import com.org.wal.libs.analysis.Xml.sax.SaxDoc_UserSecurityCheck;
import com.org.wal.libs.entity.UserSecurityCheck;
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

public class Service_Antivirus
{
	/**
	 * 获取该手机号码的安全检测信息
	 */
	public static UserSecurityCheck UserSecurityCheck(String phoneNumPara)
	{
		String urlData = HTTP_URL.Server_Address + "UserSecurityCheck";
		List<BasicNameValuePair> params = new LinkedList <BasicNameValuePair>();
		
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		
		InputStream inputStream = GetService.GetData(urlData, params);
		if(inputStream!=null){
			String result = StringUtils.InputStreamtoString(inputStream);
			try{
				SaxDoc_UserSecurityCheck handler = new SaxDoc_UserSecurityCheck();
				SAXParserFactory factory = SAXParserFactory.newInstance();

				SAXParser mSAXParser = factory.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				// Re-encodes the buffered text with the platform default charset and wraps the
				// bytes as the parser's input.
				InputSource inputSource = new InputSource( new ByteArrayInputStream(result.getBytes()) );
				mXMLReader.parse(inputSource);
				return handler.getResult();
			} catch (Exception e)
			{
				// The exception is only printed; execution falls through to return null.
				e.printStackTrace();
			}
		}
		return null;
	}
}
