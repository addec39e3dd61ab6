/*
 * Reacts only to package-added broadcasts and passes the installed package name to the virus
 * manager singleton for a scan.
 */
package com.evberia.mobileguard.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evberia.mobileguard.module.virus.VirusManagerImpl;

/**
 * 监听新安装的应用，交给云端扫描（VirusSdkApplication 注册 ACTION_PACKAGE_ADDED）。
 */
public class IntallAppReceiver extends BroadcastReceiver {

	public IntallAppReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || !Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			return;
		}
		Uri data = intent.getData();
		if (data == null) {
			return;
		}
		// For a package: URI the scheme-specific part is the bare package name; a missing or empty
		// one is ignored.
		String packageName = data.getSchemeSpecificPart();
		if (packageName == null || packageName.length() == 0) {
			return;
		}
		VirusManagerImpl.getInstance().scanNewPackage(context, packageName);
	}
}
