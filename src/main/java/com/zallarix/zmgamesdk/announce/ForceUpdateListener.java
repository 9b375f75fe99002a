/*
 * Click handler for the force-update dialog that opens the download page; unlike
 * UpdateNowListener, it releases no pending callbacks.
 */
package com.zallarix.zmgamesdk.announce;

import android.view.View;

class ForceUpdateListener implements View.OnClickListener {
	final GameUpdateManager manager;

	ForceUpdateListener(GameUpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		manager.openDownloadPage();
	}
}
