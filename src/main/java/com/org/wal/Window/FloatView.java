/*
 * Shows a floating icon that follows the finger. The offset of the touch inside the icon is
 * recorded on press. On move and release, the window position is recomputed from the screen
 * coordinates and applied through WindowManager.
 */
package com.org.wal.Window;

import android.content.Context;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.org.wal.main.MyApp;

/**
 * 悬浮在屏幕上的图标(WindowManager中的窗口)：手指拖动时窗口随手指移动，位置记在MyApp的窗口参数中。
 */
public class FloatView extends ImageView {

	/** 按下时手指在图标内的位置 */
	private float startX;
	private float startY;

	private final WindowManager windowManager;
	private final WindowManager.LayoutParams params;

	public FloatView(Context context) {
		super(context);
		windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		// The params object is shared from MyApp, so the position written here stays in that
		// object.
		params = ((MyApp) context.getApplicationContext()).getMywmParams();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = event.getX();
			startY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// Example: raw x 300 with startX 20 gives x 280, keeping the touched point under the
			// finger.
			params.x = (int) (event.getRawX() - startX);
			params.y = (int) (event.getRawY() - startY);
			windowManager.updateViewLayout(this, params);
			break;
		}
		// Always true, so this view keeps receiving the move and release events after the press.
		return true;
	}
}
