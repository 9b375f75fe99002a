/*
 * State 5: calls downloadRange on the holder on entry and stays switchable, so the machine can
 * leave it immediately.
 */
package com.zallarix.zmgamesdk.archive.download2;

import com.zallarix.zmgamesdk.archive.download.ArchiveDownloadHolder;

public class SwitchWifiState extends DownloadState {
	public SwitchWifiState(DownloadStateMachine manager) {
		super(manager, 5, "ArchiveDownloadSwitchWifiState");
	}

	@Override
	public void onEnterState(final DownloadState pre) {
		super.onEnterState(pre);
		ArchiveDownloadHolder.getInstance().downloadRange();
	}
}
