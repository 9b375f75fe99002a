/*
 * Handles the page opened by SwitchMobileState, after unlocking that state. Continue rechecks the
 * network: level 0 moves to state 3, level 2 moves to state 5, and any other level calls
 * downloadRange in place. Cancel releases the download, and getFileSize reports the holder's
 * downloaded size.
 */
package com.zallarix.zmgamesdk.archive.download2;

import com.zallarix.zmgamesdk.account.view.MobileTrafficCallback;
import com.zallarix.zmgamesdk.archive.download3.NetStateManager;
import com.zallarix.zmgamesdk.archive.download.ArchiveDownloadHolder;

class SwitchMobileCallback implements MobileTrafficCallback {
	final SwitchMobileState state;
	SwitchMobileCallback(SwitchMobileState state) {
		this.state = state;
	}


	@Override
	public void onContinue() {
		state.switchable = true;
		// 网络等级 0 无网络，1 移动网络，2 WiFi
		switch (NetStateManager.getInstance().getNetStateLevel()) {
			case 0:
				state.machine.changeState(3);
				break;
			case 2:
				state.machine.changeState(5);
				break;
			default:
				ArchiveDownloadHolder.getInstance().downloadRange();
				break;
		}
	}

	@Override
	public void onCancel() {
		state.switchable = true;
		ArchiveDownloadHolder.getInstance().cancelAndRelease();
	}

	@Override
	public long getFileSize() {
		return ArchiveDownloadHolder.getInstance().getDownloadedSize();
	}
}
