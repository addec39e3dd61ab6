/*
 * Handles the cloud reply for one newly installed package. When the parsed list is non-empty and a
 * listener exists, the AppEntry captured at construction is passed to MonitorMethod.
 */
package com.evberia.mobileguard.module.virus;

import com.evberia.mobileguard.net.JsonResults;
import com.evberia.mobileguard.net.ResultCallback;

import java.util.List;

import org.json.JSONException;

/**
 * 新安装包云端查询的回调，查出病毒时通知监控回调
 */
final class MonitorCallback implements ResultCallback {
	private final MonitorListener listener;
	private final AppEntry entry;
	final VirusManagerImpl manager;

	MonitorCallback(VirusManagerImpl manager, MonitorListener listener,
			AppEntry entry) {
		this.manager = manager;
		this.listener = listener;
		this.entry = entry;
	}

	@Override
	public final void onResult(Object result) {

		List<String> mList;
		// A null result or a JSON parse failure is dropped silently, so nothing is reported for
		// that package.
		try {
			if (result != null) {
				mList = JsonResults.parseList(result);
				if (mList.size() > 0) {
					if (listener != null) {
						listener.MonitorMethod(entry);
					}
				}
			}
		} catch (JSONException e) {

		}
	}

}
