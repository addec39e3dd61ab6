/*
 * A LotteryView with ten sectors; it only passes 10 to the protected constructor.
 */
package com.org.wal.Lottery;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 横屏的大转盘(Lottery_Draw_Activity)：10个扇形，颜色的第11个是底色；其余同LotteryView。
 */
public class LotteryView2 extends LotteryView {

	public LotteryView2(Context context, AttributeSet attrs) {
		super(context, attrs, 10);
	}
}
