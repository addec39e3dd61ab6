/*
 * Starts process-wide services when the application is created: the map manager, push, and a virus
 * scanner whose new-app listener raises a toast and a notification. The instance keeps itself in a
 * static field behind getInstance. The map listener uses that to reach a Context and to record in
 * m_bKeyRight whether map key authorisation succeeded. It also holds one shared
 * WindowManager.LayoutParams handed out by getMywmParams.
 */
package com.org.wal.main;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.evberia.mobileguard.VirusSdkApplication;
import com.evberia.mobileguard.module.virus.AppEntry;
import com.evberia.mobileguard.module.virus.MonitorListener;
import com.oblatix.tiexin.R;
import com.org.wal.libs.handler.CrashHandler;

public class MyApp extends Application {
    private static MyApp mInstance = null;

    public boolean m_bKeyRight = true;
    public BMapManager mBMapManager = null;
    private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initEngineManager runs, because its failure toast and the listener
        // callbacks reach the context through getInstance.
        mInstance = this;
        initEngineManager(this);
        //透传所需
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        //初始化病毒查杀,带上新安装应用的监听
        VirusSdkApplication.initVirusSdkApplication(this, new MonitorListener() {
            @Override
            public void MonitorMethod(AppEntry item) {
                Toast.makeText(getApplicationContext(), "安装病毒", Toast.LENGTH_LONG).show();
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                Notification.Builder builder = new Notification.Builder(MyApp.this);
                // From API 26 a notification needs a channel, so the builder is rebuilt with the
                // "virus" channel id. Creating a channel again with the same id and values has no
                // effect.
                if (Build.VERSION.SDK_INT >= 26) {
                    manager.createNotificationChannel(new NotificationChannel("virus", getString(R.string.vrius_notion), NotificationManager.IMPORTANCE_DEFAULT));
                    builder = new Notification.Builder(MyApp.this, "virus");
                }
                builder.setSmallIcon(R.drawable.logovrius_small).setContentTitle(getString(R.string.vrius_notion))
                        .setContentText(getString(R.string.vrius_notion_content, item.appname));
                // A fixed id, so each new alert replaces the previous one instead of stacking.
                manager.notify(1632, builder.build());
            }
        });
    }


    private void OutputErrorLog() {
        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.init(getApplicationContext());
    }


    /**
     * The manager is created once and reused on later calls, but init runs with a new listener on
     * every call. A false return only shows a toast.
     */
    public void initEngineManager(Context context) {
        if (mBMapManager == null) {
            mBMapManager = new BMapManager(context);
        }

        if (!mBMapManager.init(new MyGeneralListener())) {
            Toast.makeText(MyApp.getInstance().getApplicationContext(),
                    "BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
        }
    }

    public static MyApp getInstance() {
        return mInstance;
    }

    public static class MyGeneralListener implements MKGeneralListener {

        @Override
        public void onGetNetworkState(int iError) {
            // 2: 网络连接错误  3: 网络数据错误
            if (iError == 2) {
                Toast.makeText(MyApp.getInstance().getApplicationContext(),
                        "您的网络出错啦！", Toast.LENGTH_LONG).show();
            } else if (iError == 3) {
                Toast.makeText(MyApp.getInstance().getApplicationContext(),
                        "输入正确的检索条件！", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onGetPermissionState(int iError) {
            if (iError != 0) {
                Toast.makeText(MyApp.getInstance().getApplicationContext(),
                        "AndroidManifest.xml 文件输入正确的授权Key,并检查您的网络连接是否正常！error: " + iError,
                        Toast.LENGTH_LONG).show();
                // Any non-zero permission code marks the key as wrong and zero marks it right, so
                // the flag follows the latest callback.
                MyApp.getInstance().m_bKeyRight = false;
            } else {
                MyApp.getInstance().m_bKeyRight = true;
                Toast.makeText(MyApp.getInstance().getApplicationContext(),
                        "key认证成功", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Returns the same mutable instance every time, so changes made by one caller are seen by all
     * callers.
     */
    public WindowManager.LayoutParams getMywmParams() {
        return wmParams;
    }

}
