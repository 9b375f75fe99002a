/*
 * Shows the auto-sync description popup, passing it the setting view's description icon and its
 * download-to-local row.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.archive.sync2.ArchiveDescPopup;

class ArchiveSettingDescListener implements View.OnClickListener {

    final ArchiveSettingView view;

    ArchiveSettingDescListener(ArchiveSettingView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ArchiveDescPopup.show(view.autoSyncDescIcon, view.downloadToLocalRow);
    }
}
