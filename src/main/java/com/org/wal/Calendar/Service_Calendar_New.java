/*
 * Fetches the calendar activity list and one activity's detail from URLs supplied by
 * OpenApiWrapper. When EncryptManager.isEncrypt() is true, the request fields, together with the
 * phone number, opTime and token from the inherited LoginManager instance, are joined into one
 * string, encrypted and sent as entryStr. Otherwise the fields are sent as plain parameters. Each
 * response is read into a string and parsed twice: first by SaxDoc_ResultInfos to set the static
 * WalButlerBaseActivity.tokenResult, then by the data handler. A missing stream or any exception
 * gives an empty list or null.
 */
package com.org.wal.Calendar;

import android.content.Context;

import com.org.wal.libs.analysis.Xml.sax.SaxDoc_Activities;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ActivitiesDetail;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ResultInfos;
import com.org.wal.libs.encrypt.EncryptManager;
import com.org.wal.libs.entity.Activities;
import com.org.wal.libs.entity.ActivitiesDetail;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.libs.network.GetService;
import com.org.wal.libs.openapi.OpenApiWrapper;
import com.org.wal.libs.tools.DateUtils;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.WalButlerBaseActivity;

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
public class Service_Calendar_New extends LoginManager {

  /**
   * 
   * @return 日历活动一览
   */
  public static List<Activities> ActivitiesCalendar(Context context, String phoneNumPara, String versionInfo) {

    InputStream inputStream;
    String strResponse;
    // The endpoint comes from the OpenApiWrapper singleton, not from a fixed server address.
    String urlData = OpenApiWrapper.getInstance().getPromotionListUrl();
    List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

    params.add(new BasicNameValuePair("xmlFlag", "1"));
    params.add(new BasicNameValuePair("listFlag", "1"));

    // In this branch, getInstance() resolves to the static method inherited from LoginManager. The
    // phone number and token come from it using the given context.
    if (EncryptManager.isEncrypt()) {
      // Fields are joined as key=value pairs separated by "&" before encryption, so the encrypted
      // form carries phone number, version, both flags, time and token.
      String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&versionInfo=" + versionInfo + "&promotionFlag=2&osId=2" + "&opTime=" + DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(context);
      
      entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
      params.add(new BasicNameValuePair("entryStr", entryStr));
    } else {
      // The plain branch sends the same version and flags but no phone number, opTime or token.
      params.add(new BasicNameValuePair("versionInfo", versionInfo));
      params.add(new BasicNameValuePair("promotionFlag", "2"));
      params.add(new BasicNameValuePair("osId", "2"));
    }

    inputStream = GetService.GetData(urlData, params); // 获取数据

    if (inputStream != null) {
      // The stream is read once into a string because the response has to be parsed twice, and a
      // stream can only be consumed once.
      strResponse = StringUtils.InputStreamtoString(inputStream);

      try {

        SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();

        SAXParser tokenSAXParser = SAXParserFactory.newInstance().newSAXParser();
        XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
        tokenXMLReader.setContentHandler(tokenHandler);
        tokenXMLReader.parse(new InputSource(new ByteArrayInputStream(strResponse.getBytes())));

        // The token result is stored before the list parse, so it stays set even if the second
        // parse throws. Calendar_Activity's fetch thread checks it right after this call returns.
        WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

        SaxDoc_Activities handler = new SaxDoc_Activities();

        SAXParser mSAXParser;
        mSAXParser = SAXParserFactory.newInstance().newSAXParser();

        XMLReader mXMLReader = mSAXParser.getXMLReader();

        mXMLReader.setContentHandler(handler);
        mXMLReader.parse(new InputSource(new ByteArrayInputStream(strResponse.getBytes())));

        // Returned from inside the try, so a failure in either parse falls to the empty list at
        // the end.
        return handler.getRetMSGList();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Reached only when GetData gave no stream or an exception was caught.
    return new ArrayList<Activities>();
  }

  /**
   * 
   * @return 日历活动详情信息
   */
  public static ActivitiesDetail ActDetail(Context context, String phoneNumPara, String promotionInfoId) {

    String urlData = OpenApiWrapper.getInstance().getPromotionDetailUrl();
    InputStream inputStream;
    String strResponse;
    List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

    params.add(new BasicNameValuePair("xmlFlag", "1"));

    if (EncryptManager.isEncrypt()) {
      // Uses the same encryption scheme as the list call, with promotionInfoId in place of version
      // and flags.
      String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context) + "&promotionInfoId=" + promotionInfoId + "&opTime=" + DateUtils.getCurrentTime() + "&token=" + getInstance().getToken(context);
      
      entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_DEFAULT");
      params.add(new BasicNameValuePair("entryStr", entryStr));
    } else {
      params.add(new BasicNameValuePair("promotionInfoId", promotionInfoId));
    }

    inputStream = GetService.GetData(urlData, params); // 获取数据
    if (inputStream != null) {
      strResponse = StringUtils.InputStreamtoString(inputStream);

      try {

        SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();

        SAXParser tokenSAXParser = SAXParserFactory.newInstance().newSAXParser();
        XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
        tokenXMLReader.setContentHandler(tokenHandler);
        tokenXMLReader.parse(new InputSource(new ByteArrayInputStream(strResponse.getBytes())));

        // As in the list call, the token result is updated before the detail is parsed.
        WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

        SaxDoc_ActivitiesDetail handler = new SaxDoc_ActivitiesDetail();

        SAXParser mSAXParser;
        mSAXParser = SAXParserFactory.newInstance().newSAXParser();

        XMLReader mXMLReader = mSAXParser.getXMLReader();

        mXMLReader.setContentHandler(handler);
        mXMLReader.parse(new InputSource(new ByteArrayInputStream(strResponse.getBytes())));

        return handler.getResult();

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Null when no stream came back or either parse threw.
    return null;

  }

}
