// Stand-in for the WeChat Open SDK bridge (registering the app id with WeChat, checking that the
// WeChat app is there, sending it a pay request and reading its response intents). WeChat is
// another app and its SDK is not available here: no request leaves this class and no response
// ever comes back, so a WeChat payment can never be reported as made.
package com.zallarix.zmgamesdk.intent;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

public class WechatRegistrar {

	private static final String TAG = "WechatRegistrar";
	private static final String WECHAT_PACKAGE = "com.tencent.mm";

	/**
	 * Listener for the intents WeChat sends to the entry activities. There is no WeChat SDK to
	 * decode them, so they are ignored.
	 */
	public static IntentListener create(Activity activity, String appId, ResultMarker marker) {
		return new NoOpIntentListener();
	}

	/**
	 * Whether the WeChat app is installed; false without an app id.
	 */
	public static boolean isInstalled(Activity activity, String appId) {
		if (activity == null || TextUtils.isEmpty(appId)) {
			return false;
		}
		try {
			activity.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * The pay request can't be handed to WeChat here; it is only logged.
	 */
	public static void pay(Activity activity, String appId, String partnerId, String prepayId,
			String packageValue, String nonceStr, String timeStamp, String sign) {
		Log.w(TAG, "WeChat pay is not available, request not sent, prepayId:" + prepayId);
	}
}
