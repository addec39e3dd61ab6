/*
 * Defines the string ids of app screens and features, the kind of id ModuleLog.upLoadLog takes and
 * sends with each usage record. Related ids share a numeric block: a parent id such as 2500 is
 * followed by sub-ids 2501 to 2505, and later entries use five-digit ids in the 40000 range. Each
 * field is a public static final String set from a literal, so it is a compile-time constant
 * copied into every class that reads it; a changed value only reaches callers that are recompiled.
 */
package com.org.wal.libs.module;

/**
 * Values are Strings, so code that matches an id built at run time must use equals; == only
 * matches the same interned literal.
 */
public class ModuleId {

	/** 主页(会员中心) */
	public static final String	MODULE_ID_Home					= "";
	/** 屏幕刷新 */
	public static final String	MODULE_ID_Refresh				= "2";
	/** 登录页面 */
	public static final String	MODULE_ID_Login					= "1";
	/** 智能 */
	public static final String	MODULE_ID_Intelligent			= "400";

	/** 我的号码 */
	public static final String	MODULE_ID_MyHouse				= "100";
	/** 转增券 */
	public static final String	MODULE_ID_QA					= "103";
	/** 资费信息 */
	public static final String	MODULE_ID_tariff				= "101";
	/**
	 * Sits in the 3100 block with Historical_Bill 3100 and Resource_Info 3150, not beside tariff
	 * 101, whose neighbours are 100, 102 and 103.
	 */
	public static final String	MODULE_ID_tariff_detail			= "3110";
	 /**历史帐单*/
	public static final String	MODULE_ID_Historical_Bill		= "3100";
	/* 商务座席 */
	public static final String	MODULE_ID_RealTime_Calls			= "3000";

	/** 流量宝 */
	public static final String	MODULE_ID_FlowPurse				= "2200";

	/** VIP服务 */
	public static final String	MODULE_ID_VIP_Service			= "600";
	/** VIP会员通道 */
	public static final String	MODULE_ID_VIP_Card				= "601";
	/** VIP会员服务 */
	public static final String	MODULE_ID_VIP_Manager			= "602";
	/** 3G测速 */
	public static final String	MODULE_ID_3GMeasure				= "1100";
	
	/** 地图查询 */
	public static final String MODULE_ID_BUSINESS     ="300";
	/** 地图查询首页*/
 public static final String MODULE_ID_BUSINESS_Query ="1800"; 
	 /** 校园专区*/
     public static final String MODULE_ID_CampusActivities ="40100";
     /** 我爱4G U盘分享服务*/ 
     public static final String MODULE_ID_APP ="900";
     /**应用分享*/
     public static final String MODULE_ID_APP_Download ="902";
     //悬浮导航栏
     public static final String MODULE_ID_BUSINESS_Nearby ="1801";
     /**
      * Route takes 1806 though it is declared right after Nearby 1801; the ids 1801 to 1809 all
      * sit under BUSINESS_Query 1800 but are not declared in numeric order.
      */
     public static final String MODULE_ID_BUSINESS_Route ="1806";
     //地图搜索
      public static final String MODULE_ID_BUSINESS_Activty="1803";
     /**
      * Queuing 1804 and Range 1805 continue the 1800 block after Activty 1803.
      */
     public static final String MODULE_ID_BUSINESS_Queuing="1804";
     public static final String MODULE_ID_BUSINESS_Range="1805";
     public static final String MODULE_ID_BUSINESS_Location="1807";
     public static final String MODULE_ID_BUSINESS_Region="1808";
     public static final String MODULE_ID_BUSINESS_List="1809";
     /**
      * Info holds 1802, the gap between Nearby 1801 and Activty 1803, even though it is declared
      * last.
      */
     public static final String MODULE_ID_BUSINESS_Info="1802";

	/** 帮助中心 */
	public static final String	MODULE_ID_HELP					= "1600";


	/*** 升级 */
	public static final String	MODULE_ID_UPDATE				= "1500";
	/** 注销 */
	public static final String	MODULE_ID_CANCEL				= "1902";


	/**
	 * Shares the 200 block with Online 201, which is declared further down.
	 */
	public static final String	MODULE_ID_ONLINE_Feedback		= "202";


	/** 提示音 */
	public static final String	MODULE_ID_TIP					= "102";

	/** 大转盘抽奖 */
	public static final String	MODULE_ID_LOTTERY_Rotary		= "1201";

	/**中奖记录*/
	public static final String	MODULE_ID_LOTTERY_Record		= "1202";

	/** 大转盘 */
	public static final String	MODULE_ID_LOTTERY				= "1200";


	/** SERVER_首页 */
	public static final String	MODULE_ID_SERVICE_Order			= "800";
	/** SERVER_已被 */
	public static final String	MODULE_ID_SERVICE_My			= "801";
	/** SERVER_热门 */
	public static final String	MODULE_ID_SERVICE_Hot			= "802";
	/** SERVER_介绍 */
	public static final String	MODULE_ID_SERVICE_INFO			= "803";

	/** SERVER_订购 */
	public static final String	MODULE_ID_Used					= "700";
	/**
	 * Belongs by value to the 900 block with APP 900 and APP_Download 902, though it is declared
	 * after Used 700.
	 */
	public static final String	MODULE_ID_Recommend				= "901";


	/** SHARE_朋友 */
	public static final String	MODULE_ID_SHARE_FRIEND			= "1000";
	/** SHARE_新浪 */
	public static final String	MODULE_ID_SHARE_SINA			= "1001";
	/** SHARE_腾讯 */
	public static final String	MODULE_ID_SHARE_TENCENT			= "1002";
	/** SHARE_邮箱 */
	public static final String	MODULE_ID_SHARE_EMAIL			= "1003";
	/** SHARE_短信 */
	public static final String	MODULE_ID_SHARE_SMS				= "1004";


	/** 二维码 */
	public static final String	MODULE_ID_QRcode				= "500";

	/** IPTV */
	public static final String	MODULE_ID_IPTV					= "1700";

	/** IPTV_Download */
	public static final String	MODULE_ID_IPTV_Download			= "3802";

	/** 修改密码 */
	public static final String	MODULE_ID_ChangePW				= "1901";

	/**
	 * Heads the 1900 block, whose children ChangePW 1901 and CANCEL 1902 are declared above it.
	 */
	public static final String	MODULE_ID_USER					= "1900";

	/** 电查 */
	public static final String	MODULE_ID_Online				= "201";

	/** 活动 */
	public static final String	MODULE_ID_ACTIVITY_Calendar		= "1300";
	/**活动广告 */
	public static final String	MODULE_ID_ACTIVITY_Advert		= "1400";
	/**活动清单 */
	public static final String	MODULE_ID_ACTIVITY_List			= "1401";
	/**MY */
	public static final String	MODULE_ID_MY					= "2805";
	/**
	 * Falls in the 2800 block led by CENTER 2800, with MY 2805 and MY_PORTRAIT 2810.
	 */
	public static final String	MODULE_ID_RECOMMEND_USER		= "2820";
	/**客户订单 */
	public static final String	MODULE_ID_ClientOrder			= "3800";
	/**外介服务 */
	public static final String	MODULE_ID_Overseas				= "2100";
	/**营业活动 */
	public static final String	MODULE_ID_BusinessActivities	= "2300";
	/**互动首页 */
	public static final String	MODULE_ID_Business_Recommend	= "2900";
	/** 金流宝 */
	public static final String	MODULE_ID_FLOW_Treasure			= "2500";
	/**
	 * Storage through Record take 2501 to 2505, the sub-ids under FLOW_Treasure 2500.
	 */
	public static final String	MODULE_ID_FLOW_Storage			= "2501";
	public static final String	MODULE_ID_FLOW_Recharge			= "2502";
	public static final String	MODULE_ID_FLOW_Sell				= "2503";
	public static final String	MODULE_ID_FLOW_Buy				= "2504";
	public static final String	MODULE_ID_FLOW_Record			= "2505";


	/**广东世界杯 */
	public static final String	MODULE_ID_LOGIN_WORLDCUP			= "2400";
	/**
	 * Look, Guess and Query take 2401 to 2403 under LOGIN_WORLDCUP 2400.
	 */
	public static final String	MODULE_ID_LOGIN_WORLDCUP_Look		= "2401";
	public static final String	MODULE_ID_LOGIN_WORLDCUP_Guess		= "2402";
	public static final String	MODULE_ID_LOGIN_WORLDCUP_Query		= "2403";
	/**
	 * Listen takes 2405 while ActivtyLottery on the next line takes 2404, so declaration order
	 * does not follow the numbers.
	 */
	public static final String	MODULE_ID_LOGIN_WORLDCUP_Listen		= "2405";
	public static final String	MODULE_ID_LOGIN_ActivtyLottery		= "2404";
	/**PK包月	 */
	public static final String	MODULE_ID_PK_Charter				= "3409";

	/**COLA */
	public static final String	MODULE_ID_COLA					= "2301";
	/**
	 * Rule through Receive take 2302 to 2306, after COLA 2301, which itself follows
	 * BusinessActivities 2300.
	 */
	public static final String	MODULE_ID_COLA_Rule				= "2302";
	public static final String	MODULE_ID_COLA_Cash				= "2303";
	public static final String	MODULE_ID_COLA_Record			= "2304";
	public static final String	MODULE_ID_COLA_Query			= "2305";
	public static final String	MODULE_ID_COLA_Receive			= "2306";


	/**MY_PORTRAIT */
	public static final String	MODULE_ID_MY_PORTRAIT			= "2810";
	/**NewYear礼品 */
	public static final String	MODULE_ID_NewYear_Gifts			= "3200";

	/**VIRUS防毒宝典*/
	public static final String	MODULE_ID_VIRUS_				= "3500";
	/**VIRUS查询记录*/
	public static final String	MODULE_ID_VIRUS_Query			= "3501";
	/**
	 * Fills 3502 between VIRUS_Query 3501 and VIRUS_Record 3503 under VIRUS_ 3500.
	 */
	public static final String	MODULE_ID_VIRUS_Kill				= "3502";
	/**VIRUS防毒记录*/
	public static final String	MODULE_ID_VIRUS_Record			= "3503";
	
	/**消息推送*/
	public static final String	MODULE_ID_MSG						= "3600";
	/**积分兑换*/
	public static final String	MODULE_ID_BackGift				= "3650";

	/**应用分享**/
	public static final String	MODULE_ID_AppShare				= "3700";
	/** 资源信息**/
	public static final String	MODULE_ID_Resource_Info				= "3150";
	/**
	 * The 2015NewYear ids run 3400 to 3403; PK_Charter 3409 and NewYearRed 3410 share the same
	 * 3400 block.
	 */
	public static final String	MODULE_ID_2015NewYear			= "3400";
	public static final String	MODULE_ID_2015NewYear_Cash			= "3401";
	public static final String	MODULE_ID_2015NewYear_Share			= "3402";
	public static final String	MODULE_ID_2015NewYear_Business			= "3403";
	/**
	 * Uses 3300, a block with no other ids.
	 */
	public static final String	MODULE_ID_Tianjin_View				= "3300";
	
	public static final String	MODULE_ID_NewYearRed				= "3410";
	
	/**
	 * Holds 2000, a block with no sub-ids.
	 */
	public static final String	MODULE_ID_WoRing					= "2000";
	/**
	 * HOUSE 2600 leads Official 2601 and Market 2602.
	 */
	public static final String	MODULE_ID_HOUSE						= "2600";
	public static final String	MODULE_ID_HOUSE_Official			= "2601";
	public static final String	MODULE_ID_HOUSE_Market				= "2602";
	/**
	 * FIND leads the 2700 block, whose only other id is MORE_FUNCTION 2710.
	 */
	public static final String	MODULE_ID_FIND						= "2700";
	public static final String	MODULE_ID_CENTER					= "2800";
	
	public static final String MODULE_ID_MORE_FUNCTION    = "2710";
	
	/**网络用语*/
	public static final String MODULE_ID_Network_Etiquette="40200";
	/**WO玩游戏*/
	public static final String MODULE_ID_WO_Game ="40300";
	/**WO阅读*/
	public static final String MODULE_ID_WO_Read="40400";
	/**微信欢迎*/
	public static final String MODULE_ID_WeChat_Welcome ="3801";
	/**
	 * Takes 3803 in the 3800 block with ClientOrder 3800, WeChat_Welcome 3801 and IPTV_Download
	 * 3802; IPTV_Download is therefore not in IPTV's 1700 block.
	 */
	public static final String MODULE_ID_YearBill ="3803";
	
	/**
	 * Heads the five-digit block whose other ids, CampusActivities 40100, Network_Etiquette 40200,
	 * WO_Game 40300 and WO_Read 40400, step by 100.
	 */
	public static final String MODULE_ID_OLDUSER ="40000";
}
