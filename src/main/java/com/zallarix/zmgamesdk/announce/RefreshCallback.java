/*
 * After logout it posts TASK_READY, so onUpdateInfoReady runs on the main thread with forceUpdate
 * already set and shows the force-update dialog.
 */
package com.zallarix.zmgamesdk.announce;

import com.zallarix.zmgamesdk.account.controller.LogoutListener;

class RefreshCallback implements LogoutListener {
	final GameUpdateManager manager;

	RefreshCallback(GameUpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onLogoutFinished() {
		GameUpdateManager.handler.sendEmptyMessage(UpdateHandler.TASK_READY);
	}
}
