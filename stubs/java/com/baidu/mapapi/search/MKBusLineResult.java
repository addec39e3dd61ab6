// Stand-in for the Baidu route search SDK (a server that can't be had here): a result type the app only receives; this stand-in never sends one.
package com.baidu.mapapi.search;

public class MKBusLineResult {
}
