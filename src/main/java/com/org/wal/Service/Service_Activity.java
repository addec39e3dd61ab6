/*
 * Shows a service zone with two tabs, the user's subscriptions and hot services grouped by type,
 * above a pager of recommended services. Each list is fetched on a worker thread by a Runnable
 * that stores the result in a static field and then posts a message to UIHandler, which closes the
 * loading indicator and binds the matching view. Static lists that are already loaded are reused
 * instead of fetched again. MenuId picks the tab, first from the intent action and then from the
 * tab buttons; switchMenu sets the header and the visible pane, and switchView fills it. In the
 * hot tab, a one-row type grid inside a horizontal scroll view filters the list through a per-type
 * map in DataCache that runnable_Hot fills, and tapping, Next and 全部 share Position and the two
 * scroll offsets.
 */
package com.org.wal.Service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.CustomView.ServiceViewPager;
import com.org.wal.libs.Interface.OnPagerClickListener;
import com.org.wal.libs.View.ServiceDetailDialog;
import com.org.wal.libs.View.ServiceOrderDialog;
import com.org.wal.libs.cache.DataCache;
import com.org.wal.libs.entity.VasList;
import com.org.wal.libs.entity.VasRecommendInfo;
import com.org.wal.libs.entity.VasTypeList;
import com.org.wal.libs.log.DebugLog;
import com.org.wal.libs.module.VasFlagId;
import com.org.wal.libs.network.volley.RequestQueue;
import com.org.wal.libs.network.volley.toolbox.BitmapCache;
import com.org.wal.libs.network.volley.toolbox.ImageLoader;
import com.org.wal.libs.network.volley.toolbox.Volley;
import com.org.wal.libs.tools.ImageUtils;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity for the service zone. It is the click listener for the two tab buttons, and its inner
 * adapters call back into vasDetail and open the order dialogs.
 */
@SuppressLint({"ResourceAsColor", "ClickableViewAccessibility"})
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Service_Activity extends WalButlerBaseActivity implements
        OnClickListener {
    private static final String TAG = "Service_Activity";

    // Selected tab: 1 is my subscriptions and 2 is hot services. Any other value from the intent
    // makes both switch statements do nothing.
    private int MenuId = 2; // default 2

    // CONTENT_MY_VIEW
    public static List<VasList> list_My = null;

    // When true, the subscriptions tab ignores the cached list_My and fetches again, both when the
    // tab is switched and in freshData.
    public static boolean isOrder = false; // 标示是否退订

    // CONTENT_HOT_VIEW
    public static List<VasList> list_Hot = null;

    // Types that runnable_Hot groups list_Hot by and that the grid shows. Like the other static
    // lists, it outlives a single instance, so switchView can reuse loaded data.
    public static List<VasTypeList> vasTypeList = null;

    // Tab header whose background drawable shows which tab is selected.
    private LinearLayout menu;

    private RelativeLayout content_my, content_hot;

    private Button my, hot;

    // Width in pixels of one type column (80dp). It is set in showHotVasType and used for the grid
    // width and the tap scroll formula.
    private int cWidth = 0;

    // Null until showHotVasType runs, which is why the hot tab click checks it.
    private HorizontalScrollView mScrollView;

    // Index of the highlighted type. -1 means 全部 is selected, and each Next press raises it by
    // one.
    private int Position = -1;

    // tappedScrollX is the scroll target worked out from the last tapped type, and goes back to 0
    // once Next has used it. nextScrollX is the next scroll target for Next, stepped by one 80dp
    // column.
    private int tappedScrollX = 0, nextScrollX = 0;

    // Left scroll arrow, shown whenever the type bar is scrolled away from its start.
    private ImageView nearl_left;

    // Recommended services for the pager. Null means not fetched yet, and initAdvertisement uses
    // that to choose between fetching and binding.
    public static List<VasRecommendInfo> vasRecommendList;

    // Every step after setContentView looks up views in activity_service. initIntent comes last
    // because switchMenu and switchView need the tab views that initMenuBar finds.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载Layout布局
        setContentView(R.layout.activity_service);
        // 初始化顶部
        initTitleBar();
        // 加载图片
        initAdvertisement();
        // 初始化头部
        initMenuBar();
        // 切换到活动
        initIntent();
    }

    @Override
    protected void onResume() {
        // S.context is pointed at this activity each time it comes to the front.
        S.context = this;
        super.onResume();
    }

    // Refetches subscriptions only while the subscriptions tab is showing and isOrder is set. The
    // result comes back through message 2.
    public void freshData() {
        DebugLog.i(TAG, " fresh data...");
        if (MenuId == 1 && isOrder) {
            showLoading();
            new Thread(runnable_My).start();
        }
    }

    // This runs when setContentView in onCreate installs the layout. MenuId still holds its
    // default of 2 at that point, so freshData fetches nothing then.
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        freshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key reaches BackModule. The back key is consumed, so
        // the main screen does not go back a second time.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            BackModule();
        }
        return keyCode == KeyEvent.KEYCODE_BACK;

    }

    // The title bar views are found through S.Wal_Butler, not this activity's layout. The left
    // image is hidden, the left button becomes a back button calling BackModule, the title shows
    // the zone name without drawables, and the right button is hidden and disabled.
    private void initTitleBar() {
        ImageView image = (ImageView) S.Wal_Butler
                .findViewById(R.id.image_left);
        image.setVisibility(View.GONE);
        Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
        back.setBackgroundResource(R.drawable.back);
        back.setVisibility(View.VISIBLE);
        back.setEnabled(true);
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                BackModule();
            }
        });

        TextView title = (TextView) S.Wal_Butler
                .findViewById(R.id.title_text);
        title.setTextSize(18);
        title.setText(getString(R.string.Business_Zone));
        title.setCompoundDrawables(null, null, null, null);

        Button refresh = (Button) S.Wal_Butler
                .findViewById(R.id.btn_right);
        refresh.setVisibility(View.GONE);
        refresh.setEnabled(false);
    }

    // 加载图片
    private void initAdvertisement() {
        // On the first call this starts the fetch. Its message 0 calls this method again once the
        // list has arrived, and the else branch then binds the pager to the loaded list.
        if (vasRecommendList == null) {
            new Thread(runnable_VasRecommendInfo).start();
        } else {
            ServiceViewPager advertViewPager = (ServiceViewPager) findViewById(R.id.advertViewPager);
            advertViewPager.showView(vasRecommendList);
            // A tapped page opens the detail of that recommendation with flag VAS_RECOMMEND.
            advertViewPager.setOnPagerClickListener(new OnPagerClickListener() {
                @Override
                public void onPagerClick(AdapterView<?> parent, View view,
                                         int postion) {
                    DebugLog.i(TAG, "onPagerClick...");
                    showActivityInfo(vasRecommendList, postion,
                            VasFlagId.VAS_RECOMMEND);
                }

            });
        }
    }

    // 加载头部
    private void initMenuBar() {
        // Only the two tab buttons get listeners here; the panes and header are kept for
        // switchMenu.
        menu = (LinearLayout) findViewById(R.id.menu_id);
        content_my = (RelativeLayout) findViewById(R.id.content_my);
        content_hot = (RelativeLayout) findViewById(R.id.content_hot);
        my = (Button) findViewById(R.id.my);
        my.setOnClickListener(this);
        hot = (Button) findViewById(R.id.hot);
        hot.setOnClickListener(this);
    }

    // 切换到活动
    private void initIntent() {
        // The launching intent's action string carries the tab number; for example "1" opens my
        // subscriptions. An empty or missing action keeps the default 2.
        String content = getIntent().getAction();
        if (!TextUtils.isEmpty(content)) {
            MenuId = StringUtils.parseInt(content);
        }
        switchMenu(MenuId);
        switchView(MenuId);

        // Access log code 800 is sent when the zone opens; the tab buttons send 801 and 802.
        ModuleAccessLogSubmit("800");
    }

    // 头部选择模块
    private void switchMenu(int MenuId) {
        // Header drawable, text colours (#333333 for the active tab, #888888 for the inactive one)
        // and pane visibility change together. Unknown ids change nothing.
        switch (MenuId) {
            case 1:
                menu.setBackgroundResource(R.drawable.menu_4);
                my.setTextColor(Color.parseColor("#333333"));
                hot.setTextColor(Color.parseColor("#888888"));
                content_my.setVisibility(View.VISIBLE);
                content_hot.setVisibility(View.GONE);
                break;
            case 2:
                menu.setBackgroundResource(R.drawable.menu_5);
                my.setTextColor(Color.parseColor("#888888"));
                hot.setTextColor(Color.parseColor("#333333"));
                content_my.setVisibility(View.GONE);
                content_hot.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    // 入口加载
    private void switchView(int MenuId) {
        switch (MenuId) {
            case 1:
                // Cached subscriptions are shown only when the list is non-empty and no
                // unsubscribe is pending. Otherwise a loading indicator is shown, and message 2
                // from runnable_My replaces it.
                if (!isOrder && list_My != null && list_My.size() != 0) {
                    showMyOrder(list_My);
                } else {
                    showLoading();
                    new Thread(runnable_My).start();
                }
                break;
            case 2:
                // An empty or missing hot list starts a fetch whose message 1 draws both the type
                // bar and the list. Otherwise both are drawn from the static fields.
                if (list_Hot == null || list_Hot.size() == 0) {
                    showLoading();
                    new Thread(runnable_Hot).start();
                } else {
                    showHotVasType(vasTypeList);
                    if (list_Hot != null) {
                        showHotVas(list_Hot);
                    }
                }
                break;
            default:
                break;
        }
    }

    // 网络请求取得VasRecommendInfo
    private Runnable runnable_VasRecommendInfo = new Runnable() {
        @Override
        public void run() {
            // Runs on a worker thread. The result is written to the static field before the
            // message is posted, so the handler reads the new value when message 0 arrives.
            vasRecommendList = Service_Service_New
                    .VasRecommendList(Service_Activity.this, getPhoneNum());

            // In all three fetches, the token check message is sent before the UI message.
            sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
            UIHandler.sendEmptyMessage(0);

        }
    };

    // 网络请求取得我的订阅VasList
    private Runnable runnable_My = new Runnable() {
        @Override
        public void run() {
            // Replaces list_My, possibly with null; showMyOrder then shows the no-order text.
            list_My = Service_Service_New.MyVasSubscription(
                    Service_Activity.this, getPhoneNum());

            sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
            UIHandler.sendEmptyMessage(2);

        }
    };

    // 网络请求取得热点Vas
    private Runnable runnable_Hot = new Runnable() {
        @Override
        public void run() {
            // list_Hot holds every hot service, and the loop below splits it per type into the
            // DataCache map.
            list_Hot = Service_Service_New.VasTypeList(Service_Activity.this,
                    getPhoneNum());

            sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);

            // Grouping runs only when both lists are non-empty. For each type, the whole hot list
            // is scanned, and services whose trimmed type id equals the type's trimmed id are
            // collected. For example, types A and B with services A, A, B, C map A to two services
            // and B to one, and C lands in no entry. A type with no services gets an empty list,
            // and a repeated type id replaces the earlier entry.
            if (list_Hot != null && list_Hot.size() > 0 && vasTypeList != null
                    && vasTypeList.size() > 0) {
                for (int j = 0; j < vasTypeList.size(); j++) {
                    List<VasList> vasList = new ArrayList<VasList>();

                    String strTypeId = vasTypeList.get(j).getBusiTypeId()
                            .trim();

                    for (int i = 0; i < list_Hot.size(); i++) {

                        String strVasTypeId = list_Hot.get(i).getVasTypeId().trim();

                        if (strVasTypeId.equals(strTypeId)) {
                            vasList.add(list_Hot.get(i));
                        }

                    }

                    HashMap<String, List<VasList>> VasList = DataCache
                            .getInstance().Cache_VasList();

                    VasList.put(strTypeId, vasList);
                }
            }
            // Message 1 is sent even when grouping was skipped, so the loading indicator is closed
            // after every completed fetch.
            UIHandler.sendEmptyMessage(1);

        }

    };

    // Created with no Looper argument during field initialisation on the main thread, so messages
    // from the worker threads are handled on the UI thread. Every message closes the loading
    // indicator, including message 0 from the recommendation fetch, which never showed it.
    private Handler UIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeLoading();
            switch (msg.what) {
                case 0:
                    // A null result leaves the pager unbound instead of calling initAdvertisement,
                    // which would start the fetch again.
                    if (vasRecommendList != null) initAdvertisement();
                    break;
                case 1:
                    showHotVasType(vasTypeList);
                    if (list_Hot != null) {
                        showHotVas(list_Hot);
                    }
                    break;
                case 2:
                    showMyOrder(list_My);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my:
                // MenuId is updated before switching, because freshData reads it later.
                MenuId = 1;
                switchMenu(MenuId);
                switchView(MenuId);
                ModuleAccessLogSubmit("801");
                break;

            case R.id.hot:
                MenuId = 2;
                switchMenu(MenuId);
                switchView(MenuId);
                // the scroll view only exists once the type list has been shown
                if (mScrollView != null) {
                    mScrollView.smoothScrollTo(0, 0);
                }
                ModuleAccessLogSubmit("802");
                break;

            default:
                break;
        }
    }

    // MyOrder List
    private void showMyOrder(List<VasList> list) {
        // Builds a new adapter on each call. A null or empty list hides the list and shows the
        // no-order text instead.
        ListView myList = (ListView) findViewById(R.id.my_list);
        TextView mNoOrder = (TextView) findViewById(R.id.tv_NoOrder);
        if (list != null && list.size() > 0) {
            mNoOrder.setVisibility(View.GONE);
            myList.setVisibility(View.VISIBLE);
            MyListAdapter Myadapter = new MyListAdapter(this, list);
            myList.setAdapter(Myadapter);
        } else {
            mNoOrder.setVisibility(View.VISIBLE);
            myList.setVisibility(View.GONE);
        }

    }

    // HotVasType list
    private void showHotVasType(List<VasTypeList> typeList) {
        // All offsets below are in pixels; at a density of 2.0, cWidth is 160.
        cWidth = dipToPx(80);

        // nextScrollX starts one column before 0, so the first Next scrolls to -160px, which the
        // scroll view clamps to 0. Two presses then bring nextScrollX to 160px. Position starts
        // before the first type, so the first Next shows the first type.
        nextScrollX = -dipToPx(80);
        Position = -1;
        tappedScrollX = 0;

        // Screen width in pixels, used only in the tap scroll formula.
        int mWidthPixels = getResources().getDisplayMetrics().widthPixels;

        Button Next = (Button) findViewById(R.id.Next);

        TextView Return = (TextView) findViewById(R.id.Return);

        final TextView All = (TextView) findViewById(R.id.All);

        nearl_left = (ImageView) findViewById(R.id.nearl_left);

        ImageView nearl_right = (ImageView) findViewById(R.id.nearl_right);

        // Resets the bar to 全部 selected: highlighted, with the left arrow hidden and the right
        // arrow, Next and Return shown.
        All.setVisibility(View.VISIBLE);
        nearl_left.setVisibility(View.GONE);
        All.setTextColor(getResources().getColor(R.color.btn_coloer));
        nearl_right.setVisibility(View.VISIBLE);
        Next.setVisibility(View.VISIBLE);
        Return.setVisibility(View.VISIBLE);
        All.setBackgroundResource(R.drawable.brand_tab_indicator_selected);

        GridView mGridView = (GridView) findViewById(R.id.mGridView);

        mScrollView = (HorizontalScrollView) findViewById(R.id.mScrollView);

        // The touch listener only updates the left arrow and leaves the gesture to the scroll
        // view.
        mScrollView.setOnTouchListener(new MoveTouchListener());
        mScrollView.setHorizontalScrollBarEnabled(false);
        // The bar's own scroll that keeps the focused type grid in view when the left arrow comes or goes is
        // instant, so it does not stop a smoothScrollTo under way (全部 and 热门业务 scroll back to the start).
        mScrollView.setSmoothScrollingEnabled(false);

        // A null typeList gives an empty adapter and so a zero-width grid.
        final VasTypeAdapter vasTypeAdapter = new VasTypeAdapter(this, typeList);

        mGridView.setAdapter(vasTypeAdapter);

        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // The grid is made exactly count × cWidth wide, with one column per type and no
        // stretching, so all types sit in a single row inside the scroll view. For example, 5
        // types at density 2.0 give 800px.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                vasTypeAdapter.getCount() * cWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        mGridView.setLayoutParams(params);

        mGridView.setColumnWidth(cWidth);

        mGridView.setStretchMode(GridView.NO_STRETCH);

        mGridView.setNumColumns(vasTypeAdapter.getCount());

        mGridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Setting Position here makes a following Next continue from the type after the
                // tapped one.
                Service_Activity.this.Position = position;

                // Traced at density 2.0 (cWidth 160, 40dp = 80px) on a 1080px screen, for a tile
                // with left 480 and width 160: 160/160 is 1 and 1080/160 is 6 in integer division,
                // so (480 + 1) - 80 - 6 - 80 = 315.
                tappedScrollX = (view.getLeft() + view.getWidth() / cWidth)
                        - dipToPx(40) - mWidthPixels / cWidth - dipToPx(40);

                // The left arrow appears when the target is right of the start. Position 0 hides
                // it again after the scroll has been started.
                if (tappedScrollX > 0) {
                    nearl_left.setVisibility(View.VISIBLE);
                }

                mScrollView.smoothScrollTo(tappedScrollX, 0);

                if (position == 0) {
                    nearl_left.setVisibility(View.GONE);
                }

                // When the type has no usable id, the lookup uses this initial key, and a null
                // result leaves the current list in place.
                String strTypeId = "";

                if (vasTypeList != null && vasTypeList.get(position) != null
                        && vasTypeList.get(position).getBusiTypeId() != null
                        && !vasTypeList.get(position).getBusiTypeId()
                        .equals("")) {
                    strTypeId = vasTypeList.get(position).getBusiTypeId()
                            .trim();
                }

                HashMap<String, List<VasList>> VasList = DataCache
                        .getInstance().Cache_VasList();

                List<VasList> vasList = VasList.get(strTypeId);

                if (vasList != null) {
                    showHotVas(vasList);
                }

                // Redraws the grid so only the tapped tile is highlighted, then shows 全部 as
                // unselected.
                vasTypeAdapter.setSelectedPosition(position);
                vasTypeAdapter.notifyDataSetChanged();

                All.setBackgroundResource(R.color.share_bg_on);
                All.setTextColor(getResources().getColor(R.color.text_color_1));
            }
        });

        Next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Position walks one type right per press and is acted on only while it is within
                // vasTypeList. If a type was just tapped (tappedScrollX != 0), scrolling continues
                // from tappedScrollX + 80dp. Otherwise nextScrollX advances by 80dp per press.
                if (vasTypeList != null) {
                    // Traced at density 2.0 from a fresh bar. Press 1 sets Position 0, scrolls to
                    // 0 and then to -160 (clamped), and leaves nextScrollX at 0. Press 2 sets
                    // Position 1, scrolls to 0 and leaves 160. Press 3 sets Position 2, shows the
                    // left arrow, scrolls to 160 and leaves 320.
                    Service_Activity.this.Position += 1;
                    // Past the last type, Position still grows but nothing else happens; tapping a
                    // type or 全部 sets it again.
                    if (vasTypeList.size() > Service_Activity.this.Position) {

                        if (nextScrollX > 0) {
                            nearl_left.setVisibility(View.VISIBLE);
                        } else {
                            mScrollView.smoothScrollTo(0, 0);
                        }

                        if (tappedScrollX == 0) {

                            mScrollView.smoothScrollTo(nextScrollX, 0);
                            nextScrollX = nextScrollX + dipToPx(80);

                        } else {

                            // After a tap at tappedScrollX 315, the next press scrolls to 475 and
                            // leaves nextScrollX at 635. Resetting tappedScrollX to 0 makes later
                            // presses step from there.
                            nextScrollX = tappedScrollX + dipToPx(80);

                            mScrollView.smoothScrollTo(nextScrollX, 0);
                            tappedScrollX = 0;
                            nextScrollX = nextScrollX + dipToPx(80);
                        }

                        // Same lookup and highlighting as a tap, for the type at Position.
                        String strTypeId = "";

                        if (vasTypeList != null
                                && vasTypeList.get(Position) != null
                                && vasTypeList.get(Position).getBusiTypeId() != null
                                && !vasTypeList.get(Position).getBusiTypeId()
                                .equals("")) {
                            strTypeId = vasTypeList.get(Position)
                                    .getBusiTypeId().trim();
                        }

                        HashMap<String, List<VasList>> VasList = DataCache
                                .getInstance().Cache_VasList();

                        List<VasList> vasList = VasList.get(strTypeId);

                        if (vasList != null) {
                            showHotVas(vasList);
                        }

                        vasTypeAdapter.setSelectedPosition(Position);
                        vasTypeAdapter.notifyDataSetChanged();

                        All.setBackgroundResource(R.color.share_bg_on);
                        All.setTextColor(getResources().getColor(
                                R.color.text_color_1));
                    }
                }
            }
        });

        // Acts only when hot services are loaded. It restores the state that showHotVasType sets
        // up and shows the whole hot list.
        All.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (list_Hot != null && list_Hot.size() > 0) {
                    All.setBackgroundResource(R.drawable.brand_tab_indicator_selected);
                    All.setTextColor(getResources().getColor(
                            R.color.btn_coloer));
                    showHotVas(list_Hot);
                    Position = -1;
                    nextScrollX = -dipToPx(80);
                    tappedScrollX = 0;
                    mScrollView.smoothScrollTo(0, 0);
                    nearl_left.setVisibility(View.GONE);
                    vasTypeAdapter.setSelectedPosition(-1);
                    vasTypeAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    // Rounds half away from zero. At density 1.33, 80dp gives 106.4 + 0.5 = 106.9, cut to 106, and
    // -80dp gives -106.9, cut to -106, so negative offsets mirror positive ones.
    public int dipToPx(int dip) {

        float scale = getResources().getDisplayMetrics().density;

        return (int) ((dip < 0 ? -0.5f : 0.5f) + dip * scale);

    }

    /**
     * 横滑动 HorizontalScrollView
     */
    private class MoveTouchListener implements OnTouchListener {
        /**
         * On every move and on release, the left arrow is hidden when the bar is within 20px of
         * its start and shown otherwise. Returning false leaves scrolling to the scroll view.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int x = v.getScrollX();
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (x <= 20) {
                        nearl_left.setVisibility(View.GONE);
                    } else {
                        nearl_left.setVisibility(View.VISIBLE);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (x <= 20) {
                        nearl_left.setVisibility(View.GONE);
                    } else {
                        nearl_left.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            return false;
        }
    }

    // Hot Vas list
    private void showHotVas(List<VasList> vasList) {
        // The hint follows whether the list is empty, and a new adapter is set on every call, so
        // the list view shows exactly the list passed in.
        ListView hotList = (ListView) findViewById(R.id.hot_list);
        TextView TvHint = (TextView) findViewById(R.id.tv_hint);
        if (vasList != null && vasList.size() > 0) {
            TvHint.setVisibility(View.GONE);
        } else {
            TvHint.setVisibility(View.VISIBLE);
        }

        ListAdapter hotVasAdapter = new ListAdapter(this, vasList);
        hotList.setAdapter(hotVasAdapter);
    }

    /**
     * Opens the detail of the recommended VAS at the given position
     */
    private void showActivityInfo(List<VasRecommendInfo> list, int position,
                                  String vasFlag) {
        // The id starts empty, so a non-null VasId from the clicked item is trimmed and used, and
        // a null VasId leaves it empty.
        String vasId = "";
        if (list.get(position).getVasId() != null) {
            if (vasId == null || vasId.equals("")) {
                vasId = list.get(position).getVasId().trim();
            } else {
                vasId = "";
            }
        }
        // && binds before ||, so the double-click check runs only for a non-empty id. An empty id
        // or a second quick tap returns without a dialog.
        if (vasId != null && vasId.equals("")
                || ServiceDetailDialog.isFastDoubleClick()) {
            return;
        }
        vasDetail(vasId, vasFlag);
    }

    /**
     * VAS detail
     */
    public void vasDetail(String vasId, String vasFlag) {
        // Builds and shows a detail dialog for the id; the pager passes VAS_RECOMMEND and the hot
        // list passes VAS. A null id shows nothing.
        if (vasId != null) {
            ServiceDetailDialog.Builder builder = new ServiceDetailDialog.Builder(
                    Service_Activity.this, vasId, vasFlag);
            builder.create().show();
        }
    }

    /**
     * ListView Adapter Hot Vas
     */
    class ListAdapter extends BaseAdapter {
        private Context context = null;
        private List<VasList> mlist;
        private RequestQueue mQueue;
        private ImageLoader mImageLoader;
        /**
         * One holder object is tagged onto each new row. Because getView looks the child views up
         * again on each call, the holder only carries the current row's references.
         */
        private ViewHolder viewHolder = new ViewHolder();

        public ListAdapter(Context context, List<VasList> mlist) {
            this.context = context;
            this.mlist = mlist;

            // Each adapter makes its own Volley request queue and bitmap-cached loader for the row
            // icons. showHotVas builds a new adapter each time, so each call gets a new queue.
            mQueue = Volley.newRequestQueue(context);
            mImageLoader = new ImageLoader(mQueue, new BitmapCache());
        }

        /**
         * Swaps in a new list; an empty one invalidates the view instead of only notifying a
         * change. The list must not be null, since size() is called on it.
         */
        public void RefreshContactList(List<VasList> mlist) {
            this.mlist = mlist;
            if (this.mlist.size() != 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int position) {
            return mlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            if (v == null) {
                v = LayoutInflater.from(context).inflate(
                        R.layout.service_item, parent, false);
                v.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) v.getTag();
            }
            viewHolder.pName = (TextView) v
                    .findViewById(R.id.tv_product_name);
            viewHolder.alertpay = (TextView) v
                    .findViewById(R.id.tv_alertpay);
            viewHolder.profile = (TextView) v
                    .findViewById(R.id.tv_profile);

            viewHolder.mImageView = (ImageView) v.findViewById(R.id.img_icon);
            viewHolder.mBtnDetail = (Button) v.findViewById(R.id.btn_details);
            viewHolder.mBtnOrder = (Button) v.findViewById(R.id.btn_order);
            // The name falls back to empty text, while fee and profile are left untouched when
            // absent.
            if (mlist != null && mlist.size() != 0
                    && mlist.get(position).getVasName() != null) {
                viewHolder.pName.setText(mlist.get(position).getVasName().trim());
            } else {
                viewHolder.pName.setText("");
            }
            if (mlist != null && mlist.size() != 0
                    && mlist.get(position).getAlertpay() != null) {
                viewHolder.alertpay.setText("资费：" + mlist.get(position).getAlertpay().trim());
            }
            if (mlist != null && mlist.size() != 0
                    && mlist.get(position).getProfile() != null) {
                viewHolder.profile.setText(mlist.get(position).getProfile().trim());
            }
            String url = "";
            if (mlist != null && mlist.size() != 0
                    && mlist.get(position).getIcon() != null) {
                url = mlist.get(position).getIcon().trim();
            }
            // The url may be empty here; default_image_5 is passed as the fallback drawable.
            ImageUtils.setLoadImage(mImageLoader, url, viewHolder.mImageView,
                    R.drawable.default_image_5);

            // Listeners are set again on every getView, so a recycled row's buttons act on the
            // position it now shows.
            viewHolder.mBtnDetail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    String vasId = "";
                    if (mlist.get(position).getVasId() != null) {
                        vasId = mlist.get(position).getVasId().toString().trim();
                    }
                    // As in showActivityInfo, an empty id returns at once, and the double-click
                    // check runs only for a non-empty id.
                    if (vasId != null && vasId.equals("")
                            || ServiceDetailDialog.isFastDoubleClick()) {
                        return;
                    }
                    vasDetail(vasId, VasFlagId.VAS);
                }
            });

            viewHolder.mBtnOrder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String vasId = "";
                    if (mlist.get(position).getVasId() != null) {
                        vasId = mlist.get(position).getVasId().toString().trim();
                    }
                    String subscribeFlag = "";
                    if (mlist.get(position).getSubscribeFlag() != null) {
                        subscribeFlag = mlist.get(position).getSubscribeFlag()
                                .trim();
                    }

                    // A subscribe flag of "1" only shows the already-ordered toast. Any other
                    // value, including a missing flag, opens the order dialog with type "order".
                    if (subscribeFlag.equals("1")) {
                        Toast.makeText(Service_Activity.this,
                                R.string.SERVICE_ORDERED, Toast.LENGTH_SHORT).show();
                    } else {
                        ServiceOrderDialog.Builder builder = new ServiceOrderDialog.Builder(Service_Activity.this, vasId, "0");
                        builder.setType("order");
                        builder.create().show();
                    }
                }
            });

            return v;
        }

        class ViewHolder {
            TextView pName;
            TextView alertpay;
            TextView profile;
            ImageView mImageView;
            Button mBtnDetail, mBtnOrder;
        }
    }

    /**
     * ListView Adapter My List
     */
    class MyListAdapter extends BaseAdapter {
        private Context context = null;
        private List<VasList> mlist;
        private ViewHolder viewHolder = new ViewHolder();
        private ImageLoader mImageLoader;

        public MyListAdapter(Context context, List<VasList> mlist) {
            this.context = context;
            this.mlist = mlist;

            // Like ListAdapter, each adapter gets its own request queue, and showMyOrder creates
            // one adapter per call.
            mImageLoader = new ImageLoader(Volley.newRequestQueue(context),
                    new BitmapCache());
        }

        public void RefreshContactList(List<VasList> mlist) {
            this.mlist = mlist;
            if (this.mlist.size() != 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int position) {
            return mlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            if (v == null) {
                v = LayoutInflater.from(context).inflate(
                        R.layout.my_service_item, parent, false);
                v.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) v.getTag();
            }
            viewHolder.pName = (TextView) v.findViewById(R.id.tv_product_name);
            viewHolder.order = (TextView) v.findViewById(R.id.tv_order);
            viewHolder.mImageView = (ImageView) v.findViewById(R.id.img_icon);
            viewHolder.mBtnNoOrder = (Button) v.findViewById(R.id.btn_noOrder);

            // Row fields are filled only when the list is non-empty, and a missing remark leaves
            // the previous text.
            if (mlist != null && mlist.size() != 0) {
                if (mlist.get(position).getVasName() != null) {
                    viewHolder.pName.setText(mlist.get(position).getVasName()
                            .toString().trim());
                } else {
                    viewHolder.pName.setText("");
                }
                if (mlist.get(position).getRemark() != null) {
                    viewHolder.order.setText(mlist.get(position).getRemark()
                            .toString().trim());
                }
                String url = "";
                if (mlist.get(position).getIcon() != null) {
                    url = mlist.get(position).getIcon().toString().trim();
                }
                ImageUtils.setLoadImage(mImageLoader, url,
                        viewHolder.mImageView, R.drawable.default_image_5);
            }

            // Unsubscribe opens the same order dialog with type "unsubscribe"; a missing VasId is
            // passed as empty.
            viewHolder.mBtnNoOrder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    String vasId = "";
                    if (mlist.get(position).getVasId() != null) {
                        vasId = mlist.get(position).getVasId().toString().trim();
                    }

                    ServiceOrderDialog.Builder builder = new ServiceOrderDialog.Builder(
                            Service_Activity.this, vasId, "0");
                    builder.setType("unsubscribe");
                    builder.create().show();

                }
            });

            return v;
        }

        class ViewHolder {
            TextView pName;
            TextView order;
            ImageView mImageView;
            Button mBtnNoOrder;
        }
    }

    /**
     * GridView Adapter Vas Type
     */
    class VasTypeAdapter extends BaseAdapter {

        private Context context = null;

        public List<VasTypeList> TypeNameList;

        private ViewHolder viewHolder = new ViewHolder();

        /**
         * Index of the highlighted tile; -1 highlights none, which is what 全部 sets.
         */
        private int selectedPosition = -1;

        /**
         * A null type list is replaced by an empty one, so getCount returns 0 instead of failing.
         */
        public VasTypeAdapter(Context context, List<VasTypeList> TypeNameList) {
            this.context = context;
            this.TypeNameList = TypeNameList == null ? new ArrayList<VasTypeList>()
                    : TypeNameList;
        }

        @Override
        public int getCount() {
            return TypeNameList.size();
        }

        @Override
        public Object getItem(int position) {
            return TypeNameList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * Takes effect on the next redraw, which is why every caller follows it with
         * notifyDataSetChanged.
         */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            if (v == null) {
                v = LayoutInflater.from(context).inflate(
                        R.layout.activity_gridview_item, parent, false);
                v.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) v.getTag();
            }

            viewHolder.vasTypeName = (TextView) v.findViewById(R.id.vastypename);

            String TypeName = "";

            // A null entry shows empty text. A non-null entry must have a non-null name, since it
            // is trimmed.
            if (TypeNameList != null && TypeNameList.get(position) != null) {
                TypeName = TypeNameList.get(position).getBusiTypeName().trim();
            }

            viewHolder.vasTypeName.setText(TypeName);

            // The selected tile gets the same indicator drawable and colour that 全部 uses when
            // selected; every other tile gets the plain background and text colour.
            if (selectedPosition == position) {
                viewHolder.vasTypeName
                        .setBackgroundResource(R.drawable.brand_tab_indicator_selected);
                viewHolder.vasTypeName.setTextColor(getResources().getColor(
                        R.color.btn_coloer));
            } else {
                viewHolder.vasTypeName
                        .setBackgroundResource(R.color.share_bg_on);
                viewHolder.vasTypeName.setTextColor(getResources().getColor(
                        R.color.text_color_1));
            }

            return v;
        }

        class ViewHolder {
            TextView vasTypeName;
        }
    }

}
