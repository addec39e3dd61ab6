/*
 * Renders a view that has no parent into a bitmap sized to the view's own content.
 */
package com.org.wal.Business;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 地图工具：把（未加入窗口的）View 画成位图，供弹出泡泡使用
 */
public class BMapUtil {

	public static Bitmap getBitmapFromView(View view) {
		// 按内容测量并布局，再画到位图上
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		int width = Math.max(1, view.getMeasuredWidth());
		int height = Math.max(1, view.getMeasuredHeight());
		view.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}
}
