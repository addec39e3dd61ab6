/*
 * Runs a prize wheel screen: a tap on the start button sets the wheel spinning, starts a
 * five-second timer and fetches the draw result on a background thread. These three paths meet in
 * resultHandler. Message 0 maps the returned prize id to a wheel slot and begins slowing the wheel
 * toward it. Message 1 is sent by the timer, by the slowdown step and by the wheel's
 * end-of-rotation callback, and it shows the result dialog only once all three flags are set and
 * the wheel has stopped. Prize names and the error result are shared through static fields, and
 * leaving the screen goes through the host's main handler.
 */
package com.org.wal.Lottery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.WebView.WebView_Alone_Activity;
import com.org.wal.libs.Interface.OnButtonListener;
import com.org.wal.libs.Interface.RotateListener;
import com.org.wal.libs.View.HintPopupDialog;
import com.org.wal.libs.View.LotteryPopupDialog;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_LotteryUserSubmit;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ResultInfos;
import com.org.wal.libs.config.PhoneConfig;
import com.org.wal.libs.entity.LotteryUserPrize;
import com.org.wal.libs.entity.LotteryUserSubmit;
import com.org.wal.libs.entity.ResultInfos;
import com.org.wal.libs.entity.WebViewInfo;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import com.org.wal.libs.module.InterfaceMark;

public class Lottery_Rotary_Vertical_Activity extends WalButlerBaseActivity implements RotateListener, View.OnClickListener{
	private static final String TAG = "Home_Activity";
	private Context mContext = null;
	private LotteryView lotteryView;
	private Button start_btn;
	private int[] itemColor;
	private String[] itemText;
	private Timer timer = null;
	/**
	 * isTimer is set by the five-second task, isGetData once a prize slot is chosen, and
	 * isEndRotate when the wheel reports that it has stopped. Message 1 needs all three, and it
	 * clears isGetData after showing the dialog, so the dialog appears once per draw.
	 */
	private boolean isTimer = false, isGetData = false, isEndRotate = false;
	/**
	 * This is the error result. When it carries return content it is shown instead of any prize.
	 * It is static, so its value outlives this activity instance.
	 */
	public static ResultInfos resultInfos = null;
	private LotteryUserSubmit lotterySubmit;
	/**
	 * The list order gives the slot order: initItem reads it for the labels, and lotteryResult
	 * reads it to turn the returned prize id into a slot index.
	 */
	public static List<LotteryUserPrize> lotteryPrize;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_rotary_vertical);
		PhoneConfig.getDisplayMetrics(this);
		mContext = this;
		
		initTitleBar();
		initView();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// When coming back to the screen after the wheel has stopped, the view is rebuilt. Once a
		// draw has started, the timer and spin flags that onStop cut short are set, so message 1
		// shows the result dialog once the result is there, and only if it has not been shown.
		if(lotteryView!=null){
			if(!lotteryView.isRotateEnabled()){
				initView();
				if(!start_btn.isEnabled()){
					isTimer = true;
					isEndRotate = true;
					resultHandler.sendEmptyMessage(1);
				}
			}
		} else {
			initView();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Halts the wheel and drops the pending timer, so no message 1 comes from the task while
		// the screen is hidden.
		if(lotteryView!=null){
			lotteryView.rotateDisable();
		}
		if(timer!=null){
			timer.cancel();
			timer = null;
		}
		if(task!=null){
			task.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only triggers goBack on the first key-down. The back key is consumed, so the main
		// screen does not go back a second time.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
		}
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
	
	private void initTitleBar(){
		// These title bar views belong to the host S.Wal_Butler, not to this activity's own
		// layout.
		ImageView image = (ImageView) S.Wal_Butler.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		TextView title = (TextView) S.Wal_Butler.findViewById(R.id.title_text);
		title.setText(getString(R.string.LOTTORY_TITLE));
		Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		Button refresh = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
	}
	
	private void goBack(){
		// While the wheel is turning, back and the title button do nothing, so a draw cannot be
		// left midway. If no wheel has been built yet, it returns to the receive page.
		if(this.lotteryView!=null){
			if(!this.lotteryView.isRotateEnabled()){
				backLotteryHome(Lottery_Main_Vertical_Activity.MENU_RECEIVE_PAGER);
			}
		} else {
			backLotteryHome(Lottery_Main_Vertical_Activity.MENU_RECEIVE_PAGER);
		}
	}
	/**
	 * Sends what=LOTTERY_HOME with the type as a string. handleMessage is called directly, so it
	 * runs at once on the caller's thread rather than being queued.
	 */
	public static void backLotteryHome(int type){
		Message msg = new Message();
		msg.obj = type+"";
		msg.what = InterfaceMark.LOTTERY_HOME;
		S.mainHandler.handleMessage(msg);
	}
	
	public void initView(){
		// onRestart may call this again. Each call re-finds the views, rebuilds the slot labels
		// from lotteryPrize and calls start on the wheel view again.
		lotteryView = (LotteryView) findViewById(R.id.lotteryView);
		start_btn = (Button) findViewById(R.id.start_btn);
		start_btn.setOnClickListener(this);
		
		lotteryView.setZOrderOnTop(true);//设置画布  背景透明
		lotteryView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		
		initItem();
		lotteryView.initAll(itemColor, itemText);
		lotteryView.setRotateListener(this);
		lotteryView.start();
	}
	
	public void initItem() {
		itemColor = new int[] {0xFFB0E0E6, 0xFF444444, 0xFF008B8B, 0xFFFFA500, 0xFF7FFF00, 0xFFF08080, 0xFFB0C4DE, 0xFFFA8072, 0xFFFFFFFF};
		
		itemText = new String[8];
		// Slot i takes the trimmed name of prize i. Slots past the end of the list, or whose prize
		// has a null name, get the hint text. For example, with three prizes, slots 3 to 7 show
		// the hint.
		if(lotteryPrize!=null){
			for(int i=0; i<itemText.length; i++){
				if (i<lotteryPrize.size() && lotteryPrize.get(i).getPrizeName() != null) {
					itemText[i] = lotteryPrize.get(i).getPrizeName().trim();
				} else {
					itemText[i] = getString(R.string.LOTTORY_ITEM_HINT);
				}
			}
		} else {
			for(int i=0; i<itemText.length; i++){
				itemText[i] = getString(R.string.LOTTORY_ITEM_HINT);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Taps are ignored while the wheel turns, and the start button stays disabled afterwards,
		// so one tap makes one draw. Spinning, the five-second timer and the network thread then
		// run side by side. Because message 1 needs isTimer, the result never appears before five
		// seconds have passed.
		if(!lotteryView.isRotateEnabled()){
			start_btn.setEnabled(false);
			begin(100, 1, false);//控制转盘转动的速度:第一个参数,转动方向:顺时针还是逆时针;第三个参数,自转还是他转;
			timer = new Timer();
			timer.schedule(task, 5*1000);
			new Thread(runnable_lotteryResult).start();
		}
	}

	public void begin(float speed, int direction, boolean isRoating) {
		lotteryView.setDirection(speed, direction, isRoating);
		lotteryView.rotateEnable();
	}
	
	/**
	 * This handler is created with the activity on the main thread. The timer thread and the
	 * network thread both hand their results to the UI through it.
	 */
	private Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				lotteryResult();
				break;
			case 1:
				// Message 1 can arrive from three sources in any order, and only the one that
				// finds every condition met shows the dialog. For example, if the result arrives
				// at 2 s, the timer fires at 5 s and the wheel stops at 7 s, only the 7 s message
				// shows it. Later messages do nothing because isGetData has been cleared.
				if(isTimer && isGetData && isEndRotate && !lotteryView.isRotateEnabled()){
					Lottery_Main_Vertical_Activity.isRefreachData = true;
					showLotteryResult(lotterySubmit);
					isGetData = false;
				}
				break;
			}
		}
	};
	
	private void lotteryResult(){
		// An error result with content takes priority over any prize. Otherwise the trimmed
		// returned id is compared with each prize's trimmed id, and the first match gives the
		// slot. For example, an id of " 12 " that matches the third prize stops the wheel on slot
		// 2. With no submit, no prize list or no match, item stays -1 and the error dialog is
		// shown.
		if(resultInfos!=null && resultInfos.getReturnInfoContent()!=null){
			showLotteryResult(resultInfos);
		} else {
			int item = -1;
			if(lotterySubmit!=null){
				// The id starts as an empty string, not null, so a missing prize id matches only
				// prizes whose own id is missing or blank.
				String id = "";
				if(lotterySubmit.getLotteryPrizeId()!=null){
					id = lotterySubmit.getLotteryPrizeId().trim();
				}
				if(lotteryPrize!=null){
					for(int i=0; i<lotteryPrize.size(); i++){
						String Id = "";
						if(lotteryPrize.get(i).getLotteryPrizeId()!=null){
							Id = lotteryPrize.get(i).getLotteryPrizeId().trim(); 
						}
						if(id.equals(Id)){
							item = i;
							break;
						}
					}
				}
			}
			if(item==-1){
				showLotteryResult(resultInfos);
			} else {
				stopRoating(0.1f, item);
			}
		}
	}
	
	/**
	 * Reads lotterySubmit.txt from the assets and joins its lines with newlines. It then parses
	 * the same text twice: once with SaxDoc_ResultInfos into tokenResult, and once with
	 * SaxDoc_LotteryUserSubmit into resultInfos and lotterySubmit.
	 */
	private void TestDatas(){
		try {
			InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open("lotterySubmit.txt"));
			String line = "", result = "";
			BufferedReader in = new BufferedReader(inputReader);
			try {
				while ((line = in.readLine()) != null) {
					if(!StringUtils.isEmpty(result)){
						result = result + "\n" + line;
					} else {
						result = line;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			/* 解析TokenInfos的xml字符串 */
			SaxDoc_ResultInfos tokenHandler = new SaxDoc_ResultInfos();
			SAXParser tokenSAXParser = SAXParserFactory.newInstance().newSAXParser();
			XMLReader tokenXMLReader = tokenSAXParser.getXMLReader();
			tokenXMLReader.setContentHandler(tokenHandler);
			tokenXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
			tokenResult = tokenHandler.getResult();
			
			SaxDoc_LotteryUserSubmit handler = new SaxDoc_LotteryUserSubmit();
			SAXParser mSAXParser = SAXParserFactory.newInstance().newSAXParser();
			XMLReader mXMLReader = mSAXParser.getXMLReader();
			mXMLReader.setContentHandler(handler);
			mXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));

			resultInfos = handler.getResult2();
			lotterySubmit = handler.getResult();
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs on the Timer's own thread, so it only sets the flag and posts message 1 to the main
	 * thread.
	 */
	TimerTask task = new TimerTask(){
		public void run() {
			isTimer = true;
			resultHandler.sendEmptyMessage(1);
		}
	};
	
	private Runnable runnable_lotteryResult = new Runnable(){
		@Override
		public void run() {
			// The network call runs off the main thread. lotterySubmit is written here and read
			// later by message 0, which is sent after the token check whatever the call returned.
			lotterySubmit = Service_Lottery_New.LotteryUserSubmit(Lottery_Rotary_Vertical_Activity.this, getPhoneNum(), S.lotteryPolicyUserId);
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
			resultHandler.sendEmptyMessage(0);
		}
	};
	
	private void stopRoating(float speed, int item){
		// Acts only if the wheel is not already stopping. It passes the target slot and speed 0.1
		// to the wheel, then marks the prize as known and posts message 1.
		if(!lotteryView.isRoating()){
			lotteryView.setAwards(item);
			lotteryView.setRoating(true, speed);
			isGetData = true;
			resultHandler.sendEmptyMessage(1);
		}
	}
	
	private void showLotteryResult(LotteryUserSubmit lotterySubmit){
		// The positive button returns home to the page type the dialog supplies. With the negative
		// button, type 1 opens url in a web view screen, type 2 shows url as text in a hint
		// dialog, and any other type does nothing. Close returns to the receive page.
		LotteryPopupDialog.Builder builder = new LotteryPopupDialog.Builder(mContext);
		builder.setLotterySubmit(lotterySubmit);
		builder.setPositiveButton(null, new OnButtonListener() {
			@Override
			public void onClick(Dialog view, int type, String url) {
				backLotteryHome(type);
			}
		});
		builder.setNegativeButton(null, new OnButtonListener() {
			@Override
			public void onClick(Dialog view, int type, String url) {
				switch (type) {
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
					break;
				}
			}
		});
		builder.setCloseButton(null, new OnButtonListener() {
			@Override
			public void onClick(Dialog view, int type, String url) {
				backLotteryHome(Lottery_Main_Vertical_Activity.MENU_RECEIVE_PAGER);
			}
		});
		builder.create().show();
	}
	
	private void showLotteryResult(ResultInfos resultInfos){
		// If the wheel has not been told to stop, it is given slot 1 and speed 0.1, as stopRoating
		// would do. isGetData is not set here, so message 1 never shows a prize dialog for this
		// draw.
		if(!lotteryView.isRoating()){
			lotteryView.setAwards(1);
			lotteryView.setRoating(true, 0.1f);
		}
		LotteryPopupDialog.Builder builder = new LotteryPopupDialog.Builder(mContext);
		builder.setLotteryException(resultInfos);
		builder.setPositiveButton(null, new OnButtonListener() {
			@Override
			public void onClick(Dialog view, int type, String url) {
				backLotteryHome(type);
			}
		});
		builder.create().show();
	}
	
	@Override
	public void showEndRotate(String result) {
		// The wheel calls this when rotation ends. It may come before or after the result and the
		// timer, which is why the check is shared in message 1.
		isEndRotate = true;
		resultHandler.sendEmptyMessage(1);
	}

}
