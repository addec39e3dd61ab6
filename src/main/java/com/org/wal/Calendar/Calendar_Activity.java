/*
 * Shows a month grid of promotion activities and opens the detail or list screen for a tapped day.
 * onCreate builds the grid at once from the static activity cache, or, when that cache is null or
 * empty, shows a progress dialog and starts a background thread that fills it through
 * Service_Calendar_New. The thread posts code 1 or 2 to handler, which dismisses the dialog and
 * then shows a toast or builds the grid. A tapped day's activities go into a static field of
 * Act_Calendar_List_Activity, and a message is then passed straight to S.mainHandler.
 */
package com.org.wal.Calendar;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.graphics.Color;

import com.oblatix.tiexin.R;
import com.org.wal.libs.config.PhoneConfig;
import com.org.wal.libs.entity.Activities;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import com.org.wal.libs.module.InterfaceMark;

/**
 * 日历主界面
 */
public class Calendar_Activity extends WalButlerBaseActivity {

  /**
   * Static, so the list outlives this activity and a later onCreate can skip the network. It is
   * written by the fetch thread and read on the UI thread.
   */
  public static List<Activities> Activities_Calendar = null;// 日历活动缓存

  /**
   * Passed to CalendarView with jumpYear; nothing in this class changes either one, so the grid
   * opens on the month that holds today.
   */
  private static int jumpMonth = 0;      // 月偏移,默认为0（当前月）
  private static int jumpYear = 0;       // 年偏移,默认为0(本年)

  private CalendarView calV = null;
  private GridView gridView = null;
  private TextView topText = null;

  /**
   * Today's year, month and day, filled by the constructor and handed to CalendarView.
   */
  private int year_c = 0;
  private int month_c = 0;
  private int day_c = 0;
  private String currentDate = "";

  // 进度条
  private ProgressDialog dialog = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.calendar);
    initTitleBar();

    // A null cache and an empty cache both start a reload, so an empty server result is fetched
    // again each time the screen opens.
    if ((Activities_Calendar == null) || (Activities_Calendar.size() == 0)) {

      // 加载数据中
      dialog = ProgressDialog.show(this, "", getString(R.string.DATA_LOADING), true, true);
      new Thread(runnable_Calendar).start();
    } else {
      initGridView();
    }
    ModuleAccessLogSubmit("1300");
  }

  @Override
  protected void onResume() {
    S.context = Calendar_Activity.this;
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancels any progress dialog still open and drops the reference, so it does not outlive the
    // activity.
    deletedialog();
  }

  protected void deletedialog() {
    if (dialog != null) {
      dialog.cancel();
      dialog = null;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {

    // Only the first back press is acted on, so a held key does not go back more than once.
    // The back key is consumed, so the main screen does not go back a second time.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
      BackModule();
    }

    return keyCode == KeyEvent.KEYCODE_BACK;
  }

  /*
   * 标题栏初始化描画
   */
  private void initTitleBar() {
    // Title bar views are looked up through S.Wal_Butler rather than this activity's own layout.
    // The left image is hidden, a back button is shown, the title is set and the right button is
    // hidden and disabled.
    ImageView image = (ImageView) S.Wal_Butler.findViewById(R.id.image_left);
    image.setVisibility(View.GONE);

    Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
    back.setBackgroundResource(R.drawable.back);
    back.setVisibility(View.VISIBLE);
    back.setEnabled(true);
    // 点击该按钮返回上一模块
    back.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        BackModule();
      }

    });

    TextView title = (TextView) S.Wal_Butler.findViewById(R.id.title_text);
    title.setText(R.string.ACT_CALENDAR);
    title.setCompoundDrawables(null, null, null, null);

    Button refresh = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
    refresh.setVisibility(View.GONE);
    refresh.setEnabled(false);
  }

  /**
   * Created while the activity is being constructed, so it binds to that thread's looper and its
   * handleMessage runs there. This lets the fetch thread hand its result to UI code. Code 1 means
   * S.Exception was set and 2 means the fetch finished.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // 进度条退出
      if (dialog != null) {
        dialog.dismiss();
      }

      switch (msg.what) {

      // 1 exception 2 获取完成
        case 1:
          Toast.makeText(Calendar_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG).show();
          break;
        case 2:
          // Only a null cache gives the parse-error toast; an empty list still goes on to build
          // the grid.
          if (Activities_Calendar == null) {
            Toast.makeText(Calendar_Activity.this, R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
          } else {
            initGridView();
          }
          break;
      }
    }
  };

  /**
   * 初始化GridView相关的显示
   */
  private void initGridView() {
    // A new adapter is built on every call from the offsets and today's date.
    calV = new CalendarView(this, getResources(), jumpMonth, jumpYear, year_c, month_c, day_c);

    topText = (TextView) findViewById(R.id.toptext);
    StringBuffer textDate = new StringBuffer();
    // For example, a shown year of 2024 and a shown month of 5 give "2024年5月\t"; a leap-month
    // label is appended only when getLeapMonth is non-empty.
    textDate.append(calV.getShowYear()).append("年").append(calV.getShowMonth()).append("月").append("\t");

    if (!calV.getLeapMonth().equals("") && calV.getLeapMonth() != null) {
      textDate.append("闰").append(calV.getLeapMonth()).append("月").append("\t");
    }

    topText.setText(textDate);
    addGridView();
    gridView.setAdapter(calV);
  }

  /**
   * 
   * 添加GridView
   * 
   */
  private void addGridView() {
    gridView = (GridView) findViewById(R.id.gridview_calendar);

    // 设置7列
    gridView.setNumColumns(7);

    gridView.setGravity(Gravity.CENTER_VERTICAL);

    // 去除选中背景色
    gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

    gridView.setVerticalSpacing(0);
    gridView.setHorizontalSpacing(0);

    gridView.setOnTouchListener(new View.OnTouchListener() {

      // 屏蔽gridview中的滑动事件
      public boolean onTouch(View v, MotionEvent event) {
        // Consuming moves stops the grid from scrolling, while taps
        // still reach the item listener.
        if (event.getAction() == MotionEvent.ACTION_MOVE)
          return true;
        else
          return false;
      }
    });
    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

        // Marks the tapped cell as selected and redraws the grid, even for cells without a date.
        calV.setSeclection(position);
        calV.notifyDataSetChanged();

        // getDateTime returns "-1" for a cell that holds no date, so a tap there goes no further
        // than the highlight.
        if (!calV.getDateTime(position).equals("-1")) {

          List<Activities> list = calV.getActCalendar(position);
          // Stored before any branching so the list screen can read it. It is set even when the
          // list is null or empty.
          Act_Calendar_List_Activity.Act_Sub_Calendar = list;

          if ((list != null) && list.size() != 0) {

            // 存在1条
            if (list.size() == 1) {
              // With one activity but a null or blank id, nothing is opened and no dialog is
              // shown.
              String promotionInfoId = "";
              if ((list != null) && (list.get(0) != null) && (list.get(0).getPromotionInfoId() != null))
                promotionInfoId = list.get(0).getPromotionInfoId().trim();

              if (!TextUtils.isEmpty(promotionInfoId)) {
                Act_Calendar_Info_Activity.promotionInfoId = promotionInfoId;

                Message message = new Message();// 获取Message对象
                message.what = InterfaceMark.CALENDAR_INFO;// 打开活动详情
                // handleMessage is called directly, so the screen switch runs at once on this
                // thread instead of being queued.
                S.mainHandler.handleMessage(message);// 直接交给主Handler处理
              }
            } else {// 存在多条
              Message message = new Message();// 获取Message对象
              message.what = InterfaceMark.CALENDAR_LIST;// 打开活动列表
              S.mainHandler.handleMessage(message);// 直接交给主Handler处理
            }
          }

          else {
            new AlertDialog.Builder(Calendar_Activity.this).setTitle("活动日历提示").setCancelable(false).setMessage("当天没有任何活动！").setPositiveButton("确定", null).show();
          }
        }
      }

    });
  }

  /**
   * 日历活动一览 获取线程
   */
  private Runnable runnable_Calendar = new Runnable() {

    public void run() {
      String versionInfo = PhoneConfig.getVersionCode(Calendar_Activity.this);
      // Runs on the background thread and overwrites the static cache with whatever the service
      // returns.
      Activities_Calendar = Service_Calendar_New.ActivitiesCalendar(Calendar_Activity.this, getPhoneNum(), versionInfo);

      // 对进度条的控制
      sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);

      // The shared S.Exception flag alone picks code 1; every other case is reported as code 2.
      if (S.Exception == true) {
        Message msg = new Message();
        msg.what = 1;
        Calendar_Activity.this.handler.sendMessage(msg);
      } else {
        Message msg = new Message();
        msg.what = 2;
        Calendar_Activity.this.handler.sendMessage(msg);
      }

    }
  };

  /**
   * Formats today as yyyy-MM-dd and splits it on "-" into year, month and day. Month is 1-based
   * because MM gives "03" for March, and StringUtils.parseInt turns that into 3.
   */
  public Calendar_Activity() {
    // 获得当前日期
    Date date = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    currentDate = sdf.format(date); // 当期日期
    year_c = StringUtils.parseInt(currentDate.split("-")[0]);
    month_c = StringUtils.parseInt(currentDate.split("-")[1]);
    day_c = StringUtils.parseInt(currentDate.split("-")[2]);

  }

}
