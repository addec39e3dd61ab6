/*
 * Calls the lottery endpoints of the server at HTTP_URL.Server_Address2 and turns each XML reply
 * into entity objects. Every method follows the same path: it builds a parameter list, fetches a
 * stream with GetService.GetData, reads it fully into a String, then runs a fresh SAX parser with
 * an endpoint-specific handler and returns that handler's result. A null return means either that
 * no stream came back or that an exception was thrown while parsing. The class holds no state of
 * its own; only LotteryUserSubmit also writes the handler's secondary result into the static
 * Lottery_Rotary_Vertical_Activity.resultInfos.
 */
package com.org.wal.Lottery;

import com.org.wal.libs.analysis.Xml.sax.SaxDoc_LotteryDescription;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_LotteryUserHistory;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_LotteryUserList;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_LotteryUserPrize;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_LotteryUserSubmit;
import com.org.wal.libs.entity.LotteryDescription;
import com.org.wal.libs.entity.LotteryUserHistory;
import com.org.wal.libs.entity.LotteryUserList;
import com.org.wal.libs.entity.LotteryUserPrize;
import com.org.wal.libs.entity.LotteryUserSubmit;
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

public class Service_Lottery {
	//抽奖活动用户抽奖接口
	//describe:提交一个用户抽奖详细信息，并返回该抽奖结果信息
	public static List<LotteryUserList> LotteryUserList(String phoneNumPara,String queryRepeatFlag) {
		
		// The endpoint name is appended straight to the base address, with no separator added
		// here.
		String URL = HTTP_URL.Server_Address2+"LotteryUserList";

		List<BasicNameValuePair> para = new LinkedList<BasicNameValuePair>();		
	 	// Every method in this class sends xmlFlag=1 and osId=2 as fixed values; only the entries
	 	// after them vary per endpoint.
	 	para.add(new BasicNameValuePair("xmlFlag", "1"));		
		// phoneNumPara and queryRepeatFlag are passed through as given, with no null or empty
		// check in this method.
		para.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		para.add(new BasicNameValuePair("osId", "2"));
		para.add(new BasicNameValuePair("queryRepeatFlag", queryRepeatFlag));
					
		// If GetData returns a null stream, parsing is skipped and the method falls through to
		// return null.
		InputStream inputStrem = GetService.GetData(URL, para);	
			
		if( inputStrem!= null ){
			
			// The whole reply is buffered as a String first and then wrapped again in a byte
			// stream for the parser.
			String xml = StringUtils.InputStreamtoString(inputStrem);// 把输入流转成String

	        try{
	             SaxDoc_LotteryUserList sd = new SaxDoc_LotteryUserList();
	             // A new factory and parser are built on every call, so no parser instance is
	             // shared between calls.
	             SAXParser sp = SAXParserFactory.newInstance().newSAXParser();	             
	             XMLReader xr = sp.getXMLReader();	             
	             xr.setContentHandler(sd);
	             // getBytes() re-encodes the buffered text with the platform default charset
	             // before SAX decodes it again.
	             xr.parse(new InputSource(new ByteArrayInputStream(xml.getBytes())));
	             // Returns whatever list the SaxDoc_LotteryUserList handler built; its content is
	             // decided by that handler.
	             return sd.getResult();
	        } catch (Exception e) {
	             // Any failure, whether parser setup, malformed XML or a handler error, is only
	             // printed, and the caller gets the same null as for a missing response.
	             e.printStackTrace();
	        }
		}
		return null;
	}
	
	//抽奖活动用户中奖记录接口
	//describe:查询用户的中奖详细信息
	public static List<LotteryUserPrize> LotteryUserPrize(String phoneNumPara,String lotteryPolicyUserId) {
		
		String URL = HTTP_URL.Server_Address2+"LotteryUserPrize";

		List<BasicNameValuePair> para = new LinkedList<BasicNameValuePair>();		
	 	para.add(new BasicNameValuePair("xmlFlag", "1"));
	 	para.add(new BasicNameValuePair("osId", "2"));
		para.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		// lotteryPolicyUserId is sent unchanged alongside the fixed entries and the phone number.
		para.add(new BasicNameValuePair("lotteryPolicyUserId", lotteryPolicyUserId));
					
		InputStream inputStrem = GetService.GetData(URL, para);	
			
		if( inputStrem!= null ){
			
			String xml = StringUtils.InputStreamtoString(inputStrem);// 把输入流转成String

	        try{
	             SaxDoc_LotteryUserPrize sd = new SaxDoc_LotteryUserPrize();
	             SAXParser sp = SAXParserFactory.newInstance().newSAXParser();	             
	             XMLReader xr = sp.getXMLReader();	             
	             xr.setContentHandler(sd);
	             xr.parse(new InputSource(new ByteArrayInputStream(xml.getBytes())));
	             // Same pattern as LotteryUserList, with SaxDoc_LotteryUserPrize producing the
	             // returned list.
	             return sd.getResult();
	        } catch (Exception e) {
	             e.printStackTrace();
	        }
		}
		return null;
	}
	
	//用户领取礼品接口
	//describe:提交一个用户信息，用于领取礼品
	public static LotteryUserSubmit LotteryUserSubmit(String phoneNumPara,String lotteryPolicyUserId) {
		
		String URL = HTTP_URL.Server_Address2+"LotteryUserSubmit";

		List<BasicNameValuePair> para = new LinkedList<BasicNameValuePair>();		
	 	para.add(new BasicNameValuePair("xmlFlag", "1"));
	 	para.add(new BasicNameValuePair("osId", "2"));
		para.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		para.add(new BasicNameValuePair("lotteryPolicyUserId", lotteryPolicyUserId));
					
		InputStream inputStrem = GetService.GetData(URL, para);	
			
		if( inputStrem!= null ){
			
			String xml = StringUtils.InputStreamtoString(inputStrem);// 把输入流转成String

	        try{
	             SaxDoc_LotteryUserSubmit sd = new SaxDoc_LotteryUserSubmit();
	             SAXParser sp = SAXParserFactory.newInstance().newSAXParser();	             
	             XMLReader xr = sp.getXMLReader();	             
	             xr.setContentHandler(sd);
	             xr.parse(new InputSource(new ByteArrayInputStream(xml.getBytes())));
	             // The secondary result is written to a static field of
	             // Lottery_Rotary_Vertical_Activity only when the parse succeeds; if parse throws,
	             // that field keeps its previous value.
	             Lottery_Rotary_Vertical_Activity.resultInfos = sd.getResult2();
	             
	             return sd.getResult();
	        } catch (Exception e) {
	             e.printStackTrace();
	        }
		}
		return null;
	}
	
	
	//用户领取礼品接口
	//describe:提交一个用户信息，用于领取礼品
	public static LotteryUserSubmit LotteryUserSubmit2(String phoneNumPara,String lotteryPolicyUserId,String lotteryPrizeIdChosen) {
		
		// Posts to the same LotteryUserSubmit endpoint as the method above; the request differs
		// only by the extra lotteryPrizeIdChosen entry.
		String URL = HTTP_URL.Server_Address2+"LotteryUserSubmit";

		List<BasicNameValuePair> para = new LinkedList<BasicNameValuePair>();		
	 	para.add(new BasicNameValuePair("xmlFlag", "1"));
	 	para.add(new BasicNameValuePair("osId", "2"));
		para.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		para.add(new BasicNameValuePair("lotteryPolicyUserId", lotteryPolicyUserId));
		
		//跳过过程更新中奖记录
		para.add(new BasicNameValuePair("lotteryPrizeIdChosen", lotteryPrizeIdChosen));
					
		InputStream inputStrem = GetService.GetData(URL, para);	
			
		if( inputStrem!= null ){
			
			String xml = StringUtils.InputStreamtoString(inputStrem);// 把输入流转成String

	        try{
	             SaxDoc_LotteryUserSubmit sd = new SaxDoc_LotteryUserSubmit();
	             SAXParser sp = SAXParserFactory.newInstance().newSAXParser();	             
	             XMLReader xr = sp.getXMLReader();	             
	             xr.setContentHandler(sd);
	             xr.parse(new InputSource(new ByteArrayInputStream(xml.getBytes())));
	             // Unlike LotteryUserSubmit, this variant returns the parsed result without
	             // copying getResult2() into any activity field.
	             return sd.getResult();
	        } catch (Exception e) {
	             e.printStackTrace();
	        }
		}
		return null;
	}
	
	//用户抽奖历史记录接口
	//describe:提交一个用户信息，用于查询该用户所有的抽奖历史记录
	public static List<LotteryUserHistory> LotteryUserHistory(String phoneNumPara) {
		
		String URL = HTTP_URL.Server_Address2+"LotteryUserHistory";

		List<BasicNameValuePair> para = new LinkedList<BasicNameValuePair>();		
	 	para.add(new BasicNameValuePair("xmlFlag", "1"));		
		// The history query sends only the phone number besides the two fixed entries.
		para.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		para.add(new BasicNameValuePair("osId", "2"));
					
		InputStream inputStrem = GetService.GetData(URL, para);	
			
		if( inputStrem!= null ){
			
			String xml = StringUtils.InputStreamtoString(inputStrem);// 把输入流转成String

	        try{
	             SaxDoc_LotteryUserHistory sd = new SaxDoc_LotteryUserHistory();
	             SAXParser sp = SAXParserFactory.newInstance().newSAXParser();	             
	             XMLReader xr = sp.getXMLReader();	             
	             xr.setContentHandler(sd);
	             xr.parse(new InputSource(new ByteArrayInputStream(xml.getBytes())));
	             return sd.getResult();
	        } catch (Exception e) {
	             e.printStackTrace();
	        }
		}
		return null;
	}
	
	//抽奖活动规则接口
	//describe:查询抽奖活动的参与规则
	public static List<LotteryDescription> LotteryDescription() {
		
		// No user-specific value is sent for the rules query, only xmlFlag and osId.
		String URL = HTTP_URL.Server_Address2+"LotteryDescription";

		List<BasicNameValuePair> para = new LinkedList<BasicNameValuePair>();		
	 	para.add(new BasicNameValuePair("xmlFlag", "1"));		
	 	para.add(new BasicNameValuePair("osId", "2"));
					
		InputStream inputStrem = GetService.GetData(URL, para);	
			
		if( inputStrem!= null ){
			
			String xml = StringUtils.InputStreamtoString(inputStrem);// 把输入流转成String

	        try{
	             SaxDoc_LotteryDescription sd = new SaxDoc_LotteryDescription();
	             SAXParser sp = SAXParserFactory.newInstance().newSAXParser();	             
	             XMLReader xr = sp.getXMLReader();	             
	             xr.setContentHandler(sd);
	             xr.parse(new InputSource(new ByteArrayInputStream(xml.getBytes())));
	             return sd.getResult();
	        } catch (Exception e) {
	             e.printStackTrace();
	        }
		}
		return null;
	}
}
