/*
 * Handles a tap on the auto-sync row by saving the opposite of the checkbox's current state
 * through ArchiveProtocol. Nothing is sent while ArchiveManager reports a network error.
 */
package com.zallarix.zmgamesdk.archive.ui;

import android.view.View;

import com.zallarix.zmgamesdk.archive.download3.ArchiveManager;
import com.zallarix.zmgamesdk.archive.sync.ArchiveAutoSync;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.core.protocol.ArchiveProtocol;

class AutoSyncClickListener implements View.OnClickListener {

    final ArchiveSettingView view;

    AutoSyncClickListener(ArchiveSettingView view){
        this.view = view;
    }

    @Override
    public void onClick(View v) {

        StackLog.log("archive mCbAutoSync.isChecked()="+view.autoSyncCheck.isChecked());
        if(!ArchiveManager.checkNetworkError()){
            ArchiveAutoSync archiveAutoSync = ArchiveAutoSync.getInstance();
            // The checkbox itself is not toggled here; ArchiveSettingView rereads its state when a
            // code-2 ResultCode arrives.
            String paramJson = archiveAutoSync.buildArchiveJson(!view.autoSyncCheck.isChecked());
            ArchiveProtocol.saveArchive(SdkCore.getInstance(), paramJson);
        }
    }
}
