/*
 * Turns a menu or web-page click into navigation, choosing first by a type string and then by a
 * module id, service id or URL. Native screens are reached by calling S.mainHandler.handleMessage
 * directly with an InterfaceMark id in what, so the handler runs at once on the caller's thread
 * instead of being queued. Web pages go through the same handler with WEB_HOME after a WebViewInfo
 * is placed in a static field. External links use a VIEW intent, and service ids open a
 * ServiceDetailDialog. Native and web jumps first copy this instance's parent module id into the
 * static WalButlerBaseActivity.ParentModuleId.
 */
package com.org.wal.libs.module;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.oblatix.tiexin.R;
import com.org.wal.Application.Application_Info2_Activity;
import com.org.wal.Business.Business_Activity;
import com.org.wal.Business.RouteActivity;
import com.org.wal.Hijacking.AppStatusService;
import com.org.wal.OnlineService.MessageRecord_Activity;
import com.org.wal.OnlineService.Online_BusinessHall;
import com.org.wal.Share.ShareLog;
import com.org.wal.libs.View.ServiceDetailDialog;
import com.org.wal.libs.entity.WebViewInfo;
import com.org.wal.libs.log.DebugLog;
import com.org.wal.libs.tools.HttpUtils;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;
import com.org.wal.main.Wal_ButlerActivity;

public class ModuleControl {

    private static final String TAG = "ModuleControl";
    /**
     * Serves as the Context for intents, title strings, dialogs and ModuleLog. The no-argument
     * constructor leaves it null, so callers that reach any of those need one of the other
     * constructors.
     */
    private Activity activity = null;
    /**
     * Passed on as the parent of every screen opened through MatchModule or startWebview; it is
     * null unless the three-argument constructor is used.
     */
    private String ParentModuleId = null;

    public ModuleControl() {
    }

    public ModuleControl(Activity activity) {
        this.activity = activity;
    }

    public ModuleControl(Activity activity, String ParentModuleId) {
        this.activity = activity;
        this.ParentModuleId = ParentModuleId;
    }

    /**
     * 功能点击跳转
     * @param ModuleType 菜单类型（
     *                   0：原生界面模块
     *                   1：新开webview（可分享）
     *                   2：第三方浏览器打开
     *                   3：新开webview（不可分享）
     *                   4: 服务开通
     *                   ）
     * @param moduleId 模块Id  (1200抽奖,2500流量,……)
     * @param ModuleDesc 菜单类型1，2，3时为url，4时为服务Id
     * @param DisplayText 菜单名称（业务名称、模块名称）
     * @param remindPolicyCode 暂未使用
     */
    public void ModuleJump(String ModuleType, String moduleId, String ModuleDesc, String DisplayText, String remindPolicyCode) {
        // Type "0" goes to MatchModule, which checks only moduleId. Types 1 to 4 also need a
        // non-empty moduleId and ModuleDesc. Any other type does nothing.
        if (!StringUtils.isEmpty(ModuleType)) {
            if (ModuleType.equals("0")) {// 原生界面模块
                MatchModule(ParentModuleId, moduleId);
            } else if (!StringUtils.isEmpty(moduleId) && !StringUtils.isEmpty(ModuleDesc)) {
                if (ModuleType.equals("1")) {// 新开webview
                    // Types 1 and 3 differ only in the share flag. moduleId is passed on, so the
                    // visit is logged and recorded as the share object.
                    startWebview(ParentModuleId, DisplayText, ModuleDesc, moduleId, true);
                } else if (ModuleType.equals("2")) {// 第三方浏览器打开
                    OutWebView(ModuleDesc, moduleId);
                } else if (ModuleType.equals("3")) {// 新开webview
                    startWebview(ParentModuleId, DisplayText, ModuleDesc, moduleId, false);
                } else if (ModuleType.equals("4")) {// 开通服务
                    // Type 4 uses ModuleDesc as the service id and always passes VasFlagId.MODULE
                    // as the flag.
                    startServiceDetail(ModuleDesc, VasFlagId.MODULE);
                }
            }
        }
    }

    /**
     * 根据体系类型Type、URL地址，进行相应操作
     * 
     * @param Type
     *            类型：MODULE、VAS、URL、URLMODULE、URLOUT
     * @param Url
     *            地址可以是Moduleid、服务Id、url等
     * @param vasFlag
     *            VasFlag,添加此字段用于：既可是跳转电子流程，又可是跳转详情页面
     */
    public void ModuleJump(String Type, String Url, String vasFlag) {
        // Here Url serves as module id, service id or URL depending on Type. The web and browser
        // branches pass a null moduleId, so they log no module visit.
        if (!StringUtils.isEmpty(Type) && !StringUtils.isEmpty(Url)) {
            if (Type.equals("MODULE")) {// 模块Id
                MatchModule(ParentModuleId, Url);
            } else if (Type.equals("VAS")) {// 服务开通
                // vasFlag selects the flow in the dialog; an empty flag becomes "-1" in
                // startServiceDetail.
                startServiceDetail(Url, vasFlag);
            } else if (Type.equals("URL")) {// 新开webview
                startWebview(ParentModuleId, null, Url, null, true);
            } else if (Type.equals("URLMODULE")) {// 新开webview
                startWebview(ParentModuleId, null, Url, null, false);
            } else if (Type.equals("URLOUT")) {// 第三方浏览器打开
                OutWebView(Url, null);
            }
        }
    }

    /**
     * 根据体系类型Type、URL地址，进行相应操作
     * 
     * @param Type
     *            类型：MODULE、VAS、URL、URLMODULE、URLOUT
     * @param Url
     *            地址可以是Moduleid、服务Id、url等
     */
    public void ModuleJump(String Type, String Url) {
        // Same dispatch as the three-argument overload, except that VAS always gets a null flag.
        // Example: ("VAS", "123") opens the dialog for service "123" with flag "-1".
        if (!StringUtils.isEmpty(Type) && !StringUtils.isEmpty(Url)) {
            if (Type.equals("MODULE")) {// 模块Id
                MatchModule(ParentModuleId, Url);
            } else if (Type.equals("VAS")) {// 服务开通
                startServiceDetail(Url,null);
            } else if (Type.equals("URL")) {// 新开webview
                startWebview(ParentModuleId, null, Url, null, true);
            } else if (Type.equals("URLMODULE")) {// 新开webview
                startWebview(ParentModuleId, null, Url, null, false);
            } else if (Type.equals("URLOUT")) {// 第三方浏览器打开
                OutWebView(Url, null);
            }
        }
    }

    /**
     * 
     * @param type
     *            类型：MODULE、VAS、HALL、APP、URL、URLMODULE、URLOUT
     * @param moduleId
     *            地址可以是ModuleId、服务Id、厅店Id、AppId、url
     */
    public void WebModuleJump(String type, String moduleId) {
        // Adds HALL and APP to the usual types. Both store the id in static fields of S and clear
        // the matching cached detail before starting the activity.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(moduleId)) {
            if (type.equals("MODULE")) {// 模块Id
                MatchModule(ParentModuleId, moduleId);
            } else if (type.equals("VAS")) {// 服务开通
                startServiceDetail(moduleId,null);
            } else if (type.equals("HALL")) {// 厅店列表
                S.businessHallId = moduleId;
                S.businessHallDetail = null;
                Intent intent = new Intent(activity, RouteActivity.class);
                activity.startActivity(intent);
            } else if (type.equals("APP")) {// 应用详情
                S.app_Detail = null;
                S.productId = moduleId;
                Intent intent = new Intent(activity, Application_Info2_Activity.class);
                activity.startActivity(intent);
            } else if (type.equals("URL")) {// 新开webview
                startWebview(ParentModuleId, null, moduleId, null, true);
            } else if (type.equals("URLMODULE")) {// 新开webview
                startWebview(ParentModuleId, null, moduleId, null, false);
            } else if (type.equals("URLOUT")) {// 第三方浏览器打开
                OutWebView(moduleId, null);
            }
        }
    }

    /**
     * 匹配业务调用的模块
     *
     * @param ParentModuleId
     *            ParentModuleId
     * @param moduleId
     *            MoudleId
     */
    private void MatchModule(String ParentModuleId, String moduleId) {
        // ParentModuleId is stored for every non-empty id, even one that matches no branch below.
        if (!TextUtils.isEmpty(moduleId)) {
            WalButlerBaseActivity.ParentModuleId = ParentModuleId;
            if ("1200".equals(moduleId)) {// 抽奖
                Message msg = new Message();
                // "1200" sets obj to "1", while "40200" also dispatches LOTTERY_HOME but leaves
                // obj null, so the two ids reach the handler with different obj values.
                msg.obj = "1";
                msg.what = InterfaceMark.LOTTERY_HOME;
                S.mainHandler.handleMessage(msg);
            } else if ("2500".equals(moduleId)) {// 流量中心
                Message msg = new Message();
                msg.what = InterfaceMark.FLOW_HOME;
                S.mainHandler.handleMessage(msg);
            } else if ("2700".equals(moduleId)) {// 发现主页面
                Message msg = new Message();
                msg.what = InterfaceMark.FIND_HOME;
                S.mainHandler.handleMessage(msg);
            } else if ("2800".equals(moduleId)) {// 更多界面
                Message msg = new Message();
                msg.what = InterfaceMark.MORE_HOME;
                S.mainHandler.handleMessage(msg);
            } else if ("100".equals(moduleId)) {// 我的管家
                Message msg = new Message();
                msg.what = InterfaceMark.MYHOUSEKEEPER_HOME;
                S.mainHandler.handleMessage(msg);
            } else if ("1800".equals(moduleId)) {// 商业
                // "1800", "202" and "300" open activities or menus on the current activity
                // directly instead of going through the handler.
                Intent intent = new Intent(activity, Business_Activity.class);
                activity.startActivity(intent);
            } else if ("800".equals(moduleId)) {// 便民
                // The static flag is set before SERVICE_HOME is dispatched, so it already holds
                // "1" during the handler call.
                Wal_ButlerActivity.SERVICE_MENU = "1";// 标记进入便民更多
                Message msg = new Message();
                msg.what = InterfaceMark.SERVICE_HOME;
                S.mainHandler.handleMessage(msg);
            }else if("803".equals(moduleId)){// 不做处理
            } else if ("201".equals(moduleId)) {// 24小时在线服务
                Message msg = new Message();
                msg.what = InterfaceMark.ONLINESERVICE_HOME;
                S.mainHandler.handleMessage(msg);
            } else if ("202".equals(moduleId)) {// 留言记录
                Intent intent = new Intent(activity, MessageRecord_Activity.class);
                activity.startActivity(intent);
            } else if ("500".equals(moduleId)) { // 二维码
                Message msg = new Message();
                msg.what = InterfaceMark.DIMENSIONALCODE_HOME;
                S.mainHandler.handleMessage(msg);
            } else if ("900".equals(moduleId)) { // 应用商城
                Message msg = new Message();
                msg.what = InterfaceMark.APPLICATION_HOME;
                S.mainHandler.handleMessage(msg);
            } else if ("1300".equals(moduleId)) { // 万能播界面
                Message msg = new Message();
                msg.what = InterfaceMark.CALENDAR_HOME;
                S.mainHandler.handleMessage(msg);
            } else if ("40200".equals(moduleId)) { // 抽奖
                Message msg = new Message();
                msg.what = InterfaceMark.LOTTERY_HOME;
                S.mainHandler.handleMessage(msg);
            } else if ("300".equals(moduleId)) {// 厅店
                Online_BusinessHall obh = new Online_BusinessHall(activity);
                obh.showWebMenu();
            } else if ("1401".equals(moduleId)) { // 内部活动列表
                Message msg = new Message();
                msg.what = InterfaceMark.All_ACTIVITIES_LIST;
                S.mainHandler.handleMessage(msg);
            } else if ("3000".equals(moduleId)) { // 实时话费
                Message msg = new Message();
                msg.what = InterfaceMark.REALTIME_BILL;
                S.mainHandler.handleMessage(msg);
            } else if ("3100".equals(moduleId)) { // 历史账单
                Message msg = new Message();
                msg.what = InterfaceMark.HISTORY_BILL;
                S.mainHandler.handleMessage(msg);
            } else if ("3500".equals(moduleId)){
                // 病毒查杀
                Message msg = new Message();
                msg.what = InterfaceMark.VIRUS_HOME;
                S.mainHandler.handleMessage(msg);
            }else if("3650".equals(moduleId)){
                //原兼容APP
                Message msg = new Message();
                msg.what = InterfaceMark.OLD_USER_HOME;
                S.mainHandler.handleMessage(msg);
            }else if("2710".equals(moduleId)){
                // 发现中更多功能
                Message msg = new Message();
                msg.what = InterfaceMark.MORE_FUNCTION;
                S.mainHandler.handleMessage(msg);
            }
        }
    }

    /**
     * 创建新的Webview
     *
     * @param ParentModuleId
     * @param title
     *            new webview title
     * @param url
     *            new webview url
     * @param moduleId
     *            本功能Moduleid
     * @param isShare
     *            是否可供分享
     */
    private void startWebview(String ParentModuleId, String title, String url, String moduleId, boolean isShare) {
        DebugLog.d(TAG, "startWebview ===>> title:" + title + "\nurl:" + url + "\nmoduleId:" + moduleId + "\nisShare:"
                + isShare);
        WalButlerBaseActivity.ParentModuleId = ParentModuleId;
        // An empty title falls back to the ACTIVITY_INFO_TITLE string, so the web screen always
        // receives a title.
        if(TextUtils.isEmpty(title)){
            title = activity.getString(R.string.ACTIVITY_INFO_TITLE);
        }
        // The WebViewInfo is placed in the static field before WEB_HOME is dispatched, so it is
        // already set when the handler call runs.
        WalButlerBaseActivity.webViewInfo = new WebViewInfo(title, url, ParentModuleId, 0, isShare);
        Message msg = new Message();
        msg.what = InterfaceMark.WEB_HOME;
        S.mainHandler.handleMessage(msg);
        // The share type and object are set after the dispatch. moduleId is null on paths that
        // come from the Type/Url overloads.
        ShareLog.shareObjectType = "MODULE";
        ShareLog.shareObject = moduleId;

        // A visit is logged only when a module id is known.
        if (!TextUtils.isEmpty(moduleId)) {
            ModuleLog.getInstance(activity).upLoadLog(moduleId);
        }
    }

    /**
     * 打开外部浏览器
     * 
     * @param url
     *            浏览器url
     * @param moduleId
     *            本功能Moduleid
     */
    private void OutWebView(String url, String moduleId) {
        // Only non-empty URLs that HttpUtils.isHttpUrl accepts are opened; any other URL is
        // dropped without notice.
        if (!TextUtils.isEmpty(url) && HttpUtils.isHttpUrl(url) != false) {
            DebugLog.d(TAG, "OutWebView ===>> url:" + url);

            // AppStatusService.appWeb is set before the browser starts.
            AppStatusService.appWeb = true;
            // The VIEW action lets the system choose an installed app that can open the URL.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);

            if (!TextUtils.isEmpty(moduleId)) {
                ModuleLog.getInstance(activity).upLoadLog(moduleId);
            }
        }
    }

    /**
     * 服务开通
     * 
     * @param vasId
     * @param vasFlag
     *            VasFlag, 为空时使用"-1"
     */
    private void startServiceDetail(String vasId, String vasFlag) {
        // A null or empty flag becomes "-1", so the dialog builder always gets a value.
        if(TextUtils.isEmpty(vasFlag)){
            vasFlag = "-1";
        }
        ServiceDetailDialog.Builder builder = new ServiceDetailDialog.Builder(activity, vasId, vasFlag);
        (builder.create()).show();
    }

}
