/*
 * A plain ImageView subclass that adds no behaviour beyond the single-context constructor.
 */
package com.org.wal.CustomView;

import android.content.Context;
import android.widget.ImageView;

/*
 * 功能模块提醒（呼吸）图片
 */
public class ImageRespire extends ImageView {

	public ImageRespire(Context context) {
		super(context);
	}
}
