/*
 * Fetches calendar activities and a single activity's detail from HTTP_URL.Server_Address with
 * fixed request flags. Each method builds a parameter list, fetches a stream through
 * GetService.GetData and parses the XML with a SAX content handler. The list call parses the
 * stream directly and returns an empty list when anything fails. The detail call reads the whole
 * response into a string first and returns null when there is no stream or parsing fails.
 */
package com.org.wal.Calendar;

import com.org.wal.libs.analysis.Xml.sax.SaxDoc_Activities;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ActivitiesDetail;
import com.org.wal.libs.entity.Activities;
import com.org.wal.libs.entity.ActivitiesDetail;
import com.org.wal.libs.network.GetService;
import com.org.wal.libs.network.HTTP_URL;
import com.org.wal.libs.tools.StringUtils;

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
 * 日历活动一览所需的数据服务类
 */
public class Service_Calendar {

  /**
   * 
   * @return 日历活动一览
   */
  public static List<Activities> ActivitiesCalendar(String versionInfo) {
    List<Activities> retMSGList;

    // The endpoint is the server address with "PromotionList" appended.
    String urlData = HTTP_URL.Server_Address + "PromotionList";
    List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

    // Every flag is a fixed value; only versionInfo comes from the caller.
    params.add(new BasicNameValuePair("xmlFlag", "1"));
    params.add(new BasicNameValuePair("listFlag", "1"));
    params.add(new BasicNameValuePair("promotionFlag", "2"));
    params.add(new BasicNameValuePair("versionInfo", versionInfo));
    params.add(new BasicNameValuePair("osId", "2"));

    try {
      SaxDoc_Activities handler = new SaxDoc_Activities();

      SAXParser mSAXParser;
      mSAXParser = SAXParserFactory.newInstance().newSAXParser();

      XMLReader mXMLReader = mSAXParser.getXMLReader();

      mXMLReader.setContentHandler(handler);
      // The fetch happens inside the try, so an exception from the network call or the parser ends
      // in the catch below.
      mXMLReader.parse(new InputSource(GetService.GetData(urlData, params)));

      retMSGList = handler.getRetMSGList();
    } catch (Exception e) {

      e.printStackTrace();
      // Failure yields an empty list rather than null, so a caller cannot tell it apart from a day
      // range with no activities.
      retMSGList = new ArrayList<Activities>();
    }

    return retMSGList;
  }

  /**
   * 
   * @return 日历活动详情信息
   */
  public static ActivitiesDetail ActDetail(String promotionInfoId) {
    ActivitiesDetail result = null;

    String urlData = HTTP_URL.Server_Address + "PromotionDetail.action";
    List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

    params.add(new BasicNameValuePair("xmlFlag", "1"));
    params.add(new BasicNameValuePair("promotionInfoId", promotionInfoId));

    // This call sits outside the try, so an exception thrown by GetData reaches the caller instead
    // of giving null.
    InputStream inputStream = GetService.GetData(urlData, params); // 获取数据
    if (inputStream != null) {
      // The response is read fully into a string, and getBytes below re-encodes it with the
      // platform default charset.
      String strResponse = StringUtils.InputStreamtoString(inputStream);

      try {
        SaxDoc_ActivitiesDetail handler = new SaxDoc_ActivitiesDetail();

        SAXParser mSAXParser;
        mSAXParser = SAXParserFactory.newInstance().newSAXParser();

        XMLReader mXMLReader = mSAXParser.getXMLReader();

        mXMLReader.setContentHandler(handler);
        mXMLReader.parse(new InputSource(new ByteArrayInputStream(strResponse.getBytes())));

        result = handler.getResult();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Null when no stream came back or parsing threw; otherwise whatever the detail handler
    // produced.
    return result;

  }

}
