/*
 * Dispatcher callback registered by ArchiveTimingManager; for every message, whatever its what,
 * obj or data values, it shows the archive timing toast.
 */
package com.zallarix.zmgamesdk.archive.sync2;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.MessageCallback;

class TimingPromptListener implements MessageCallback {
    final ArchiveTimingManager owner;

    TimingPromptListener(ArchiveTimingManager owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(int what, int obj, Object data) {
        SdkCore.getInstance().showToast(R.string.zm_sdk_archive_timing_prompt);
    }
}
