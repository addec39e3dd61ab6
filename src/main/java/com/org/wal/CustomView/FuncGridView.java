package com.org.wal.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/*
 * 首页功能列表网格（放在ScrollView中，显示全部行）
 */
public class FuncGridView extends GridView {

	public FuncGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Inside a ScrollView the grid gets all the height its rows need, so it never scrolls itself.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
