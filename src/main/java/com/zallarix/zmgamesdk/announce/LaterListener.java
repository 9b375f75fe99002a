/*
 * The later button stores today's opt time, so the optional prompt can be skipped while that value
 * holds, and then releases waiting callbacks.
 */
package com.zallarix.zmgamesdk.announce;

import android.view.View;

class LaterListener implements View.OnClickListener {
	final GameUpdateManager manager;

	LaterListener(GameUpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		manager.saveOptTime();
		manager.flushCallbacks();
	}
}
