/*
 * State 4: on entry it locks itself and calls cancelRange on the holder. It then shows an
 * ArchiveSelectPage driven by a SwitchMobileCallback, which unlocks it on either choice.
 */
package com.zallarix.zmgamesdk.archive.download2;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.archive.page.ArchiveSelectPage;
import com.zallarix.zmgamesdk.archive.download.ArchiveDownloadHolder;

public class SwitchMobileState extends DownloadState {
	public SwitchMobileState(DownloadStateMachine manager) {
		super(manager, 4, "ArchiveDownloadSwitchMobileState");
	}

	@Override
	public void onEnterState(final DownloadState pre) {
		super.onEnterState(pre);
		switchable = false;
		ArchiveDownloadHolder.getInstance().cancelRange();
		ArchiveSelectPage page = ArchiveSelectPage.newInstance();
		page.setSelection(new SwitchMobileCallback(this));
		ZMGameSDK.defaultSDK().switchTo(page);
	}
}
