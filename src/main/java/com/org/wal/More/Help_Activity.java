/*
 * Shows help content by loading a bundled HTML asset into a WebView, under a custom title bar that
 * holds only a back button and the help title, and a text field set to a version label followed by
 * the version code from PhoneConfig. Both the back button and the hardware back key finish the
 * activity.
 */
package com.org.wal.More;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.config.PhoneConfig;

public class Help_Activity extends Activity {

	private WebView webView;
	private TextView version;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The feature is requested before setContentView and its title layout set after it, the
		// order Android requires for custom titles.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.myhelp);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_bar);
		initTitleBar();

		webView = (WebView) findViewById(R.id.help);

		version = (TextView) findViewById(R.id.version);
		version.setText(getString(R.string.VERSION_INFORMATION_2) + PhoneConfig.getVersionCode(this));
		String url = "file:///android_asset/helphtml/help.html";
		webView.loadUrl(url);
	}

	private void initTitleBar() {
		ImageView image = (ImageView) this.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);

		Button back = (Button) this.findViewById(R.id.btn_left);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Help_Activity.this.finish();
			}
		});

		TextView title = (TextView) this.findViewById(R.id.title_text);
		title.setText(getResources().getString(R.string.HELP_TITLE));

		Button refresh = (Button) this.findViewById(R.id.btn_right);
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of the back key is acted on, since repeats of a held key have a
		// nonzero count.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Help_Activity.this.finish();
		}
		// Returning false leaves every key unhandled, so the default handling still runs.
		return false;
	}
}
