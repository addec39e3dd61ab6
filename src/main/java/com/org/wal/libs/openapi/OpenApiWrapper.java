/*
 * Builds full endpoint URLs for the app's server APIs. A lazily created shared instance chooses
 * its base URLs once in the constructor. The path prefixes depend on whether EncryptManager
 * reports encryption on, and each base then passes through HTTP_URL.server. Every getter after
 * that joins one base field (JK, Vas, Lott, Notice or LLB) to a static endpoint-name constant.
 * Nothing is reassigned after construction, so getters can be called in any order and always
 * return the same string for the same instance.
 */
package com.org.wal.libs.openapi;

import com.org.wal.libs.encrypt.EncryptManager;
import com.org.wal.libs.network.HTTP_URL;

public class OpenApiWrapper {
	/**
	 * Created on the first getInstance call and kept afterwards, so its base URLs reflect the
	 * encryption flag at that moment.
	 */
	private static OpenApiWrapper sInstance;

	/**
	 * Synchronized on the class, so two threads racing on the first call cannot both see null and
	 * build separate instances.
	 */
	public static synchronized OpenApiWrapper getInstance() {
		if (sInstance == null) {
			sInstance = new OpenApiWrapper();
		}
		return sInstance;
	}

	/*
	 * Server
	 */
	public final static String parameter_en = "/warmSec/";
	/**
	 * Prefixes start and end with a slash, so endpoint names such as Login append directly. This
	 * plain prefix serves JK, Lott and Vas when encryption is off.
	 */
	public final static String parameter = "/warm/";
	/**
	 * Used only for the Lott base in encrypted mode; JK, Vas and Notice use parameter_en there.
	 */
	public final static String parameter_en_vas = "/warmSecYun/";
	/**
	 * Shared by both modes and returned by getFlowTreasureUrl with nothing appended after it.
	 */
	public final static String FlowTreasure = "/llb2/";

	/**
	 * Each base is set once in the constructor, rewritten by HTTP_URL.server, and only read by the
	 * getters.
	 */
	private String JKServerUrl = null;
	private String LottServerUrl = null;
	private String VasServerUrl = null;
	private String LLBServerUrl = null;
	private String ResServerUrl = null;
	private String PushServerUrl = null;
	/**
	 * Base for MyProfile, the full-screen notice, the QA list and the two recommender endpoints.
	 */
	private String NoticeServerUrl = null;

	/**
	 * Reads EncryptManager.isEncrypt() once to pick one of two base URL sets, then rewrites every
	 * base through HTTP_URL.server. A later change to the flag does not alter an instance already
	 * built.
	 */
	public OpenApiWrapper() {
		if (EncryptManager.isEncrypt()) {
			// For example, getLoginUrl in this mode appends ClientLoginVerifyNew to whatever
			// HTTP_URL.server makes of the jk host on port 8080 with the /warmSec/ prefix.
			JKServerUrl = "http://jk.service.example:8080" + parameter_en;
			LottServerUrl = "http://lott.service.example:8080" + parameter_en_vas;
			// The vas host has no explicit port, unlike the others, so it uses the http default.
			VasServerUrl = "http://vas.service.example" + parameter_en;
			LLBServerUrl = "http://llb.service.example:8080" + FlowTreasure;
			// The Res and Push bases are host and port only, with no path or trailing slash, in
			// both modes.
			ResServerUrl = "http://res.service.example:8080";
			PushServerUrl = "http://push.service.example:8080";
			// This base uses a literal IP address instead of a host name and shares the /warmSec/
			// prefix with JK.
			NoticeServerUrl = "http://203.0.113.10:8080" + parameter_en;
		} else {
			// No notice server is configured in this mode
			JKServerUrl = "http://jk.service.example:8080" + parameter;
			// Lott gets the plain /warm/ prefix here, whereas the encrypted branch gives it
			// /warmSecYun/.
			LottServerUrl = "http://lott.service.example:8080" + parameter;
			VasServerUrl = "http://vas.service.example" + parameter;
			LLBServerUrl = "http://llb.service.example:8080" + FlowTreasure;
			ResServerUrl = "http://res.service.example:8080";
			PushServerUrl = "http://push.service.example:8080";
		}
		// Runs after both branches, so every base goes through HTTP_URL.server before any getter
		// reads it.
		JKServerUrl = HTTP_URL.server(JKServerUrl);
		LottServerUrl = HTTP_URL.server(LottServerUrl);
		VasServerUrl = HTTP_URL.server(VasServerUrl);
		LLBServerUrl = HTTP_URL.server(LLBServerUrl);
		ResServerUrl = HTTP_URL.server(ResServerUrl);
		PushServerUrl = HTTP_URL.server(PushServerUrl);
		// In unencrypted mode this passes null, since only the encrypted branch assigns
		// NoticeServerUrl.
		NoticeServerUrl = HTTP_URL.server(NoticeServerUrl);
	}


	/**
	 * Returns the JK base itself, ending in its prefix slash, with no endpoint appended.
	 */
	public String getServerUrl() {
		return JKServerUrl;
	}

	/**
	 * Each getter joins a base to an endpoint constant; those on JKServerUrl share whichever JK
	 * prefix the constructor chose.
	 */
	public String getProductListUrl() {
		return JKServerUrl + ProductList;
	}

	public String getProductDetailUrl() {
		return JKServerUrl + ProductDetail;
	}

	public String getProductDownloadUrl() {
		return JKServerUrl + ProductDownload;
	}

	public String getPromotionListUrl() {
		return JKServerUrl + PromotionList;
	}

	public String getWebSiteRecListUrl() {
		return JKServerUrl + WebSiteRecList;
	}

	public String getPromotionDetailUrl() {
		return JKServerUrl + PromotionDetail;
	}

	public String getPromotionListIndexUrl() {
		return JKServerUrl + PromotionListIndex;
	}

	public String getVipCustomUrl() {
		return JKServerUrl + VipCustom;
	}

	public String getVipCustomSmsUrl() {
		return JKServerUrl + VipCustomSms;
	}

	public String getOnlineSubmitUrl() {
		return JKServerUrl + OnlineSubmit;
	}

	public String getOnlineCheckUrl() {
		return JKServerUrl + OnlineCheck;
	}

	public String getOnlineDetailUrl() {
		return JKServerUrl + OnlineDetail;
	}

	public String getOnlineConfigUrl() {
		return JKServerUrl + OnlineConfig;
	}

	/**
	 * In encrypted mode the Vas getters share /warmSec/ with JK, so only the host and port differ.
	 */
	public String getVasListUrl() {
		return VasServerUrl + VasList;
	}

	public String getVasDetailUrl() {
		return VasServerUrl + VasDetail;
	}

	/**
	 * The .action suffix is part of the VasSubscribe constant, not added here; MyVasSubscription
	 * works the same way.
	 */
	public String getVasSubscribeUrl() {
		return VasServerUrl + VasSubscribe;
	}

	public String getMyVasSubscriptionUrl() {
		return VasServerUrl + MyVasSubscription;
	}

	public String getVasRelaListUrl() {
		return VasServerUrl + VasRelaList;
	}

	public String getVasTypeListUrl() {
		return VasServerUrl + VasTypeList;
	}

	public String getLoginLogUrl() {
		return JKServerUrl + LoginLog;
	}

	/**
	 * Built on the Lott base, so in encrypted mode it gets /warmSecYun/ instead of /warmSec/.
	 */
	public String getModuleAccessUrl() {
		return LottServerUrl + ModuleAccess;
	}

	public String getChangePasswdUrl() {
		return JKServerUrl + ChangePasswd;
	}

	public String getLoginUrl() {
		return JKServerUrl + Login;
	}

	public String getRandomCodeUrl() {
		return JKServerUrl + RandomCode;
	}

	public String getBackUserCheckUrl() {
		return JKServerUrl + BackUserCheck;
	}

	public String getBackUserPrizeUrl() {
		return JKServerUrl + BackUserPrize;
	}

	public String getBackUserRecommenderUrl() {
		return JKServerUrl + BackUserRecommender;
	}

	public String getSpeedTestLogUrl() {
		return JKServerUrl + SpeedTestLog;
	}

	/**
	 * All lottery getters use LottServerUrl, with /warmSecYun/ when encrypted and /warm/
	 * otherwise.
	 */
	public String getLotteryDescriptionUrl() {
		return LottServerUrl + LotteryDescription;
	}

	public String getLotteryUserListUrl() {
		return LottServerUrl + LotteryUserList;
	}

	public String getLotteryUserPrizeUrl() {
		return LottServerUrl + LotteryUserPrize;
	}

	public String getLotteryUserSubmitUrl() {
		return LottServerUrl + LotteryUserSubmit;
	}

	public String getLotteryUserHistoryUrl() {
		return LottServerUrl + LotteryUserHistory;
	}

	public String getNewUserCheckUrl() {
		return JKServerUrl + NewUserCheck;
	}

	public String getNewUserRecUserSubmitUrl() {
		return JKServerUrl + NewUserRecUserSubmit;
	}

	public String getBusinessHallListUrl() {
		return JKServerUrl + BusinessHallList;
	}

	public String getBusinessHallDetailUrl() {
		return JKServerUrl + BusinessHallDetail;
	}

	public String getBusinessHallPromotionListUrl() {
		return JKServerUrl + BusinessHallPromotionList;
	}

	public String getBusinessHallPromotionDetailUrl() {
		return JKServerUrl + BusinessHallPromotionDetail;
	}

	public String getBusinessHallYuYueSearchUrl() {
		return JKServerUrl + BusinessHallYuYueSearch;
	}

	public String getBusinessHallYuYueOrderUrl() {
		return JKServerUrl + BusinessHallYuYueOrder;
	}

	/**
	 * Appends PushServerNew to the JK base; PushServerUrl takes no part.
	 */
	public String getPushServerNewUrl() {
		return JKServerUrl + PushServerNew;
	}

	public String getNetErrorLogUrl() {
		return JKServerUrl + NetErrorLog;
	}

	public String getUserSecurityCheckUrl() {
		return JKServerUrl + UserSecurityCheck;
	}

	public String getClientConfigNewUrl() {
		return JKServerUrl + ClientConfigNew;
	}

	/**
	 * The constant Net holds NetPhoneNumNew, appended to the Vas base.
	 */
	public String getNetUrl() {
		return VasServerUrl + Net;
	}

	public String getClientModuleUrl() {
		return JKServerUrl + ClientModule;
	}

	public String getScrollingTextUrl() {
		return JKServerUrl + ScrollingText;
	}

	public String getFirstModuleUrl() {
		return JKServerUrl + FirstModule;
	}

	public String getSecondModuleUrl() {
		return JKServerUrl + SecondModule;
	}

	public String getDisplayFirstNewUrl() {
		return JKServerUrl + DisplayFirstNew;
	}

	public String getDisplaySecondNewUrl() {
		return JKServerUrl + DisplaySecondNew;
	}

	public String getNoticeInfoListUrl() {
		return JKServerUrl + NoticeInfoList;
	}

	public String getNoticeInfoDetailUrl() {
		return JKServerUrl + NoticeInfoDetail;
	}

	public String getNoticeInfoPopupUrl() {
		return JKServerUrl + NoticeInfoPopup;
	}

	public String getNoticeNewNumUrl() {
		return JKServerUrl + NoticeNewNum;
	}

	public String getNoticeInfoPopupCloseUrl() {
		return JKServerUrl + NoticeInfoPopupClose;
	}

	public String getNoticeInfoClearUrl() {
		return JKServerUrl + NoticeInfoClear;
	}

	public String getNoticeInfoSetReadUrl() {
		return JKServerUrl + NoticeInfoSetRead;
	}

	public String getAccountListUrl() {
		return JKServerUrl + AccountList;
	}

	public String getResourceInfoListUrl() {
		return VasServerUrl + ResourceInfoList;
	}

	/**
	 * Appends the bare wgUI endpoint held in UserInfo to the Vas base, like wgUI101 and wgUI102.
	 */
	public String getUserInfoUrl() {
		return VasServerUrl + UserInfo;
	}

	public String getWgUI101Url() {
		return VasServerUrl + wgUI101;
	}

	public String getWgUI102Url() {
		return VasServerUrl + wgUI102;
	}

	/**
	 * Built on the Notice base, so in unencrypted mode the result depends on what HTTP_URL.server
	 * returned for null.
	 */
	public String getMyProfileUrl() {
		return NoticeServerUrl + MyProfile;
	}

	/**
	 * Unlike the other wgUI endpoints, this one is built on the JK base.
	 */
	public String getWgUITotalUrl() {
		return JKServerUrl + WgUITotal;
	}

	public String getShareRecordUrl() {
		return JKServerUrl + ShareRecord;
	}

	/**
	 * Returns the LLB base alone, ending in /llb2/, which is the same in both modes before
	 * HTTP_URL.server.
	 */
	public String getFlowTreasureUrl() {
		return LLBServerUrl;
	}

	public String getNoticeInfoFullScreenUrl() {
		return NoticeServerUrl + NoticeInfoFullScreen;
	}

	/**
	 * Appends NoticeLogRecord, not NoticeInfoFullScreen, to the Notice base.
	 */
	public String getNoticeInfoFullScreenDownUrl() {
		return NoticeServerUrl + NoticeLogRecord;
	}

	/**
	 * The QA list endpoint name already carries its .action suffix.
	 */
	public String getQAListUrl() {
		return NoticeServerUrl + QAListAction;
	}

	/**
	 * VasRecommendList goes on the Vas base, while the two recommender getters below use the
	 * Notice base.
	 */
	public String getVasRecommendUrl() {
		return VasServerUrl + VasRecommend;
	}

	public String getUserRecommenderCheckUrl() {
		return NoticeServerUrl + RecommenderCheck;
	}

	public String getUserRecommenderUrl() {
		return NoticeServerUrl + Recommender;
	}

	public String getUserVasAlsoSubsUrl() {
		return VasServerUrl + VasAlsoSubs;
	}

	/**
	 * Appends VasTypeListNew, a different endpoint from the VasTypeList used by getVasTypeListUrl.
	 */
	public String getUserVasTypeListUrl() {
		return VasServerUrl + VasTypeListNew;
	}

	public String getUserVASListBybussUrl() {
		return VasServerUrl + VASListBybuss;
	}

	/*
	 * Module JK
	 */
	public static final String RandomCode = "ClientLoginRandomNew";
	/**
	 * Endpoint names have no leading slash and rely on every base ending in one.
	 */
	public static final String Login = "ClientLoginVerifyNew";
	public static final String ChangePasswd = "ClientChangePasswd";
	public static final String LoginLog = "ClientLogin";
	public static final String NetErrorLog = "NetUserErrorLogNew";
	public static final String UserSecurityCheck = "UserSecurityCheck";
	public static final String SpeedTestLog = "SpeedTestLog";
	public static final String NewUserCheck = "NewUserCheck";
	public static final String NewUserRecUserSubmit = "NewUserRecUserSubmit";
	public static final String BackUserCheck = "BackUserCheck";
	public static final String BackUserPrize = "BackUserPrize";
	public static final String BackUserRecommender = "BackUserRecommender";

	/*
	 * Module Lott
	 */
	public static final String LotteryDescription = "LotteryDescription";
	public static final String LotteryUserList = "LotteryUserList";
	public static final String LotteryUserPrize = "LotteryUserPrize";
	public static final String LotteryUserSubmit = "LotteryUserSubmit";
	public static final String LotteryUserHistory = "LotteryUserHistory";

	/**
	 * From here down to NoticeLogRecord, the constants are used with the JK base, except
	 * NoticeInfoFullScreen, QAListAction and NoticeLogRecord, which go with the Notice base.
	 */
	public static final String ClientConfigNew = "ClientConfigNew";
	/**
	 * DisplayFirstNew and FirstModule name separate endpoints, each with its own getter.
	 */
	public static final String DisplayFirstNew = "ClientModuleDisplayFirstNew";
	public static final String DisplaySecondNew = "ClientModuleDisplaySecondNew";
	public static final String ProductList = "ProductList";
	public static final String ProductDetail = "ProductDetail";
	public static final String ProductDownload = "ProductDownloadReturn";
	public static final String PromotionList = "PromotionList";
	public static final String WebSiteRecList = "WebSiteRecList";
	public static final String PromotionDetail = "PromotionDetail";
	public static final String PromotionListIndex = "PromotionListIndex";
	public static final String VipCustom = "VipCustom";
	public static final String VipCustomSms = "VipCustomSms";
	public static final String OnlineSubmit = "OnlineServiceSubmit";
	public static final String OnlineCheck = "OnlineServiceCheck";
	public static final String OnlineDetail = "OnlineServiceDetail";
	public static final String OnlineConfig = "OnlineServiceConfig";
	public static final String BusinessHallList = "BusinessHallList";
	public static final String BusinessHallDetail = "BusinessHallDetail";
	public static final String BusinessHallPromotionList = "BusinessHallPromotionList";
	public static final String BusinessHallPromotionDetail = "BusinessHallPromotionDetail";
	public static final String BusinessHallYuYueSearch = "BusinessHallYuYueSearch";
	public static final String BusinessHallYuYueOrder = "BusinessHallYuYueOrder";
	public static final String PushServerNew = "PushServerNew";
	public static final String ClientModule = "ClientModuleDisplay";
	public static final String ScrollingText = "ScrollingTextDisplay";
	public static final String FirstModule = "ClientModuleDisplayFirst";
	public static final String SecondModule = "ClientModuleDisplaySecond";
	public static final String NoticeInfoList = "NoticeInfoList";
	public static final String NoticeInfoDetail = "NoticeInfoDetail";
	public static final String NoticeInfoPopup = "NoticeInfoPopup";
	public static final String NoticeInfoPopupClose = "NoticeInfoPopupClose";
	public static final String NoticeNewNum = "NoticeNewNum";
	public static final String NoticeInfoClear = "NoticeInfoClear";
	public static final String NoticeInfoSetRead = "NoticeInfoSetRead";
	public static final String AccountList = "AccountList";
	public static final String NoticeInfoFullScreen = "NoticeInfoFullScreen";
	public static final String QAListAction = "ManualQaList.action";
	public static final String NoticeLogRecord = "NoticeLogRecord";

	/**
	 * From Net through VASListBybuss, every constant is used with the Vas base except
	 * ModuleAccess, which goes with the Lott base.
	 */
	public static final String Net = "NetPhoneNumNew";
	public static final String ModuleAccess = "ClientModuleAccess";
	public static final String VasList = "VasList";
	public static final String VasDetail = "VasDetail";
	public static final String VasSubscribe = "VasSubscribe.action";
	public static final String MyVasSubscription = "MyVasSubscription.action";
	public static final String VasRelaList = "VasRelaList";
	public static final String VasTypeList = "VasTypeList";
	public static final String ResourceInfoList = "ResourceInfoListNew";
	public static final String VasTypeListNew = "VasTypeListNew";
	public static final String VASListBybuss = "VASListBybuss";

	/*
	 * wgUI
	 */
	public static final String UserInfo = "wgUI";
	/**
	 * wgUI, wgUI101 and wgUI102 are used with the Vas base, and wgUITotal with JK.
	 */
	public static final String wgUI101 = "wgUI101";
	public static final String wgUI102 = "wgUI102";
	public static final String WgUITotal = "wgUITotal";

	/**
	 * MyProfile goes with the Notice base, ShareRecord with JK.
	 */
	public static final String MyProfile = "MyProfile";
	public static final String ShareRecord = "ShareRecord";
	public static final String VasRecommend = "VasRecommendList";
	public static final String VasAlsoSubs = "VasAlsoSubsList";
	/**
	 * Both recommender constants go with the Notice base; BackUserRecommender above is a separate
	 * JK endpoint.
	 */
	public static final String RecommenderCheck = "UserRecommenderCheck";
	public static final String Recommender = "UserRecommender";
}
