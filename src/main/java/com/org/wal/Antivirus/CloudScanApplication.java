/*
 * At application start, registers a MonitorListener with VirusSdkApplication. Each time the SDK
 * reports an app through MonitorMethod, a fixed toast is shown and notityMe posts a notification
 * whose custom RemoteViews layout carries the app's name.
 */
package com.org.wal.Antivirus;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.evberia.mobileguard.VirusSdkApplication;
import com.evberia.mobileguard.module.virus.AppEntry;
import com.evberia.mobileguard.module.virus.MonitorListener;
import com.oblatix.tiexin.R;

public class CloudScanApplication extends Application {

    /**
     * Every notification uses this one id, so a newer one replaces the notification still showing.
     */
    private static final int NOTICE_ID = 1632;

    @Override
    public void onCreate() {

        //初始化,带上动态监听的接口
        VirusSdkApplication.initVirusSdkApplication(this, new MonitorListener() {
            @Override
            public void MonitorMethod(AppEntry item) {
                Toast.makeText(getApplicationContext(),"安装病毒",Toast.LENGTH_LONG).show();
                //接口被重写调用这里,即监听病毒被安装.
                notityMe(item);

            }
        });

        super.onCreate();
    }

    /**
     * Builds the notification with the small icon and ticker text, then fills a custom RemoteViews
     * layout.
     */
    private void notityMe(AppEntry item) {

        String vrius_notion = getApplicationContext().getString(R.string.vrius_notion);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = new Notification(R.drawable.logovrius_small,
                vrius_notion, System.currentTimeMillis());

        // The content string is formatted with item.appname as its argument.
        String vrius_notion_content = getString(R.string.vrius_notion_content,
                item.appname);

        RemoteViews contentView = new RemoteViews(getPackageName() ,R.layout.virus_scan_notification);
        contentView.setImageViewResource(R.id.app_scan_icon, R.drawable.logovrius_small);
        contentView.setTextViewText(R.id.app_scan_appname,vrius_notion );
        contentView.setTextViewText(R.id.app_scan_mem, vrius_notion_content);
        Log.d("devuser","qq");
        // The custom view takes the place of the standard notification layout.
        notification.contentView = contentView;
        notificationManager.notify(NOTICE_ID, notification);
    }

}
