/*
 * Caches share settings taken from a SystemVersion in the shared-preferences store named by
 * SHARE_SHARE and later rebuilds them as a shareContent. setShareData writes six string keys and
 * getShareData reads the same keys back, so the key strings in both methods must stay identical.
 * Both methods return early without touching the store when the context is null.
 */
package com.org.wal.libs.share;

import android.content.Context;

import com.org.wal.libs.entity.SystemVersion;
import com.org.wal.libs.entity.shareContent;
import com.org.wal.libs.shared_prefs.CollectionsManager;

public class ShareManager {

	public static final String SHARE_SHARE = "Wal_Share";

	private static ShareManager sInstance = null;

	public static synchronized ShareManager getInstance() {
		if (null == sInstance) {
			sInstance = new ShareManager();
		}

		return sInstance;
	}

	public void setShareData(Context context, SystemVersion systemVersion) {
		// Both arguments are required; if either is null nothing is written and earlier values
		// stay stored.
		if ((context == null) || (systemVersion == null)) {
			return;
		}

		CollectionsManager collectionsManager = CollectionsManager
				.getInstance(context, SHARE_SHARE);
		collectionsManager.writeStringData("ShareUrl",
				systemVersion.getShareUrl());
		collectionsManager.writeStringData("ShareContent",
				systemVersion.getShareContent());
		collectionsManager.writeStringData("ShareIcon",
				systemVersion.getShareIcon());
		collectionsManager.writeStringData("ShareTitle",
				systemVersion.getShareTitle());
		collectionsManager.writeStringData("ShareType",
				systemVersion.getShareType());
		collectionsManager.writeStringData("ShareAppUrl",
				systemVersion.getShareAppUrl());
	}

	/**
	 * Returns null only for a null context; otherwise a shareContent is always built, even from
	 * keys never written.
	 */
	public shareContent getShareData(Context context) {
		if (context == null) {
			return null;
		}

		CollectionsManager collectionsManager = CollectionsManager
				.getInstance(context, SHARE_SHARE);
		String shareUrl = collectionsManager.readStringData("ShareUrl");
		String shareContent = collectionsManager.readStringData("ShareContent");
		String shareIcon = collectionsManager.readStringData("ShareIcon");
		String shareTitle = collectionsManager.readStringData("ShareTitle");
		String shareType = collectionsManager.readStringData("ShareType");
		String shareAppUrl = collectionsManager.readStringData("ShareAppUrl");

		shareContent shareContents;
		// ShareType picks the link: "APP" uses ShareAppUrl, while "URL" or any other value uses
		// ShareUrl; title, content and icon are the same in every case.
		if ("URL".equals(shareType)) {
			shareContents = new shareContent(shareTitle, shareContent, shareUrl,
					shareIcon);
		}else if ("APP".equals(shareType)) {
			shareContents = new shareContent(shareTitle, shareContent, shareAppUrl,
					shareIcon);
		}else{
			shareContents = new shareContent(shareTitle, shareContent, shareUrl,
					shareIcon);
		}

		return shareContents;

	}

}
