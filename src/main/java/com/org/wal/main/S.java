/*
 * Static holder that screens use to pass data to one another: one screen writes the current lists,
 * pagers, detail objects, selected positions and flags, and the next screen reads them, while a
 * few HashMaps cache details by string id. It also wraps SharedPreferences, with each set and get
 * pair sharing one private file and key, writing through commit and returning an empty string or 0
 * when the context is null or the key is missing. clearData resets the session by wiping the
 * PnManage and APPNAME files around a LoginManager cancel. The other helpers schedule a repeating
 * broadcast, cache bitmaps as files named after their URL, and build a report file name.
 */
package com.org.wal.main;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;

import com.org.wal.MsgClient.polling.ServiceManager;
import com.org.wal.libs.broadcast.MyBroadcastReceiver;
import com.org.wal.libs.config.PhoneConfig;
import com.org.wal.libs.encrypt.DES.DES;
import com.org.wal.libs.encrypt.DES.KeyManager;
import com.org.wal.libs.entity.Activities;
import com.org.wal.libs.entity.ActivitiesDetail;
import com.org.wal.libs.entity.AddressInfo;
import com.org.wal.libs.entity.AppDownload;
import com.org.wal.libs.entity.AppDownloadDetail;
import com.org.wal.libs.entity.BusinessHallDetail;
import com.org.wal.libs.entity.BusinessHallList;
import com.org.wal.libs.entity.BusinessHallYuYueSearch;
import com.org.wal.libs.entity.ColaCodeExchange;
import com.org.wal.libs.entity.ColaCodeHistory;
import com.org.wal.libs.entity.ColaDescription;
import com.org.wal.libs.entity.ColaResult;
import com.org.wal.libs.entity.DISCNTINFOLIST;
import com.org.wal.libs.entity.GsmCell;
import com.org.wal.libs.entity.HotRecommend;
import com.org.wal.libs.entity.HotRecommendDetail;
import com.org.wal.libs.entity.Item;
import com.org.wal.libs.entity.ModuleList;
import com.org.wal.libs.entity.Pager;
import com.org.wal.libs.entity.QAsreeach;
import com.org.wal.libs.entity.RemindListModule;
import com.org.wal.libs.entity.ResultInfos;
import com.org.wal.libs.entity.ScanResult;
import com.org.wal.libs.entity.shareContent;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.libs.tools.DateUtils;
import com.org.wal.libs.tools.FileUtils;
import com.org.wal.libs.tools.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class S {
    /**
     * 1000 ms × 60 × 30 = 1,800,000 ms, the repeat period of the alarm set by setAlarmTime.
     */
    public static final int INTERVALTIME = 1000*60*30;    				 // 半小时
    /**
     * The activity group host; WalButlerBaseActivity finishes it together with the current screen
     * when the login token is rejected.
     */
    public static ActivityGroup Wal_Butler;
    public static Activity context;
    public static String APPNAME="Wal_Butler";
    public static boolean isEffective = false;   //订单信息的生效，失效
    public static boolean Exception = false;   //异常
    public static boolean Data_Exception = false;   //数据异常
    public static double latitude_loc = 0;
    public static double longitude_loc = 0;
    public static String distance_loc;
    public static boolean isBusinessFresh = false;          //是否刷新
    public static boolean isEnd = false;    //微信是否结束活动
    public static boolean isAdd = false;  //微信表单界面是否已经存进了数据
    public static int width;
    public static int height;
    public static int width_h;
    public static int height_h;
    public static int density;
    public static List<ColaCodeHistory> historyList=null;    		 //摇号历史记录
    public static List<ColaCodeExchange> prizeListAll=null;
    public static List<ColaCodeExchange> prizeList=null;    		//我的奖品
    public static List<ColaDescription> colaDescription=null;    	//投注信息
    public static String lotteryPolicyUserId;
    public static String PUSH_IP;
    public static String productId;
    public static String longitude_busi;
    public static String latitude_busi;
    public static int select_index=0;//绑定的手机号码
    public static int mapcenter=0;//切换地图中心

    public static int app_position=0;
    public static int hot_position=0;
    public static int QA_position=0;

    /**
     * WalButlerBaseActivity.BackModule calls handleMessage on this directly, so it must be set
     * before any screen navigates back.
     */
    public static Handler mainHandler;
    public static boolean sinaSucess = false;

    public static String fileUrl;

    /**
     * Does nothing on a null context. Otherwise it removes the PnManage values, cancels the login
     * through LoginManager, and then empties the APPNAME file, so every int and string record goes
     * as well.
     */
    public static void clearData(Context context) {
        if (context != null) {
            clearPnManage(context);
            LoginManager.getInstance().cancel(context);
            clearRecordData(context);
        }
    }

    public static void setAlarmTime(Context context, long timeInMillis) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, MyBroadcastReceiver.class);
        // Request code 0 with FLAG_CANCEL_CURRENT means each call cancels the previous
        // PendingIntent for MyBroadcastReceiver and registers a fresh one, so repeated calls leave
        // a single repeating alarm.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,PendingIntent.FLAG_CANCEL_CURRENT);
        // A trigger time of 0 on the elapsed-realtime clock is already past, so the first
        // broadcast goes out at once. After that it repeats every INTERVALTIME ms and wakes the
        // device if it is asleep.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,0, INTERVALTIME, sender);
    }

    /**
     * 设置中奖规则提示
     *
     * @param content
     * @param context
     */
    public static void setRuleHint(String content, Context context) {
        // Kept in its own PrizeRule file, which clearData does not touch, so the hint survives a
        // clearData call.
        if (context != null) {
            // commit() writes synchronously and blocks the caller until
            // the write finishes.
            SharedPreferences spre = context.getSharedPreferences("PrizeRule", Context.MODE_PRIVATE);
            SharedPreferences.Editor mEdit = spre.edit();
            mEdit.putString("HintState", content);
            mEdit.commit();
        }
    }

    /**
     * 获得中奖规则提示
     * <p/>
     * return String
     */
    public static String getRuleHint(Context context) {
        String content = "";
        if (context != null) {
            SharedPreferences spre = context.getSharedPreferences("PrizeRule", Context.MODE_PRIVATE);
            // A missing HintState key yields the empty-string default, the same result as a null
            // context.
            content = spre.getString("HintState", "");
        }
        return content;
    }

    /**
     * 设置劫持上报提示
     *
     * @param content
     * @param context
     */
    public static void setHijackState(String content, Context context) {
        if (context != null) {
            // Like PrizeRule, the Hijack file sits outside the two files that clearData empties.
            SharedPreferences spre = context.getSharedPreferences("Hijack", Context.MODE_PRIVATE);
            SharedPreferences.Editor mEdit = spre.edit();
            mEdit.putString("hiS", content);
            mEdit.commit();
        }
    }

    /**
     * 获得劫持上报提示
     * <p/>
     * return String
     */
    public static String getHijackState(Context context) {
        String content = "";
        if (context != null) {
            SharedPreferences spre = context.getSharedPreferences("Hijack", Context.MODE_PRIVATE);
            content = spre.getString("hiS", "");
        }
        return content;
    }

    public static void setPnName(String pnName, Context context) {
        if (context != null) {
            SharedPreferences spre = context.getSharedPreferences("PnManage", Context.MODE_PRIVATE);
            SharedPreferences.Editor mEdit = spre.edit();
            // The name is DES-encrypted with KeyManager.getKey3 before it is stored, so the stored
            // value is ciphertext; getPnName must decrypt with the same key.
            pnName = DES.encryptDES(pnName, KeyManager.getKey3(context));
            mEdit.putString("PnN", pnName);
            mEdit.commit();
        }
    }

    public static String getPnName(Context context) {
        String pnName = "";
        if (context != null) {
            SharedPreferences spre = context.getSharedPreferences("PnManage", Context.MODE_PRIVATE);
            pnName = spre.getString("PnN", "");
            // Decrypts with key 3, then re-encrypts with key 1, so callers receive the name under
            // key 1 rather than as plain text.
            pnName = DES.decryptDES(pnName, KeyManager.getKey3(context));
            pnName = DES.encryptDES(pnName, KeyManager.getKey1(context));
        }
        return pnName;
    }

    public static void clearPnManage(Context context) {
        if (context != null) {
            SharedPreferences spre = context.getSharedPreferences("PnManage", Context.MODE_PRIVATE);
            SharedPreferences.Editor mEdit = spre.edit();
            // Removes both PnN and PnI, because the two values share this file.
            mEdit.clear();
            mEdit.commit();
        }
    }

    public static void setPnIP(String IP, Context context) {
        if (context != null) {
            SharedPreferences spre = context.getSharedPreferences("PnManage", Context.MODE_PRIVATE);
            SharedPreferences.Editor mEdit = spre.edit();
            // Read back by getPnId through the same PnI key.
            mEdit.putString("PnI", IP);
            mEdit.commit();
        }
    }

    /**
     * Returns the PnI value written by setPnIP, or an empty string when there is none.
     */
    public static String getPnId(Context context) {
        String PnIP = "";
        if (context != null) {
            SharedPreferences spre = context.getSharedPreferences("PnManage", Context.MODE_PRIVATE);
            PnIP = spre.getString("PnI", "");
        }
        return PnIP;
    }


    /**
     * Same file and behaviour as setRecordData_String, with the arguments in a different order.
     */
    public static void setRecordData(Context context, String KEY, String value) {
        if (context != null) {
            // APPNAME is a public, non-final static. Reassigning it points every record getter and
            // setter, and clearRecordData, at a different file.
            SharedPreferences spre = context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor mEdit = spre.edit();
            mEdit.putString(KEY, value);
            mEdit.commit();
        }
    }

    /**
     * Shares the APPNAME file with getRecordData_String, so a value written by either string
     * setter is visible to both getters.
     */
    public static String getRecordData(Context context, String KEY) {
        String value = "";
        if (context != null) {
            SharedPreferences spre = context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE);
            value = spre.getString(KEY, "");
        }
        return value;
    }


    /**
     * 设置记录数据
     *
     * @param key
     * @param value
     * @param context
     */
    public static void setRecordData_Int(String key, int value, Context context) {
        if (context != null) {
            SharedPreferences spre = context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor mEdit = spre.edit();
            // Ints and strings share the APPNAME file. Reading a key through the getter for the
            // other type makes SharedPreferences throw ClassCastException.
            mEdit.putInt(key, value);
            mEdit.commit();
        }
    }

    /**
     * 设置记录数据
     *
     * @param key
     * @param value
     * @param context
     */
    public static void setRecordData_String(String key, String value, Context context) {
        if (context != null) {
            SharedPreferences spre = context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor mEdit = spre.edit();
            mEdit.putString(key, value);
            mEdit.commit();
        }
    }

    /**
     * 得到记录数据
     *
     * @param key
     * @param context
     * @return
     */
    public static Integer getRecordData_Int(String key, Context context) {
        // A missing key and a stored 0 both give 0; the int is boxed into the Integer return
        // value.
        int value = 0;
        if (context != null) {
            SharedPreferences spre = context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE);
            value = spre.getInt(key, 0);
        }
        return value;
    }

    /**
     * 得到记录数据
     *
     * @param key
     * @param context
     * @return
     */
    public static String getRecordData_String(String key, Context context) {
        String value = "";
        if (context != null) {
            SharedPreferences spre = context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE);
            value = spre.getString(key, "");
        }
        return value;
    }

    /**
     * 清除记录数据
     *
     * @param context
     */
    public static void clearRecordData(Context context) {
        // Removes every key in APPNAME, ints and strings alike, including values written through
        // setRecordData.
        if (context != null) {
            SharedPreferences spre = context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor mEdit = spre.edit();
            mEdit.clear();
            mEdit.commit();
        }
    }

    public static String WebURL="";
    public static String WebTITLE="";
    public static shareContent sharecontent =null;
    public static boolean  Direct_Share=true;
    public static List<QAsreeach> list_QAsreeach = null;
    public static Pager QA_pager = null;

    public static ScanResult scanResult = null;
    public static List<Item> cardList = null;
    public static List<AppDownload> list_AppDowload = null;
    public static List<HotRecommend> list_HotRecommend=null;
    public static Pager Tip_pager = null;
    public static Pager app_pager = null;
    public static Pager hot_pager = null;
    public static AppDownloadDetail app_Detail = null;
    /**
     * Detail objects keyed by a string id. This class never adds or removes entries, so whatever
     * callers put here stays for the life of the process unless a caller removes it.
     */
    public static HashMap<String, AppDownloadDetail> app_Cache = new HashMap<String, AppDownloadDetail>();
    public static HotRecommendDetail hot_Detail = null;
    public static HashMap<String, HotRecommendDetail> hot_Cache = new HashMap<String, HotRecommendDetail>();

    public static ColaResult Exchange_result = null; //兑换接口结果
    public static byte type_app_hot = 0;    //详情界面的来源  0 应用   1 热点推荐
    public static byte type = 0;    //0 应用   1 热点推荐
    public static String share_Content = "";
    /** 旧首页(Home_New_Activity) **/
    public static int Back_Home_TYPE = 0, Hint_Home_TYPE = 0, Module_type = 0, act_position = 0;
    public static ActivitiesDetail act_Detail = null;
    public static List<Activities> list_Activities = null;
    public static List<DISCNTINFOLIST> discnyInfoList = null;

    /****微信支付结果***/
    public static int result_code = 0;
    public static ResultInfos result_Message =null;

    public static ServiceManager serviceManager = null;

    /**
     * 营业厅
     */
    public static List<BusinessHallList> businessHall_List = null;
    public static BusinessHallDetail businessHallDetail = null;
    public static BusinessHallYuYueSearch businessHallSearch = null;
    public static String businessHallId;
    public static int dialogSelectId = 1;
    public static int busPosition = 0;          //退出营业厅界面取消点的值  区分左右

    public static GsmCell gsmCell = null;
    public static AddressInfo ads = null;

    public static int busType;  //用来保存从首页跳转进去的值 0=支持点击 1=广告（公告）不支持点击

    public static String codeContent = "";    // 条码展现（生成条码）-  号码条码

    public static List<ModuleList> moduleList = null;
    public static List<ModuleList> moduleListBottom = null;
    public static List<RemindListModule> remindListModule=null;

    /** 出行世界(TravelWorld)：资费类别(TYPE_1 0漫游/1长途，TYPE_2 0预付费/1后付费)、地区(-1港 -2澳 -3台，>=0为地区列表中的行)、指南的页签 */
    public static int TARIFF_TYPE_1 = 0;
    public static int TARIFF_TYPE_2 = 0;
    public static int TARIFF_AREA = 0;
    public static int TRAVEL_TYPE = 0;
    public static String AREA_NAME = "";
    public static List<com.org.wal.libs.entity.KindlyReminder> kindlyReminderList1 = null;
    public static List<com.org.wal.libs.entity.KindlyReminder> kindlyReminderList2 = null;
    public static List<com.org.wal.libs.entity.KindlyReminder> kindlyReminderList3 = null;
    public static List<com.org.wal.libs.entity.NoticeBoard> noticeBoardList = null;
    public static String noticeBoardId = "";
    public static List<com.org.wal.libs.entity.ExitReady> exitReadyList = null;
    public static String exitReadyId = "";
    public static List<com.org.wal.libs.entity.BusinessGuide> businessGuideList = null;
    public static String businessGuideId = "";
    public static List<com.org.wal.libs.entity.QuestionInfo> questionInfoList = null;
    public static String questionInfoId = "";
    /** 世界杯(WorldCup)：页签、积分、积分说明、订购菜单选中的业务 */
    public static int menuType = 0;
    public static com.org.wal.libs.entity.UserIntegegral userIntegegral = null;
    public static List<com.org.wal.libs.entity.IntegralDescription> IntegralDescription_list = null;
    public static String vasId = "";
    public static com.org.wal.libs.entity.VasDetail vasDetail = null;
    /** 抽奖(Lottery_*_Activity)：规则、抽奖信息、中奖记录、奖品、抽奖结果、选中的奖品、活动校验、是否转动中、积分是否要刷新、抽奖主页面 */
    public static List<com.org.wal.libs.entity.LotteryDescription> lotteryRule = null;
    public static List<com.org.wal.libs.entity.LotteryUserList> lotteryList = null;
    public static List<com.org.wal.libs.entity.LotteryUserHistory> lotteryHistory = null;
    public static List<com.org.wal.libs.entity.LotteryUserPrize> lotteryPrize = null;
    public static com.org.wal.libs.entity.LotteryUserSubmit lotteryUserSubmit = null;
    public static String lotteryPrizeIdChosen;
    public static com.org.wal.libs.entity.WorldCupValidCheck validCheck = null;
    public static boolean Lottery_State = false;
    public static boolean isFreshIntegegral = false;
    public static Activity main;
    /** 业务详情(Service_Info1/Info2)：相关业务、按业务编号的缓存 */
    public static List<com.org.wal.libs.entity.VasRelaList> vasRelaList = null;
    public static HashMap<String, com.org.wal.libs.entity.VasDetail> vasDetail_Cache = new HashMap<String, com.org.wal.libs.entity.VasDetail>();
    public static HashMap<String, List<com.org.wal.libs.entity.VasRelaList>> vasDetail_Cache_List = new HashMap<String, List<com.org.wal.libs.entity.VasRelaList>>();

    /** 版本号 */
    public static String getVersionCode(Context context) {
        // Delegates to PhoneConfig; getIMEICode and getPhoneNum_DES below likewise only forward
        // the call.
        return PhoneConfig.getVersionCode(context);
    }

    /** IMEI */
    public static String getIMEICode(Context context) {
        return PhoneConfig.getIMEICode(context);
    }

    /** 加密的电话号码 */
    public static String getPhoneNum_DES(Context context) {
        return LoginManager.getInstance().getPhoneNum_DES(context);
    }
    /**
     * 设置定位
     *
     * @param content
     * @param context
     */
    public static void setBusinesslocation(String content, Context context) {
        if (context != null) {
            // Uses the Businesslocation file, which clearData also leaves in place.
            SharedPreferences spre = context.getSharedPreferences("Businesslocation", Context.MODE_PRIVATE);
            SharedPreferences.Editor mEdit = spre.edit();
            mEdit.putString("location", content);
            mEdit.commit();
        }
    }

    /**
     * 获得定位
     * <p/>
     * return String
     */
    public static String getBusinesslocation(Context context) {
        String content = "";
        if (context != null) {
            SharedPreferences spre = context.getSharedPreferences("Businesslocation", Context.MODE_PRIVATE);
            content = spre.getString("location", "");
        }
        return content;
    }


    /**
     * Writes nothing for a null bitmap. The file name comes from FileUtils.convertUrlToFileName,
     * the same mapping getImage uses, so a bitmap saved for a URL can be read back by that URL.
     */
    public static void saveFile(Bitmap bitmap, String imgurl) {
        if (bitmap != null) {
            String fileName = FileUtils.convertUrlToFileName(imgurl);
            File dirFile = new File(FileUtils.ALBUM_PATH);
            //判断目录是否已经存在
            if (!dirFile.exists()) {
                // mkdirs also creates any missing parent directory. If it cannot, opening the
                // stream below throws, and the catch block handles it.
                dirFile.mkdirs();
            }
            File myCaptureFile = new File(FileUtils.ALBUM_PATH + "/" + fileName);
            BufferedOutputStream bos = null;
            try {
                // An existing file with the same name is overwritten, and the quality value 100
                // passed to compress has no effect on the lossless PNG format.
                bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
                //压缩保存到本地
                //如果要保存png格式的图片，则不能压缩成jpg格式
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.flush();
            } catch (IOException e) {
                // Write errors are only printed, so the caller gets no sign that the save failed.
                e.printStackTrace();
            } finally {
                // Closed in finally, so the stream is released whether or not compress or flush
                // threw.
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns null when external storage is not mounted, when no file exists for the URL, or when
     * BitmapFactory cannot decode the file.
     */
    public static Bitmap getImage(String imgurl) {
        Bitmap bitmap = null;
        // 判断是否有sdcard
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String fileName = FileUtils.convertUrlToFileName(imgurl);
            String imagePath = FileUtils.ALBUM_PATH + "/" + fileName;
            File file = new File(imagePath);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(imagePath);
            }
        }
        if (bitmap != null) {
            return bitmap;
        }
        return null;
    }

    /**
     * Builds a report file name by plain concatenation, with no separators: "AndroidSpd", the
     * IMEI, DateUtils.getDateTime(0), the output of StringUtils.genRandomNum(6), and the ".spd"
     * extension.
     */
    public static String getName(Context context) {
        String report_name = "";
        report_name += "AndroidSpd";
        report_name += PhoneConfig.getIMEICode(context);
        report_name += DateUtils.getDateTime(0);
        report_name += StringUtils.genRandomNum(6);
        report_name += ".spd";
        return report_name;
    }
}
