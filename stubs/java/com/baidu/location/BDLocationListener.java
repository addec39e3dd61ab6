// Stand-in for the Baidu location SDK (a device that can't be had here): told each fix.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
