package com.zallarix.zmgamesdk.intent;

import android.content.Intent;

/**
 * Receives one Intent per call; NoOpIntentListener ignores it entirely.
 */
public interface IntentListener {
	void onIntent(Intent intent);
}
