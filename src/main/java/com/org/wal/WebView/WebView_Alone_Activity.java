/*
 * Shows one web page in its own window with a custom title bar that has a back button, a refresh
 * button and an optional share button. The page view, starting url, title text, share flag and
 * timer are inherited fields. Back key and back button both go through exitActivity. exitActivity
 * steps back through page history until the view returns to the starting url, then Back_home tears
 * down the timer and web view and finishes the module.
 */
package com.org.wal.WebView;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.oblatix.tiexin.wxapi.WXEntryActivity;
import com.org.wal.Share.WoShareMenu;
import com.org.wal.main.S;

public class WebView_Alone_Activity extends BaseWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The custom title feature must be requested before setContentView, and setFeatureInt can
		// only apply the title layout after the content is set, so these three calls must stay in
		// this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.webview);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar_news);

		initTitleBar();
		initView();
		initIntent();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		closeLoadingProgressBar();

		// Back_home may already have destroyed the view and set it to null, so the guard stops a
		// second destroy.
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}

	}

	/**
	 * The hardware back key navigates back through the page history or leaves the page.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means only the first event of a held back key triggers exitActivity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			exitActivity();
		}
		return false;
	}


	@Override
	public void initTitleBar() {

		ImageView image = (ImageView) findViewById(R.id.image_left);
		image.setVisibility(View.GONE);

		Button back = (Button) findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				exitActivity();
			}
		});

		title = (TextView) findViewById(R.id.title_text);
		title.setCompoundDrawables(null, null, null, null);
		// A null or empty title falls back to the module's default string resource.
		if (title_text != null && !title_text.equals("")) {
			title.setText(title_text);
		} else {
			title.setText(getResources().getString(R.string.MOUDLE_INFO_TITLE));
		}

		Button refresh = (Button) findViewById(R.id.btn_right);
		refresh.setVisibility(View.VISIBLE);
		refresh.setEnabled(true);
		refresh.setBackgroundResource(R.drawable.refresh);
		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The view is null once Back_home has torn it down, so a late click does nothing.
				if (webView != null) {
					webView.reload();
				}
			}
		});

		share = (Button) findViewById(R.id.btn_share);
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
			public void onClick(View arg0) {
				// The flag is cleared before the menu is built. The menu then gets the page title
				// and starting url, and after that the shared content object.
				WXEntryActivity.show_pic = false;
				WoShareMenu shareMenu = new WoShareMenu(WebView_Alone_Activity.this);
				shareMenu.ShareContent(title_text, url, "", null);
				shareMenu.ShareContent(S.sharecontent);
				shareMenu.showShareMenu();
			}
		});
	}

	@Override
	public void exitActivity() {
		// Go back in the page history while away from the start page, otherwise leave the module

		if(webView == null)
			Back_home();
		else{
			// On the starting url there is nothing to step back to. Example: start at A, then
			// follow a link to B; B differs from A and canGoBack is true, so goBack returns to A,
			// and the next back press closes the module.
			String currURL = webView.getUrl();
			if (currURL != null && !currURL.equals(url)) {
				if (webView != null) {
					if (webView.canGoBack())
						webView.goBack();
					else
						Back_home();
				} else {
					Back_home();
				}
			} else {
				Back_home();
			}
		}

	}

	private void Back_home() {
		if(Fun_timer != null){
	    	Fun_timer.cancel();
	    	Fun_timer.purge();
	    }

		// The view is nulled after destroy so that the later onDestroy skips its own teardown.
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}

		BackModule();
		finish();
	}
}
