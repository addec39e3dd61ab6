/*
 * Composes and sends a text-only Tencent Weibo post from the share title, content and URL held in
 * WoShareMenu's static fields. Sending reads the ACCESS_TOKEN saved by Authorize1 or
 * TencentOAouth. When there is no token, or the server reports it expired, the screen hands off to
 * Authorize1 and closes, and Authorize1 reopens this screen after a successful login. Every send
 * result except an expired token is logged through ShareLog, with "0" for success and "1" for
 * failure.
 */
package com.org.wal.libs.share.tencent;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.Share.ShareLog;
import com.org.wal.Share.WoShareMenu;
import com.org.wal.libs.tools.HttpUtils;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

/**
 * 腾讯微博发布页：编辑 WoShareMenu 的分享内容，用保存的 ACCESS_TOKEN 发出。
 * 没有授权或授权过期时转到 Authorize1。
 */
public class PublishActivity1 extends Activity implements View.OnClickListener {

	private EditText content;
	/**
	 * Non-null only while a send is in progress; it is cleared by the callback or by onDestroy,
	 * whichever comes first.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share);

		TextView tv_share = (TextView) findViewById(R.id.tv_share);
		tv_share.setText("分享到腾讯微博");
		content = (EditText) findViewById(R.id.et_content);
		String contentall;
		// 内容里已经有链接时不再附加分享链接
		if (HttpUtils.isContainHttpUrl(WoShareMenu.ShareContent)) {
			contentall = WoShareMenu.ShareTitle + "  " + WoShareMenu.ShareContent;
		} else {
			// Title and content are separated by two spaces; the appended URL follows the content
			// directly, with no separator.
			contentall = WoShareMenu.ShareTitle + "  " + WoShareMenu.ShareContent + WoShareMenu.ShareUrl;
		}
		content.setText(contentall);

		// 腾讯微博只发文字
		findViewById(R.id.iv_pic).setVisibility(View.GONE);
		findViewById(R.id.btn_pic).setVisibility(View.GONE);

		Button btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);
		Button btn_cancel = (Button) findViewById(R.id.btn_cancle);
		btn_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			publish();
			break;
		case R.id.btn_cancle:
			Toast.makeText(this, "取消分享", Toast.LENGTH_SHORT).show();
			finish();
			break;
		}
	}

	private void publish() {
		String accessToken = Util.getSharePersistent(this, "ACCESS_TOKEN");
		if (accessToken == null || "".equals(accessToken)) {
			Toast.makeText(this, "请先授权", Toast.LENGTH_SHORT).show();
			authorize();
			return;
		}
		// Trimmed so that whitespace-only text counts as empty and is not sent.
		final String text = content.getText().toString().trim();
		if (text.length() == 0) {
			Toast.makeText(this, "无内容发送", Toast.LENGTH_SHORT).show();
			return;
		}
		// Indeterminate and cancelable by the user. Cancelling only hides the dialog: the request
		// still completes and the callback still runs.
		progressDialog = ProgressDialog.show(this, null, "正在分享...", true, true);
		WeiboAPI weiboAPI = new WeiboAPI(new AccountModel(accessToken));
		weiboAPI.addWeibo(this, text, "json", 0.0, 0.0, 0, 0, new HttpCallback() {
			@Override
			public void onResult(Object object) {
				if (progressDialog != null) {
					progressDialog.cancel();
					progressDialog = null;
				}
				// The dialog is dismissed first so it never outlives the screen. If the user has
				// already left, no toast is shown and nothing is logged.
				if (isFinishing()) {
					return;
				}
				ShareLog sharelog = ShareLog.getInstance(PublishActivity1.this);
				// A null result counts as a failed send.
				if (object == null) {
					Toast.makeText(PublishActivity1.this, "分享失败", Toast.LENGTH_LONG).show();
					sharelog.upLoadShareLog("1", WoShareMenu.shareChannel, text, WoShareMenu.ShareUrl);
					return;
				}
				ModelResult result = (ModelResult) object;
				// An expired token sends the user to authorize again, and this attempt is not
				// logged.
				if (result.isExpires()) {
					Toast.makeText(PublishActivity1.this, "授权已过期，请重新授权", Toast.LENGTH_LONG).show();
					authorize();
				} else if (result.isSuccess()) {
					Toast.makeText(PublishActivity1.this, "发送成功", Toast.LENGTH_LONG).show();
					sharelog.upLoadShareLog("0", WoShareMenu.shareChannel, text, WoShareMenu.ShareUrl);
					finish();
				} else {
					Toast.makeText(PublishActivity1.this, result.getError_message(), Toast.LENGTH_LONG).show();
					sharelog.upLoadShareLog("1", WoShareMenu.shareChannel, text, WoShareMenu.ShareUrl);
				}
			}
		}, null, 4);
	}

	/** 授权页成功后会重新打开发布页 */
	private void authorize() {
		startActivity(new Intent(this, Authorize1.class));
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}
}
