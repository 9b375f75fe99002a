// Stand-in for the Alipay SDK's pay call (Alipay is another app): no payment is made and no
// result is returned.
package com.zallarix.zmgamesdk.intent;

import android.app.Activity;

public class ActivityHelper {

	/**
	 * Always returns null, whatever key and onlyOnce flag are passed.
	 */
	public static String getSavedString(Activity activity, String key, boolean onlyOnce) {
		return null;
	}
}
