/*
 * Concrete web page screen that sets the webview layout and then runs initTitleBar, initView and
 * initIntent in that order. This order means the title-bar buttons exist before the intent's share
 * flag is applied, and the WebView exists before the url is loaded. Its initTitleBar repeats the
 * base version, with the share menu built on this activity. On resume it stores itself in
 * S.context; on destroy it also destroys the WebView.
 */
package com.org.wal.WebView;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.oblatix.tiexin.wxapi.WXEntryActivity;
import com.org.wal.Share.WoShareMenu;
import com.org.wal.main.S;

public class WebView_Activity extends BaseWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);

		initTitleBar();
		initView();
		initIntent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Storing this screen in the static S.context on each resume makes it the value held there
		// until another screen replaces it.
		S.context = this;
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		closeLoadingProgressBar();
		if (webView != null) {
			webView.removeAllViews();
			// destroy releases the WebView after its child views are removed, and the reference is
			// then cleared. The base onDestroy has already cancelled the timer, so the earlier
			// closeLoadingProgressBar finds nothing pending.
			webView.destroy();
			webView = null;
		}
		share.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			event.getRepeatCount();
		}
		// Every key, back included, is reported as not handled here, and the base class is not
		// called; moving back through pages is driven by the title-bar button through
		// exitActivity.
		return false;
	}

	@Override
	public void initTitleBar() {
		
		ImageView image = (ImageView) S.Wal_Butler
				.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exitActivity();
			}
		});
		title = (TextView) S.Wal_Butler.findViewById(R.id.title_text);
		
		// 不显示icon
		title.setCompoundDrawables(null, null, null, null);
		if(title_text != null && !title_text.equals("")){
			title.setText(title_text);
		}else{
			title.setText(getString(R.string.MOUDLE_INFO_TITLE));
		}

		
		// 刷新
		Button refresh = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
		refresh.setVisibility(View.VISIBLE);
		refresh.setEnabled(true);
		refresh.setBackgroundResource(R.drawable.refresh);
		refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (webView != null) {
					webView.reload();
				}
			}
		});
		// 分享
		share = (Button) S.Wal_Butler.findViewById(R.id.btn_share);
		share.setBackgroundResource(R.drawable.share);
		if (isShare) {
			share.setVisibility(View.VISIBLE);
			share.setEnabled(true);
		} else {
			share.setVisibility(View.GONE);
			share.setEnabled(false);
		}
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The share handler shares this page's title and start url plus S.sharecontent
				// through a menu owned by this activity.
				WXEntryActivity.show_pic = false;
				
				WoShareMenu shareMenu = new WoShareMenu(WebView_Activity.this);

				shareMenu.ShareContent(title_text, url, "",null);
				shareMenu.ShareContent(S.sharecontent);
				
				shareMenu.showShareMenu();
			}
		});

	}	

}
