// Stand-in for the Baidu map SDK (a renderer that can't be had here): the engine's status callbacks the app implements.
package com.baidu.mapapi;

public interface MKGeneralListener {

	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
