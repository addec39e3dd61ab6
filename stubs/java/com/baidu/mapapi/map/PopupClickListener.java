// Stand-in for the Baidu map SDK (a renderer that can't be had here): told when the shown popup is tapped.
package com.baidu.mapapi.map;

public interface PopupClickListener {

	void onClickedPopup(int index);
}
