/*
 * Runs a prize wheel: pressing start spins the wheel, schedules a 5-second TimerTask and starts a
 * background thread that submits the draw for the logged-in phone number. The timer task and the
 * thread meet through the isTimer and isGetData flags under the activity's lock, and whichever of
 * them runs second posts message 3 (result) or 2 (S.Exception set) to handler_thread. That handler
 * maps the returned prize id to a wheel slot and tells LotteryView to stop on it. When the view
 * reports the stop through showEndRotate, the second handler shows the prize dialog, whose button
 * ends the activity.
 */
package com.org.wal.Lottery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.LotteryUserPrize;
import com.org.wal.libs.entity.LotteryUserSubmit;
import com.org.wal.libs.entity.ResultInfos;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.libs.config.PhoneConfig;
import com.org.wal.libs.Interface.RotateListener;
import com.org.wal.main.S;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 大转盘抽奖页面
 */
public class Lottery_Rotary_Activity extends Activity implements RotateListener, View.OnClickListener
{
	
	/**
	 * Written by the background draw thread and read on the UI thread by both handlers for the
	 * prize id and prize name.
	 */
	private LotteryUserSubmit lotterySubmit;

	private int							index						= 0;
	private boolean						flag						= false;
	private Button						start_btn;
	private LotteryView					lotteryView;																	/* 大转盘控件 */
	private int[] itemColor; /* 扇形颜色，白色为底色 */
	private String[] itemText;
	private float							surfacViewWidth				= 0;
	private float							surfacViewHeight			= 0;
	private int							explosionId					= 0;
	private int							playSourceId				= 0;
	
	private List<LotteryUserPrize> lotteryPrize = null;
	
	private Timer timer = null;
	private TimerTask task = null;
	private String result = "";
	/**
	 * Wheel slot of the won prize, matched by id in handler_thread; while it stays -1 the
	 * end-of-spin handler shows no dialog.
	 */
	private int item = -1;
	/**
	 * Rendezvous flags: the timer task sets isTimer and the draw thread sets isGetData under the
	 * activity lock, and each one reads the other's flag there.
	 */
	private boolean isTimer = false;
	private boolean isGetData = false;
	/**
	 * True from scheduling the 5 s task until it runs or the phone check fails; volatile because
	 * the timer thread clears it and onResume reads it.
	 */
	private volatile boolean isTimerPending = false;
	private ProgressDialog dialog = null;
	
	/**
	 * When getReturnInfoContent() is non-null, message 3 shows that text as-is instead of stopping
	 * on a matched slot.
	 */
	public static ResultInfos resultInfos = null;
	
	
	/**
	 * Built on the UI thread, so every case runs there; codes are 3 draw done, 2 draw error, 5 no
	 * phone number, 1 prize list loaded, 0 data error.
	 */
	private Handler handler_thread = new Handler()
	{
		
		public void handleMessage(Message msg)
		{
			if(dialog != null)
			{
				dialog.dismiss();
			}
			
			switch(msg.what)
			{				
				/**
				 * 抽奖
				 */
				case 3:
				{						
					if(resultInfos != null && resultInfos.getReturnInfoContent()!= null)
					{
						result = resultInfos.getReturnInfoContent().trim();
						stopAndDialog(0.1f,result);
					}
					else
					{
						if(lotterySubmit != null)
						{
							String id = "";
							
							if(lotterySubmit.getLotteryPrizeId() != null)
							{
								id = lotterySubmit.getLotteryPrizeId().trim();
							}
								
							// Linear search by trimmed id: with ids ["7","12","3"] and a submitted
							// id " 12 ", item becomes 1.
							if(S.lotteryPrize!= null)
							{
								for(int i=0;i<S.lotteryPrize.size();i++)
								{
									String Id = "";
									
									if(S.lotteryPrize.get(i).getLotteryPrizeId()!= null)
									{
										Id = S.lotteryPrize.get(i).getLotteryPrizeId().trim();
									}
									
									if(id.equals(Id))
									{
										item = i;
										break;
									}
								}
							}
						}
						
						// 系统异常
						if(item == -1)
						{
							result = getResources().getString(R.string.Data_SAXParser);
							stopAndDialog(0.1f,result);
						}
						else
						{
							// Starts the slowdown only if the wheel is not already stopping, so a
							// second message cannot restart it.
							if (!lotteryView.isRoating())
							{
								lotteryView.setAwards(item);
								lotteryView.setRoating(true,0.1f);
							}
						}					
			
						flag = false;
						start_btn.setBackgroundResource(R.drawable.lottory_start);
					}
					
					break;
				}
				
				// 系统异常
				case 0:
				{	
					Toast.makeText(Lottery_Rotary_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG).show();
					break;
				}
				
				// SAX
				case 1:
				{	
					if(lotteryPrize == null)
					{
						Toast.makeText(Lottery_Rotary_Activity.this, R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
					}
					else
					{
						if(lotteryPrize.size() == 0)
						{
							new AlertDialog.Builder(Lottery_Rotary_Activity.this)     
							.setTitle("提示")
							.setCancelable(false)
							.setMessage( "获取奖项失败，请重试..")
							.setPositiveButton("确定", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialogInterface, int which)
								{
									finish();
								}
							}).show();   	
						}
						else
						{
							// Stored globally before initView because initItem builds the slot
							// labels from S.lotteryPrize.
							S.lotteryPrize = lotteryPrize;
							initView();
						}
					}
						
					break;
				}
				
				/**
				 * 抽奖系统异常
				 */
				case 2:
				{
					result = getResources().getString(R.string.Data_Exception);
					stopAndDialog(0.1f,result);
					
					break;
				}
				
				/**
				 * 用户手机号码异常
				 */
				case 5:
				{
					// Undoes the draw started in onClick: no timer left, no pending flag, wheel
					// stopped and start button usable again.
					if(timer != null)
					{
						timer.cancel();
						timer = null;
					}
					isTimerPending = false;
					lotteryView.rotateDisable();
					start_btn.setEnabled(true);
					flag = false;
					Toast.makeText(Lottery_Rotary_Activity.this, R.string.User_PhoneNum_Error, Toast.LENGTH_LONG).show();
					break;
				}
			}

		}
	};
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.lottery_rotary);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar_horizontal);
		PhoneConfig.getDisplayMetrics_H(this);
		
		initTitleBar();
		initView(); 
	}
	
	public void onConfigurationChanged(Configuration _newConfig)
	{
		super.onConfigurationChanged(_newConfig);	
	}
	
	protected void onResume()
	{
		super.onResume();
		// A draw whose 5 s timer onPause cancelled before it fired is spun and timed again.
		if(isTimerPending && timer == null)
		{
			begin(100, 1, false);
			// A cancelled TimerTask cannot be scheduled again, so a new task wraps it and calls
			// the old body directly.
			final TimerTask pending = task;
			timer = new Timer();
			task = new TimerTask()
			{
				public void run()
				{
					pending.run();
				}
			};
			timer.schedule(task, 5000);
		}
	}
	
	protected void onPause()
	{
		super.onPause();
		
		if (lotteryView != null)
		{
			// Stops the spin while paused; onResume spins again only if the draw's timer had not
			// yet fired.
			lotteryView.rotateDisable();
		}
		
		if(timer != null)
		{					
			timer.cancel();
			timer = null;
		}
		
		if(task != null)
		{	
			task.cancel();
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back closes the page only while the wheel is not rotating, so a running draw is never
		// left behind.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
		{
			if(lotteryView != null)
			{
				if(!lotteryView.isRotateEnabled())
				{
					finish();
				}	
			}
			else
			{
				finish();
			}
		}

		return false;
	}
	
	private void initTitleBar()
	{
		// Title
		TextView textView = (TextView) findViewById(R.id.title_text);
		textView.setText("抽奖专区");
		
		
		Button btn_left = (Button)findViewById(R.id.btn_left);
		btn_left.setVisibility(Button.VISIBLE);
		btn_left.setEnabled(true);
		// Same rule as the back key: leaving is blocked while a spin is enabled.
		btn_left.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View arg0)
			{
				if(lotteryView != null)
				{
					if(!lotteryView.isRotateEnabled())
					{
						finish();
					}	
				}
				else
				{
					finish();
				}
			}
		});
		
		Button btn_right = (Button) findViewById(R.id.btn_right);
		btn_right.setVisibility(Button.GONE);
		btn_right.setEnabled(false);
	}

	public ArrayList<String> arrayList;
	
	/**
	 * 函数功能: 初始化控件
	 */
	public void initView()
	{
		initItem();
		
		lotteryView = (LotteryView) findViewById(R.id.lotteryView);
		start_btn = (Button) findViewById(R.id.start_btn);
		start_btn.setBackgroundResource(R.drawable.lottory_start);
		start_btn.setOnClickListener(this);

		lotteryView.setZOrderOnTop(true);
		lotteryView.getHolder().setFormat(PixelFormat.TRANSLUCENT);

		// 初始化扇形颜色，item title
		lotteryView.initAll(itemColor, itemText);
		lotteryView.setRotateListener(this);
		lotteryView.start();
		
		// 获取surfaceView的高度和宽度
		surfacViewHeight = lotteryView.getHeight();
		surfacViewWidth = lotteryView.getWidth();
	}
	
	/**
	 * 初始化扇形区域的颜色和item文字的设置
	 */
	public void initItem()
	{

		// Nine colours for eight slots; the last one (white) is the
		// background.
		itemColor = new int[]{ 0xffB0E0E6, 0xff444444, 0xff008B8B, 0xffFFA500, 0xff7FFF00, 0xffF08080, 0xFFB0C4DE, 0xFFFA8072, 0xffFFffff};
		
		// Example: with three prizes, slots 0 to 2 get their names and slots 3 to 7 get 谢谢！.
		itemText = new String[8];
		if(S.lotteryPrize != null)
		{
			// Only the first 8 prizes fit on the wheel. A missing prize or name is shown as 谢谢！.
			for(int i=0;i<itemText.length;i++)
			{
				if(i < S.lotteryPrize.size() && S.lotteryPrize.get(i).getPrizeName() != null)
				{
					itemText[i] = S.lotteryPrize.get(i).getPrizeName().trim();
				}
				else
				{
					itemText[i] = "谢谢！";
				}
			}
			
		}
		else
		{
			for(int i=0;i<itemText.length;i++)
			{
				itemText[i] = "谢谢！";
			}
		}
	}
	
	/**
	 * 函数功能: 转动至某个位置
	 * @parameter 			speed：设置初始转动速度
	 * @parameter 			direction：设置转动方向
	 * @parameter 			isScrollToItem：转至某个位置        
	 */
	public void begin(float speed, int direction, boolean isScrollToItem)
	{
		// onClick and onResume call this with speed 100, direction 1 and no target slot, giving a
		// free spin until setAwards picks the stop.
		lotteryView.setDirection(speed, direction, isScrollToItem);
		lotteryView.rotateEnable();
	}
	
	/**
	 * 停止旋转时调用
	 */
	public void showEndRotate(String message)
	{	
		// Goes through handler so the result dialog is built on the UI thread whichever thread
		// reports the stop.
		Message msg = new Message();
		msg.obj = message;
		handler.sendMessage(msg);	
	}

	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{	
			// Stop reports that arrive while rotation is still enabled are ignored.
			if (!lotteryView.isRotateEnabled()) 
			{
				if (lotterySubmit != null && lotterySubmit.getPrizeName() != null)
				{
					result = lotterySubmit.getPrizeName().trim();
				}
				
				if (item != -1 )
				{
					
					// The prize name "谢谢" means no prize and gets a thank-you text; any other name
					// gets the congratulation prefix.
					if(result.equals("谢谢"))
					{
						result = "谢谢你的参与";
					}
					else
					{
						result = "恭喜您获得: " + result;
					}
						 
					new AlertDialog.Builder(Lottery_Rotary_Activity.this)     
					.setTitle("抽奖结果")
					.setMessage(result).setCancelable(false)
					.setPositiveButton("确定", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{	
							Lottery_Main_Activity.isRefreachData = true;
							finish();
						}
					}).show();          			
				}
			}
		}	
	};
	
	/**
	 * 启动抽奖
	 */
	public void onClick(View v)
	{	
		// A press during a spin does nothing.
		if (!lotteryView.isRotateEnabled())
		{
			
			begin(100, 1, false);
			
			// The button stays disabled for the rest of the draw; only message 5 enables it again.
			start_btn.setEnabled(false);
			
			flag = true;
			
			timer = new Timer();

			task = new TimerTask()
			{
				public void run()
				{	
					boolean ready;
					synchronized (Lottery_Rotary_Activity.this)
					{
						isTimerPending = false;
						isTimer = true;
						// Whichever of timer and thread enters the lock second sees the other's
						// flag true and is the only one to post, so the wheel spins for at least 5
						// seconds.
						ready = isGetData;
					}
					
					if(ready)
					{
						isTimer = false;
					
						if(S.Exception)
						{
							Message msg = new Message();
							msg.what = 2;
							handler_thread.sendMessage(msg);
						}
						else
						{
							Message msg = new Message();
							msg.what = 3;
							handler_thread.sendMessage(msg);
						}
					}
				}
			};

			// Set before scheduling so a pause that cancels the timer leaves onResume able to
			// restart the draw.
			isTimerPending = true;
			timer.schedule(task, 5000);	
			
			// The network call runs alongside the 5 s spin rather than before it.
			new Thread(runnable_lotteryResult).start();
		}

	}
	
	/**
	 * 获取抽奖结果
	 */
	private Runnable runnable_lotteryResult = new Runnable()
	{	
		public void run()
		{	
			String phoneNumPara = LoginManager.getInstance().getPhoneNum_DES(getApplicationContext());

			// A null or blank phone number ends the draw with message 5 before anything is
			// submitted.
			if (phoneNumPara == null || phoneNumPara.trim().equals(""))
			{	
				Message msg = new Message();
				msg.what = 5;
				handler_thread.sendMessage(msg);
			}
			else
			{				
				lotterySubmit = Service_Lottery_New.LotteryUserSubmit(Lottery_Rotary_Activity.this, phoneNumPara, S.lotteryPolicyUserId);
				// The result message is read from Lottery_Rotary_Vertical_Activity's static field,
				// not returned by the submit call.
				resultInfos = Lottery_Rotary_Vertical_Activity.resultInfos;
				
				// Asks the main lottery page to reload, since a draw has been submitted.
				Lottery_Main_Activity.isRefreachData = true;
				boolean ready;
				synchronized (Lottery_Rotary_Activity.this)
				{
					isGetData = true;
					ready = isTimer;
				}
				
				if(ready)
				{
					// Clears only this thread's flag; the timer task clears isTimer on its own
					// path.
					isGetData = false;
					
					if(S.Exception)
					{
						Message msg = new Message();
						msg.what = 2;
						handler_thread.sendMessage(msg);
					}
					else
					{
						Message msg = new Message();
						msg.what = 3;
						handler_thread.sendMessage(msg);
					}
				}
				
			}
		}
	};
	
    /**
     * 停止转动，并显示提示框
     * @param speed: 转动速度
     * @param result：要显示的文字
     */
	private void stopAndDialog(float speed, String result)
	{
		// Like message 3, stops on item only when no stop is already under way; item may still be
		// -1 here.
		if (!lotteryView.isRoating())
		{
			lotteryView.setAwards(item);
			lotteryView.setRoating(true,speed);
		}
		
		flag = false;
		// The button shows the in-progress image, and the dialog's OK finishes the activity after
		// flagging the main page for refresh.
		start_btn.setBackgroundResource(R.drawable.lottory_ing);
		
		new AlertDialog.Builder(this).setTitle("提示")
		.setMessage(result).setCancelable(false)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialogInterface, int i) 
			{	
				Lottery_Main_Activity.isRefreachData = true;
				finish();
			}
		}).show();
	}
}
