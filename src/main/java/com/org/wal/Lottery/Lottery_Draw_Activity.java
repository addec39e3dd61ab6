/*
 * Runs a landscape prize wheel. Pressing start spins LotteryView2, schedules a 5 s timer and
 * starts a worker thread that requests the draw with the user's phone number. The wheel starts
 * slowing down only after both the timer has fired and the data has arrived. Whichever of the two
 * finishes second, holding the activity's lock, posts what=2 when S.Exception is set, or what=3
 * otherwise, to handler_thread. That handler picks the wheel slot and decelerates the wheel. When
 * the view reports the end of rotation, handler shows a MyDialog with the result. S.Lottery_State
 * keeps the start button disabled while a spin is in progress.
 */
package com.org.wal.Lottery;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.LotteryUserSubmit;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.libs.config.PhoneConfig;
import com.org.wal.libs.Interface.RotateListener;
import com.org.wal.main.S;
import com.org.wal.WorldCup.MyDialog;
import com.org.wal.WorldCup.Service_WorldCup;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Lottery_Draw_Activity extends Activity implements RotateListener,View.OnClickListener {

	private LotteryView2 lotteryView;
	private GridView awards_tip=null;//奖项说明
	private AwardsTipAdapter adapter=null;//奖项说明适配器
	private Button start_btn;
	/**
	 * Deceleration handed to the view when the wheel is told to slow down.
	 */
	private final float acceleration=0.1f;
	private Timer timer=null;
	private TimerTask task=null;
	public ArrayList<String> arrayList;
	private Dialog myDialog=null;
	private String result="";//中奖结果
	private int item=-1;//中奖项在itemText中的下标
	private boolean isTimer=false;//是否已经超出了接口返回的时间，5s
	private boolean isGetData=false;//是否已经获取到了数据
	/**
	 * Volatile because the timer thread clears it and the main thread reads it in onResume.
	 */
	private volatile boolean isTimerPending=false;//定时器任务是否尚未执行
	
	private ProgressDialog dialog = null;
	
	private int[] itemColor;
	private String[] itemText;
	
	private LotteryUserSubmit lotteryUserSubmit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.lottery_draw);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title_bar_horizontal);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏显示    
		PhoneConfig.getDisplayMetrics_H(Lottery_Draw_Activity.this);
		
		initTitleBar();
		initAwardsTip();

		start_btn=(Button)findViewById(R.id.start_btn);
		start_btn.setOnClickListener(this);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A spin whose 5 s timer was cancelled in onPause before firing is started again here.
		if(isTimerPending&&timer==null){
			begin(20, 1, false);
			final TimerTask pending=task;
			timer=new Timer();
			task=new TimerTask() {
				@Override
				public void run() {
					pending.run();
				}
			};
			timer.schedule(task, 5000);
		}
		
		if(S.Lottery_State){
			start_btn.setEnabled(false);
		}else {
			start_btn.setEnabled(true);
		}	
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(lotteryView!=null){
			lotteryView.rotateDisable();//强制停止转动
		}
		// onPause stops the wheel and cancels the timer but leaves isTimerPending set if the task
		// had not run, which is what lets onResume restart it.
		if(timer!=null){
			timer.cancel();//取消定时器
			timer=null;
		}
		if(task!=null){
			task.cancel();//取消定时器任务
		}
		if(myDialog!=null&&myDialog.isShowing()){
			myDialog.dismiss();
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(lotteryView!=null){
				// Back closes the screen only while the wheel is not turning.
				if(!lotteryView.isRotateEnabled()){//停止转动时
					Lottery_Draw_Activity.this.finish();
				}
			}else {
				Lottery_Draw_Activity.this.finish();
			}
		}
		return false;
	}
	
	private void initTitleBar() {
		TextView textView = (TextView) findViewById(R.id.title_text);
		textView.setText("活动抽奖");
		
		Button back_btn = (Button) findViewById(R.id.btn_left);
		back_btn.setVisibility(View.VISIBLE);
		back_btn.setEnabled(true);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (lotteryView != null) {
					if (!lotteryView.isRotateEnabled()) {// 停止转动时
						Lottery_Draw_Activity.this.finish();
					}
				} else {
					Lottery_Draw_Activity.this.finish();
				}
			}
		});

		Button refresh_btn = (Button) findViewById(R.id.btn_right);
		refresh_btn.setVisibility(View.GONE);
		refresh_btn.setEnabled(false);
	}
	
	public void initView() {
        initItem();

        // Runs on every onStart, so the wheel is set up again each time the activity becomes
        // visible.
        lotteryView = (LotteryView2)findViewById(R.id.lotteryView);
        lotteryView.setZOrderOnTop(true);//半透明效果
		lotteryView.getHolder().setFormat(PixelFormat.TRANSLUCENT);//半透明效果
        lotteryView.initAll(itemColor, itemText);
        lotteryView.setRotateListener(this); 
        lotteryView.start();
    }
	
	public void initItem() {
        itemColor=new int[]{0xffb0e0e6,0xff444444,0xff008b8b,0xffffa500,0xff7fff00,0xfff08080,
        		0xffb0c4de,0xfffa8072,0xffffffff,
        		0xff7fff00,0xfff08080};
        
        // Each entry is a prize id compared with the server's LotteryPrizeId; its index is the
        // wheel slot that handler_thread passes to setAwards.
        itemText=new String[]{"102","100006","100007",
        		"104",
        		"100008","103",
        		"100009","100004","105",
        		"100005"
        		};
	}
	
	private void initAwardsTip() {
		awards_tip=(GridView)findViewById(R.id.awards_tip);
		awards_tip.setNumColumns(2);
		awards_tip.setSelector(new ColorDrawable(Color.TRANSPARENT));
		awards_tip.setGravity(Gravity.CENTER);//居中显示
		awards_tip.setVerticalSpacing(0);
		adapter=new AwardsTipAdapter(Lottery_Draw_Activity.this);
		awards_tip.setAdapter(adapter);
	}

	public void begin(float speed ,int direction,boolean isRoating){
		lotteryView.setDirection(speed, direction, isRoating);
		lotteryView.rotateEnable();
	}

	@Override
	public void showEndRotate(String str) {
		
		Message msg=new Message();
		msg.obj=str;
		handler.sendMessage(msg);
	}

	private Handler handler=new Handler() {
		public void handleMessage(Message msg) {
			if(!lotteryView.isRotateEnabled()){//停止转动时
				
				// A result already set by the failure path is kept; otherwise the prize name from
				// S.lotteryUserSubmit is used.
				if(result.equals("")&&S.lotteryUserSubmit!=null&&S.lotteryUserSubmit.getPrizeName()!=null){
					result=S.lotteryUserSubmit.getPrizeName().trim();
				}
				String PrizeFlag="";
				if(S.lotteryUserSubmit!=null&&S.lotteryUserSubmit.getPrizeFlag()!=null){
					PrizeFlag=S.lotteryUserSubmit.getPrizeFlag().trim();
				}
				
				int PrizeId=0;
				if(S.lotteryUserSubmit!=null&&S.lotteryUserSubmit.getLotteryPrizeId()!=null){
					// The prize id must be a decimal integer string, or parseInt throws
					// NumberFormatException.
					PrizeId=Integer.parseInt(S.lotteryUserSubmit.getLotteryPrizeId().trim());
				}
				
				lotteryView.rotateDisable();//强制停止转动
				
				int imageId=0;//转盘抽奖结果的图片ID
				// The switch has only a default branch, so every prize id shows the same dialog,
				// with an empty title and imageId 0.
				switch (PrizeId) {
				default:
					myDialog=new MyDialog(Lottery_Draw_Activity.this,R.style.MyDialog,"", result,imageId);
					myDialog.show();
					break;
				}
			}
		};
	};
	
	public void onClick(View v) {
		S.isFreshIntegegral=true;
		// A new spin starts only when the wheel is stopped; the previous result text is cleared.
		if(!lotteryView.isRotateEnabled()){//停止转动时
			result="";
			begin(20, 1, false);
			start_btn.setEnabled(false);
			S.Lottery_State=true;//已处于转动过程中
			timer=new Timer();
			task=new TimerTask() {
				@Override
				public void run() {
					// This lock pairs with the one in the worker. Each side sets its own flag and
					// then checks the other's, so only the second to finish posts the stop
					// message.
					synchronized(Lottery_Draw_Activity.this){
					isTimerPending=false;
					isTimer=true;//已经超出了接口返回的时间，5s
	
					if(isGetData){//isTimer==true&&isGetData==true
						isTimer=false;
						if(S.Exception){
							Message msg=new Message();
							msg.what=2;
							handler_thread.sendMessage(msg);
						}else {
							Message msg=new Message();
							msg.what=3;
							handler_thread.sendMessage(msg);
						}
					}
					}
				}
			};
			// Set before scheduling, so a pause before the timer fires is seen as pending.
			isTimerPending=true;
			timer.schedule(task, 5000);
			new Thread(runnable_lotteryResult).start();
		}
	}
	
	//子线程，网络数据请求
	private Runnable runnable_lotteryResult=new Runnable() {		
		@Override
		public void run() {
			
			String phoneNum=LoginManager.getInstance().getPhoneNum_DES(getApplicationContext());
			// Without a phone number no request is made; what=0 stops the wheel and shows an error
			// toast.
			if(phoneNum!=null&&!phoneNum.trim().equals("")){//转盘抽奖接口，需要手机号码做参数
				
				// Network call made on this worker thread, not the main thread.
				lotteryUserSubmit=Service_WorldCup.WorldCupLottery(phoneNum);
			
				synchronized(Lottery_Draw_Activity.this){
				isGetData=true;//已经获取到了数据
				if(isTimer){//isTimer==true&&isGetData==true
					isTimer=false;
					if(S.Exception){
						Message msg=new Message();
						msg.what=2;
						handler_thread.sendMessage(msg);
					}else {
						Message msg=new Message();
						msg.what=3;
						handler_thread.sendMessage(msg);
					}
				}
				}
				
			}else {
				Message msg=new Message();
				msg.what=0;
				handler_thread.sendMessage(msg);
			}
		}
	};
	
	private Handler handler_thread=new Handler() {
		public void handleMessage(Message msg) {
			if(dialog!=null){
				dialog.dismiss();
			}
		
			switch (msg.what) {
			// No phone number: cancel the timer, stop the wheel, re-enable start and clear the
			// spinning flag.
			case 0:
				if(timer!=null){
					timer.cancel();
					timer=null;
				}
				isTimerPending=false;
				lotteryView.rotateDisable();
				start_btn.setEnabled(true);
				S.Lottery_State=false;
				Toast.makeText(Lottery_Draw_Activity.this, R.string.User_PhoneNum_Error,Toast.LENGTH_LONG).show();
				break;
			// Failure path: a fixed consolation text is shown and the wheel lands on slot 0.
			case 2:
				result="抽奖这事儿，心态很重要~~";
				item=0;
				stopAndDialog(acceleration);
				break;	
			case 3:
				if(lotteryUserSubmit!=null){
					S.lotteryUserSubmit=lotteryUserSubmit;
					String LotteryPrizeId="";
					if(S.lotteryUserSubmit.getLotteryPrizeId()!=null){
						LotteryPrizeId=S.lotteryUserSubmit.getLotteryPrizeId().trim();
					}
					// Finds the slot whose id matches; for example, id "104" sets item to 3.
					for(int i=0;i<itemText.length;i++){
						if(LotteryPrizeId.equals(itemText[i])){
							item=i;
							break;
						}
					}
				}
				// A null response or an unmatched id falls back to the consolation text and slot
				// 0.
				if(item==-1){
					result="抽奖这事儿，心态很重要~~";
					item=0;
				}	
				stopAndDialog(acceleration);
				break;
			default:
				break;
			}
		}
	};
	
	private void stopAndDialog(float absAcceleration){
		// Skips the call when the wheel is already decelerating, so setAwards and setRoating are
		// not applied twice.
		if(!lotteryView.isRoating()){
			lotteryView.setAwards(item);//设定中奖项
			lotteryView.setRoating(true, absAcceleration);//减速
		}
	}
}
