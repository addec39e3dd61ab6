/*
 * Draws a line chart of speed-test rates. setData copies the values and asks for a redraw. onDraw
 * joins consecutive values with line segments, scaled to the view's width and height.
 */
package com.org.wal.Speed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 测速的折线图：每0.2秒一个速率(0~100)，横向铺满一轮测速(Speed_Test_Activity.TEST_TIME)的点数。
 */
public class GraphView extends View {

	private List<Float> data = new ArrayList<Float>();
	private Paint paint = new Paint();

	public GraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.rgb(0x33, 0x99, 0xFF));
		paint.setStrokeWidth(2);
		paint.setAntiAlias(true);
	}

	public void setData(List<Float> data) {
		// The copy keeps later changes to the caller's list out of the chart until the next
		// setData.
		this.data = new ArrayList<Float>(data);
		invalidate();
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int points = Speed_Test_Activity.TEST_TIME / Speed_Test_Activity.spacing;
		// Example: 50 slots on a 500-pixel view gives 10 pixels per value. A value of 25 on a
		// 200-pixel height is drawn at y = 150.
		float stepX = (float) getWidth() / points;
		float h = getHeight();
		// Fewer than two values draws nothing, and values past the slot count are ignored.
		for (int i = 1; i < data.size() && i <= points; i++) {
			canvas.drawLine((i - 1) * stepX, h - data.get(i - 1) * h / 100,
					i * stepX, h - data.get(i) * h / 100, paint);
		}
	}
}
