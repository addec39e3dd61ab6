/*
 * Sends a share record to the server and returns the parsed reply. The method posts the share
 * details as form fields to the ShareRecord endpoint, reads the whole response into a string, then
 * SAX-parses it with a SaxDoc_ResultInfos handler and returns what that handler built. Null comes
 * back if no stream is returned or if parsing fails.
 */
package com.org.wal.Share;

import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ResultInfos;
import com.org.wal.libs.entity.ResultInfos;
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

public class Service_Share {
	/*
	 * 推荐功能记录
	 */
	public static ResultInfos ShareRecordLog(String phoneNumPara,String result,String shareObjectType,String shareObject,String shareChannel,String shareContent,String shareUrl) {
		String urlData = HTTP_URL.Server_Address+"ShareRecord";
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		params.add(new BasicNameValuePair("result", result));
		params.add(new BasicNameValuePair("shareObjectType", shareObjectType));
		params.add(new BasicNameValuePair("shareObject", shareObject));
		params.add(new BasicNameValuePair("shareChannel", shareChannel));
		params.add(new BasicNameValuePair("shareContent", shareContent));
		params.add(new BasicNameValuePair("shareUrl", shareUrl));
		// xmlFlag is always sent as 1 along with the seven caller values, whatever those values
		// are.
		InputStream inputStream = GetService.PostData(urlData, params);
		if (inputStream != null) {
			String results =  StringUtils.InputStreamtoString(inputStream);
			try { 
				SaxDoc_ResultInfos handler = new SaxDoc_ResultInfos();
				SAXParser mSAXParser = SAXParserFactory.newInstance().newSAXParser();  
				XMLReader mXMLReader = mSAXParser.getXMLReader();  
				mXMLReader.setContentHandler(handler);
				// The text is turned back into bytes with the platform default charset before
				// parsing.
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(results.getBytes())));
				return handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
		return null;
	}
}
