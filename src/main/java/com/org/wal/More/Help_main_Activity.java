/*
 * Shows the personal-centre screen: the user's phone, VIP level, plan name and points, a
 * new-message badge, an update indicator, and buttons that open message, recommender, password,
 * FAQ, about and update screens, share the app, or log out. onCreate fills the profile and version
 * from cached values, or starts background threads whose results come back through the handler as
 * messages 4 and 1, each preceded by a token-check request. The title-bar views belong to the host
 * activity held in S.Wal_Butler. Logging out clears the login, opens the login screen and finishes
 * both this screen and the host.
 */
package com.org.wal.More;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.oblatix.tiexin.wxapi.WXEntryActivity;
import com.org.wal.Home.Service_Home_New;
import com.org.wal.Login.Login_Activity;
import com.org.wal.MessageBox.MessageBox_Activity;
import com.org.wal.Share.ShareLog;
import com.org.wal.Share.WoShareMenu;
import com.org.wal.libs.View.MyDialog;
import com.org.wal.libs.config.PhoneConfig;
import com.org.wal.libs.entity.MyProfileInfo;
import com.org.wal.libs.entity.NoticeNewNum;
import com.org.wal.libs.entity.SystemVersion;
import com.org.wal.libs.entity.shareContent;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.libs.share.ShareManager;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.libs.update.UpdateManager;
import com.org.wal.libs.update.VersionStringComparator;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;
import com.org.wal.main.Wal_ButlerActivity;

/**
 *	个人中心
 */
@SuppressLint("HandlerLeak")
public class Help_main_Activity extends WalButlerBaseActivity implements View.OnClickListener{
	/**
	 * Static, so a profile fetched once is reused by later instances and they skip the network
	 * call; the profile thread overwrites it.
	 */
	public static MyProfileInfo mProfileInfo = null;

	private SystemVersion version = null;
	/**
	 * Badge data is read once, when the field is initialised, from the home screen's shared value;
	 * initControl uses this copy and does not refresh it.
	 */
	private NoticeNewNum noticeNewNum = com.org.wal.Home.Home_Activity.noticeNewNum;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_main);	
		
		initDatas();
		initTitleBar();
		initControl(noticeNewNum);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Registers this screen as the current context in S each time it becomes visible.
		S.context = this;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			
			//系统返回到首页
			BackModule();
		}
		// Consumes only the back key (true), so other keys fall through to default handling; a
		// repeated back press is consumed but does nothing.
		return keyCode == KeyEvent.KEYCODE_BACK; //返回键已处理，其他键允许公用键盘处理
	}
	
	/******************************************************
	 *						私有方法
	*******************************************************/
	
	private void initDatas() {

		//个人信息
		if (mProfileInfo == null) {
			// The handler closes the loading indicator when message 4 arrives.
			showLoading();
			new Thread(runnable_MyProfileInfo).start();
		} else {
			initUserInfo(mProfileInfo);
		}
		
		//系统版本
		if (Wal_ButlerActivity.version != null) {
			// Prefers the version already loaded by the main activity, so no second request is
			// made.
			version = Wal_ButlerActivity.version;
		}
		if (version == null) {
			showLoading();
			// The result arrives as message 1, which calls initVersion with the field this thread
			// sets.
			new Thread(runnable_version).start();
		} else {
			initVersion(version);
		}
		
		/****
		 * 统计模块访问
		 */
		ModuleAccessLogSubmit("2805");
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		
		// The title-bar widgets sit in the host activity's layout, so they are looked up through
		// S.Wal_Butler rather than this activity.
		ImageView image = (ImageView)S.Wal_Butler.findViewById(R.id.image_left);;
		image.setVisibility(View.GONE);
		
		//返回按钮
		Button back = (Button)S.Wal_Butler.findViewById(R.id.btn_left);;
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				BackModule();
			}
		});
		
		//标题
		TextView title = (TextView)S.Wal_Butler.findViewById(R.id.title_text);
		title.setText(getResources().getString(R.string.Personal_Center));
		title.setTextSize(18);
		title.setCompoundDrawables(null,null,null,null);
		
		//刷新按钮
		Button refresh = (Button)S.Wal_Butler.findViewById(R.id.btn_right);;
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
	}
	
	
	/**
	 * 我的信息
	 */
	private void initUserInfo(MyProfileInfo mProfileInfo) {
		
		TextView tv_phone = (TextView)findViewById(R.id.tv_phone);
		TextView tv_level = (TextView)findViewById(R.id.tv_level);
		TextView tv_Package = (TextView)findViewById(R.id.tv_Package);
		TextView mIntegral = (TextView)findViewById(R.id.tv_integral);
		RelativeLayout scoreLayout = (RelativeLayout)findViewById(R.id.left_Layout);
		View line = findViewById(R.id.lineL);
		
		//手机号
		String Phonenumber = "";
		if(mProfileInfo != null && mProfileInfo.getPhonenumber() != null){
			Phonenumber = mProfileInfo.getPhonenumber().trim();
		}
		// A missing or blank profile number falls back to getPhoneNum, so the phone field is
		// filled whenever that method returns a number.
		if(TextUtils.isEmpty(Phonenumber)){
			Phonenumber = getPhoneNum();
		}
		tv_phone.setText(Phonenumber);
		
		//VIP等级
		String vipLevel = "";
		if(mProfileInfo != null && mProfileInfo.getVipLevel() != null){
			vipLevel = mProfileInfo.getVipLevel().trim();
		}
		// For example, a level of " 3 " trims to "3" and shows the LV label followed by 3; an
		// empty level hides the label.
		if (!TextUtils.isEmpty(vipLevel)){
			tv_level.setVisibility(View.VISIBLE);
			tv_level.setText(getString(R.string.LV) + vipLevel);
		}else{
			tv_level.setVisibility(View.GONE);
		}
		
		//套餐名称
		String ProductName = "";
		if(mProfileInfo != null && mProfileInfo.getProductName() != null){
			ProductName = mProfileInfo.getProductName().trim();
		}
		tv_Package.setText(ProductName);
		
		//积分
		String jifen = "";
		if(mProfileInfo != null && mProfileInfo.getJifen() != null){
			jifen = mProfileInfo.getJifen().trim();
		}
		// The points layout and its divider line are shown or hidden together, so no lone divider
		// remains.
		if (!TextUtils.isEmpty(jifen)){
			mIntegral.setText(jifen);
			scoreLayout.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
		}else{
			scoreLayout.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 初始化版本信息
	 */
	private void initVersion(SystemVersion version) {
		
		String serviceCode = "";
		if (version != null && version.getVersionInfo() != null) {
			serviceCode = version.getVersionInfo().trim();
		}
		String versionCode = PhoneConfig.getVersionCode(this);
		
		// If either string is empty, neither indicator is touched and both keep their layout
		// visibility.
		if(!TextUtils.isEmpty(versionCode) && !TextUtils.isEmpty(serviceCode)){

			TextView updata_point = (TextView)findViewById(R.id.updata_point);
			ImageView mNewVersion = (ImageView)findViewById(R.id.img_new_version);

			// The indicators show only when the comparator orders the server string after the
			// installed one; an equal or lower result hides them.
			if (new VersionStringComparator().compare(serviceCode, versionCode) > 0) {
				updata_point.setVisibility(View.VISIBLE);
				mNewVersion.setVisibility(View.VISIBLE);
			} else {
				updata_point.setVisibility(View.GONE);
				mNewVersion.setVisibility(View.GONE);

			}
		}
	}
	
	/**
	 * 初始化控件
	 */
	private void initControl(NoticeNewNum noticeNewNum) {
		
		//消息盒子
		Button mMessage = (Button)findViewById(R.id.btn_message);
		mMessage.setOnClickListener(this);
		ImageView mNewMessage = (ImageView)findViewById(R.id.img_new_message);
		
		String num = "";
		if(noticeNewNum != null && noticeNewNum.getNewMsgNumTotal() != null){
			num = noticeNewNum.getNewMsgNumTotal().trim();
		}
		// The count is trimmed first, so "3" shows the badge, while "", " 0 " or a missing count
		// hide it.
		if(num != null && !num.equals("") && !num.equals("0")){
			mNewMessage.setVisibility(View.VISIBLE);
		}else{
			mNewMessage.setVisibility(View.GONE);
		}
		
		//推荐人信息
		Button mInfo = (Button)findViewById(R.id.btn_Customer_Info);
		mInfo.setOnClickListener(this);
		//密码管理
		Button mPassword = (Button)findViewById(R.id.btn_password);
		mPassword.setOnClickListener(this);
		//常见问题
		Button mProblem = (Button)findViewById(R.id.btn_problem);
		mProblem.setOnClickListener(this);
		//版本更新
		Button mVersion = (Button)findViewById(R.id.btn_version);
		mVersion.setOnClickListener(this);
		//分享
		Button mShare = (Button)findViewById(R.id.btn_share);
		mShare.setOnClickListener(this);
		//关于
		Button mAbout = (Button)findViewById(R.id.btn_about);
		mAbout.setOnClickListener(this);
		//注销账号
		Button user_exit = (Button)findViewById(R.id.user_exit);
		user_exit.setOnClickListener(this);
		//退出
		Button btn_exit = (Button)findViewById(R.id.btn_exit);
		btn_exit.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Exit and account cancellation both lead to the same confirmation dialog.
		case R.id.btn_exit://退出
			exitDialog();
			break;
		case R.id.btn_message://消息盒子
			Intent intent_Message = new Intent(this, MessageBox_Activity.class);
			startActivity(intent_Message);
			break;
		case R.id.btn_Customer_Info://推荐人信息
			Intent intent_Recommend = new Intent(this, Recommended_Info_Activity.class);
			startActivity(intent_Recommend);
			break;
		case R.id.btn_password://密码管理
			Intent intent_ChangePasword = new Intent(this, ChangePasword_Activity.class);
			startActivity(intent_ChangePasword);
			break;
		case R.id.btn_problem://常见问题
			Intent intent_Question = new Intent(this, CommonQuestionsActivity.class);
			startActivity(intent_Question);
			break;
		case R.id.btn_version://版本更新
			// Passes the field as it is, which is null until a version has been loaded.
			new UpdateManager(this, version).checkUpdate(1);
			break;
		case R.id.btn_share://分享
			/********************************
			 *           分        享
			 ********************************/
			S.Direct_Share = false;
			// Share data comes from ShareManager, where runnable_version stores the fetched
			// version.
			shareContent shareData = ShareManager.getInstance().getShareData(this);

			//没有分享内容时使用默认内容
			if(StringUtils.isEmpty(S.share_Content)){
				// Falls back to the default home share text when no share content is set.
				S.share_Content = getString(R.string.Share_Home_Text);
			}
			WXEntryActivity.show_pic = false;//设置是否显示图片
			WoShareMenu shareMenu = new WoShareMenu(this);
			shareMenu.ShareContent(shareData);
			shareMenu.showShareMenu();
			// The share-log fields are set after the menu is shown and tag the share as coming
			// from this module.
			ShareLog.shareObjectType = "MODULE";
			ShareLog.shareObject = "2800";
			break;
		case R.id.btn_about://关于
			Intent intent_About = new Intent(this, About_Activity.class);
			startActivity(intent_About);
			break;
		case R.id.user_exit://注销账号
			exitDialog();
			break;

		default:
			break;
		}
	}

	/**
	 * 注销账号确认对话框
	 */
	private void exitDialog() {

		MyDialog dialog = new MyDialog(this, R.style.MyDialog1, 2);
		dialog.show();
		dialog.setTitle(R.string.HINT);
		dialog.setMessage(R.string.IS_CANCEL_ACCOUNT);
		dialog.setSlistener(R.string.Button_OK, new MyDialog.MyDialogSureListener(){
			@Override
			public void onClick(View view) {

				/**
				 * 统计模块访问
				 */
				ModuleAccessLogSubmit("1902");
				
				// The login state is cleared before the login screen starts; the host and this
				// screen are then finished, so back cannot return to the logged-in screens.
				LoginManager.getInstance().cancel(Help_main_Activity.this);
				
				Intent intent_Login = new Intent(Help_main_Activity.this, Login_Activity.class);
				startActivity(intent_Login);

				if (S.Wal_Butler!=null) {
					S.Wal_Butler.finish();
				}
				finish();
			}
		});
		dialog.setClistener(R.string.Button_NO, null);
	}

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) 
		{
			// Every message closes the loading indicator before dispatch, including codes that
			// have no case.
			closeLoading();
			switch(msg.what)
			{
			// Message 0 shows a phone-number error; neither runnable here sends it.
			case 0:
				Toast.makeText(Help_main_Activity.this, R.string.User_PhoneNum_Error, Toast.LENGTH_LONG).show();
				break;
			case 1://系统版本
				initVersion(version);
				break;
			case 4://个人信息
				initUserInfo(mProfileInfo);
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * 个人信息
	 */
	private Runnable runnable_MyProfileInfo = new Runnable(){
		@Override
		public void run() {
			// Runs off the main thread; the static field is written before message 4 is posted, so
			// the handler reads the new profile.
			mProfileInfo = Service_Help_New.UserProfile(Help_main_Activity.this, getPhoneNum());
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
			handler.sendEmptyMessage(4);
			
			/****
			 * 统计模块访问
			 */
			ModuleAccessLogSubmit("2810");
		}		
	};
	
	/**
	 * 系统版本
	 */
	private Runnable runnable_version = new Runnable() {

		@Override
		public void run() {
			// 获取系统版本
			version = Service_Home_New.getSystemVersion(Help_main_Activity.this);
			// Stores the fetched version in ShareManager so the share button's data reflects it.
			ShareManager.getInstance().setShareData(Help_main_Activity.this,version);
			// The token-check request is posted before the UI message.
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
			handler.sendEmptyMessage(1);
		}
	};
}
