// Stand-in for the UnionPay payment plug-in (another app): it starts no payment and reports no
// result, and the plug-in is not installed from here.
package com.zallarix.zmgamesdk.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ActivityResultHelper {

	/**
	 * The plug-in can't be installed here; the request is only logged.
	 */
	public static void installPayPlugin(Activity activity) {
		Log.w("ActivityResultHelper", "UnionPay plug-in is not available");
	}

	public static void onInit(Context context) {
	}

	public static void onInitWithTag(Context context, String tag) {
	}

	/**
	 * Returns an empty string for every request and result code.
	 */
	public static String getResultMessage(int requestCode, int resultCode, Intent data) {
		return "";
	}
}
