/*
 * Adds nothing to RemoteImageView_2; its two constructors only pass the context and XML attributes
 * straight to the parent.
 */
package com.org.wal.CustomView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 网络图片控件(同RemoteImageView_2)
 */
public class RemoteImageView_1 extends RemoteImageView_2 {

	public RemoteImageView_1(Context context) {
		super(context);
	}

	public RemoteImageView_1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
