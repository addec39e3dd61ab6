/*
 * Posts one speed-test result to the address given by OpenApiWrapper and returns the response body
 * as a string. The request always carries xmlFlag=1. When encryption is on, all the fields plus
 * the current time and the login token are joined into one query-style string, which is encrypted
 * and sent as the single entryStr parameter. Otherwise each field goes as its own plain parameter.
 */
package com.org.wal.Speed;

import android.content.Context;

import com.org.wal.libs.encrypt.EncryptManager;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.libs.network.GetService;
import com.org.wal.libs.openapi.OpenApiWrapper;
import com.org.wal.libs.tools.DateUtils;
import com.org.wal.libs.tools.StringUtils;

import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class Service_Speed_New extends LoginManager {

	public static String SpeedTestLog(Context context, String phoneNumPara,
			String networkType, String downloadSpeed, String uploadSpeed,
			String locationProfile, String longitudeValue, String latitudeValue) {

		// 获取接口地址
		String urlData = OpenApiWrapper.getInstance().getSpeedTestLogUrl();

		// 设置请求参数
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

		params.add(new BasicNameValuePair("xmlFlag", "1"));
		if (EncryptManager.isEncrypt()) {
			// In this branch the phone number comes from the logged-in state rather than
			// phoneNumPara. The values are joined as they are, in the fixed order phone, network,
			// speeds, location, coordinates, opTime, token.
			String entryStr = "phoneNumPara=" + getInstance().getPhoneNum(context)
					+ "&networkType=" + networkType + "&downloadSpeed="
					+ downloadSpeed + "&uploadSpeed=" + uploadSpeed
					+ "&locationProfile=" + locationProfile
					+ "&longitudeValue=" + longitudeValue + "&latitudeValue="
					+ latitudeValue + "&opTime="+DateUtils.getCurrentTime()+ "&token=" + getInstance().getToken(context);
			entryStr = EncryptManager.getInstance().encrypt(entryStr,
					"KEY_DEFAULT");
			params.add(new BasicNameValuePair("entryStr", entryStr));
		} else {
			params.add(new BasicNameValuePair("phoneNumPara", phoneNumPara));
			params.add(new BasicNameValuePair("networkType", networkType));
			params.add(new BasicNameValuePair("downloadSpeed", downloadSpeed));
			params.add(new BasicNameValuePair("uploadSpeed", uploadSpeed));
			params.add(new BasicNameValuePair("locationProfile",
					locationProfile));
			params.add(new BasicNameValuePair("longitudeValue", longitudeValue));
			params.add(new BasicNameValuePair("latitudeValue", latitudeValue));
		}

		// 获取返回数据
		InputStream inputStream = GetService.PostData(urlData, params);
		String str = null;
		// When PostData gives no stream the method returns null, so callers have to handle a null
		// result.
		if (inputStream != null) {
			str = StringUtils.InputStreamtoString(inputStream);
		}

		return str;
	}
}
