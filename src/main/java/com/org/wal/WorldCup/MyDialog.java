/*
 * Builds the result dialog in its constructor: it fills in the title and text, shows or removes
 * the image, and has the OK button dismiss it.
 */
package com.org.wal.WorldCup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.tiexin.R;

/**
 * 抽奖结果框：标题、内容，imageId不为0时显示该图片；确定关闭。
 */
public class MyDialog extends Dialog {

	public MyDialog(Context context, int theme, String title, String content, int imageId) {
		super(context, theme);
		setContentView(R.layout.worldcup_dialog);
		((TextView) findViewById(R.id.dialog_title)).setText(title);
		((TextView) findViewById(R.id.dialog_content)).setText(content);
		ImageView image = (ImageView) findViewById(R.id.dialog_image);
		// 0 means no image. GONE also removes the image's space.
		if (imageId != 0) {
			image.setImageResource(imageId);
		} else {
			image.setVisibility(View.GONE);
		}
		findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
