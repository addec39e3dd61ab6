/*
 * Wraps each business-hall query (list, detail, promotions, booking search and booking order) as
 * one static call that takes an open-API URL, sends a list of form parameters through GetService,
 * and parses the XML reply. With encryption on, the caller's fields, the stored phone number, the
 * current time and the login token are joined into one query string and encrypted into a single
 * entryStr field; otherwise the fields go out as separate plain pairs. Each reply is read into a
 * string once and parsed twice: first for the token result, which is written to the shared static
 * WalButlerBaseActivity.tokenResult, then with a handler specific to the endpoint. On any failure
 * the list and detail calls return empty objects and the two booking calls return null.
 */
package com.org.wal.Business;

import android.content.Context;

import com.org.wal.libs.analysis.Xml.sax.SaxDoc_BusinessHallDetail;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_BusinessHallList;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_BusinessHallPromotionDetail;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_BusinessHallPromotionList;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_BusinessHallYuYueOrder;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_BusinessHallYuYueSearch;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ResultInfos;
import com.org.wal.libs.encrypt.EncryptManager;
import com.org.wal.libs.entity.BusinessHallDetail;
import com.org.wal.libs.entity.BusinessHallList;
import com.org.wal.libs.entity.BusinessHallPromotionDetail;
import com.org.wal.libs.entity.BusinessHallPromotionList;
import com.org.wal.libs.entity.BusinessHallYuYueOrder;
import com.org.wal.libs.entity.BusinessHallYuYueSearch;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.libs.network.GetService;
import com.org.wal.libs.openapi.OpenApiWrapper;
import com.org.wal.libs.tools.DateUtils;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.WalButlerBaseActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.message.BasicNameValuePair;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/*
 * 新网营业厅
 */
public class Service_Business_New extends LoginManager {	
	
	/*
	 * 营业厅列表(包括附近营业厅和搜索的营业厅)
	 */
	public static List<BusinessHallList> BusinessHallList(Context context,String phoneNumPara,String keywordSearch,
			String longitudeValue,String latitudeValue,String distanceValue){
		// The endpoint URL comes from the OpenApiWrapper singleton, so this method only assembles
		// parameters and never builds URLs itself.
		String urlData = OpenApiWrapper.getInstance().getBusinessHallListUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("listFlag", "1"));
		// keywordSearch is sent as a plain pair whether or not encryption is on; only location,
		// distance, phone, time and token go inside entryStr.
		params.add(new BasicNameValuePair("keywordSearch", keywordSearch));	
		// In the encrypted branch the phoneNumPara argument is not used; the number comes from
		// getPhoneNum(context) on the LoginManager instance this class extends.
		if (EncryptManager.isEncrypt()) {
			// Values are joined as raw key=value pairs, e.g. distance 2000, latitude 39.9 and
			// longitude 116.4 give
			// "phoneNumPara=<phone>&distanceValue=2000&latitudeValue=39.9&longitudeValue=116.4&opTime=<now>&token=<token>"
			// before encryption.
			String entryStr = "phoneNumPara="+getInstance().getPhoneNum(context)+"&distanceValue="+distanceValue+"&latitudeValue="+latitudeValue+
					"&longitudeValue="+longitudeValue+"&opTime="+DateUtils.getCurrentTime()+"&token="+getInstance().getToken(context);
			// The whole joined string is replaced by its encrypted form under the key name
			// "KEY_DEFAULT", and only that result is added as entryStr.
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			// The plain branch sends no phone, time or token, only the three location fields.
			params.add(new BasicNameValuePair("longitudeValue", longitudeValue));
			params.add(new BasicNameValuePair("latitudeValue", latitudeValue));
			params.add(new BasicNameValuePair("distanceValue", distanceValue));
		}		
		// A null stream is treated as a failed request and leads straight to the empty-list return
		// below.
		InputStream inputStream = GetService.GetData(urlData, params);
		String result = null;
		if (inputStream != null) {
			// The stream is read into a string once because both parses below need the same
			// content, and a stream can be consumed only once.
			result = StringUtils.InputStreamtoString(inputStream);	
			try {
				// This first parse only extracts the token result; it runs before the main parse,
				// so tokenResult is updated even if the list handler later throws.
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParser tokenSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				InputSource tokenIS = new InputSource(new StringReader(result));
				tokenXMLReader.parse(tokenIS);
				// The token result goes into a static field on the base activity, so the most
				// recent call of any method here overwrites it.
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();
				
				// A fresh parser and a new reader over the same string are used, since the first
				// reader has already been consumed.
				SaxDoc_BusinessHallList handler = new SaxDoc_BusinessHallList();
				SAXParser mSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				InputSource is = new InputSource(new StringReader(result));
				mXMLReader.parse(is);
				// The handler's list is returned as is; an XML reply with no items therefore gives
				// whatever the handler holds, not the fallback below.
				return handler.getRetMSGList();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A new empty list is returned instead of null, so callers can iterate without a null
		// check.
		return new ArrayList<BusinessHallList>();	
	}
	
	/*
	 * 营业厅明细
	 */
	public static BusinessHallDetail BusinessHallDetail(Context context,String phoneNumPara,String businessHallId){
		String urlData = OpenApiWrapper.getInstance().getBusinessHallDetailUrl();
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("xmlFlag", "1"));
        // For the detail call the encrypted string carries businessHallId in place of the location
        // fields, e.g. "phoneNumPara=<phone>&businessHallId=42&opTime=<now>&token=<token>".
        if (EncryptManager.isEncrypt()) {
			String entryStr = "phoneNumPara="+getInstance().getPhoneNum(context)+"&businessHallId="+businessHallId+"&opTime="+DateUtils.getCurrentTime()+
					"&token="+getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("businessHallId", businessHallId));
		}	
        InputStream inputStream = GetService.GetData(urlData, params);
        String result = null;
        if (inputStream != null) {
			result = StringUtils.InputStreamtoString(inputStream);	
			try {
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParser tokenSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				// The string is converted back to bytes in the platform default charset; the list
				// method uses a character reader instead, so the parser sees the text directly
				// there.
				InputSource tokenIS = new InputSource(new ByteArrayInputStream(result.getBytes()));
				tokenXMLReader.parse(tokenIS);
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();
				
				SaxDoc_BusinessHallDetail handler = new SaxDoc_BusinessHallDetail();
				SAXParser mSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				InputSource is = new InputSource(new ByteArrayInputStream(result.getBytes()));		          
				mXMLReader.parse(is);
				return handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// On failure an empty BusinessHallDetail is returned, so callers receive a non-null object
		// whose fields are left at their defaults.
		return new BusinessHallDetail();	
	}
	
	/*
	 * 营业厅明细 快速模式
	 */
	public static BusinessHallDetail BusinessHallDetail_Fast(Context context,String phoneNumPara,String businessHallId){
		// Same request and parsing as BusinessHallDetail; the only difference is the fetch call
		// below.
		String urlData = OpenApiWrapper.getInstance().getBusinessHallDetailUrl();
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("xmlFlag", "1"));
        if (EncryptManager.isEncrypt()) {
        	String entryStr = "phoneNumPara="+getInstance().getPhoneNum(context)+"&businessHallId="+businessHallId+"&opTime="+DateUtils.getCurrentTime()+
        			"&token="+getInstance().getToken(context);
        	entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
        	params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("businessHallId", businessHallId));
		}	
        // GetData_Fast takes the place of GetData; everything after this line is identical to the
        // normal detail call.
        InputStream inputStream = GetService.GetData_Fast(urlData, params);
        String result = null;
        if (inputStream != null) {
			result = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParser tokenSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				InputSource tokenIS = new InputSource(new ByteArrayInputStream(result.getBytes()));
				tokenXMLReader.parse(tokenIS);
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();
				
				SaxDoc_BusinessHallDetail handler = new SaxDoc_BusinessHallDetail();
				SAXParser mSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				InputSource is = new InputSource(new ByteArrayInputStream(result.getBytes()));		          
				mXMLReader.parse(is);
				return handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Falls back to an empty detail object, matching the normal detail call.
		return new BusinessHallDetail();	
	}
	
	/*
	 * 营业厅优惠列表
	 */
	public static List<BusinessHallPromotionList> BusinessHallPromotionList(Context context,String phoneNumPara,String businessHallId){
		// Promotions are fetched per hall, so the businessHallId sent here decides which list
		// comes back.
		String urlData = OpenApiWrapper.getInstance().getBusinessHallPromotionListUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("xmlFlag", "1"));
        // As with the hall list, listFlag=1 is sent alongside xmlFlag=1; the single-item calls
        // send only xmlFlag.
        params.add(new BasicNameValuePair("listFlag", "1"));
        if (EncryptManager.isEncrypt()) {
			String entryStr = "phoneNumPara="+getInstance().getPhoneNum(context)+"&businessHallId="+businessHallId+"&opTime="+DateUtils.getCurrentTime()+
					"&token="+getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("businessHallId", businessHallId));
		}	
        InputStream inputStream = GetService.GetData(urlData, params);
    	String result = null;
        if (inputStream != null) {
			result = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParser tokenSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				InputSource tokenIS = new InputSource(new ByteArrayInputStream(result.getBytes()));
				tokenXMLReader.parse(tokenIS);
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();
				
				SaxDoc_BusinessHallPromotionList handler = new SaxDoc_BusinessHallPromotionList();
				SAXParser mSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				InputSource is = new InputSource(new ByteArrayInputStream(result.getBytes()));		          
				mXMLReader.parse(is);
				// The token result has already been stored at this point, whether or not the
				// promotion list contains any entries.
				return handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        // A failed request or parse yields an empty promotion list rather than null.
        return new ArrayList<BusinessHallPromotionList>();	
	}
	
	/*
	 * 营业厅优惠详情
	 */
	public static BusinessHallPromotionDetail BusinessHallPromotionDetail(Context context,String phoneNumPara,String hallPromotionId){
		// The key here is hallPromotionId, taken from a promotion list entry, not the hall id.
		String urlData = OpenApiWrapper.getInstance().getBusinessHallPromotionDetailUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("xmlFlag", "1"));
        if (EncryptManager.isEncrypt()) {
			// The encrypted string swaps businessHallId for hallPromotionId and otherwise follows
			// the same phone, time and token layout.
			String entryStr = "phoneNumPara="+getInstance().getPhoneNum(context)+"&hallPromotionId="+hallPromotionId+"&opTime="+DateUtils.getCurrentTime()
					+"&token="+getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("hallPromotionId", hallPromotionId));
		}	
        InputStream inputStream = GetService.GetData(urlData, params);
        String result = null;
        if (inputStream != null) {
			result = StringUtils.InputStreamtoString(inputStream);	
			try {
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParser tokenSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				InputSource tokenIS = new InputSource(new ByteArrayInputStream(result.getBytes()));
				tokenXMLReader.parse(tokenIS);
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();
				
				SaxDoc_BusinessHallPromotionDetail handler = new SaxDoc_BusinessHallPromotionDetail();
				SAXParser mSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				InputSource is = new InputSource(new ByteArrayInputStream(result.getBytes()));		          
				mXMLReader.parse(is);
				return handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        // On failure an empty promotion detail object is returned.
        return new BusinessHallPromotionDetail();
	}
	
	/*
	 * 营业厅预约搜索
	 */
	public static BusinessHallYuYueSearch BusinessHallYuYueSearch(Context context,String phoneNumPara,String officeId){
		// Booking lookups are keyed by officeId; the encrypted and plain paths carry the same
		// field.
		String urlData = OpenApiWrapper.getInstance().getBusinessHallYuYueSearchUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("xmlFlag", "1"));
        if (EncryptManager.isEncrypt()) {
			String entryStr = "phoneNumPara="+getInstance().getPhoneNum(context)+"&officeId="+officeId+"&opTime="+DateUtils.getCurrentTime()+
					"&token="+getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("officeId", officeId));
		}	
        InputStream inputStream = GetService.GetData(urlData, params);
        String result = null;
        if (inputStream != null) {
			result = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParser tokenSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				InputSource tokenIS = new InputSource(new ByteArrayInputStream(result.getBytes()));
				tokenXMLReader.parse(tokenIS);
				// The static token result is refreshed here as in every other call, before the
				// search handler runs.
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();
				
				SaxDoc_BusinessHallYuYueSearch handler = new SaxDoc_BusinessHallYuYueSearch();
				SAXParser mSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				InputSource is = new InputSource(new ByteArrayInputStream(result.getBytes()));		          
				mXMLReader.parse(is);
				return handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        // Unlike the list and detail calls, this returns null on a failed request or parse, so
        // callers must check for null before use.
        return null;
	}
	
	/*
	 * 营业厅预约下单
	 */
	public static BusinessHallYuYueOrder BusinessHallYuYueOrder(Context context,String phoneNumPara,String officeId,String handleDate,String cover){
		String urlData = OpenApiWrapper.getInstance().getBusinessHallYuYueOrderUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("xmlFlag", "1"));
        if (EncryptManager.isEncrypt()) {
			// The order adds handleDate and cover to the usual layout, e.g.
			// "phoneNumPara=<phone>&officeId=7&handleDate=<date>&cover=<cover>&opTime=<now>&token=<token>".
			String entryStr = "phoneNumPara="+getInstance().getPhoneNum(context)+"&officeId="+officeId+"&handleDate="+handleDate+"&cover="+cover+
					"&opTime="+DateUtils.getCurrentTime()+"&token="+getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("officeId", officeId));
			params.add(new BasicNameValuePair("handleDate", handleDate));
			// This is the only plain branch that sends phoneNumPara, and it uses the caller's
			// argument rather than the stored phone number.
			params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
			params.add(new BasicNameValuePair("cover", cover));
		}	
        InputStream inputStream = GetService.GetData(urlData, params);
        String result = null;
        if (inputStream != null) {
			result = StringUtils.InputStreamtoString(inputStream);
			try {
				SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
				SAXParser tokenSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
				tokenXMLReader.setContentHandler(tokenHandler);
				InputSource tokenIS = new InputSource(new ByteArrayInputStream(result.getBytes()));
				tokenXMLReader.parse(tokenIS);
				WalButlerBaseActivity.tokenResult = tokenHandler.getResult();
				
				SaxDoc_BusinessHallYuYueOrder handler = new SaxDoc_BusinessHallYuYueOrder();
				SAXParser mSAXParser = SAXParserFactory.newInstance().newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(handler);
				InputSource is = new InputSource(new ByteArrayInputStream(result.getBytes()));		          
				mXMLReader.parse(is);
				return handler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        // A failed order request or parse returns null, the same as the booking search.
        return null;
	}
}
