/*
 * Starts detect mode 2 for the upload row, with the wait dialog shown; results come back through
 * ArchiveSettingView.onFailure and onProgress.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

class UploadToServerListener implements View.OnClickListener {

    final ArchiveSettingView view;

    UploadToServerListener(ArchiveSettingView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.startWaitDialog();
        view.archiveService.startDetect(2);
    }
}
