/*
 * Shows a grid of activity entries fetched over the network, and opens the detail screen when one
 * is tapped. onCreate sets up the title bar and the item-click listener, shows a progress dialog
 * and starts a worker thread running runnable. The thread fills list_Activities and posts message
 * 1 (S.Exception set) or 2 to handler. On the main thread, handler dismisses the dialog and either
 * shows a toast or sets a new MyAdapter on the grid. A tap stores the item's trimmed
 * promotionInfoId in Activities_Info_Activity's static field and sends ACTIVITIES_INFO to
 * S.mainHandler. The back key and the back button both send APP_HOME.
 */
package com.org.wal.Campaign;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.Home.Service_Home_New;
import com.org.wal.libs.entity.Activities;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.util.List;
import com.org.wal.libs.module.InterfaceMark;

// 活动列表
public class Activities_Activity extends WalButlerBaseActivity {

    /**
     * Written by the worker thread and read on the main thread once handler gets message 2. It
     * stays null until the fetch ends.
     */
    private List<Activities> list_Activities;
    private GridView gridView;
    private MyAdapter adapter;
    private ProgressDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activities);
        initTitleBar();
        gridView = (GridView) findViewById(R.id.activitise_grid);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id stays empty if the list, the item or its id is null. An empty or
                // blank-after-trim id makes the tap do nothing.
                String promotionInfoId = "";
                if (list_Activities != null && list_Activities.get(position) != null && list_Activities.get(position).getPromotionInfoId() != null)
                    promotionInfoId = list_Activities.get(position).getPromotionInfoId().trim();

                if (!TextUtils.isEmpty(promotionInfoId)) {
                    // The static field is set before the message is handled, so the detail screen
                    // can read the id when it opens.
                    Activities_Info_Activity.promotionInfoId = promotionInfoId;
                    Message msg = new Message();
                    msg.what = InterfaceMark.ACTIVITIES_INFO;
                    S.mainHandler.handleMessage(msg);
                }
            }
        });

        if (list_Activities == null || list_Activities.size() == 0) {
            // Dialog is indeterminate and cancelable (the two true arguments). handler dismisses
            // it when the fetch ends.
            dialog = ProgressDialog.show(this, "", "加载数据...", true, true);
            new Thread(runnable).start();//开启新的线程去网络请求数据
        } else {
            if (S.type == 1) {
                dialog = ProgressDialog.show(this, "", "加载数据...", true, true);
                new Thread(runnable).start();
            } else {
                adapter = new MyAdapter(this, list_Activities);
                gridView.setAdapter(adapter);
            }
        }

        ModuleAccessLogSubmit("1401");
    }

    @Override
    protected void onResume() {
        S.context = this;

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here too so the dialog does not outlive the activity if it closes before the
        // fetch finishes.
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int count = event.getRepeatCount();
            // Only the first event of a held back key goes home; auto-repeat events (count above
            // 0) are ignored.
            if (count == 0) {
                Back_home();
            }
        }
        return false;
    }

	/*-（网络获取数据）-------------------------------------------------------------------------------------*/

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Runs off the main thread, so it only stores the result and reports back through
            // handler messages.
            list_Activities = Service_Home_New.ActivitiesList(Activities_Activity.this, getVersionCode(), getPhoneNum());//网络请求数据
            sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);

            // S.Exception is read after the request; true leads to message 1 (error toast),
            // otherwise message 2.
            if (S.Exception)//判断是否出现异常
            {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
            }
        }
    };

    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            // Every message dismisses the dialog first, whichever case follows.
            if (dialog != null)
                dialog.dismiss();
            switch (msg.what) {
                case 1:
                    Toast.makeText(Activities_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    // A null list shows the Data_SAXParser toast, an empty list shows a
                    // no-activities toast, and only a non-empty list replaces the adapter.
                    if (list_Activities == null)
                        Toast.makeText(Activities_Activity.this, R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
                    else {
                        if (list_Activities.size() == 0)
                            Toast.makeText(Activities_Activity.this, "当前没有任何活动！", Toast.LENGTH_LONG).show();
                        else {
                            adapter = new MyAdapter(Activities_Activity.this, list_Activities);
                            gridView.setAdapter(adapter);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    private void initTitleBar() {
        ImageView image = (ImageView) S.Wal_Butler
                .findViewById(R.id.image_left);
        image.setVisibility(View.GONE);

        Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
        back.setBackgroundResource(R.drawable.back);
        back.setVisibility(View.VISIBLE);
        back.setEnabled(true);
        back.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                Back_home();
            }
        });

        TextView title = ((TextView) S.Wal_Butler
                .findViewById(R.id.title_text));
        title.setText("活动列表");
        title.setCompoundDrawables(null, null, null, null);

        Button refresh = (Button) S.Wal_Butler
                .findViewById(R.id.btn_right);
        // This list has no reload, so the shared right-hand button is hidden and disabled.
        refresh.setVisibility(View.GONE);
        refresh.setEnabled(false);
    }

    /**
     * 返回手机管家
     */
    private void Back_home() {
        Message msg = new Message();
        msg.what = InterfaceMark.APP_HOME;

        // Handled directly on the calling thread instead of being posted.
        S.mainHandler.handleMessage(msg);
    }
}
