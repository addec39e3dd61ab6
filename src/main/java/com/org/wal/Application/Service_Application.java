/*
 * Fetches app download and hot recommendation data from the server over HTTP and turns the XML
 * replies into entity objects with SAX handlers. Each public static method builds a name/value
 * parameter list and passes it, with a URL under HTTP_URL.Server_Address, to GetService.GetData.
 * It then reads the reply into one String and runs one or two SAX passes over it. The two list
 * methods first parse paging data into static fields of S and then parse the items, so callers can
 * read the pager after the list call returns. No method throws: a null stream or any parse
 * exception ends in a fixed fallback value.
 */
package com.org.wal.Application;

import com.org.wal.libs.analysis.Xml.sax.SaxDoc_AppDownloadDetail;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_AppDownloadList;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_FileUrl;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_HotRecommendDetail;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_HotRecommendList;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_Pager;
import com.org.wal.libs.entity.AppDownload;
import com.org.wal.libs.entity.AppDownloadDetail;
import com.org.wal.libs.entity.HotRecommend;
import com.org.wal.libs.entity.HotRecommendDetail;
import com.org.wal.libs.network.GetService;
import com.org.wal.libs.network.HTTP_URL;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.S;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.message.BasicNameValuePair;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * <h1>与APP下载资源或热门推荐相关的网络通信,主要包括HTTP的请求与响应的XML分析</h1>
 * <li> AppList() - 取应用下载列表.
 * <li> AppDetail() - 取应用下载列表Item详情.
 * <li> AppDownLoadUrl() - 获取应用下载地址.
 * <li> HotList() - 取热门推荐列表.
 * <li> HotDetail() - 取热门推荐列表listitem的详情.
 */
public class Service_Application {
	/**
	 * AppList()<br>
	 * --- APP下载列表,返回List
	 */
	public static List<AppDownload> AppList(String maxPageItems, String pagerOffset){
		// The endpoint path is appended to the shared server address, so changing Server_Address
		// changes the host for every call in this class.
		String urlData = HTTP_URL.Server_Address + "ProductList.action";

		// The flag values are fixed strings; only the page size and offset come from the caller,
		// and both are passed through unchanged as text.
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("listFlag", "2"));
		params.add(new BasicNameValuePair("osId", "2"));
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("maxPageItems", maxPageItems));
		params.add(new BasicNameValuePair("pager.offset", pagerOffset));
		
		// A null stream means no usable reply; the method then skips parsing and returns an empty
		// list.
		InputStream inputStream =  GetService.GetData(urlData,params);
		if(inputStream != null){
			// The reply is buffered into a String once because a SAX parse consumes its stream,
			// and the same text is parsed twice below.
			String result = StringUtils.InputStreamtoString(inputStream);
			
			try{
				//分析分页信息
				SaxDoc_Pager handler1 = new SaxDoc_Pager();
				// A new factory, parser and reader are built for each pass; the handler set on the
				// reader decides what is extracted.
				SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
		        SAXParser mSAXParser = mySAXParserFactory.newSAXParser();
		        XMLReader mXMLReader = mSAXParser.getXMLReader();
		        mXMLReader.setContentHandler(handler1);
		        // getBytes() encodes the text with the platform default charset, and the parser
		        // then decodes those bytes again.
		        mXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
		        //全局变量
		        S.app_pager = handler1.getResult();
		        
		        //获取App下载的列表信息
		        SaxDoc_AppDownloadList handler = new SaxDoc_AppDownloadList();
		        // This is the second pass over the same text. S.app_pager is already set here, so
		        // if this pass fails the pager stays updated while an empty list is returned.
		        mySAXParserFactory = SAXParserFactory.newInstance();
		        mSAXParser = mySAXParserFactory.newSAXParser();
		        mXMLReader = mSAXParser.getXMLReader();
		        mXMLReader.setContentHandler(handler);
		        mXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
		        return handler.getResult();
				
			}catch (Exception e) {
				// Parse errors are only printed; control falls through to the empty-list fallback
				// below.
				e.printStackTrace();
			}
		}
		// An empty list rather than null lets callers iterate without a null check.
		return new ArrayList<AppDownload>();
	}
	
	/**
	 * AppDetail()<br>
	 * --- APP下载List明细详情,返回AppDownloadDetail
	 * @param productId - 产品ID
	 */
	public static AppDownloadDetail AppDetail(String productId){
		// Unlike the list call, this request carries only the format flag and the product id.
		String urlData = HTTP_URL.Server_Address + "ProductDetail.action";
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("productId", productId));
		
		InputStream inputStream =  GetService.GetData(urlData,params);
		if(inputStream != null){
			String result = StringUtils.InputStreamtoString(inputStream);
			
			try{
		        SaxDoc_AppDownloadDetail handler = new SaxDoc_AppDownloadDetail();
		        SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
		        SAXParser mSAXParser = mySAXParserFactory.newSAXParser();
		        XMLReader mXMLReader = mSAXParser.getXMLReader();
		        mXMLReader.setContentHandler(handler);
		        mXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
		        return handler.getResult();
				
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Callers must handle null here; it is returned both when no stream arrives and when
		// parsing throws.
		return null;
	}
	
	/**
	 * AppDownLoadUrl() <br>
	 * --- 根据产品id获取下载地址
	 * @param productId - 产品Id
	 */
	public static String AppDownLoadUrl(String productId, String phoneNumPara){
		String urlData = HTTP_URL.Server_Address + "ProductDownloadReturn.action";
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("productId", productId));
		// The phone number is forwarded as given, together with the product id.
		params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		
		InputStream inputStream =  GetService.GetData(urlData,params);
		if(inputStream != null){
			String result = StringUtils.InputStreamtoString(inputStream);
			
			try{
		        SaxDoc_FileUrl handler = new SaxDoc_FileUrl();
		        SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
		        SAXParser mSAXParser = mySAXParserFactory.newSAXParser();
		        XMLReader mXMLReader = mSAXParser.getXMLReader();
		        mXMLReader.setContentHandler(handler);
		        mXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
		        return handler.getResult();
				
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		// An empty string signals failure, so a caller should test for it before using the result
		// as a download address.
		return "";
	}
	
	
	/**
	 * HotList() <br>
	 * --- 热门推荐列表
	 */
	public static List<HotRecommend> HotList(String maxPageItems, String pagerOffset){
		// This path has no .action suffix, unlike the other endpoints in this class.
		String urlData = HTTP_URL.Server_Address + "WebSiteRecList";

		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("listFlag", "1"));
		
		InputStream inputStream =  GetService.GetData(urlData, params);
		if(inputStream != null){
			String result = StringUtils.InputStreamtoString(inputStream);
			
			try{
		        //分析分页信息
				SaxDoc_Pager handler1 = new SaxDoc_Pager();
				SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
		        SAXParser mSAXParser = mySAXParserFactory.newSAXParser();
		        XMLReader mXMLReader = mSAXParser.getXMLReader();
		        mXMLReader.setContentHandler(handler1);
		        // Paging for hot items goes to S.hot_pager, kept apart from S.app_pager so the two
		        // list calls do not overwrite each other's pager.
		        mXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
		        //全局变量
		        S.hot_pager = handler1.getResult();
		        
				//分析xml
		        SaxDoc_HotRecommendList handler = new SaxDoc_HotRecommendList();
		        mySAXParserFactory = SAXParserFactory.newInstance();
		        mSAXParser = mySAXParserFactory.newSAXParser();
		        mXMLReader = mSAXParser.getXMLReader();
		        mXMLReader.setContentHandler(handler);
		        mXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
		        return handler.getResult();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new ArrayList<HotRecommend>();
	}
	

	/**
	 * HotDetail() <br>
	 * --- 热门推荐，Item的详情
	 */
	public static HotRecommendDetail HotDetail( String promotionInfoId){
		String urlData = HTTP_URL.Server_Address + "PromotionDetail.action";
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		params.add(new BasicNameValuePair("promotionInfoId", promotionInfoId));
		
		InputStream inputStream =  GetService.GetData(urlData,params);
		if(inputStream != null){
			String result = StringUtils.InputStreamtoString(inputStream);
			
			try{
		        SaxDoc_HotRecommendDetail handler = new SaxDoc_HotRecommendDetail();
		        SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
		        SAXParser mSAXParser = mySAXParserFactory.newSAXParser();
		        XMLReader mXMLReader = mSAXParser.getXMLReader();
		        mXMLReader.setContentHandler(handler);
		        mXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
		        return handler.getResult();
				
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Same null contract as AppDetail: a missing stream and a parse exception both yield null.
		return null;
	}
}
