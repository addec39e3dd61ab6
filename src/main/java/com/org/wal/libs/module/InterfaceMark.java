/*
 * Defines the integer screen ids that ModuleControl puts in Message.what when it calls the main
 * handler; the class comment ties the same ids to visit logging in ModuleLog. Most ids follow a
 * pattern: a module home ends in 000, its corner badge adds 1, and sub-screens add 100 or 200.
 * Example: LOTTERY_HOME 11000, LOTTERY_ANGLE 11001, LOTTERY_ROTARY 11100. Every value here is
 * distinct, so each id selects one screen.
 */
package com.org.wal.libs.module;

/**
 * 一些界面唯一标识常量和值，主要用于ModuleLog.java模块，每一个模块界面都对应一个唯一的值，如果需要记录模块访问，口调用ModuleLog.upLoadLog方法并把标识值作为参数传入。
 */
public class InterfaceMark {
    //整个APP最顶层界面
    public static final int APP_HOME = 10000;

    //我的管家首页
    public static final int MYHOUSEKEEPER_HOME = 10100;
    /**全部应用首页标识**/
    public static final int ALL_ANGLE = 10001;

    //外网活动列表界面
    public static final int ACTIVITIES_LIST = 22100;
    //外网活动详情界面
    public static final int ACTIVITIES_INFO = 22200;
    //外网活动详情界面
    public static final int ACTIVITIES_WEB = 22300;

    //内网活动列表界面
    public static final int All_ACTIVITIES_LIST = 23100;
    //内网活动详情界面
    public static final int All_ACTIVITIES_INFO = 23200;
    //内网活动详情界面
    public static final int All_ACTIVITIES_WEB = 23300;

/**************************抽奖业务模块********************************/
    /**抽奖首页标识**/
    public static final int LOTTERY_HOME = 11000;
    /**抽奖首页对应角标标识**/
    public static final int LOTTERY_ANGLE = 11001;

    /**抽奖转盘界面标识**/
    public static final int LOTTERY_ROTARY = 11100;

    /**抽奖领奖界面标识**/
    public static final int LOTTERY_RECEIVE = 11200;
/**************************流量中心模块********************************/

    /**流量中心首页标识**/
    public static final int FLOW_HOME = 12000;
    /**流量中心首页对应角标标识**/
    public static final int FLOW_ANGLE = 12001;
/**************************发现模块********************************/

    /**发现首页标识**/
    public static final int FIND_HOME = 13000;
    /**发现首页对应角标标识**/
    public static final int FIND_ANGLE = 13001;
    /********************************发现中更多功能标识********************************/
    public static final int MORE_FUNCTION = 13010;

/**************************更多模块********************************/

    /**更多首页标识**/
    public static final int MORE_HOME = 14000;
    /**更多首页对应角标标识**/
    public static final int MORE_ANGLE = 14001;

/**************************一级便民模块********************************/

    /**便民官网首页标识**/
    public static final int SERVICE_HOME = 15000;
    /**便民列表界面标识**/
    public static final int SERVICE_INFO = 15100;

/**************************24小时在线服务********************************/

    /**24小时在线服务首页标识**/
    public static final int ONLINESERVICE_HOME = 16000;

//二维码地址
    public static final int DIMENSIONALCODE_HOME = 17000;

/**************************应用商城模块********************************/

    /**应用商城首页标识**/
    public static final int APPLICATION_HOME = 18000;
    /**详情页面标识**/
    public static final int APPLICATION_INFO = 18100;
    /**厅店推荐列表详情页面标识**/
    public static final int HOTRECOMMEND_INFO  = 18200;
    /**
     * 18210 sits one step below HOTRECOMMEND_INFO (18200), as the web screen reached from that
     * detail page.
     */
    public static final int HOTRECOMMEND_WEB = 18210;


/**************************消息中心********************************/

    /**消息中心首页**/
    public static final int MSG_HOME = 70000;
    /**消息中心详情标识**/
    public static final int MSG_INFO = 70001;
/**************************万能播********************************/

    /**万能播首页标识**/
    public static final int CALENDAR_HOME = 21000;
    /**万能播列表界面标识**/
    public static final int CALENDAR_LIST = 21100;
    /**万能播详情界面标识**/
    public static final int CALENDAR_INFO = 21200;
    /**万能播详情界面标识**/
    public static final int CALENDAR_WEB = 21300;
    /********************************病毒查杀********************************/
    public static final int VIRUS_HOME = 60000;


    /**********************************旧版APP********************************/
    public static final int OLD_USER_HOME = 40000;
    /**
     * The old-app web screen takes its home id 40000 plus 1, not the +100 step used by most
     * sub-screens.
     */
    public static final int OLD_USER_WEB = 40001;

    /**********************************官网********************************/
    public static final int WEB_HOME = 50000;

    /**
     * ModuleControl dispatches this id for module id "3100". The 24xxx group has no home entry of
     * its own.
     */
    public static final int HISTORY_BILL = 24100;//账单查询
    /**
     * ModuleControl dispatches this id for module id "3000".
     */
    public static final int REALTIME_BILL = 24200;//实时话费


}
