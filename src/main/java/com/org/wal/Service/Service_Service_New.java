/*
 * Static helpers that call remote value-added service endpoints and turn their XML replies into
 * entity objects. Each method builds a parameter list with xmlFlag=1, then either encrypts the
 * phone number, operation time, token and method-specific fields into one entryStr or sends the
 * caller's plain fields. It then calls GetService.GetData, reads the reply into a string and
 * parses that string several times with different SAX handlers. The first parse in every method
 * uses SaxDoc_ResultInfos and writes WalButlerBaseActivity.tokenResult, a shared static that
 * callers can inspect after the call; VasTypeList also fills Service_Activity.vasTypeList and
 * VasSubscribe also fills ServiceOrderDialog.tokenResult. Every method returns null when no stream
 * comes back or any parse throws.
 */
package com.org.wal.Service;

import android.content.Context;

import com.org.wal.libs.View.ServiceOrderDialog;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_OrderResultInfos;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ResultInfos;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_VasAlsoSubsList;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_VasDetail;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_VasList;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_VasOrderList;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_VasRecommendInfo;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_VasRelaList;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_VasTypeList;
import com.org.wal.libs.encrypt.EncryptManager;
import com.org.wal.libs.entity.OrderResultInfos;
import com.org.wal.libs.entity.VasAlsoSubsList;
import com.org.wal.libs.entity.VasDetail;
import com.org.wal.libs.entity.VasList;
import com.org.wal.libs.entity.VasRecommendInfo;
import com.org.wal.libs.entity.VasRelaList;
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
 * Extends LoginManager so the unqualified getInstance() calls below resolve to it, supplying the
 * stored phone number and token used in encrypted requests.
 */
public class Service_Service_New extends LoginManager {
	
	/**
	 * 业务类型列表（保存到Service_Activity.vasTypeList），并返回增值业务列表
	 * @param context
	 * @param phoneNumPara
	 * @return List<VasList>
	 */
	public static List<VasList> VasTypeList(Context context, String phoneNumPara) {
		// The endpoint address comes from the OpenApiWrapper singleton, so the same code can
		// target whatever host that wrapper is configured for.
		String urlData = OpenApiWrapper.getInstance().getUserVasTypeListUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		// xmlFlag is added before the branch, so it is sent in both the encrypted and the plain
		// form of the request.
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		// In encrypted mode the phoneNumPara argument is ignored: the phone number is read from
		// login state, and the query string "phoneNumPara=<phone>&opTime=<now>&token=<token>" is
		// encrypted under the key name KEY_SERVICE.
		if (EncryptManager.isEncrypt()) {
			String entryStr = "phoneNumPara="
					+ getInstance().getPhoneNum(context) + "&opTime="
					+ DateUtils.getCurrentTime() + "&token="
					+ getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr,
					"KEY_SERVICE");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			// Plain mode sends only the caller's phone number, with no operation time or token.
			params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		}
		InputStream inputStream = GetService.GetData(urlData, params);
		// A null stream and a parse failure both end in null, so callers cannot tell a network
		// problem from a malformed reply.
		if (inputStream == null) {
			return null;
		}
		// The reply is buffered into a String so it can be parsed more than once; each pass wraps
		// a fresh ByteArrayInputStream because a stream can be read only once, and getBytes()
		// re-encodes with the platform default charset.
		String result = StringUtils.InputStreamtoString(inputStream);
		try {
			SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
			SAXParserFactory tokenFactory = SAXParserFactory.newInstance();
			SAXParser tokenSAXParser = tokenFactory.newSAXParser();
			XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
			tokenXMLReader.setContentHandler(tokenHandler);
			// First pass: the result/token handler reads status information carried in the same
			// XML as the payload.
			tokenXMLReader.parse(new InputSource(new ByteArrayInputStream(
					result.getBytes())));
			// This static is overwritten on each call of any method here, so it reflects only the
			// most recent request.
			WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

			SaxDoc_VasTypeList typehandler = new SaxDoc_VasTypeList();
			SAXParserFactory typefactory = SAXParserFactory.newInstance();
			SAXParser typeSAXParser = typefactory.newSAXParser();
			XMLReader typeXMLReader = typeSAXParser.getXMLReader();
			typeXMLReader.setContentHandler(typehandler);
			// Second pass over the same text collects the service type list.
			typeXMLReader.parse(new InputSource(new ByteArrayInputStream(
					result.getBytes())));
			// This assignment happens before the third parse, so if that parse throws, vasTypeList
			// is already updated while the method returns null.
			Service_Activity.vasTypeList = typehandler.getResult();

			SaxDoc_VasList handler = new SaxDoc_VasList();
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser mSAXParser = factory.newSAXParser();
			XMLReader mXMLReader = mSAXParser.getXMLReader();
			mXMLReader.setContentHandler(handler);
			// Third pass builds the value-added service list that is returned.
			mXMLReader.parse(new InputSource(new ByteArrayInputStream(
					result.getBytes())));
			return handler.getResult();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 我的增值业务 列表
	 * @param context
	 * @param phoneNumPara
	 * @return List<VasList>
	 */
	public static List<VasList> MyVasSubscription(Context context, String phoneNumPara) {
		// Same request pattern as VasTypeList, but against the subscription endpoint and with one
		// extra flag.
		String urlData = OpenApiWrapper.getInstance().getMyVasSubscriptionUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		// listFlag=1 is sent in both modes, alongside xmlFlag.
		params.add(new BasicNameValuePair("listFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			// As in the other methods, encrypted mode takes the phone number from login state
			// rather than from phoneNumPara.
			String entryStr = "phoneNumPara="
					+ getInstance().getPhoneNum(context) + "&opTime="
					+ DateUtils.getCurrentTime() + "&token="
					+ getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr,
					"KEY_SERVICE");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		}
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream == null) {
			return null;
		}
		String result = StringUtils.InputStreamtoString(inputStream);
		try {
			SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
			SAXParserFactory tokenFactory = SAXParserFactory.newInstance();
			SAXParser tokenSAXParser = tokenFactory.newSAXParser();
			XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
			tokenXMLReader.setContentHandler(tokenHandler);
			tokenXMLReader.parse(new InputSource(new ByteArrayInputStream(
					result.getBytes())));
			// Status is stored before the payload parse, so it is set even when the list parse
			// later fails.
			WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

			// SaxDoc_VasOrderList's result is returned as List<VasList>, the same element type
			// VasTypeList returns, so both lists can be shown by the same list code.
			SaxDoc_VasOrderList handler = new SaxDoc_VasOrderList();
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser mSAXParser = factory.newSAXParser();
			XMLReader mXMLReader = mSAXParser.getXMLReader();
			mXMLReader.setContentHandler(handler);
			mXMLReader.parse(new InputSource(new ByteArrayInputStream(
					result.getBytes())));
			return handler.getResult();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 业务详细信息
	 * @param context
	 * @param vasId
	 * @param phoneNumPara
	 * @param vasFlag
	 * @return VasDetail
	 */
	public static VasDetail VasDetail(Context context, String vasId, String phoneNumPara, String vasFlag) {
		String urlData = OpenApiWrapper.getInstance().getVasDetailUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			// Encrypted field order here is phoneNumPara, vasFlag, vasId, opTime, token; vasId and
			// vasFlag are inserted as given, without URL encoding.
			String entryStr = "phoneNumPara="
					+ getInstance().getPhoneNum(context) + "&vasFlag=" + vasFlag
					+ "&vasId=" + vasId + "&opTime=" + DateUtils.getCurrentTime()
					+ "&token=" + getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr,
					"KEY_SERVICE");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			// Plain mode sends vasId, vasFlag and the caller's phone number as separate
			// parameters.
			params.add(new BasicNameValuePair("vasId", vasId));
			params.add(new BasicNameValuePair("vasFlag", vasFlag));
			params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		}
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream == null) {
			return null;
		}
		String result = StringUtils.InputStreamtoString(inputStream);
		try {
			SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
			SAXParserFactory tokenFactory = SAXParserFactory.newInstance();
			SAXParser tokenSAXParser = tokenFactory.newSAXParser();
			XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
			tokenXMLReader.setContentHandler(tokenHandler);
			tokenXMLReader.parse(new InputSource(new ByteArrayInputStream(
					result.getBytes())));
			// Shared status is refreshed before the detail parse, as in the other methods.
			WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

			SaxDoc_VasDetail handler = new SaxDoc_VasDetail();
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser mSAXParser = factory.newSAXParser();
			XMLReader mXMLReader = mSAXParser.getXMLReader();
			mXMLReader.setContentHandler(handler);
			mXMLReader.parse(new InputSource(new ByteArrayInputStream(
					result.getBytes())));
			// A single VasDetail object is returned rather than a list.
			return handler.getResult();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 订购或退订某项业务
	 * @param context
	 * @param phoneNumPara
	 * @param vasId
	 * @param confirmFlag
	 * @param vasFlag
	 * @return List<OrderResultInfos>
	 */
	public static List<OrderResultInfos> VasSubscribe(Context context, String phoneNumPara, String vasId, 
			String confirmFlag, String vasFlag) {
		// Subscribe and unsubscribe share this endpoint; the caller's confirmFlag and vasFlag
		// values select the action and are passed through unchanged.
		String urlData = OpenApiWrapper.getInstance().getVasSubscribeUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			// recDataFlag=1 is added only in encrypted mode; the plain branch below never sends
			// it.
			String entryStr = "phoneNumPara="
					+ getInstance().getPhoneNum(context) + "&vasId=" + vasId
					+ "&recDataFlag=1" + "&vasFlag=" + vasFlag + "&confirmFlag="
					+ confirmFlag + "&opTime=" + DateUtils.getCurrentTime()
					+ "&token=" + getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr,
					"KEY_SERVICE");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			// Plain mode sends four separate parameters: phoneNumPara, vasId, vasFlag and
			// confirmFlag.
			params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
			params.add(new BasicNameValuePair("vasId", vasId));
			params.add(new BasicNameValuePair("vasFlag", vasFlag));
			params.add(new BasicNameValuePair("confirmFlag", confirmFlag));
		}
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream == null) {
			return null;
		}
		String result = StringUtils.InputStreamtoString(inputStream);
		try {
			SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
			SAXParserFactory tokenFactory = SAXParserFactory.newInstance();
			SAXParser tokenSAXParser = tokenFactory.newSAXParser();
			XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
			tokenXMLReader.setContentHandler(tokenHandler);
			tokenXMLReader.parse(new InputSource(new ByteArrayInputStream(
					result.getBytes())));
			// The handler's result is read twice and stored in two statics, so both the base
			// activity and the order dialog can see the outcome of this request.
			WalButlerBaseActivity.tokenResult = tokenHandler.getResult();
			ServiceOrderDialog.tokenResult = tokenHandler.getResult();
			
			// The order result handler parses the same buffered reply into a list of result
			// entries.
			SaxDoc_OrderResultInfos handler = new SaxDoc_OrderResultInfos();
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser mSAXParser = factory.newSAXParser();
			XMLReader mXMLReader = mSAXParser.getXMLReader();
			mXMLReader.setContentHandler(handler);
			mXMLReader.parse(new InputSource(new ByteArrayInputStream(
					result.getBytes())));
			return handler.getResult();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 被关联的业务列表
	 * @param context
	 * @param vasId
	 * @param phoneNumPara
	 * @return List<VasRelaList>
	 */
	public static List<VasRelaList> VasRelaList(Context context, String vasId, String phoneNumPara) {
		String urlData = OpenApiWrapper.getInstance().getVasRelaListUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			// Encrypted string here carries phoneNumPara, vasId, opTime and token, in that order.
			String entryStr = "phoneNumPara="
					+ getInstance().getPhoneNum(context) + "&vasId=" + vasId
					+ "&opTime=" + DateUtils.getCurrentTime() + "&token="
					+ getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr, "KEY_SERVICE");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			// Plain mode sends vasId and the caller's phone number.
			params.add(new BasicNameValuePair("vasId", vasId));
			params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		}
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream == null) {
			return null;
		}
		String result = StringUtils.InputStreamtoString(inputStream);
		try {
			SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
			SAXParserFactory tokenFactory = SAXParserFactory.newInstance();
			SAXParser tokenSAXParser = tokenFactory.newSAXParser();
			XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
			tokenXMLReader.setContentHandler(tokenHandler);
			tokenXMLReader.parse(new InputSource(new ByteArrayInputStream(
					result.getBytes())));
			// Updated before the related-list parse, so it holds this reply's status even if that
			// parse fails.
			WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

			// Related services are parsed from the same buffered text in a second pass.
			SaxDoc_VasRelaList handler = new SaxDoc_VasRelaList();
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser mSAXParser = factory.newSAXParser();
			XMLReader mXMLReader = mSAXParser.getXMLReader();
			mXMLReader.setContentHandler(handler);
			mXMLReader.parse(new InputSource(new ByteArrayInputStream(
					result.getBytes())));
			return handler.getResult();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 业务推荐列表
	 * @param context
	 * @param phoneNumPara
	 * @return List<VasRecommendInfo>
	 */
	public static List<VasRecommendInfo> VasRecommendList(Context context, String phoneNumPara) {
		// Recommendations need no service id; only the phone number, time and token identify the
		// request.
		String urlData = OpenApiWrapper.getInstance().getVasRecommendUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			String entryStr = "phoneNumPara="
					+ getInstance().getPhoneNum(context) + "&opTime="
					+ DateUtils.getCurrentTime() + "&token="
					+ getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr,
					"KEY_SERVICE");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			// Plain mode sends only the caller's phone number.
			params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		}
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream == null) {
			return null;
		}
		String result = StringUtils.InputStreamtoString(inputStream);
		try {
			SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
			SAXParserFactory tokenFactory = SAXParserFactory.newInstance();
			SAXParser tokenSAXParser = tokenFactory.newSAXParser();
			XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
			tokenXMLReader.setContentHandler(tokenHandler);
			tokenXMLReader.parse(new InputSource(new ByteArrayInputStream(
					result.getBytes())));
			// Each call overwrites this shared status, as in every method here.
			WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

			// The recommendation handler parses the same reply a second time to build the returned
			// list.
			SaxDoc_VasRecommendInfo handler = new SaxDoc_VasRecommendInfo();
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser mSAXParser = factory.newSAXParser();
			XMLReader mXMLReader = mSAXParser.getXMLReader();
			mXMLReader.setContentHandler(handler);
			mXMLReader.parse(new InputSource(new ByteArrayInputStream(
					result.getBytes())));
			return handler.getResult();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 相关增值业务订购信息列表
	 * @param context
	 * @param vasId
	 * @param phoneNumPara
	 * @return List<VasAlsoSubsList>
	 */
	public static List<VasAlsoSubsList> VasAlsoSubsList(Context context, String vasId, String phoneNumPara) {
		// Structure matches VasRelaList: a vasId-scoped request, a status pass, then a list pass.
		String urlData = OpenApiWrapper.getInstance().getUserVasAlsoSubsUrl();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			// Encrypted string is phoneNumPara, vasId, opTime, token, the same layout VasRelaList
			// uses.
			String entryStr = "phoneNumPara="
					+ getInstance().getPhoneNum(context) + "&vasId=" + vasId
					+ "&opTime=" + DateUtils.getCurrentTime() + "&token="
					+ getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr,
					"KEY_SERVICE");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("vasId", vasId));
			params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
		}
		InputStream inputStream = GetService.GetData(urlData, params);
		if (inputStream == null) {
			return null;
		}
		String result = StringUtils.InputStreamtoString(inputStream);
		try {
			SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
			SAXParserFactory tokenFactory = SAXParserFactory.newInstance();
			SAXParser tokenSAXParser = tokenFactory.newSAXParser();
			XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
			tokenXMLReader.setContentHandler(tokenHandler);
			// The result/token parse runs first here as well; a failure here skips the list parse
			// and returns null.
			tokenXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
			WalButlerBaseActivity.tokenResult = tokenHandler.getResult();

			// Second pass builds the list of other services returned for this vasId.
			SaxDoc_VasAlsoSubsList handler = new SaxDoc_VasAlsoSubsList();
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser mSAXParser = factory.newSAXParser();
			XMLReader mXMLReader = mSAXParser.getXMLReader();
			mXMLReader.setContentHandler(handler);
			mXMLReader.parse(new InputSource(new ByteArrayInputStream(
					result.getBytes())));
			// Returns whatever list the handler built; on any earlier failure control reaches the
			// null below instead.
			return handler.getResult();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
