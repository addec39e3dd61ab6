/*
 * Lets the user pick a date and time on five wheels and submit a reservation at the hall
 * identified by S.businessHallId. On create it shows the hall's details from S.businessHallDetail,
 * filling that from DataCache when it is null, or fetching it on a worker thread when the cache
 * has nothing. Finishing a wheel scroll rebuilds handleDate; the confirm button sends the order on
 * a worker thread with flag "0". Workers store their result in S or businessHallOrder and post a
 * code from 0 to 3 to handler, which runs on the main thread. A "0009" reply opens a confirm
 * dialog whose OK resends the same order with flag "1".
 */
package com.org.wal.Business;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.Business.widget.NumericWheelAdapter;
import com.org.wal.Business.widget.OnWheelScrollListener;
import com.org.wal.Business.widget.WheelView;
import com.org.wal.libs.View.MyDialog;
import com.org.wal.libs.cache.DataCache;
import com.org.wal.libs.entity.BusinessHallDetail;
import com.org.wal.libs.entity.BusinessHallYuYueOrder;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.util.Calendar;
import java.util.HashMap;

public class Queuing_Dialog_Activity extends WalButlerBaseActivity {
	private Button btn_no,btn_yes;
	private TextView hallName,hallAddress,hallWaitNo,hallWaitTime;
	
	/**
	 * Wheel indexes map to values: year index 0 is 1964, month and day index 0 is 1, hour and
	 * minute index 0 is 0.
	 */
	private WheelView year_end , month_end , day_end , hour_end , mins_end;
	
	private OnWheelScrollListener scrollListener = null;
	
	private TextView text_endtime;
	
	private int curYears_endtime,curMonths_endtime,curDays_endtime,curHours_endtime,curMinutes_endtime;
	
	/**
	 * Stays null until a wheel scroll finishes, because initDateAndTime only positions the wheels;
	 * until then the confirm button only shows a toast.
	 */
	private String handleDate;//当前选择的时间,最终结果
	
	/**
	 * Written by the order workers and read by handler when it gets code 2.
	 */
	private BusinessHallYuYueOrder businessHallOrder = null;
		
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.queuing_dialog);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The activity is dialog-shaped, and touches outside its window do not close it.
		setFinishOnTouchOutside(false);
		initContent();
		initDateAndTime();
		HashMap<String, BusinessHallDetail> businessHallDetail_Cache = DataCache
				.getInstance().Cache_BusinessHallDetail();
		if (S.businessHallDetail == null
				&& businessHallDetail_Cache != null
				&& businessHallDetail_Cache.get(S.businessHallId) != null) {
			S.businessHallDetail = businessHallDetail_Cache
					.get(S.businessHallId);
		}
		// Neither the shared field nor the cache had the detail, so it is fetched; handler code 3
		// then fills the fields.
		if (S.businessHallDetail == null) {
			this.showLoading();
			new Thread(runnable_detail).start();
		} else {
			showContent();
		}				
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	private void initContent() {
		hallName = (TextView) this.findViewById(R.id.hallName);
		hallAddress = (TextView) this.findViewById(R.id.hallAddress);
		hallWaitNo = (TextView) this.findViewById(R.id.hallWaitNo);
		hallWaitTime = (TextView) this.findViewById(R.id.hallWaitTime);
		btn_no = (Button)this.findViewById(R.id.btn_no);
		btn_yes = (Button)this.findViewById(R.id.btn_yes);
		btn_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Queuing_Dialog_Activity.this.finish();
			}
		});
		btn_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Orders are sent only after handleDate holds a chosen time.
				if(handleDate!=null && !handleDate.equals("")){
					showLoading();
					new Thread(runnable_Order_0).start();
					//注册统计
					ModuleAccessLogSubmit("1804");
				}else{
					Toast.makeText(Queuing_Dialog_Activity.this, "请先设定你的预约时间", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		scrollListener = new MyOnWheelScrollListener();
		text_endtime = (TextView) findViewById(R.id.text_endtime);
		year_end = (WheelView) findViewById(R.id.year_endtime);
		year_end.addScrollingListener(scrollListener);
		// The year range 1964–2063 makes index = year − 1964, e.g. 2024 → 60; it is the only wheel
		// that does not wrap.
		year_end.setAdapter(new NumericWheelAdapter(1964, 2063));
		
		month_end = (WheelView) findViewById(R.id.month_endtime);
		month_end.addScrollingListener(scrollListener);
		month_end.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
		month_end.setCyclic(true);
		
		day_end = (WheelView) findViewById(R.id.day_endtime);
		day_end.addScrollingListener(scrollListener);
		// The day wheel always offers 1–31, whatever month is selected.
		day_end.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
		day_end.setCyclic(true);
		
		
		hour_end = (WheelView) findViewById(R.id.hour_endtime);
		hour_end.addScrollingListener(scrollListener);
		hour_end.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
		hour_end.setCyclic(true);
		
		mins_end = (WheelView) findViewById(R.id.mins_endtime);
		mins_end.addScrollingListener(scrollListener);
		mins_end.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
	    mins_end.setCyclic(true);
	}
	private void initDateAndTime(){
		Calendar c2 = Calendar.getInstance();
		curYears_endtime = c2.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so it is already a month-wheel index, while DATE is
		// one-based and needs −1: 5 March 14:07 gives month index 2 and day index 4.
		curMonths_endtime = c2.get(Calendar.MONTH);
		curDays_endtime = c2.get(Calendar.DATE);
		curHours_endtime = c2.get(Calendar.HOUR_OF_DAY);
		curMinutes_endtime = c2.get(Calendar.MINUTE);
		year_end.setCurrentItem(curYears_endtime-1964);
		month_end.setCurrentItem(curMonths_endtime);
		day_end.setCurrentItem(curDays_endtime-1);
		hour_end.setCurrentItem(curHours_endtime);
		mins_end.setCurrentItem(curMinutes_endtime);
	}
	private void showContent() {
		// Each field is trimmed and replaced by a fixed placeholder when the detail, the value or
		// its trimmed text is missing.
		String HallName = "";
		if (S.businessHallDetail != null
				&& S.businessHallDetail.getHallName() != null) {
			HallName = S.businessHallDetail.getHallName().trim();
		}
		if (HallName != null && !HallName.equals("")) {
			hallName.setText("营业厅名称 ："+HallName);
		} else {
			hallName.setText("营业厅名称 ："+"暂无");
		}
		String HallAddress = "";
		if (S.businessHallDetail != null
				&& S.businessHallDetail.getHallAddress() != null) {
			HallAddress = S.businessHallDetail.getHallAddress().trim();
		}
		if (HallAddress != null && !HallAddress.equals("")) {
			hallAddress.setText("营业厅地址 ："+HallAddress);
		} else {
			hallAddress.setText("营业厅地址 ："+"暂无");
		}
		String HallWaitNo = "";
		if (S.businessHallDetail != null
				&& S.businessHallDetail.getHallWaitNo() != null) {
			HallWaitNo = S.businessHallDetail.getHallWaitNo().trim();
		}
		if (HallWaitNo != null && !HallWaitNo.equals("")) {
			hallWaitNo.setText("排队人数 ："+HallWaitNo);
		} else {
			hallWaitNo.setText("排队人数 ："+"0人");
		}
		String HallWaitTime = "";
		if (S.businessHallDetail != null
				&& S.businessHallDetail.getHallWaitTime() != null) {
			HallWaitTime = S.businessHallDetail.getHallWaitTime().trim();
		}
		if (HallWaitTime != null && !HallWaitTime.equals("")) {
			hallWaitTime.setText("平均等待时间 ："+HallWaitTime);
		} else {
			hallWaitTime.setText("平均等待时间 ："+"0分钟");
		}
	}
	private class MyOnWheelScrollListener implements OnWheelScrollListener {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}
		@Override
		public void onScrollingFinished(WheelView wheel) {
			// The date is rebuilt only when a scroll ends, so it reflects where each wheel
			// settled.
			setDateAndTime();
		}
	}
	private void setDateAndTime(){
		// Example: indexes year 60, month 2, day 4, hour 14, minute 7 give "2024-03-05 14:07:00";
		// the label below shows the same time without seconds.
		handleDate = new StringBuilder()
				.append(String.format("%02d", (year_end.getCurrentItem() + 1964)))
				.append("-")
				.append(String.format("%02d", (month_end.getCurrentItem() + 1)))
				.append("-")
				.append(String.format("%02d", (day_end.getCurrentItem() + 1)))
				.append(" ")
				.append(String.format("%02d", hour_end.getCurrentItem()))
				.append(":")
				.append(String.format("%02d",mins_end.getCurrentItem()))
				.append(":00").toString();
		text_endtime.setText("预约时间: " + String.format("%02d", (year_end.getCurrentItem() + 1964)) + "-"
				+ String.format("%02d", (month_end.getCurrentItem() + 1)) + "-"
				+ String.format("%02d", (day_end.getCurrentItem() + 1)) + " "
				+ String.format("%02d", (hour_end.getCurrentItem())) + ":"
				+ String.format("%02d", (mins_end.getCurrentItem())));
	}
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every result code first hides the loading indicator started before the worker ran.
			closeLoading();
			switch (msg.what) {
			// Code 0 is sent only by runnable_Order_1 when no phone number is available; code 1
			// follows an order when S.Exception is set.
			case 0:
				Toast.makeText(Queuing_Dialog_Activity.this,
						R.string.User_PhoneNum_Error, Toast.LENGTH_LONG).show();
				break;
			case 1:
				Toast.makeText(Queuing_Dialog_Activity.this,
						R.string.Data_Exception, Toast.LENGTH_LONG).show();
				break;
			case 2:
				String resultNo = "";
				if (businessHallOrder != null
						&& businessHallOrder.getResultNo() != null) {
					resultNo = businessHallOrder.getResultNo().trim();
				}
				String ResultDes = "";
				if (businessHallOrder != null
						&& businessHallOrder.getResultDes() != null) {
					ResultDes = businessHallOrder.getResultDes().trim();
				}
				// The trimmed code "0009" gets a two-button dialog whose OK resends the order with
				// flag "1"; its cancel button has a null listener.
				if (resultNo != null && resultNo.equals("0009")) {
					final MyDialog dialog = new MyDialog(
							Queuing_Dialog_Activity.this, R.style.MyDialog1, 2);
					dialog.show();
					dialog.setTitle(R.string.REMINDER);
					dialog.setMessage(ResultDes);
					dialog.setSlistener(R.string.Button_OK,
							new MyDialog.MyDialogSureListener() {
								@Override
								public void onClick(View view) {
									showLoading();
									new Thread(runnable_Order_1).start();
								}
							});
					dialog.setClistener(R.string.Button_NO, null);
				} else {
					String message = "";
					// Codes that are empty or 0001–0003 show a generic failure text, 0000 shows
					// the success text, and any other code shows the server's description.
					if (resultNo == null
							|| resultNo.equals("")
							|| resultNo.equals("0001")
							|| resultNo.equals("0002") || resultNo
									.equals("0003")) {
						message = "预约失败";
					} else if (resultNo.equals("0000")) {
						message = "预约成功！预约码以短信形式发送到你的手机";
					} else {
						message = ResultDes;
					}
					final MyDialog dialog = new MyDialog(
							Queuing_Dialog_Activity.this, R.style.MyDialog1, 1);
					dialog.show();
					dialog.setTitle(R.string.REMINDER);
					dialog.setMessage(message);
					dialog.setSlistener(R.string.Button_OK,
							new MyDialog.MyDialogSureListener() {
								@Override
								public void onClick(View view) {
									dialog.dismiss();
								}
							});
				}
				break;
			case 3:
				showContent();
				break;
			}
		}
	};

	private Runnable runnable_detail = new Runnable() {
		public void run() {
			// Runs on a worker thread; code 3 is posted without checking S.Exception, and
			// showContent shows placeholders if the detail is still null.
			S.businessHallDetail = Service_Business_New
					.BusinessHallDetail(Queuing_Dialog_Activity.this,
							getPhoneNum(), S.businessHallId);
			// Each request is followed by the base activity's token-check message before the
			// result is posted.
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
			handler.sendEmptyMessage(3);
		}
	};
	private Runnable runnable_Order_0 = new Runnable() {
		public void run() {
			// Without a hall detail or code, the order is sent with an empty hall code.
			String HallCode = "";
			if (S.businessHallDetail != null
					&& S.businessHallDetail.getHallCode() != null) {
				HallCode = S.businessHallDetail.getHallCode().trim();
			}
			businessHallOrder = Service_Business_New
					.BusinessHallYuYueOrder(Queuing_Dialog_Activity.this,
							getPhoneNum(), HallCode, handleDate,"0");
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
			if (S.Exception) {
				handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(2);
			}
		}
	};
	private Runnable runnable_Order_1 = new Runnable() {
		public void run() {
			String phoneNumPara = getPhoneNum();
			// Unlike runnable_Order_0, this worker checks the phone number first and posts code 0,
			// without sending anything, when it is null or blank.
			if (phoneNumPara != null && !phoneNumPara.trim().equals("")) {
				String HallCode = "";
				if (S.businessHallDetail != null
						&& S.businessHallDetail.getHallCode() != null) {
					HallCode = S.businessHallDetail.getHallCode().trim();
				}
				businessHallOrder = Service_Business_New
						.BusinessHallYuYueOrder(Queuing_Dialog_Activity.this,
								phoneNumPara, HallCode, handleDate,"1");
				sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
				if (S.Exception) {
					Message m = new Message();
					m.what = 1;
					handler.sendMessage(m);
				} else {
					Message m = new Message();
					m.what = 2;
					handler.sendMessage(m);
				}
			} else {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}
	};
}
