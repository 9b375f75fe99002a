/*
 * State 2: starts downloadDirect on entry. Unlike states 0 and 1, it never clears switchable, so
 * it can be left at once.
 */
package com.zallarix.zmgamesdk.archive.download2;

import com.zallarix.zmgamesdk.archive.download.ArchiveDownloadHolder;

public class StartWifiState extends DownloadState {
	public StartWifiState(DownloadStateMachine manager) {
		super(manager, 2, "ArchiveDownloadStartWifiState");
	}

	@Override
	public void onEnterState(final DownloadState pre) {
		super.onEnterState(pre);
		ArchiveDownloadHolder.getInstance().downloadDirect();
	}
}
