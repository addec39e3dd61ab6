/*
 * Shows the bill of one of the five latest months for the user's number, as an expandable list of
 * level-1 accounts with their level-2 sub-items. onCreate prepares the title bar and five month
 * tabs, then opens the current month. A tab tap runs initHistory, which restyles the tabs, sets
 * cycleId and Month through getdate, and looks the month up in the DataCache map keyed by yyyyMM.
 * On a miss, a background thread fills groupList and promptInfo and posts message 6, and the
 * handler caches the list and calls showHistoryList.
 */
package com.org.wal.Bill;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.Home.Service_Home_New;
import com.org.wal.libs.cache.DataCache;
import com.org.wal.libs.entity.Account;
import com.org.wal.libs.entity.UserAccountList;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 *
 * @Description:历史账单
 */
public class History_Bill_Activity extends WalButlerBaseActivity {
    private static final String TAG = "History_Bill_Activity";
    private Button menu_1, menu_2, menu_3, menu_4, menu_5;
    /**
     * Month number from 1 to 12 as last computed by getdate, read right after each call for the
     * tab labels and the bill title.
     */
    private int Month;
    /**
     * yyyyMM of the selected month; the worker thread requests this cycle and the handler uses it
     * as the cache key.
     */
    private String cycleId = "";

    /**
     * Flat account rows of the selected month, taken from the cache or the fetch; null or empty
     * means there is no bill to show.
     */
    private List<UserAccountList> groupList = null;
    /**
     * Message from the fetch shown in place of the list when there are no rows; the BILL_NULL
     * string is used when it is empty.
     */
    private String promptInfo = "";

    /**
     * 重写onCreate()方法
     *
     * @param savedInstanceState 保存实例化的参数
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_bill);
        initTitleBar();
        // Must follow setContentView, because it looks up the tab buttons in the history_bill
        // layout and ends by loading the current month.
        initHistoryMenu();
        this.ModuleAccessLogSubmit("3100");//模块访问日志记录
    }

    protected void onResume() {
        super.onResume();
        S.context = this;
    }

    protected void onPause() {
        super.onPause();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Reacts only to the first event of a press, so holding the key navigates back
                // once. The back key is reported as handled, so the main screen does not go back
                // a second time.
                if (event.getRepeatCount() == 0) {
                    this.BackModule();
                }
                break;
        }
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * 初始化标题栏
     *
     * @return void
     */
    private void initTitleBar() {
        // logo
        ImageView image = (ImageView) S.Wal_Butler
                .findViewById(R.id.image_left);
        // The title bar views are looked up through S.Wal_Butler rather than this activity's
        // layout; the logo is hidden, the left button becomes an enabled back arrow and the right
        // button is hidden and disabled.
        image.setVisibility(View.GONE);
        // 返回按钮
        Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
        back.setBackgroundResource(R.drawable.back);
        back.setVisibility(View.VISIBLE);
        back.setEnabled(true);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The back button and the back key both call BackModule, so both leave this screen
                // the same way.
                History_Bill_Activity.this.BackModule();
            }
        });
        // 标题
        TextView title = (TextView) S.Wal_Butler
                .findViewById(R.id.title_text);
        title.setText(getString(R.string.MENU_REALTIME));
        title.setCompoundDrawables(null, null, null, null);
        title.setTextSize(18);
        // 设置
        Button refresh = (Button) S.Wal_Butler
                .findViewById(R.id.btn_right);
        refresh.setVisibility(View.GONE);
        refresh.setEnabled(false);
    }

    /**
     * 得到History_Bill_Activity界面头部几个月份的标签方法
     *
     * @param monthsBack （几个月前）
     * @return String
     */
    private String getdate(int monthsBack) {
        // Returns the month that lies monthsBack months before the current one, as yyyyMM. It also
        // stores that month number in Month, which callers read right after the call. In March,
        // monthsBack 4 gives month 11 of the previous year. In January, monthsBack 0 gives the
        // current year followed by 01. Results are correct for monthsBack 0 to 12.
        String date = null;
        Calendar c = Calendar.getInstance();
        int Year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to give 1 to 12 before monthsBack is
        // subtracted.
        Month = (c.get(Calendar.MONTH) + 1);
        if (Month <= monthsBack) {
            Year--;
            Month = Month + 12 - monthsBack;
        } else {
            Month = Month - monthsBack;
        }

        // Months below 10 get a leading zero so every result has six digits, e.g. month 7 is
        // written as the year followed by 07.
        if (Month < 10) {
            date = String.valueOf(Year) + "0" + String.valueOf(Month);
        } else {
            date = String.valueOf(Year) + String.valueOf(Month);
        }
        return date;
    }

    /**
     * 设置History_Bill_Activity界面头部几个月份的标签方法
     *
     * @return void
     */
    private void initHistoryMenu() {
        menu_1 = (Button) findViewById(R.id.menu_1);
        // Called only for its side effect on Month; the returned yyyyMM is ignored. The first tab
        // is the current month and each later tab one month earlier, e.g. in February the labels
        // read 2, 1, 12, 11, 10.
        getdate(0);
        menu_1.setText(Month + "月");
        menu_2 = (Button) findViewById(R.id.menu_2);
        getdate(1);
        menu_2.setText(Month + "月");
        menu_3 = (Button) findViewById(R.id.menu_3);
        getdate(2);
        menu_3.setText(Month + "月");
        menu_4 = (Button) findViewById(R.id.menu_4);
        getdate(3);
        menu_4.setText(Month + "月");
        menu_5 = (Button) findViewById(R.id.menu_5);
        getdate(4);
        menu_5.setText(Month + "月");

        // The tab at position n loads monthsBack n-1, the same offset used for its label.
        menu_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                initHistory(0);
            }
        });
        menu_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                initHistory(1);
            }
        });
        menu_3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                initHistory(2);
            }
        });
        menu_4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                initHistory(3);
            }
        });
        menu_5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                initHistory(4);
            }
        });
        initHistory(0);
    }

    private void initHistory(int monthsBack) {
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first or it would draw with empty bounds.
        Drawable image = getResources().getDrawable(R.drawable.bottom_icon);
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        // The chosen tab gets the icon below its text and dark text, and the other four lose the
        // icon and turn grey; a monthsBack outside 0 to 4 leaves the tabs as they were.
        switch (monthsBack) {
            case 0:
                menu_1.setCompoundDrawables(null, null, null, image);
                menu_2.setCompoundDrawables(null, null, null, null);
                menu_3.setCompoundDrawables(null, null, null, null);
                menu_4.setCompoundDrawables(null, null, null, null);
                menu_5.setCompoundDrawables(null, null, null, null);
                menu_1.setTextColor(0xFF2A2A2A);
                menu_2.setTextColor(0xFFB4B4B4);
                menu_3.setTextColor(0xFFB4B4B4);
                menu_4.setTextColor(0xFFB4B4B4);
                menu_5.setTextColor(0xFFB4B4B4);
                break;
            case 1:
                menu_1.setCompoundDrawables(null, null, null, null);
                menu_2.setCompoundDrawables(null, null, null, image);
                menu_3.setCompoundDrawables(null, null, null, null);
                menu_4.setCompoundDrawables(null, null, null, null);
                menu_5.setCompoundDrawables(null, null, null, null);
                menu_1.setTextColor(0xFFB4B4B4);
                menu_2.setTextColor(0xFF2A2A2A);
                menu_3.setTextColor(0xFFB4B4B4);
                menu_4.setTextColor(0xFFB4B4B4);
                menu_5.setTextColor(0xFFB4B4B4);
                break;
            case 2:
                menu_1.setCompoundDrawables(null, null, null, null);
                menu_2.setCompoundDrawables(null, null, null, null);
                menu_3.setCompoundDrawables(null, null, null, image);
                menu_4.setCompoundDrawables(null, null, null, null);
                menu_5.setCompoundDrawables(null, null, null, null);
                menu_1.setTextColor(0xFFB4B4B4);
                menu_2.setTextColor(0xFFB4B4B4);
                menu_3.setTextColor(0xFF2A2A2A);
                menu_4.setTextColor(0xFFB4B4B4);
                menu_5.setTextColor(0xFFB4B4B4);
                break;
            case 3:
                menu_1.setCompoundDrawables(null, null, null, null);
                menu_2.setCompoundDrawables(null, null, null, null);
                menu_3.setCompoundDrawables(null, null, null, null);
                menu_4.setCompoundDrawables(null, null, null, image);
                menu_5.setCompoundDrawables(null, null, null, null);
                menu_1.setTextColor(0xFFB4B4B4);
                menu_2.setTextColor(0xFFB4B4B4);
                menu_3.setTextColor(0xFFB4B4B4);
                menu_4.setTextColor(0xFF2A2A2A);
                menu_5.setTextColor(0xFFB4B4B4);
                break;
            case 4:
                menu_1.setCompoundDrawables(null, null, null, null);
                menu_2.setCompoundDrawables(null, null, null, null);
                menu_3.setCompoundDrawables(null, null, null, null);
                menu_4.setCompoundDrawables(null, null, null, null);
                menu_5.setCompoundDrawables(null, null, null, image);
                menu_1.setTextColor(0xFFB4B4B4);
                menu_2.setTextColor(0xFFB4B4B4);
                menu_3.setTextColor(0xFFB4B4B4);
                menu_4.setTextColor(0xFFB4B4B4);
                menu_5.setTextColor(0xFF2A2A2A);
                break;
        }
        TextView history_user = (TextView) findViewById(R.id.history_user);
        TextView history_title = (TextView) findViewById(R.id.history_title);
        history_user.setText(getString(R.string.USER) + getPhoneNum());
        // getdate also sets Month, which the title on the next line reads, so this call has to
        // come first.
        cycleId = getdate(monthsBack);
        history_title.setText(getString(R.string.YOU) + Month + getString(R.string.BILL_INFOS));

        HashMap<String, List<UserAccountList>> userAccountList = DataCache.getInstance().Cache_AccountList();
        if (userAccountList != null) {
            groupList = null;
            // The cache is keyed by yyyyMM; calling getdate again with the same monthsBack gives
            // the same key as cycleId.
            groupList = userAccountList.get(getdate(monthsBack));
        }
        // Null means no cached data for this month. A cached empty list is fetched again too, as
        // only a fetch gives this month's prompt.
        if (groupList == null || groupList.isEmpty()) {
            // Cleared so a prompt left from an earlier month is not shown for this one.
            promptInfo = "";
            showLoading();
            // The service call runs on a new thread, and its results reach the views only through
            // handler message 6.
            new Thread(runnable_HistoryList).start();
        } else {
            showHistoryList();
        }
    }

    private Runnable runnable_HistoryList = new Runnable() {
        public void run() {
            // Runs on the worker thread and reads cycleId and the phone number at the moment it
            // runs, not when the tab was tapped.
            Account account = Service_Home_New.UserAccountList(History_Bill_Activity.this, getPhoneNum(), cycleId);
            // If the call returns null or no list, groupList keeps the value initHistory left in
            // it.
            if (account != null && account.getUserAccountList() != null) {//处理返回结果
                groupList = account.getUserAccountList();
            }
            if (account != null && !TextUtils.isEmpty(account.getPromptInfo())) {
                // A prompt of only spaces passes the isEmpty check but trims to an empty string,
                // so showHistoryList then shows BILL_NULL instead.
                promptInfo = account.getPromptInfo().trim();
            }
            sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
            // Message 6 moves the view updates back to the handler's thread, since views may only
            // be changed on the thread that owns them.
            handler.sendEmptyMessage(6);
        }
    };

    /**
     * Created with the no-argument constructor while the activity is built, so it runs on that
     * thread's looper. Every message first calls closeLoading, which pairs with showLoading in
     * initHistory.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            closeLoading();
            switch (msg.what) {
                case 0:
                    Toast.makeText(History_Bill_Activity.this, R.string.User_PhoneNum_Error, Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    Toast.makeText(History_Bill_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG).show();
                    break;
                case 6:
                    if (groupList != null) {
                        HashMap<String, List<UserAccountList>> userAccountList = DataCache.getInstance().Cache_AccountList();
                        // Caches the list under cycleId, so revisiting this tab skips the fetch;
                        // an empty list is stored too, but initHistory fetches again whenever it
                        // finds one.
                        userAccountList.put(cycleId, groupList);
                    }
                    showHistoryList();
                    break;
            }
        }
    };

    private void showHistoryList() {
        ExpandableListView historyList = (ExpandableListView) findViewById(R.id.historyList);
        historyList.setDivider(null);
        historyList.setGroupIndicator(null);
        historyList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        historyList.setCacheColorHint(Color.TRANSPARENT);
        TextView bill_null = (TextView) findViewById(R.id.bill_null);
        if (groupList != null && groupList.size() > 0) {
            // The empty-bill text is made INVISIBLE here, so it keeps its space, while the list is
            // made GONE in the other branch.
            bill_null.setVisibility(View.INVISIBLE);
            historyList.setVisibility(View.VISIBLE);
            //分级

            List<UserAccountList> list = new ArrayList<UserAccountList>();
            // index starts at 0 and is incremented only when already non-zero, so it stays 0. Each
            // level-1 row is inserted at the front and each level-2 row joins the child list of
            // the level-1 row inserted last. Rows A(1), a1(2), B(1), b1(2) give [B, A] with A
            // holding a1 and B holding b1.
            int index = 0;
            for (int i = 0; i < groupList.size(); i++) {
                String Level = "";
                if (groupList.get(i) != null && groupList.get(i).getAccountLevel() != null) {
                    Level = groupList.get(i).getAccountLevel().trim();
                }
                // Rows with any other level, and null rows, are left out of the list.
                if (Level != null && Level.equals("1")) {
                    if (index != 0)
                        index++;
                    list.add(index, groupList.get(i));
                    // Each level-1 row gets a new child list on every display, so rows kept in the
                    // cache do not collect children from earlier displays.
                    List<UserAccountList> Child = new ArrayList<UserAccountList>();
                    list.get(index).setChildList(Child);
                } else if (Level != null && Level.equals("2")) {
                    // A level-2 row that comes before any level-1 row makes list.get throw
                    // IndexOutOfBoundsException, since the list is still empty.
                    list.get(index).getChildList().add(groupList.get(i));
                }
            }

            // Undoes the front insertion, so [B, A] becomes [A, B] and groups appear in the order
            // they were received.
            Collections.reverse(list);
            RealtimeAdapter hAdapter = new RealtimeAdapter(History_Bill_Activity.this, list);
            historyList.setAdapter(hAdapter);
        } else {
            bill_null.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.GONE);
            if (TextUtils.isEmpty(promptInfo)) {
                promptInfo = getString(R.string.BILL_NULL);
            }
            bill_null.setText(promptInfo);
        }
    }
}
