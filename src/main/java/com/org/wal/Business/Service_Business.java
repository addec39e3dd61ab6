/*
 * Static client calls for business-hall data. Each method puts xmlFlag=1 and its arguments into
 * name-value pairs, sends them to an action URL under HTTP_URL.Server_Address through GetService,
 * reads the whole reply into a String and runs it through a SAX handler matched to the reply type,
 * returning that handler's result. If no stream comes back or parsing throws, the exception is
 * printed and a fallback is returned: an empty list for the list queries, an empty entity for the
 * detail queries, and null for the two appointment calls. Nothing is shared between calls; each
 * builds its own parser.
 */
package com.org.wal.Business;

import com.org.wal.libs.analysis.Xml.sax.SaxDoc_BusinessHallDetail;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_BusinessHallList;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_BusinessHallPromotionDetail;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_BusinessHallPromotionList;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_BusinessHallYuYueOrder;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_BusinessHallYuYueSearch;
import com.org.wal.libs.entity.BusinessHallDetail;
import com.org.wal.libs.entity.BusinessHallList;
import com.org.wal.libs.entity.BusinessHallPromotionDetail;
import com.org.wal.libs.entity.BusinessHallPromotionList;
import com.org.wal.libs.entity.BusinessHallYuYueOrder;
import com.org.wal.libs.entity.BusinessHallYuYueSearch;
import com.org.wal.libs.network.GetService;
import com.org.wal.libs.network.HTTP_URL;
import com.org.wal.libs.tools.StringUtils;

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

public class Service_Business {

	/**
	 * 营业厅列表查询
	 * @param maxPageItems //每页条数
	 * @param pagerOffset  //页码
	 * @param keywordSearch// 搜索字段
	 * @param longitudeValue  //经度
	 * @param latitudeValue	  //纬度
	 * @param distanceValue   //距离
	 */
	public static List<BusinessHallList> BusinessHallList(String maxPageItems,String pagerOffset,String keywordSearch,
			String longitudeValue,String latitudeValue,String distanceValue) 
	{
		// Paging uses maxPageItems and pager.offset; the keyword and the longitude, latitude and
		// distance values are passed on as the strings given.
		String urlData = HTTP_URL.Server_Address +"BusinessHallList.action";
		
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("maxPageItems", maxPageItems));
		params.add(new BasicNameValuePair("pager.offset", pagerOffset));
		params.add(new BasicNameValuePair("keywordSearch", keywordSearch));
		params.add(new BasicNameValuePair("longitudeValue", longitudeValue));
		params.add(new BasicNameValuePair("latitudeValue", latitudeValue));
		params.add(new BasicNameValuePair("distanceValue", distanceValue));
		
		// A null stream skips parsing and falls through to the empty list below.
		InputStream inputStream = GetService.GetData(urlData, params);
		
		if (inputStream != null)
        {
			// The whole reply is read into a String, and the parser reads those characters
			// directly, so no second charset decoding takes place.
			String result = StringUtils.InputStreamtoString(inputStream);
			try
	        {
				// A new handler and parser are built on every call, so calls share no parser
				// state.
				SaxDoc_BusinessHallList handler = new SaxDoc_BusinessHallList();
				// 得到SAXParserFactory实例
	            SAXParserFactory mSAXParserFactory = SAXParserFactory.newInstance();
	            // 从factory获取SAXParser实例
	            SAXParser mSAXParser = mSAXParserFactory.newSAXParser();
	            // 从parser获取XMLReader实例
	            XMLReader mXMLReader = mSAXParser.getXMLReader();
	            // 配置事件分析器
	            mXMLReader.setContentHandler(handler);
	            // 根据事件分析器解析xml数据
	            mXMLReader.parse(new InputSource(new StringReader(result)));
	            // 解析好了的数据
	            return handler.getRetMSGList();
	        }
	        catch (Exception e)
	        {
	            // Failures are only printed, so the caller cannot tell a failed request from a
	            // reply with no halls, since both give an empty list.
	            e.printStackTrace();
	        }
        }
		// 错误时返回的空数据
		List<BusinessHallList> result = new ArrayList<BusinessHallList>();
		return result;
	}
	
	/**
	 * 营业厅详情
	 * @param businessHallId  //营业厅编号
	 */
	public static BusinessHallDetail BusinessHallDetail(String businessHallId) 
	{
		String urlData = HTTP_URL.Server_Address +"BusinessHallDetail.action";
		
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("businessHallId", businessHallId));
		
		InputStream inputStream = GetService.GetData(urlData, params);
		
		if (inputStream != null)
        {
			String result = StringUtils.InputStreamtoString(inputStream);
			// Unlike the list query, here the reply String is turned back into bytes with the
			// platform default charset and the parser decodes those bytes itself, so the two
			// encodings must agree for non-ASCII text to come through intact.
			try
	        {
				SaxDoc_BusinessHallDetail handler = new SaxDoc_BusinessHallDetail();
				// 得到SAXParserFactory实例
	            SAXParserFactory mSAXParserFactory = SAXParserFactory.newInstance();
	            // 从factory获取SAXParser实例
	            SAXParser mSAXParser = mSAXParserFactory.newSAXParser();
	            // 从parser获取XMLReader实例
	            XMLReader mXMLReader = mSAXParser.getXMLReader();
	            // 配置事件分析器
	            mXMLReader.setContentHandler(handler);
	            // 根据事件分析器解析xml数据
	            mXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
	            
	            // On a missing stream or a parse failure the method instead returns a new, empty
	            // BusinessHallDetail rather than null.
	            return handler.getResult();
	        }
	        catch (Exception e)
	        {
	            e.printStackTrace();
	        }
        }
        // 错误时返回的空数据
        return new BusinessHallDetail();
	}
	
	/**
	 * 营业厅详情
	 * @param businessHallId  //营业厅编号
	 */
	public static BusinessHallDetail BusinessHallDetail_Fast(String businessHallId) 
	{
		String urlData = HTTP_URL.Server_Address +"BusinessHallDetail.action";
		
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("businessHallId", businessHallId));
		
		// Same request and parsing as BusinessHallDetail; only the fetch goes through
		// GetService.GetData_Fast.
		InputStream inputStream = GetService.GetData_Fast(urlData, params);
		
		if (inputStream != null)
        {
			String result = StringUtils.InputStreamtoString(inputStream);
			try
	        {
				SaxDoc_BusinessHallDetail handler = new SaxDoc_BusinessHallDetail();
				// 得到SAXParserFactory实例
	            SAXParserFactory mSAXParserFactory = SAXParserFactory.newInstance();
	            // 从factory获取SAXParser实例
	            SAXParser mSAXParser = mSAXParserFactory.newSAXParser();
	            // 从parser获取XMLReader实例
	            XMLReader mXMLReader = mSAXParser.getXMLReader();
	            // 配置事件分析器
	            mXMLReader.setContentHandler(handler);
	            // 根据事件分析器解析xml数据
	            mXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
	            
	            return handler.getResult();
	        }
	        catch (Exception e)
	        {
	            e.printStackTrace();
	        }
        }
        // 错误时返回的空数据
        return new BusinessHallDetail();
	}
	
	/**
	 * 营业厅促销
	 * @param businessHallId  //营业厅编号
	 */
	public static List<BusinessHallPromotionList> BusinessHallPromotionList(String maxPageItems,String pagerOffset,String businessHallId)
	{
		// Pages one hall's promotions with the same maxPageItems and pager.offset pair as the hall
		// list, filtered by businessHallId.
		String urlData = HTTP_URL.Server_Address +"BusinessHallPromotionList.action";
		
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("maxPageItems", maxPageItems));
		params.add(new BasicNameValuePair("pager.offset", pagerOffset));
		params.add(new BasicNameValuePair("businessHallId", businessHallId));
		
		InputStream inputStream = GetService.GetData(urlData, params);
		
		if (inputStream != null)
        {
			String result = StringUtils.InputStreamtoString(inputStream);
			try
	        {
				SaxDoc_BusinessHallPromotionList handler = new SaxDoc_BusinessHallPromotionList();
				// 得到SAXParserFactory实例
	            SAXParserFactory mSAXParserFactory = SAXParserFactory.newInstance();
	            // 从factory获取SAXParser实例
	            SAXParser mSAXParser = mSAXParserFactory.newSAXParser();
	            // 从parser获取XMLReader实例
	            XMLReader mXMLReader = mSAXParser.getXMLReader();
	            // 配置事件分析器
	            mXMLReader.setContentHandler(handler);
	            // 根据事件分析器解析xml数据
	            mXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
	            
	            return handler.getResult();
	        }
	        catch (Exception e)
	        {
	            // The fallback is a new empty list, so an empty result can also mean the request
	            // or parse failed.
	            e.printStackTrace();
	        }
        }
        // 错误时返回的空数据
        return new ArrayList<BusinessHallPromotionList>();
	}
	
	/**
	 * 促销详情
	 * @param hallPromotionId  //促销编号
	 */
	public static BusinessHallPromotionDetail BusinessHallPromotionDetail(String hallPromotionId) 
	{
		// Fetches one promotion by hallPromotionId; on failure an empty
		// BusinessHallPromotionDetail is returned, so callers get an object either way.
		String urlData = HTTP_URL.Server_Address +"BusinessHallPromotionDetail.action";
		
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("hallPromotionId", hallPromotionId));
		
		InputStream inputStream = GetService.GetData(urlData, params);
		
		if (inputStream != null)
        {
			String result = StringUtils.InputStreamtoString(inputStream);
			try
	        {
				SaxDoc_BusinessHallPromotionDetail handler = new SaxDoc_BusinessHallPromotionDetail();
				// 得到SAXParserFactory实例
	            SAXParserFactory mSAXParserFactory = SAXParserFactory.newInstance();
	            // 从factory获取SAXParser实例
	            SAXParser mSAXParser = mSAXParserFactory.newSAXParser();
	            // 从parser获取XMLReader实例
	            XMLReader mXMLReader = mSAXParser.getXMLReader();
	            // 配置事件分析器
	            mXMLReader.setContentHandler(handler);
	            // 根据事件分析器解析xml数据
	            mXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
	            
	            return handler.getResult();
	        }
	        catch (Exception e)
	        {
	            e.printStackTrace();
	        }
        }
        // 错误时返回的空数据
        return new BusinessHallPromotionDetail();
	}
	
	/**
	 * 预约查询
	 * @param officeId  //营业厅编号
	 */
	public static BusinessHallYuYueSearch BusinessHallYuYueSearch(String officeId)
	{
		String urlData = HTTP_URL.Server_Address +"BusinessHallYuYueSearch.action";
		
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("officeId", officeId));
		
		// Unlike the hall and promotion queries, this call's fallback is null, so callers must
		// check the result before using it.
		InputStream inputStream = GetService.GetData(urlData, params);
		
		if (inputStream != null)
        {
			String result = StringUtils.InputStreamtoString(inputStream);
			try
	        {
				SaxDoc_BusinessHallYuYueSearch handler = new SaxDoc_BusinessHallYuYueSearch();
				// 得到SAXParserFactory实例
	            SAXParserFactory mSAXParserFactory = SAXParserFactory.newInstance();
	            // 从factory获取SAXParser实例
	            SAXParser mSAXParser = mSAXParserFactory.newSAXParser();
	            // 从parser获取XMLReader实例
	            XMLReader mXMLReader = mSAXParser.getXMLReader();
	            // 配置事件分析器
	            mXMLReader.setContentHandler(handler);
	            // 根据事件分析器解析xml数据
	            mXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
	            
	            return handler.getResult();
	        }
	        catch (Exception e)
	        {
	            e.printStackTrace();
	        }
        }
        // 错误时返回null
        return null;
	}
	
	/**
	 * 营业厅预约
	 * @param officeId      //营业厅编号
	 * @param handleDate    //办理日期
	 * @param phoneNumPara  //办理号码
	 * @param cover
	 */
	public static BusinessHallYuYueOrder BusinessHallYuYueOrder(String officeId,String handleDate,String phoneNumPara,String cover)
	{
		// The office, date, phone number and cover value are sent exactly as given; nothing here
		// checks their format, so the caller must prepare them in the form the server expects.
		String urlData = HTTP_URL.Server_Address +"BusinessHallYuYueOrder.action";
		
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("officeId", officeId));
		params.add(new BasicNameValuePair("handleDate", handleDate));
		params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		params.add(new BasicNameValuePair("cover", cover));
		
		InputStream inputStream = GetService.GetData(urlData, params);
		
		if (inputStream != null)
        {
			String result = StringUtils.InputStreamtoString(inputStream);
			try
	        {
				SaxDoc_BusinessHallYuYueOrder handler = new SaxDoc_BusinessHallYuYueOrder();
				// 得到SAXParserFactory实例
	            SAXParserFactory mSAXParserFactory = SAXParserFactory.newInstance();
	            // 从factory获取SAXParser实例
	            SAXParser mSAXParser = mSAXParserFactory.newSAXParser();
	            // 从parser获取XMLReader实例
	            XMLReader mXMLReader = mSAXParser.getXMLReader();
	            // 配置事件分析器
	            mXMLReader.setContentHandler(handler);
	            // 根据事件分析器解析xml数据
	            mXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
	            
	            return handler.getResult();
	        }
	        catch (Exception e)
	        {
	            // With null as the only failure value, a caller cannot tell a network problem from
	            // a parse error.
	            e.printStackTrace();
	        }
        }
        // 错误时返回null
        return null;
	}
}
