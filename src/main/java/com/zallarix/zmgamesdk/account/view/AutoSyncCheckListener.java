/*
 * Sends a request to change the auto-sync setting when its label row is clicked. The requested
 * value is the opposite of the checkbox as it stands. The request goes out only when
 * ArchiveManager.checkNetworkError returns false.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.core.protocol.ArchiveProtocol;
import com.zallarix.zmgamesdk.archive.download3.ArchiveManager;

class AutoSyncCheckListener implements View.OnClickListener {

    final ArchiveSettingView view;

    AutoSyncCheckListener(ArchiveSettingView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        StackLog.log("archive mCbAutoSync.isChecked()=" + view.autoSyncCheckBox.isChecked());
        // With a network error the click does nothing; ArchiveManager may report the problem
        // itself.
        if (!ArchiveManager.checkNetworkError()) {
            // The checkbox is not toggled here. For example, a checked box sends false, and the
            // box changes only when ArchiveSettingView.onResultCode re-reads the stored value.
            boolean isOpen = !view.autoSyncCheckBox.isChecked();
            String triple = ZMGameSDK.defaultSDK().getArchiveMgr().buildAccountJson(isOpen);
            ArchiveProtocol.saveArchive(SdkCore.getInstance(), triple);
        }
    }
}
