package com.zallarix.zmgamesdk.intent;

import android.content.Intent;

/**
 * Ignores every intent passed to onIntent and keeps no state.
 */
final class NoOpIntentListener implements IntentListener {
	@Override
	public void onIntent(Intent intent) {
	}
}
