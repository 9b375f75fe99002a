/*
 * The update-now button opens the download page, then releases the waiting callbacks.
 */
package com.zallarix.zmgamesdk.announce;

import android.view.View;

class UpdateNowListener implements View.OnClickListener {
	final GameUpdateManager manager;

	UpdateNowListener(GameUpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		manager.openDownloadPage();
		manager.flushCallbacks();
	}
}
