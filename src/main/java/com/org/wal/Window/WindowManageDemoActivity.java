/*
 * Puts a 140 by 140 pixel view in a system alert window that floats above other apps for as long
 * as this activity exists. onCreate sets the layout and calls showView, which fills the layout
 * parameters obtained from the application object and adds the view to the WindowManager.
 * onDestroy removes that same view, so it relies on showView having run first.
 */
package com.org.wal.Window;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.oblatix.tiexin.R;
import com.org.wal.main.MyApp;

public class WindowManageDemoActivity extends Activity {
	private FloatView mLayout;
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams param;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		showView();
	}

	private void showView() {
		mLayout = new FloatView(getApplicationContext());
		mLayout.setBackgroundResource(R.drawable.app_icon);
		// 系统WindowManager提供了addView方法动态地添加view
		mWindowManager = (WindowManager) getApplicationContext()
				.getSystemService(WINDOW_SERVICE);
		param = ((MyApp) getApplication()).getMywmParams();

		param.type = LayoutParams.TYPE_SYSTEM_ALERT; // 系统提示类型,重要
		param.format = PixelFormat.RGBA_8888;
		// 以下属性在Layout_Params中常见
		param.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
		param.flags |= LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		param.flags |= LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		param.alpha = 1.0f;
		// With LEFT|TOP gravity, x and y are offsets from the top-left corner of the screen, so
		// 0,0 pins the view to that corner.
		param.gravity = Gravity.LEFT | Gravity.TOP;
		param.x = 0;
		param.y = 0;
		param.width = 140;
		param.height = 140;

		mWindowManager.addView(mLayout, param);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// removeView needs the exact instance passed to addView, or the overlay would stay on
		// screen after the activity ends.
		mWindowManager.removeView(mLayout);
	}

}
