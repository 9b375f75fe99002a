/*
 * Background fetch, started by checkUpdate, that fills GameUpdateManager's static version fields
 * and derives hasUpdate and forceUpdate. It then posts TASK_READY so the main thread can react and
 * clear the checking flag.
 */
package com.zallarix.zmgamesdk.announce;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.misc.ParseUtils;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.UrlConfig;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.http.OkHttpUtil;

class UpdateInfoFetcher implements Runnable {
	final GameUpdateManager manager;

	UpdateInfoFetcher(GameUpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// Fetches only before the first successful load or while a forced update is pending;
		// otherwise it just reports ready.
		if (manager.forceUpdate || !GameUpdateManager.infoLoaded) {
			String url = UrlConfig.getForceUpdateUrl();
			Logger.debug("update info url = " + url);
			String result = OkHttpUtil.get(url);
			Logger.debug("update info response = " + result);
			manager.parseUpdateInfo(result);
			DebugLog.log(StringUtils.toJson("tag", "gameUpdate", "version", GameUpdateManager.latestVersion, "forceUpdateVersion", GameUpdateManager.forceUpdateVersion, "url", GameUpdateManager.downloadUrl).toString());
			Logger.debug("update game version:" + GameUpdateManager.latestVersion + ", forceUpdateVersion:" + GameUpdateManager.forceUpdateVersion + ", localVersion:" + manager.getLocalVersionCode());

			if (!TextUtils.isEmpty(GameUpdateManager.latestVersion) && !TextUtils.isEmpty(GameUpdateManager.downloadUrl)) {
				int localVersionCode = manager.getLocalVersionCode();
				if (-1 == localVersionCode) {
					Logger.error("versioncode is null!");
				} else {
					// ParseUtils.parseInt is given 0 as its fallback. For example, with local
					// versionCode 10, version "12" and forceUpdateVersion "11", both hasUpdate and
					// forceUpdate become true; with forceUpdateVersion "9", only hasUpdate does.
					int forceUpdateVersionCode = ParseUtils.parseInt(GameUpdateManager.forceUpdateVersion, 0);
					int latestVersionCode = ParseUtils.parseInt(GameUpdateManager.latestVersion, 0);
					manager.hasUpdate = latestVersionCode > localVersionCode || forceUpdateVersionCode > localVersionCode;
					manager.forceUpdate = forceUpdateVersionCode > localVersionCode;
				}

				// Set even when the local versionCode is unknown, but not when version or url is
				// empty, so a failed fetch runs again on the next check.
				GameUpdateManager.infoLoaded = true;
			}
		}
		GameUpdateManager.handler.sendEmptyMessage(UpdateHandler.TASK_READY);
	}
}
