/*
 * Public facade of the scanning module. A lazily created singleton forwards full scans and
 * single-file scans to the VirusManagerImpl singleton. ScanCancel sets the shared ScanState to 2,
 * which a running full scan polls. The four int constants are the codes passed to
 * AssignScanListener.
 */
package com.evberia.mobileguard.module.virus;

import android.content.Context;

/**
 * 病毒的管理类
 * 
 */
public class VirusManager {

	public static final int APK_TYPE_VIRUS = 1;
	public static final int APK_TYPE_NORMAL = 0;
	public static final int PARAMETER_NULL = 2;
	public static final int PATH_WRONH = 3;
	private static VirusManager instance = null;

	/**
	 * 获取VirusManager对象
	 * 
	 * @param context
	 * @return
	 */
	public static VirusManager getInstance(Context context) {
		// A context is required only while no instance exists yet, and it is never stored.
		if (context == null && instance == null) {
			throw new IllegalArgumentException("Argument context cant't be null");
		}
		if (instance == null) {
			instance = new VirusManager();
		}
		return instance;

	}

	/**
	 * 全盘扫描
	 * 
	 * @param mcontext
	 * @param scanlistener
	 */
	public void ScanVirus(Context mcontext, EScanListener scanlistener) {
		if (mcontext == null || scanlistener == null) {
			throw new IllegalArgumentException("Argument context||listener "
					+ " cant't be null");
		}
		VirusManagerImpl.getInstance().scanAllInstalledApps(mcontext,
				scanlistener);
	}

	/**
	 * 指定文件扫描
	 * 
	 * @param mcontext
	 * @param path
	 * @param assigntListener
	 */
	public void ScanFile(Context mcontext, String path,
			AssignScanListener assigntListener) {

		// There is no argument check here; VirusManagerImpl.ScanFile reports a null or unusable
		// path through the listener.
		VirusManagerImpl.getInstance().ScanFile(mcontext, path,
				assigntListener);
	}

	/**
	 * 取消引擎扫描
	 */
	public void ScanCancel() {
		VirusManagerImpl.scanState.value = 2; //取消标记
	}
}
