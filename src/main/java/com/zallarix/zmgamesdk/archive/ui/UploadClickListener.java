package com.zallarix.zmgamesdk.archive.ui;

import android.view.View;

import com.zallarix.zmgamesdk.archive.sync.ArchiveUploadDetector;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class UploadClickListener implements View.OnClickListener {

    final ArchiveSettingView view;

    UploadClickListener(ArchiveSettingView view){
        this.view = view;
    }

    /**
     * Ignored, with a network-error toast, while the network is down. The path comes from the fragment and is null or empty when
     * the SDK path is unset. onUploadResult then closes the page.
     */
    @Override
    public void onClick(View v) {
        Logger.log("archive ArchiveSettingViewNew mRlUpload");
        if (!SdkCore.getInstance().checkNetworkError()) {
            view.showProgress();
            ArchiveUploadDetector.getInstance().startUpload(view.settingFragment.getArchivePath(), view);
        }
    }
}
