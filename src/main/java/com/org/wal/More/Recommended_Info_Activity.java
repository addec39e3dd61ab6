/*
 * Lets the user read the recommendation rules and submit a recommender's phone number. On create
 * it always starts a background check, because recommenderCheck starts out null. The result
 * arrives as handler message 0 and sets the form to one of three states: locked, editable, or
 * already submitted with the recorded number. Submitting checks the number on the UI thread and
 * sends it from a background thread. Handler message 1 then turns the reply into a locked form
 * with a success or already-submitted toast, or into a failure toast.
 */
package com.org.wal.More;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.UserRecommender;
import com.org.wal.libs.tools.NumberUtils;
import com.org.wal.main.WalButlerBaseActivity;

/**
 *	推荐人信息
 */
public class Recommended_Info_Activity extends WalButlerBaseActivity{
	
	/**
	 * Result of the status check, written by the check thread and read by the handler.
	 */
	private UserRecommender recommenderCheck = null;//推荐人核查
	/**
	 * Result of the submission, written by the submit thread and read by the handler.
	 */
	private UserRecommender userRecommender = null;//推荐人推荐
	
	private EditText mEdPhone;
	private Button mBtnSubmit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView and its layout set afterwards,
		// or the framework throws.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_recommended_info);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar_news);
		
		initTitleBar();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			//返回
			finish();
		}
		// Back still finishes the screen; returning false lets default handling run as well.
		return false; //允许公用键盘处理
	}
	/******************************************************
	 *						私有方法
	*******************************************************/
	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		
		ImageView image = (ImageView)findViewById(R.id.image_left);;
		image.setVisibility(View.GONE);
		
		//返回按钮
		Button back = (Button)findViewById(R.id.btn_left);;
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
		
		//标题
		TextView title = (TextView)findViewById(R.id.title_text);
		title.setText(getResources().getString(R.string.Info_Recommendation));
		
		//刷新按钮
		Button refresh = (Button)findViewById(R.id.btn_right);;
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
	}
	
	/**
	 * 数据初始化
	 */
	private void initData() {
		
		// The field is always null on a fresh instance, so the check request runs each time the
		// screen opens.
		if(recommenderCheck != null)
		{
			initView(recommenderCheck);
		}else
		{
			showLoading();
			new Thread(runnable_UserRecommenderCheck).start();
		}
		
		/****
		 * 统计模块访问
		 */
		ModuleAccessLogSubmit("2820");
	}
	
	/**
	 * 控件初始化
	 */
	private void initView(UserRecommender recommenderCheck) {
		
		//状态为0不能推荐,1输入框和提交人按钮可用  2输入框和提交人按钮不可用
		mBtnSubmit = (Button)findViewById(R.id.btn_Submit);
		mEdPhone = (EditText)findViewById(R.id.ed_phone);
		
		TextView mTvMessage = (TextView)findViewById(R.id.tv_message);
		
		//核查状态
		if(recommenderCheck == null)
		{
			// With no check result, the form is left editable.
			showViewYES(mEdPhone,mBtnSubmit);
		}else
		{
			String UserRecFlag = "";
			if(recommenderCheck.getUserRecFlag() != null)
			{
				UserRecFlag = recommenderCheck.getUserRecFlag().trim();
			}
			// Flags other than 0, 1 and 2 leave the form in its layout state, but the rules below
			// are still shown.
			if("0".equals(UserRecFlag))
			{
				showViewNO(mEdPhone,mBtnSubmit);
			}else if("1".equals(UserRecFlag))
			{
				showViewYES(mEdPhone,mBtnSubmit);
			}else if("2".equals(UserRecFlag))
			{
				String UserRecNumber = "";
				if(recommenderCheck.getUserRecNumber() != null)
				{
					UserRecNumber = recommenderCheck.getUserRecNumber().trim();
				}
				// State 2 shows the recorded recommender number in the locked field.
				showViewEND(mEdPhone,mBtnSubmit,UserRecNumber);
			}
			//推荐规则
			String UserRecRule = "";
			if(recommenderCheck.getUserRecRule() != null)
			{
				UserRecRule = recommenderCheck.getUserRecRule().trim();
			}
			
			// 按每行20个字计算行数
			int line = UserRecRule.length() / 20;
			mTvMessage.setLines(line+1);
			
			mTvMessage.setText(UserRecRule);
			
			// 设置TextView可以滚动 垂直滚动
			mTvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
		}
	}
	
	/**
	 * 不能提交
	 */
	private void showViewNO(EditText mEdPhone,Button mBtnSubmit)
	{
		// In the locked state the field and the button are greyed out and disabled.
		mEdPhone.setBackgroundColor(Color.parseColor("#eeeeee"));
		mEdPhone.setText(R.string.No_Write);
		mEdPhone.setFocusable(false);
		mEdPhone.setEnabled(false);
		mBtnSubmit.setBackgroundColor(Color.parseColor("#cccccc"));
		mBtnSubmit.setText(R.string.No_Recommender);
		mBtnSubmit.setEnabled(false);
	}
	
	/**
	 * 可以提交
	 */
	private void showViewYES(EditText mEdPhone,Button mBtnSubmit)
	{
		mEdPhone.setBackgroundResource(R.drawable.r_i_bg);
		mEdPhone.setText("");
		mEdPhone.setFocusable(true);
		mEdPhone.setEnabled(true);
		mBtnSubmit.setBackgroundResource(R.drawable.click_btn_bg);
		mBtnSubmit.setText(R.string.Submit);
		mBtnSubmit.setEnabled(true);
		
		//提交
		mBtnSubmit.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				String phone = "";
				if(mEdPhone != null)
				{
					phone = mEdPhone.getText().toString();
				}
				// The number is checked here on the UI thread; only a valid number starts the
				// request.
				if(!NumberUtils.isPhoneNumber(phone))
				{
					Toast(R.string.Recommender_Phone_error);
				}else
				{
					showLoading();
					new Thread(runnable_UserRecommender).start();
				}
			}
		});
	}
	
	/**
	 * 提交完成
	 */
	private void showViewEND(EditText mEdPhone,Button mBtnSubmit,String UserRecNumber)
	{
		mEdPhone.setBackgroundColor(Color.parseColor("#eeeeee"));
		mEdPhone.setText(UserRecNumber);
		mEdPhone.setFocusable(false);
		mEdPhone.setEnabled(false);
		mBtnSubmit.setBackgroundColor(Color.parseColor("#cccccc"));
		mBtnSubmit.setText(R.string.SUBMITED);
		mBtnSubmit.setEnabled(false);
	}
	
	/**
	 * 推荐人提交结果
	 */
	private void ShowRecommenderResult(UserRecommender userRecommender)
	{
		// A null result skips to the failure toast.
		if(userRecommender != null)
		{
			String UserRecFlag = "";
			if(userRecommender.getUserRecFlag() != null)
			{
				UserRecFlag = userRecommender.getUserRecFlag().trim();
			}
			String UserRecNumber = "";
			if(userRecommender.getUserRecNumber() != null)
			{
				UserRecNumber = userRecommender.getUserRecNumber().trim();
			}
			
			//1提交成功
			if("1".equals(UserRecFlag))
			{
				// Success and already-submitted both lock the form with the returned number.
				showViewEND(mEdPhone,mBtnSubmit,UserRecNumber);
				Toast(R.string.Recommender_Sucess);
				return;
				
			
			//2已经提交过了
			}else if("2".equals(UserRecFlag))
			{
				showViewEND(mEdPhone,mBtnSubmit,UserRecNumber);
				Toast(R.string.Recommender_Sucessed);
				return;
			}
		}
		
		//0错误
		Toast(R.string.Recommender_Failed);
		return;
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) 
		{
			// Each message closes the loading indicator before dispatch.
			closeLoading();
			switch(msg.what)
			{
			case 0://推荐人核查
				initView(recommenderCheck);
				break;
			case 1://提交推荐人信息
				ShowRecommenderResult(userRecommender);
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * 推荐人核查
	 */
	private Runnable runnable_UserRecommenderCheck = new Runnable() {

		@Override
		public void run() {
			
			// The result is stored before message 0 is sent, so the handler reads it.
			recommenderCheck = Service_Help_New.UserRecommenderCheck(Recommended_Info_Activity.this,getPhoneNum());
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
			handler.sendEmptyMessage(0);
		}
	};
	
	/**
	 * 推荐人请求
	 */
	private Runnable runnable_UserRecommender = new Runnable() {

		@Override
		public void run() {
			
			String phone = "";
			if(mEdPhone != null)
			{
				phone = mEdPhone.getText().toString();
			}
			// Re-reads the field and sends message 1 only when it is non-empty, which the click
			// handler's check has already ensured.
			if(!TextUtils.isEmpty(phone))
			{
				userRecommender = Service_Help_New.UserRecommender(Recommended_Info_Activity.this,getPhoneNum(),phone);
				sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
				handler.sendEmptyMessage(1);
			}
		}
	};
	
}
