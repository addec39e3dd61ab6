/*
 * Turns the cloud reply for a single-file scan into an AssignScanListener code. A non-empty parsed
 * list reports APK_TYPE_VIRUS and an empty one reports APK_TYPE_NORMAL.
 */
package com.evberia.mobileguard.module.virus;

import com.evberia.mobileguard.net.JsonResults;
import com.evberia.mobileguard.net.ResultCallback;

import java.util.List;

import org.json.JSONException;

final class AssignScanCallback implements ResultCallback {

	private final AssignScanListener listener;
	final VirusManagerImpl manager;

	AssignScanCallback(VirusManagerImpl manager, AssignScanListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public final void onResult(Object result) {
		/** 指定路径扫描的回调 */

		// 返回列表非空时 1为有病毒，否则0是没病毒；结果无法解析时不回调
		if (result != null) {
			List<String> mList;
			try {
				mList = JsonResults.parseList(result);
				// Only the size of the list is used; the returned ids are not compared with the
				// uploaded digest, so any non-empty reply counts as a virus.
				if (mList.size() > 0) {
					listener.AssignMethod(VirusManager.APK_TYPE_VIRUS);
				} else {
					listener.AssignMethod(VirusManager.APK_TYPE_NORMAL);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

}
