/*
 * State 6: on entry it locks itself against switching and calls cancelRange on the download
 * holder. It then switches the SDK to an ArchiveErrorFragment, whose callback unlocks it again.
 */
package com.zallarix.zmgamesdk.archive.download2;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.archive.download.ArchiveDownloadHolder;
import com.zallarix.zmgamesdk.archive.ui.ArchiveErrorFragment;

public class OssExceptionState extends DownloadState {
	public OssExceptionState(DownloadStateMachine manager) {
		super(manager, 6, "ArchiveDownloadOssExceptionState");
	}

	@Override
	public void onEnterState(final DownloadState pre) {
		super.onEnterState(pre);
		switchable = false;
		ArchiveDownloadHolder.getInstance().cancelRange();
		ArchiveErrorFragment f = ArchiveErrorFragment.newInstance(new OssExceptionCallback(this));
		ZMGameSDK.defaultSDK().switchTo(f);
	}
}
