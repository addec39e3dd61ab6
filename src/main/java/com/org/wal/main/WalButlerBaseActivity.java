/*
 * Base activity for the app's screens, built on BaseActivity's split between processing messages
 * and UI messages. Here sendProMessage and sendUiMessage build a Message and call the matching
 * handler at once on the calling thread, with no queue in between. The one working path checks a
 * server ResultInfos for a rejected token. Codes 1001 or 1002 raise a UI message that opens the
 * login screen, clears the login, and finishes this screen and the S.Wal_Butler host. The update
 * and download cases only report themselves handled. The class also owns a lazily built loading
 * dialog, dropped in onDestroy, and BackModule, which routes back through S.mainHandler.
 */
package com.org.wal.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.oblatix.tiexin.R;
import com.org.wal.Login.Login_Activity;
import com.org.wal.MessageBox.MessageBox_Activity;
import com.org.wal.libs.View.ProgressDialog;
import com.org.wal.libs.entity.ResultInfos;
import com.org.wal.libs.entity.WebViewInfo;
import com.org.wal.libs.log.DebugLog;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.libs.module.InterfaceMark;

public class WalButlerBaseActivity extends BaseActivity {
    private static final String TAG = "Wal_Butler.BaseActivity";

    /**
     * Protected so subclasses can send it with a ResultInfos in obj, or with a null obj after
     * setting tokenResult themselves.
     */
    protected static final int MSG_PROC_TOKEN_INVALID_CHECK = 0x0101;

    private static final int MSG_PROC_DO_UPDATE = 0x0102;
    private static final int MSG_PROC_CANCEL_UPDATE = 0x0103;
    private static final int MSG_PROC_DO_DOWNLOAD = 0x0105;


    private static final int MSG_UI_SHOW_VERSION_UPDATE_DLG = 0x201;
    private static final int MSG_UI_SHOW_VERSION_INSTALL_DLG = 0x202;
    protected static final int MSG_UI_SHOW_UPDATE_FAIL_DLG = 0x203;
    private static final int MSG_UI_UPDATE_DOWNLOAD_PROGRESS = 0x206;
    protected static final int MSG_UI_SHOW_TOKEN_INVALID_LOGIN_VIEW = 0x102;

    public static WebViewInfo webViewInfo = null;
    /**
     * Public and static. A null msg.obj keeps whatever was stored here, and the token check resets
     * it to null afterwards.
     */
    public static ResultInfos tokenResult = null;

    public static String ParentModuleId = "";

    private Dialog loadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        deleteLoading();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /********************* 实现正在处理数据的接口 ***********************/

    @Override
    protected boolean handleProMessage(Message msg) {
        DebugLog.d(TAG, "handleProMessage");

        switch (msg.what) {
            case MSG_PROC_TOKEN_INVALID_CHECK: {
                if (msg.obj != null) {
                    tokenResult = (ResultInfos) msg.obj;
                }

                // 检验token
                if (tokenResult != null) {
                    String resCode = null;
                    // Both fields are trimmed when present, so " 1001 " still matches; a null or
                    // empty code skips the check.
                    if (tokenResult.getReturnInfoCode() != null) {
                        resCode = tokenResult.getReturnInfoCode().trim();
                    }

                    String resContent = null;
                    if (tokenResult.getReturnInfoContent() != null) {
                        resContent = tokenResult.getReturnInfoContent().trim();
                    }

                    if (!StringUtils.isEmpty(resCode)) {
                        // Only these two codes lead to the login screen. resContent, which may be
                        // null, is passed on as the TOKEN_INVALID extra.
                        if ("1001".equals(resCode)
                                || "1002".equals(resCode)) {
                            // 提示重新登录
                            sendUiMessage(MSG_UI_SHOW_TOKEN_INVALID_LOGIN_VIEW, 0, 0, resContent);
                        }
                    }
                }

                tokenResult = null;
            }
            return true;
            // These cases do nothing except report the message as handled; only what values not
            // listed here return false.
            case MSG_PROC_DO_UPDATE:
                return true;

            case MSG_PROC_CANCEL_UPDATE:
                return true;

            case MSG_PROC_DO_DOWNLOAD:
                return true;

        }
        return false;
    }

    @Override
    protected void sendProMessage(int what, int arg1, int arg2, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;

        // Runs the handler synchronously on the caller's thread, so all of its work, including any
        // UI message it sends, finishes before this returns.
        handleProMessage(msg);
    }

    /************************ 实现UI处理的接口 ****************************/

    @Override
    protected boolean handleUiMessage(Message msg) {
        DebugLog.d(TAG, "handleProMessage");

        switch (msg.what) {
            case MSG_UI_SHOW_TOKEN_INVALID_LOGIN_VIEW: {

                // 登录被挤
                Intent loginIntent = new Intent(WalButlerBaseActivity.this, Login_Activity.class);
                // The cast expects obj to be a String or null; the token check passes the trimmed
                // return content.
                loginIntent.putExtra("TOKEN_INVALID", (String) msg.obj);
                // The login screen is started first. Then login state is cleared, and both this
                // screen and the group host are finished, which leaves the login screen in front.
                startActivity(loginIntent);

                // 注销登录，清空登录状态
                LoginManager.getInstance().loginInvalid(WalButlerBaseActivity.this);

                finish();
                // Null-checked because the group host may not have been set.
                if (S.Wal_Butler != null) {
                    S.Wal_Butler.finish();
                }
            }
            return true;
            case MSG_UI_SHOW_VERSION_UPDATE_DLG:
                return true;

            case MSG_UI_SHOW_VERSION_INSTALL_DLG:
                return true;

            case MSG_UI_SHOW_UPDATE_FAIL_DLG:
                return true;

            case MSG_UI_UPDATE_DOWNLOAD_PROGRESS:
                return true;

        }
        return false;
    }

    @Override
    public void sendUiMessage(int what, int arg1, int arg2, Object obj) {

        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;

        handleUiMessage(msg);
    }

    /**
     * Routes back by ParentModuleId, calling S.mainHandler.handleMessage directly, so mainHandler
     * must be set. The 2700, 2710, 100 and 2800 branches clear the id. 3600 and unknown ids leave
     * it set, and unknown ids go to APP_HOME like the empty case.
     */
    public void BackModule() {
        // The literal is compared first, so a null ParentModuleId does not throw. It matches no
        // branch and falls through to the final APP_HOME case.
        if ("".equals(ParentModuleId)) {
            Message msg = new Message();
            msg.what = InterfaceMark.APP_HOME;
            S.mainHandler.handleMessage(msg);
        } else if ("2700".equals(ParentModuleId)) { //筛选出发现界面
            ParentModuleId = "";
            Message msg = new Message();
            msg.what = InterfaceMark.FIND_HOME;
            S.mainHandler.handleMessage(msg);
        } else if ("2710".equals(ParentModuleId)) {
            ParentModuleId = "";
            Message msg = new Message();
            msg.what = InterfaceMark.MORE_FUNCTION;
            S.mainHandler.handleMessage(msg);
        } else if ("100".equals(ParentModuleId)) {  //筛选出营业厅界面
            ParentModuleId = "";
            Message msg = new Message();
            msg.what = InterfaceMark.MYHOUSEKEEPER_HOME;
            S.mainHandler.handleMessage(msg);
        } else if ("2800".equals(ParentModuleId)) { //筛选出娃手册界面
            ParentModuleId = "";
            Message msg = new Message();
            msg.what = InterfaceMark.MORE_HOME;
            S.mainHandler.handleMessage(msg);
        } else if ("3600".equals(ParentModuleId)) { //进入消息盒子界面
            // Opens the message box as a new activity instead of going through S.mainHandler.
            // Because the id is kept, another BackModule call opens it again.
            Intent intent_Question = new Intent(WalButlerBaseActivity.this,MessageBox_Activity.class);
            startActivity(intent_Question);
        } else {
            Message msg = new Message();
            msg.what = InterfaceMark.APP_HOME;
            S.mainHandler.handleMessage(msg);
        }
    }

    /******************** 显示logining框 ***********************/
    protected void initLoadingDialog() {
        // Built on first use by showLoading, with the alert dialog theme and the large
        // progress-bar layout.
        loadingDialog = new Dialog(this,R.style.theme_dialog_alert);
        loadingDialog.setContentView(R.layout.progressbar_large);
        // Cancelable with an empty listener, so the back key only dismisses the dialog and nothing
        // else reacts.
        loadingDialog.setCancelable(true);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
            }
        });
    }

    protected void showLoading() {
        if (loadingDialog == null) {
            initLoadingDialog();
        }
        // The isShowing check stops repeated calls from showing the dialog twice.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Hides the dialog but keeps it, so the next showLoading reuses it.
     */
    protected void closeLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Drops the dialog so it does not outlive the activity; onDestroy calls this after
     * super.onDestroy.
     */
    protected void deleteLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Uses the app's own ProgressDialog singleton, which is separate from loadingDialog, so
     * closeLoading does not hide it.
     */
    protected void showProgressDialog(){
        ProgressDialog.getInstance(this).show();
    }

    protected void dismissProgressDialog(){
        ProgressDialog.getInstance(this).dismiss();
    }

    /**
     * 提交确定
     *
     */
    public interface OnDialogConfirm{
        /**
         * A single-method callback, so a lambda or an anonymous class can supply the confirm
         * action.
         */
        void onConfirm();
    }
}
