/*
 * Answers the page opened by StartNetDownState. Retry unlocks the state and enters the start state
 * for the current network level, with levels 0, 1 and 2 mapping to the same state ids. For
 * example, level 2 enters StartWifiState, and any other level leaves the machine where it is.
 */
package com.zallarix.zmgamesdk.archive.download2;

import com.zallarix.zmgamesdk.account.view.NetErrorCallback;
import com.zallarix.zmgamesdk.archive.download3.NetStateManager;
import com.zallarix.zmgamesdk.archive.download.ArchiveDownloadHolder;

class StartNetDownCallback implements NetErrorCallback {
	final StartNetDownState state;
	StartNetDownCallback(StartNetDownState state) {
		this.state = state;
	}

	@Override
	public void onCancel() {
		// Cancel unlocks but does not change state. It only calls cancelAndRelease.
		state.switchable = true;
		ArchiveDownloadHolder.getInstance().cancelAndRelease();
	}

	@Override
	public void onRetry() {
		state.switchable = true;
		// 网络等级 0 无网络，1 移动网络，2 WiFi
		switch (NetStateManager.getInstance().getNetStateLevel()) {
			case 0:
				state.machine.changeState(0);
				break;
			case 1:
				state.machine.changeState(1);
				break;
			case 2:
				state.machine.changeState(2);
				break;
		}
	}
}
