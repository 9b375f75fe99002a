/*
 * The manual-sync row only opens a description popup anchored to the description icon and download
 * row; it starts no sync.
 */
package com.zallarix.zmgamesdk.archive.ui;

import android.view.View;

import com.zallarix.zmgamesdk.archive.sync2.ArchiveDescPopup;

class SyncClickListener implements View.OnClickListener {

    final ArchiveSettingView view;

    SyncClickListener(ArchiveSettingView view){
        this.view = view;
    }

    @Override
    public void onClick(View v) {

        ArchiveDescPopup.show(view.autoSyncDesc, view.downloadLabel);
    }
}
