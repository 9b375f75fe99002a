package com.zallarix.zmgamesdk.archive.ui;

import android.view.View;

import com.zallarix.zmgamesdk.archive.sync.CloudArchiveDetector;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class DownloadClickListener implements View.OnClickListener {

    final ArchiveSettingView view;

    DownloadClickListener(ArchiveSettingView view) {
        this.view = view;
    }

    /**
     * Ignored, with a network-error toast, while the network is down. The spinner is shown before detect so that an early result
     * can hide it. onDetectResult then closes the page.
     */
    @Override
    public void onClick(View v) {
        Logger.log("archive ArchiveSettingViewNew mRlDownload");
        if (!SdkCore.getInstance().checkNetworkError()) {
            view.showProgress();
            CloudArchiveDetector.getInstance().onGameLogout(view);
        }
    }
}
