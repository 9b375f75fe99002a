/*
 * State 1: on entry it blocks further switches and shows an ArchiveSelectPage wired to a
 * StartMobileCallback, which must unlock it before the machine can move on.
 */
package com.zallarix.zmgamesdk.archive.download2;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.archive.page.ArchiveSelectPage;

public class StartMobileState extends DownloadState {
	public StartMobileState(DownloadStateMachine manager) {
		super(manager, 1, "ArchiveDownloadStartMobileState");
	}

	@Override
	public void onEnterState(final DownloadState pre) {
		super.onEnterState(pre);
		switchable = false;
		ArchiveSelectPage page = ArchiveSelectPage.newInstance();
		page.setSelection(new StartMobileCallback(this));
		ZMGameSDK.defaultSDK().switchTo(page);
	}
}
