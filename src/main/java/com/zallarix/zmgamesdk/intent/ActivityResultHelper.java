package com.zallarix.zmgamesdk.intent;

import android.content.Context;
import android.content.Intent;

public class ActivityResultHelper {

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
