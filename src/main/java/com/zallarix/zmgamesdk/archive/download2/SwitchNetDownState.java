/*
 * State 3: on entry it locks itself and calls cancelRange on the holder. It then shows an
 * ArchiveAmountPage whose SwitchNetDownCallback unlocks it on either button.
 */
package com.zallarix.zmgamesdk.archive.download2;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.archive.page.ArchiveAmountPage;
import com.zallarix.zmgamesdk.archive.download.ArchiveDownloadHolder;

public class SwitchNetDownState extends DownloadState {
	public SwitchNetDownState(DownloadStateMachine manager) {
		super(manager, 3, "ArchiveDownloadSwitchNetDownState");
	}

	@Override
	public void onEnterState(final DownloadState pre) {
		super.onEnterState(pre);
		switchable = false;
		ArchiveDownloadHolder.getInstance().cancelRange();
		ZMGameSDK.defaultSDK().switchTo(ArchiveAmountPage.of(new SwitchNetDownCallback(this)));
	}
}
