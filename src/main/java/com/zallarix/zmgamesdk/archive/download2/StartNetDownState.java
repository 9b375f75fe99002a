/*
 * State 0: the state for network level 0. It locks itself and shows an ArchiveAmountPage whose
 * callback unlocks it.
 */
package com.zallarix.zmgamesdk.archive.download2;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.archive.page.ArchiveAmountPage;

public class StartNetDownState extends DownloadState {
	public StartNetDownState(DownloadStateMachine manager) {
		super(manager, 0, "ArchiveDownloadStartNetDownState");
	}

	@Override
	public void onEnterState(final DownloadState pre) {
		super.onEnterState(pre);
		switchable = false;
		ZMGameSDK.defaultSDK().switchTo(ArchiveAmountPage.of(new StartNetDownCallback(this)));
	}
}
