/*
 * Shows the help screen. It sets up a custom title bar with only the back button active, reads the
 * app's version name from PackageManager, shows it after the VERSION_INFORMATION_2 label, and
 * loads a bundled HTML help page into a WebView.
 */
package com.org.wal.Help;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.S;

/** 帮助中心 */
public class Help_Activity extends Activity {
	private WebView webView;
	private TextView version;// 版本信息的文本

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置上下文关联的窗体显示风格
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.myhelp);
		// 加载窗体布局文件
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_bar);
		// 初始化标题栏的相关信息
		initTitleBar();

		webView = (WebView) findViewById(R.id.help);
		version = (TextView) findViewById(R.id.version);

		// 获取软件版本号
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = null;
		try {
			// The version name is written into the shared static S.versionCode. If the lookup
			// throws NameNotFoundException, S.versionCode keeps whatever value it already had.
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			// 当前应用的版本名称
			S.versionCode = packInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// A null or empty version shows the label alone. For example, version "2.1" is appended
		// directly with no separator, giving the label followed by "2.1".
		if (S.versionCode == null || S.versionCode.equals("")) {
			version.setText(getResources().getString(
					R.string.VERSION_INFORMATION_2));
		} else {
			version.setText(getResources().getString(
					R.string.VERSION_INFORMATION_2)
					+ S.versionCode);
		}

		String url = "file:///android_asset/helphtml/help.html";
		webView.loadUrl(url);
	}

	private void initTitleBar() {
		// “返回”按钮的前面图标
		ImageView img_left = (ImageView) findViewById(R.id.image_left);
		img_left.setVisibility(View.GONE);

		// “返回”按钮
		Button btn_left = (Button) findViewById(R.id.btn_left);
		btn_left.setVisibility(View.VISIBLE);
		btn_left.setEnabled(true);
		btn_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Help_Activity.this.finish();
			}
		});

		// 标题
		TextView title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getResources().getString(R.string.HELP_TITLE));

		// “刷新”按钮
		Button btn_right = (Button) findViewById(R.id.btn_right);
		// The right-hand title button is both hidden and disabled, so it takes no taps.
		btn_right.setVisibility(View.GONE);
		btn_right.setEnabled(false);
	}

	// 捕获返回键的方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按了返回键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		// Returns false for every key. Only the first, non-repeated back press finishes the
		// activity.
		return false;
	}
}
