// Stand-in for the Baidu map SDK (a renderer that can't be had here): the app only declares a field of this type.
package com.baidu.mapapi.map;

public interface MKMapViewListener {
}
