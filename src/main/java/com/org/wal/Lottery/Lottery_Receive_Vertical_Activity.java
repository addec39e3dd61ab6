/*
 * Shows the prizes the user has won in a grid and lets the user claim one of them. The prizes come
 * from the static lotteryPrize list. Tapping a prize stores its id and asks for confirmation. On
 * OK, a worker thread submits the claim, then posts message 2 to mHandler on the UI thread.
 * mHandler then picks a result dialog from the static resultInfos and the returned flags. Back,
 * close and confirm buttons leave through goBack, which hands the tab tag to S.mainHandler.
 */
package com.org.wal.Lottery;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.Lottery.adapter.ReceiveVerticalAdapter;
import com.org.wal.WebView.WebView_Alone_Activity;
import com.org.wal.libs.Interface.OnAdapterClickListener;
import com.org.wal.libs.Interface.OnButtonListener;
import com.org.wal.libs.View.ChoiceDialog;
import com.org.wal.libs.View.HintPopupDialog;
import com.org.wal.libs.View.LotteryPopupDialog;
import com.org.wal.libs.entity.LotteryUserPrize;
import com.org.wal.libs.entity.LotteryUserSubmit;
import com.org.wal.libs.entity.ResultInfos;
import com.org.wal.libs.entity.WebViewInfo;
import com.org.wal.libs.log.DebugLog;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.util.List;
import com.org.wal.libs.module.InterfaceMark;

public class Lottery_Receive_Vertical_Activity extends WalButlerBaseActivity
{

  /** log TAG**/
  private static final String TAG = "Lottery_Receive_Vertical_Activity";

  /**  Context start  */
  private Context mContext = null;

  /** List<LotteryUserPrize>  */
  public static List<LotteryUserPrize> lotteryPrize = null;

  /** 异常返回信息  */
  public static ResultInfos resultInfos = null;

  /** LotteryUserSubmit  */
  private LotteryUserSubmit lotterySubmit = null;

  /**
   * Holds the id of the last tapped prize. If a tapped prize has a null id, the id from the
   * previous tap, or "" if there was none, is sent instead.
   */
  private String lotteryPrizeIdChosen = "";

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.lottery_receive);
    initData();
    initTitleBar();
//    初始化奖品
    initLotteryPrize(lotteryPrize);
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    mContext = this;
    S.context = this;
  }

  @Override
  protected void onStop()
  {
    super.onStop();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK)
      event.getRepeatCount();
    // Returns false for every key, so nothing is consumed here; the repeat count read above is
    // discarded.
    return false;
  }

  /** 初始化数据  */
  private void initData()
  {
  }

  /** titlebar */
  private void initTitleBar()
  {
    // The title bar views are looked up on S.Wal_Butler rather than on this activity's own layout.
    ImageView image = (ImageView) S.Wal_Butler.findViewById(R.id.image_left);
    image.setVisibility(View.GONE);

    TextView title = (TextView) S.Wal_Butler.findViewById(R.id.title_text);
    title.setText(getString(R.string.LOTTORY_TITLE));

    Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
    back.setVisibility(View.VISIBLE);
    back.setEnabled(true);
    back.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        goBack(Lottery_Main_Vertical_Activity.MENU_RECEIVE_PAGER);
      }
    });

    Button refresh = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
    refresh.setVisibility(View.GONE);
    refresh.setEnabled(false);
  }

  /**
   * Calls the main handler's handleMessage directly, so it runs at once on the caller's thread
   * instead of being queued. The tag goes in as a string, so tag 2 becomes "2" with what
   * LOTTERY_HOME.
   */
  public static void goBack(int tag)
  {
    Message message = new Message();
    message.obj = ""+tag;
    message.what = InterfaceMark.LOTTERY_HOME;
    S.mainHandler.handleMessage(message);
  }

  /**
   * 初始化奖品
   * @param lotteryPrize 设置数据
   */
  private void initLotteryPrize(final List<LotteryUserPrize> lotteryPrize)
  {
    TextView hint = (TextView) findViewById(R.id.hint);
    final TextView receive_null = (TextView) findViewById(R.id.receive_null);
    GridView receive_gridView = (GridView) findViewById(R.id.receive_gridView);
    // A null list and an empty list both show only the receive_null text.
    if ((lotteryPrize == null) || (lotteryPrize.size() == 0))
    {
      hint.setVisibility(View.GONE);
      receive_gridView.setVisibility(View.GONE);
      receive_null.setVisibility(View.VISIBLE);
    }
    else
    {
      hint.setVisibility(View.VISIBLE);
      receive_gridView.setVisibility(View.VISIBLE);
      receive_null.setVisibility(View.GONE);
      ReceiveVerticalAdapter adapter = new ReceiveVerticalAdapter(Lottery_Receive_Vertical_Activity.this, lotteryPrize);
      receive_gridView.setAdapter(adapter);
      adapter.setOnAdapterClickListener(new OnAdapterClickListener()
      {
        @Override
        public void onAdapterClick(AdapterView<?> parent, View view, final int position)
        {

          // The null checks only guard the element and its fields; position is used as given by
          // the adapter.
          if(lotteryPrize != null && lotteryPrize.get(position) != null
            && lotteryPrize.get(position).getLotteryPrizeId() != null)
            lotteryPrizeIdChosen = lotteryPrize.get(position).getLotteryPrizeId().trim();

          String PrizeName = "";
          if(lotteryPrize != null && lotteryPrize.get(position) != null
            && lotteryPrize.get(position).getPrizeName() != null)
            PrizeName = lotteryPrize.get(position).getPrizeName().trim();

          /** 提示用户是否领取 */
          ChoiceDialog.Builder builder = new ChoiceDialog.Builder(mContext);
          builder.setTitle(R.string.HINT);
          builder.setMessage(getString(R.string.LOTTORY_RECEIVE_HINT_2) + "“" + PrizeName + "”" + getString(R.string.LOTTORY_RECEIVE_HINT_3));
          builder.setPositiveButton(R.string.Button_OK, new DialogInterface.OnClickListener()
          {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
              // The loading indicator shown here is closed by mHandler, which calls closeLoading
              // before handling any message.
              showLoading();
              new Thread(runnable_LotteryUserSubmit).start();
            }
          });
          builder.setNegativeButton(R.string.Button_NO, null);
          builder.create().show();
        }
      });
    }
  }

  /**
   * 显示查询中奖结果
   * @param lotterySubmit
   */
  private void showLotteryResult(final LotteryUserSubmit lotterySubmit)
  {
    LotteryPopupDialog.Builder builder = new LotteryPopupDialog.Builder(mContext);
    builder.setLotterySubmit(lotterySubmit);
    // The dialog reports an int type, which is passed straight to goBack as the tab tag to return
    // to.
    builder.setPositiveButton(null, new OnButtonListener()
    {
      @Override
      public void onClick(Dialog dialog, int type, String url)
      {
        goBack(type);
      }
    });

    builder.setNegativeButton(null, new OnButtonListener()
    {
      @Override
      public void onClick(Dialog dialog, int type, String url)
      {
        // Type 1 opens the url in WebView_Alone_Activity, wrapped in a WebViewInfo under key
        // "bundle". Type 2 shows the url string itself as the text of a hint dialog. Any other
        // type does nothing.
        switch (type)
        {
          case 1:
            Intent intent = new Intent(mContext, WebView_Alone_Activity.class);
            Bundle bundle = new Bundle();
            webViewInfo = new WebViewInfo(getString(R.string.Instructions), url, "", 0, true);
            bundle.putSerializable("WebViewInfo", webViewInfo);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
            break;
          case 2:
            HintPopupDialog.Builder builder = new HintPopupDialog.Builder(mContext);
            builder.setTitle(getString(R.string.Instructions));
            builder.setMessage(url);
            builder.setPositiveButton(getString(R.string.Positive));
            builder.create().show();
        }
      }
    });

    builder.setCloseButton(null, new OnButtonListener()
    {
      @Override
      public void onClick(Dialog dialog, int type, String url)
      {
        goBack(Lottery_Main_Vertical_Activity.MENU_RECEIVE_PAGER);
      }
    });
    builder.create().show();
  }

  /**
   * 显示查询中奖结果
   * @param resultInfos 过程中出现的错误
   */
  private void showLotteryResult(final ResultInfos resultInfos)
  {
    LotteryPopupDialog.Builder builder = new LotteryPopupDialog.Builder(mContext);
    builder.setLotteryException(resultInfos);
    builder.setPositiveButton(null, new OnButtonListener()
    {
      @Override
      public void onClick(Dialog dialog, int type, String url)
      {
        goBack(Lottery_Main_Vertical_Activity.MENU_RECEIVE_PAGER);
      }
    });
    builder.create().show();
  }

  /** 因为抽奖可能提交失败，判断最终输出结果 */
  private Runnable runnable_LotteryUserSubmit = new Runnable()
  {
    @Override
    public void run()
    {
      lotterySubmit = Service_Lottery_New.LotteryUserSubmit2(mContext, getPhoneNum(), S.lotteryPolicyUserId, lotteryPrizeIdChosen);
      // The token check message is sent before message 2, so it is queued ahead of the result
      // display.
      sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
      mHandler.sendEmptyMessage(2);
    }
  };

  /**
   * Created while the activity is constructed, so it binds to the constructing thread's looper.
   * The worker's sendEmptyMessage(2) is therefore handled on that thread, where dialogs can be
   * shown.
   */
  private Handler mHandler =  new Handler(){
    @Override
    public void handleMessage(final Message msg)
    {
      closeLoading();
      switch (msg.what){
          // Messages 0 and 1 only show a toast after the loading indicator closes.
          case 0:
            Toast.makeText(mContext, R.string.User_PhoneNum_Error, Toast.LENGTH_LONG).show();
            break;
          case 1:
            Toast.makeText(mContext, R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
            break;
          case 2:
            /** 根据结果集展示奖品 */
            if(resultInfos != null && resultInfos.getReturnInfoContent() != null)
            {
              DebugLog.i(TAG, "lotterySubmit is error...");
              showLotteryResult(resultInfos);
              break;
            }
            String EnabledFlag = "";
            if(lotterySubmit != null && lotterySubmit.getEnabledFlag() != null)
              EnabledFlag = lotterySubmit.getEnabledFlag().trim();
            String ChosenFlag = "";
            if(lotterySubmit != null && lotterySubmit.getChosenFlag() != null)
              ChosenFlag = lotterySubmit.getChosenFlag().trim();

            // Both trimmed flags must equal "1" for success. For example, EnabledFlag " 1" and
            // ChosenFlag "1" give the prize dialog, while ChosenFlag "0" or a null lotterySubmit
            // falls to the error dialog.
            if (EnabledFlag.equals("1") && ChosenFlag.equals("1"))
            {
              // Sets a flag on the main lottery activity marking its data for refresh after a
              // successful claim.
              Lottery_Main_Vertical_Activity.isRefreachData = true;
              showLotteryResult(lotterySubmit);
            } else {
              // This passes a ResultInfos, so the error overload is chosen, not the prize dialog.
              showLotteryResult(resultInfos);
            }
        break;
      }
    }
  };
}
