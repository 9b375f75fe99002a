/*
 * Answers the error page opened by OssExceptionState. Both actions first unlock the state. Retry
 * cancels and releases the download, while reconnect maps network level 0, 1 or 2 to state 3, 4 or
 * 5. Any other level leaves the state unchanged.
 */
package com.zallarix.zmgamesdk.archive.download2;

import com.zallarix.zmgamesdk.archive.download3.NetStateManager;
import com.zallarix.zmgamesdk.archive.download.ArchiveDownloadHolder;
import com.zallarix.zmgamesdk.archive.ui.ArchiveErrorListener;

class OssExceptionCallback implements ArchiveErrorListener {
	final OssExceptionState state;
	OssExceptionCallback(OssExceptionState state) {
		this.state = state;
	}

	@Override
	public void onRetry() {
		state.switchable = true;
		ArchiveDownloadHolder.getInstance().cancelAndRelease();
	}

	@Override
	public void onReconnect() {
		state.switchable = true;
		// 网络等级 0 无网络，1 移动网络，2 WiFi
		switch (NetStateManager.getInstance().getNetStateLevel()) {
			case 0:
				state.machine.changeState(3);
				break;
			case 1:
				state.machine.changeState(4);
				break;
			case 2:
				state.machine.changeState(5);
				break;
		}
	}
}
