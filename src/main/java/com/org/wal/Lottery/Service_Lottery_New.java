/*
 * Calls the lottery endpoints whose URLs come from OpenApiWrapper, optionally packs the request
 * into one encrypted field, and parses each XML reply twice. When EncryptManager.isEncrypt() is
 * true, the phone number and token come from the inherited login instance. They are joined with
 * the call's own fields and a timestamp, then encrypted under the key name "KEY_LOTTERY" into
 * entryStr; otherwise the plain argument values are sent. Each reply is first parsed by
 * SaxDoc_ResultInfos into the static WalButlerBaseActivity.tokenResult, then by the endpoint
 * handler, and most methods store that handler's secondary result in a static resultInfos of a
 * lottery activity. Any failure yields null.
 */
package com.org.wal.Lottery;

import android.content.Context;

import com.org.wal.libs.analysis.Xml.sax.SaxDoc_LotteryDescription;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_LotteryUserHistory;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_LotteryUserList;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_LotteryUserPrize;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_LotteryUserSubmit;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ResultInfos;
import com.org.wal.libs.encrypt.EncryptManager;
import com.org.wal.libs.entity.LotteryDescription;
import com.org.wal.libs.entity.LotteryUserHistory;
import com.org.wal.libs.entity.LotteryUserList;
import com.org.wal.libs.entity.LotteryUserPrize;
import com.org.wal.libs.entity.LotteryUserSubmit;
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
 * Extending LoginManager lets the static methods below call getInstance() unqualified to read the
 * stored phone number and token for a Context.
 */
public class Service_Lottery_New extends LoginManager{
	//抽奖活动规则接口
			//describe:查询抽奖活动的参与规则
			public static List<LotteryDescription> LotteryDescription(Context context,String phoneNumPara) {
				
				// The URL comes from the OpenApiWrapper singleton rather than from a fixed base
				// address.
				String URL = OpenApiWrapper.getInstance().getLotteryDescriptionUrl();

				List<BasicNameValuePair> para = new LinkedList<BasicNameValuePair>();		
			 	// xmlFlag=1 is sent in clear in both branches, outside the encrypted payload.
			 	para.add(new BasicNameValuePair("xmlFlag", "1"));	
			 	// With encryption on, the phoneNumPara argument is not used; the number comes from
			 	// getInstance().getPhoneNum(context) instead.
			 	if(EncryptManager.isEncrypt()){		 		
			 		// The fields are joined as a query string in a fixed order, for example
			 		// phoneNumPara=<stored number>&osId=2&opTime=<current time>&token=<stored
			 		// token>; opTime and token appear only in this branch.
			 		String data="phoneNumPara="+getInstance().getPhoneNum(context)+"&osId=2&opTime="+DateUtils.getCurrentTime()+"&token="+getInstance().getToken(context);
			 		// The joined string is replaced by its encrypted form, and only that form
			 		// travels as the single entryStr parameter.
			 		data = EncryptManager.getInstance().encrypt(data, "KEY_LOTTERY");
			 		para.add(new BasicNameValuePair("entryStr", data));
			 		
			 	}else{
			 		// Without encryption, only the argument phone number and osId are sent, with
			 		// no token or timestamp.
			 		para.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
			 		para.add(new BasicNameValuePair("osId", "2"));
			 	}
						
				InputStream inputStrem = GetService.GetData(URL, para);	
					
				if( inputStrem!= null ){
					
					// Buffering the reply as a String lets the same content be parsed twice below.
					String xml = StringUtils.InputStreamtoString(inputStrem);// 把输入流转成String

			        // First pass: a SaxDoc_ResultInfos handler reads the token result from the
			        // whole reply.
			        try{
			        	//Token解析
			     		 SaxDoc_ResultInfos sd2 = new SaxDoc_ResultInfos();
			     		 SAXParser sp2 = SAXParserFactory.newInstance().newSAXParser();	             
			             XMLReader xr2 = sp2.getXMLReader();	             
			             xr2.setContentHandler(sd2);
			             xr2.parse(new InputSource(new ByteArrayInputStream(xml.getBytes())));	     		 
			     		 
			             // tokenResult is set before the second parse. If the endpoint handler
			             // then throws, the static field is already updated even though this
			             // method returns null.
			             WalButlerBaseActivity.tokenResult = sd2.getResult();
			             
			             
						 // Second pass over the same bytes with a fresh parser and the
						 // endpoint-specific handler.
						 SaxDoc_LotteryDescription sd = new SaxDoc_LotteryDescription();
			             SAXParser sp = SAXParserFactory.newInstance().newSAXParser();	             
			             XMLReader xr = sp.getXMLReader();	             
			             xr.setContentHandler(sd);
			             xr.parse(new InputSource(new ByteArrayInputStream(xml.getBytes())));
			             // resultInfos on Lottery_Main_Vertical_Activity is written only after
			             // both parses succeed.
			             Lottery_Main_Vertical_Activity.resultInfos = sd.getResult2();
			             return sd.getResult();
			        } catch (Exception e) {
			             // An exception from either pass is printed and ends in null, the same
			             // result as a null stream.
			             e.printStackTrace();
			        }
				}
				return null;
			}
			
			//抽奖活动用户抽奖接口
			//describe:提交一个用户抽奖详细信息，并返回该抽奖结果信息
			public static List<LotteryUserList> LotteryUserList(Context context,String phoneNumPara,String queryRepeatFlag) {
				
				String URL = OpenApiWrapper.getInstance().getLotteryUserListUrl();

				List<BasicNameValuePair> para = new LinkedList<BasicNameValuePair>();		
			 	para.add(new BasicNameValuePair("xmlFlag", "1"));		
			 	if(EncryptManager.isEncrypt()){		 		
			 		// With queryRepeatFlag "1", the payload reads phoneNumPara=<stored
			 		// number>&osId=2&queryRepeatFlag=1&opTime=<time>&token=<token> before
			 		// encryption.
			 		String data="phoneNumPara="+getInstance().getPhoneNum(context)+"&osId=2&queryRepeatFlag="+queryRepeatFlag+"&opTime="+DateUtils.getCurrentTime()+"&token="+getInstance().getToken(context);
			 		data = EncryptManager.getInstance().encrypt(data, "KEY_LOTTERY");
			 		para.add(new BasicNameValuePair("entryStr", data));
			 		
			 	}else{
			 		para.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
			 		para.add(new BasicNameValuePair("osId", "2"));
				 	// The plain branch sends the same fields as the encrypted one, minus opTime
				 	// and token.
				 	para.add(new BasicNameValuePair("queryRepeatFlag", queryRepeatFlag));
			 	}				
							
				InputStream inputStrem = GetService.GetData(URL, para);	
									
				if( inputStrem!= null ){
					
					String xml = StringUtils.InputStreamtoString(inputStrem);// 把输入流转成String
					
					try{
			        	//Token解析
			     		 SaxDoc_ResultInfos sd2 = new SaxDoc_ResultInfos();
			     		 SAXParser sp2 = SAXParserFactory.newInstance().newSAXParser();	             
			             XMLReader xr2 = sp2.getXMLReader();	             
			             xr2.setContentHandler(sd2);
			             xr2.parse(new InputSource(new ByteArrayInputStream(xml.getBytes())));	     		 
			     		 
			             // As in LotteryDescription, tokenResult is replaced before the user-list
			             // handler runs.
			             WalButlerBaseActivity.tokenResult = sd2.getResult();
			             
			             SaxDoc_LotteryUserList sd = new SaxDoc_LotteryUserList();
			             SAXParser sp = SAXParserFactory.newInstance().newSAXParser();	             
			             XMLReader xr = sp.getXMLReader();	             
			             xr.setContentHandler(sd);
			             xr.parse(new InputSource(new ByteArrayInputStream(xml.getBytes())));
			             // LotteryDescription and LotteryUserPrize write the same static field, so
			             // whichever of these three calls succeeded last sets its value.
			             Lottery_Main_Vertical_Activity.resultInfos = sd.getResult2();
					     return sd.getResult();
			        } catch (Exception e) {
			             e.printStackTrace();
			        }
				}
				return null;
			}
			
			//抽奖活动用户中奖记录接口
			//describe:查询用户的中奖详细信息
			public static List<LotteryUserPrize> LotteryUserPrize(Context context,String phoneNumPara,String lotteryPolicyUserId) {
				
				String URL = OpenApiWrapper.getInstance().getLotteryUserPrizeUrl();

				List<BasicNameValuePair> para = new LinkedList<BasicNameValuePair>();		
			 	para.add(new BasicNameValuePair("xmlFlag", "1"));
				
			 	if(EncryptManager.isEncrypt()){
			 		// lotteryPolicyUserId sits between osId and opTime in the payload.
			 		String data="phoneNumPara="+getInstance().getPhoneNum(context)+"&osId=2&lotteryPolicyUserId="+lotteryPolicyUserId+"&opTime="+DateUtils.getCurrentTime()+"&token="+getInstance().getToken(context);
			 		data = EncryptManager.getInstance().encrypt(data, "KEY_LOTTERY");
			 		para.add(new BasicNameValuePair("entryStr", data));
			 	}else{
			 		para.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
			 		para.add(new BasicNameValuePair("osId", "2"));
			 		para.add(new BasicNameValuePair("lotteryPolicyUserId", lotteryPolicyUserId));
			 	}	
							
				InputStream inputStrem = GetService.GetData(URL, para);	
					
				if( inputStrem!= null ){
					
					String xml = StringUtils.InputStreamtoString(inputStrem);// 把输入流转成String

			        try{
			        	//Token解析
			     		 SaxDoc_ResultInfos sd2 = new SaxDoc_ResultInfos();
			     		 SAXParser sp2 = SAXParserFactory.newInstance().newSAXParser();	             
			             XMLReader xr2 = sp2.getXMLReader();	             
			             xr2.setContentHandler(sd2);
			             xr2.parse(new InputSource(new ByteArrayInputStream(xml.getBytes())));	     		 
			     		 
			             WalButlerBaseActivity.tokenResult = sd2.getResult();
			             
			             
						 SaxDoc_LotteryUserPrize sd = new SaxDoc_LotteryUserPrize();
			             SAXParser sp = SAXParserFactory.newInstance().newSAXParser();	             
			             XMLReader xr = sp.getXMLReader();	             
			             xr.setContentHandler(sd);
			             xr.parse(new InputSource(new ByteArrayInputStream(xml.getBytes())));
			             // Overwrites the same Lottery_Main_Vertical_Activity.resultInfos used by
			             // LotteryDescription and LotteryUserList.
			             Lottery_Main_Vertical_Activity.resultInfos = sd.getResult2();
			             return sd.getResult();
			        } catch (Exception e) {
			             e.printStackTrace();
			        }
				}
				return null;
			}
			
			//用户领取礼品接口
			//describe:提交一个用户信息，用于领取礼品
			public static LotteryUserSubmit LotteryUserSubmit(Context context,String phoneNumPara,String lotteryPolicyUserId) {
				
				// Shares the submit URL with LotteryUserSubmit2; the two differ in the
				// lotteryPrizeIdChosen field and in which activity receives getResult2().
				String URL = OpenApiWrapper.getInstance().getLotteryUserSubmitUrl();

				List<BasicNameValuePair> para = new LinkedList<BasicNameValuePair>();		
			 	para.add(new BasicNameValuePair("xmlFlag", "1"));
				
			 	if(EncryptManager.isEncrypt()){
			 		// The payload carries the stored phone number, osId, the policy user id, the
			 		// current time and the token, in that order.
			 		String data="phoneNumPara="+getInstance().getPhoneNum(context)+"&osId=2&lotteryPolicyUserId="+lotteryPolicyUserId+"&opTime="+DateUtils.getCurrentTime()+"&token="+getInstance().getToken(context);
			 		data = EncryptManager.getInstance().encrypt(data, "KEY_LOTTERY");
			 		para.add(new BasicNameValuePair("entryStr", data));
			 	}else{
			 		para.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
			 		para.add(new BasicNameValuePair("osId", "2"));
			 		para.add(new BasicNameValuePair("lotteryPolicyUserId", lotteryPolicyUserId));
			 	}	
							
				InputStream inputStrem = GetService.GetData(URL, para);	
					
				if( inputStrem!= null ){
					
					String xml = StringUtils.InputStreamtoString(inputStrem);// 把输入流转成String

			        try{
			        	//Token解析
			     		 SaxDoc_ResultInfos sd2 = new SaxDoc_ResultInfos();
			     		 SAXParser sp2 = SAXParserFactory.newInstance().newSAXParser();	             
			             XMLReader xr2 = sp2.getXMLReader();	             
			             xr2.setContentHandler(sd2);
			             xr2.parse(new InputSource(new ByteArrayInputStream(xml.getBytes())));	     		 
			     		 
			             // The token result is stored first, just as in the other methods of this
			             // class.
			             WalButlerBaseActivity.tokenResult = sd2.getResult();
			             
			             
						 SaxDoc_LotteryUserSubmit sd = new SaxDoc_LotteryUserSubmit();
			             SAXParser sp = SAXParserFactory.newInstance().newSAXParser();	             
			             XMLReader xr = sp.getXMLReader();	             
			             xr.setContentHandler(sd);
			             xr.parse(new InputSource(new ByteArrayInputStream(xml.getBytes())));
			             // This secondary result goes to Lottery_Rotary_Vertical_Activity rather
			             // than to the main activity.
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
			public static LotteryUserSubmit LotteryUserSubmit2(Context context,String phoneNumPara,String lotteryPolicyUserId,String lotteryPrizeIdChosen) {
				
				String URL = OpenApiWrapper.getInstance().getLotteryUserSubmitUrl();

				List<BasicNameValuePair> para = new LinkedList<BasicNameValuePair>();		
			 	para.add(new BasicNameValuePair("xmlFlag", "1"));
				
			 	if(EncryptManager.isEncrypt()){
			 		// lotteryPrizeIdChosen is placed after lotteryPolicyUserId and before opTime
			 		// in the encrypted payload.
			 		String data="phoneNumPara="+getInstance().getPhoneNum(context)+"&osId=2&lotteryPolicyUserId="+lotteryPolicyUserId+"&lotteryPrizeIdChosen="+lotteryPrizeIdChosen+"&opTime="+DateUtils.getCurrentTime()+"&token="+getInstance().getToken(context);
			 		data = EncryptManager.getInstance().encrypt(data, "KEY_LOTTERY");
			 		para.add(new BasicNameValuePair("entryStr", data));
			 	}else{
			 		para.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
			 		para.add(new BasicNameValuePair("osId", "2"));
			 		// In the plain branch, lotteryPrizeIdChosen is added as a fourth argument
			 		// entry after these.
			 		para.add(new BasicNameValuePair("lotteryPolicyUserId", lotteryPolicyUserId));
					
					//跳过过程更新中奖记录
					 	para.add(new BasicNameValuePair("lotteryPrizeIdChosen", lotteryPrizeIdChosen));
			 	}
								
				InputStream inputStrem = GetService.GetData(URL, para);	
					
				if( inputStrem!= null ){
					
					String xml = StringUtils.InputStreamtoString(inputStrem);// 把输入流转成String

			        try{
			        	//Token解析
			     		 SaxDoc_ResultInfos sd2 = new SaxDoc_ResultInfos();
			     		 SAXParser sp2 = SAXParserFactory.newInstance().newSAXParser();	             
			             XMLReader xr2 = sp2.getXMLReader();	             
			             xr2.setContentHandler(sd2);
			             xr2.parse(new InputSource(new ByteArrayInputStream(xml.getBytes())));	     		 
			     		 
			             WalButlerBaseActivity.tokenResult = sd2.getResult();
			             
			             
						 SaxDoc_LotteryUserSubmit sd = new SaxDoc_LotteryUserSubmit();
			             SAXParser sp = SAXParserFactory.newInstance().newSAXParser();	             
			             XMLReader xr = sp.getXMLReader();	             
			             xr.setContentHandler(sd);
			             xr.parse(new InputSource(new ByteArrayInputStream(xml.getBytes())));
			             // LotteryUserSubmit2 stores its secondary result in
			             // Lottery_Receive_Vertical_Activity.resultInfos, a third static target
			             // distinct from the other two.
			             Lottery_Receive_Vertical_Activity.resultInfos = sd.getResult2();
						 return sd.getResult();
			        } catch (Exception e) {
			             e.printStackTrace();
			        }
				}
				return null;
			}
			
			//用户抽奖历史记录接口
			//describe:提交一个用户信息，用于查询该用户所有的抽奖历史记录
			public static List<LotteryUserHistory> LotteryUserHistory(Context context,String phoneNumPara) {
				
				String URL = OpenApiWrapper.getInstance().getLotteryUserHistoryUrl();

				List<BasicNameValuePair> para = new LinkedList<BasicNameValuePair>();		
			 	para.add(new BasicNameValuePair("xmlFlag", "1"));	
			 	if(EncryptManager.isEncrypt()){		 		
			 		// The history payload holds only the stored phone number, osId, the time and
			 		// the token.
			 		String data="phoneNumPara="+getInstance().getPhoneNum(context)+"&osId=2&opTime="+DateUtils.getCurrentTime()+"&token="+getInstance().getToken(context);
			 		data = EncryptManager.getInstance().encrypt(data, "KEY_LOTTERY");
			 		para.add(new BasicNameValuePair("entryStr", data));
			 		
			 	}else{
			 		para.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
			 		para.add(new BasicNameValuePair("osId", "2"));
			 	}					
							
				InputStream inputStrem = GetService.GetData(URL, para);	
					
				if( inputStrem!= null ){
					
					String xml = StringUtils.InputStreamtoString(inputStrem);// 把输入流转成String

			        try{
			        	//Token解析
			     		 SaxDoc_ResultInfos sd2 = new SaxDoc_ResultInfos();
			     		 SAXParser sp2 = SAXParserFactory.newInstance().newSAXParser();	             
			             XMLReader xr2 = sp2.getXMLReader();	             
			             xr2.setContentHandler(sd2);
			             xr2.parse(new InputSource(new ByteArrayInputStream(xml.getBytes())));	     		 
			     		 
			             // Here the token result is the only static side effect; the history
			             // handler's output is not copied into any activity field.
			             WalButlerBaseActivity.tokenResult = sd2.getResult();
			             
			             
						 SaxDoc_LotteryUserHistory sd = new SaxDoc_LotteryUserHistory();
			             SAXParser sp = SAXParserFactory.newInstance().newSAXParser();	             
			             XMLReader xr = sp.getXMLReader();	             
			             xr.setContentHandler(sd);
			             xr.parse(new InputSource(new ByteArrayInputStream(xml.getBytes())));
			             // Returns the SaxDoc_LotteryUserHistory list directly to the caller.
			             return sd.getResult();
			        } catch (Exception e) {
			             e.printStackTrace();
			        }
				}
				return null;
			}
}
