/*
 * Shows one notice in detail, chosen by the "id" extra. It looks the notice up in the DataCache
 * notice map and fetches it on a worker thread on a miss; the handler stores a fetched notice in
 * the cache before drawing it. The action button is enabled only when both the redirect URL and
 * its type are non-empty. A tap stores the share content in S.sharecontent, then opens a web view
 * for URL or URLMODULE or hands any other type to ModuleControl. After that it records the share
 * log, and finishMessageBox decides which screens to close.
 */
package com.org.wal.MessageBox;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.Share.ShareLog;
import com.org.wal.WebView.WebView_Alone_Activity;
import com.org.wal.libs.cache.DataCache;
import com.org.wal.libs.config.PhoneConfig;
import com.org.wal.libs.entity.NoticeInfoDetail;
import com.org.wal.libs.entity.WebViewInfo;
import com.org.wal.libs.entity.shareContent;
import com.org.wal.libs.module.ModuleControl;
import com.org.wal.libs.module.VasFlagId;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.util.HashMap;

/**
 * 我的消息 详情
 */
public class MessageBox_Info_Activity extends WalButlerBaseActivity implements View.OnClickListener{
	private String noticeInfoUserId;
	/**
	 * Written by the worker thread and read on the UI thread only after the handler message
	 * arrives.
	 */
	private NoticeInfoDetail detail;
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			closeLoading();
			switch (msg.what) {
			//数据错误
			case 0:
				Toast.makeText(MessageBox_Info_Activity.this, R.string.Data_SAXParser,
						Toast.LENGTH_LONG).show();
				break;
			//正常显示
			case 1:
				// A detail is cached only with a non-empty id, so reopening the same notice skips
				// the network.
				if (!TextUtils.isEmpty(noticeInfoUserId) && detail != null) {
					HashMap<String, NoticeInfoDetail> noticeInfoDetail = DataCache.getInstance().Cache_NoticeInfo();
					noticeInfoDetail.put(noticeInfoUserId, detail);
				}
				initView(detail);
				break;
			default:
				break;
			}
		};
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.act_info);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar_news);
		// initIntent runs before initTitleBar, so on a cache hit initView draws the content while
		// the title bar is still unset.
		initIntent();
		initTitleBar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**判断键盘事件---BACK*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			this.finish();
		}
		return false;
	}

	private void initIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			// An extra of "  " passes this check but trims to "", so the empty check below still
			// catches it.
			if (!TextUtils.isEmpty(intent.getStringExtra("id"))) {
				noticeInfoUserId = intent.getStringExtra("id").trim();
			}
		}
		if (TextUtils.isEmpty(noticeInfoUserId)) {
			// Without an id the screen shows the error toast and stays open with no content.
			handler.sendEmptyMessage(0);
		} else {
			HashMap<String , NoticeInfoDetail> noticeInfoDetail = DataCache.getInstance().Cache_NoticeInfo();
			detail = noticeInfoDetail.get(noticeInfoUserId);
			if (detail == null) {
				showLoading();
				new Thread(runnable).start();
			} else {
				initView(detail);
			}
		}
	}

	private void initTitleBar() {
		ImageView image = (ImageView) findViewById(R.id.image_left);
		image.setVisibility(View.GONE);

		Button back = (Button) findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView title = (TextView)this.findViewById(R.id.title_text);
		title.setText(getString(R.string.My_Message_Info));
		title.setCompoundDrawables(null, null, null, null);

		Button refresh = (Button) findViewById(R.id.btn_right);
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
	}
	/**加载数据*/
	private void initView(NoticeInfoDetail detail) {
		//中间的内容
		ImageView act_image = (ImageView)this.findViewById(R.id.act_image);
		act_image.setVisibility(View.INVISIBLE);
		// The hidden image keeps a layout slot 15dp wide and 1px high, which keeps the text
		// indented.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PhoneConfig.convertDIP2PX(MessageBox_Info_Activity.this,15),1);
		act_image.setLayoutParams(params);

		TextView time = (TextView)this.findViewById(R.id.act_time);
		TextView title = (TextView) this.findViewById(R.id.act_title);
		TextView content =(TextView)this.findViewById(R.id.act_content);
		Button btn = (Button) this.findViewById(R.id.act_access);
		btn.setText(getString(R.string.View_Details));
		btn.setOnClickListener(this);

		// 展示title消息：内容换行处理
		if(detail.getTitle() != null) {
			String Title = detail.getTitle().trim();
			// The line count is length / 18 + 1; for example, a 40-character title gets 40 / 18 +
			// 1 = 3 lines.
			int line = Title.length()/18;
			title.setLines(line+1);
			title.setText(Title);
		}
		if (detail.getContent() != null) {
			String Content = detail.getContent().trim();
			// Same rule with 20 characters per line: 45 characters give 45 / 20 + 1 = 3 lines.
			int line = Content.length()/20;
			content.setLines(line+1);
			content.setText(Content);
		}

		//中间的时间
		if(detail.getNoticeTime() != null){
			time.setText(detail.getNoticeTime().trim());
		}

		String RedirectUrlType = "";
		if (detail != null && detail.getRedirectUrlType() != null) {
			RedirectUrlType = detail.getRedirectUrlType().trim();
		}
		String RedirectUrl = "";
		if (detail != null && detail.getRedirectUrl() != null) {
			RedirectUrl = detail.getRedirectUrl().trim();
		}
		// The button needs both values; either one missing hides and disables it.
		if (TextUtils.isEmpty(RedirectUrl) || TextUtils.isEmpty(RedirectUrlType)) {
			btn.setVisibility(View.INVISIBLE);
			btn.setEnabled(false);
		} else {
			btn.setVisibility(View.VISIBLE);
			btn.setEnabled(true);
		}
	}
	/**查看详情*/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_access:
			String NoticeInfoUserId = "";
			if (detail != null && detail.getNoticeInfoUserId() != null){
				NoticeInfoUserId = detail.getNoticeInfoUserId().trim();
			}
			String RedirectUrlType = "";
			if (detail != null && detail.getRedirectUrlType() != null){
				RedirectUrlType = detail.getRedirectUrlType().trim();
			}
			String RedirectUrl = "";
			if (detail != null && detail.getRedirectUrl() != null) {
				RedirectUrl = detail.getRedirectUrl().trim();
			}
			//分享传值
			String link = "";
			// Each missing share field becomes "", so shareContent is built even when the notice
			// has nothing to share.
			if(detail.getShareUrl() != null) {
				link = detail.getShareUrl().trim();
			}
			String content = "";
			if(detail.getShareContent() != null) {
				content = detail.getShareContent().trim();
			}
			String imgUrl = "";
			if(detail.getShareIcon() != null) {
				imgUrl = detail.getShareIcon().trim();
			}
			String title = "";
			if(detail.getShareTitle() != null) {
				title = detail.getShareTitle().trim();
			}
			// Stored globally before navigating, so the opened screen can offer sharing for this
			// notice.
			S.sharecontent = new shareContent(title, content, link, imgUrl);
			// Nothing happens here when the redirect is incomplete, and the screen stays open.
			if (TextUtils.isEmpty(RedirectUrl) || TextUtils.isEmpty(RedirectUrlType)) {

			} else {
				if (RedirectUrlType.equals("URL")) {
					Intent intent = new Intent(this, WebView_Alone_Activity.class);
					Bundle bundle = new Bundle();
					// Only the last constructor argument differs between the URL (true) and
					// URLMODULE (false) branches.
					webViewInfo = new WebViewInfo("", RedirectUrl, "", 0, true);
					bundle.putSerializable("WebViewInfo", webViewInfo);
					intent.putExtra("bundle", bundle);
					startActivity(intent);
				} else if (RedirectUrlType.equals("URLMODULE")) {
					Intent intent = new Intent(this, WebView_Alone_Activity.class);
					Bundle bundle = new Bundle();
					webViewInfo = new WebViewInfo("", RedirectUrl, "", 0, false);
					bundle.putSerializable("WebViewInfo", webViewInfo);
					intent.putExtra("bundle", bundle);
					startActivity(intent);
				} else {
					// Any other type, such as VAS or MODULE, is passed to ModuleControl with this
					// screen's module code.
					ModuleControl moduleControl = new ModuleControl(this, "3600");
					// VAS:增值业务，MODULE:功能模块
					moduleControl.ModuleJump(RedirectUrlType, RedirectUrl, VasFlagId.SPEAK_MESSAGE);
				}
				// The share log records the notice id as the shared object.
				ShareLog.shareObjectType = "OTHER";
				ShareLog.shareObject = NoticeInfoUserId;
				finishMessageBox(RedirectUrlType, RedirectUrl);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转到具体模块时，消息盒子界面关闭
	 * @param RedirectUrlType
	 * @param RedirectUrl
	 */
	private void finishMessageBox(String RedirectUrlType, String RedirectUrl) {
		//跳转到功能界面，消息列表界面关闭
		if ("MODULE".equals(RedirectUrlType) && !"2500".equals(RedirectUrl)
				&& !"1800".equals(RedirectUrl) && !"202".equals(RedirectUrl)
				&& MessageBox_Activity.mainActivity != null) {
			// For MODULE, the list closes unless the target is 2500, 1800 or 202; for example,
			// MODULE with 1800 leaves the list open.
			MessageBox_Activity.mainActivity.finish();
		}
		//非增值业务时，消息详情界面关闭
		if (!"VAS".equals(RedirectUrlType)) {
			// Every type except VAS also closes the detail screen, so for VAS the user can return
			// to this notice.
			this.finish();
		}
	}

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			detail = Service_Message_New.NoticeInfoDetail(
					MessageBox_Info_Activity.this, getPhoneNum(), noticeInfoUserId);
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
			// A null result sends what 0, which shows the toast and draws nothing; otherwise what
			// 1 caches the detail and draws it.
			if (detail == null) {
				handler.sendEmptyMessage(0);
			} else {
				handler.sendEmptyMessage(1);
			}
		}
	};
}
