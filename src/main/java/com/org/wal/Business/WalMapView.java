/*
 * Subclass of the map library's MapView that adds only a static PopupOverlay reference, which
 * starts null and is shared by every instance.
 */
package com.org.wal.Business;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;

class WalMapView extends MapView {
	static PopupOverlay pop = null;
	
	public WalMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public WalMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public WalMapView(Context context) {
		super(context);
	}
}
