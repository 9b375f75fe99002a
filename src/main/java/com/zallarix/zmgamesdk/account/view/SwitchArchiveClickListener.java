/*
 * Action given to ChangeAccountBindView when the account is bound. It opens the archive page
 * through ArchiveAutoSync when SdkConfig.enabled is true, and through the SDK's archive manager
 * otherwise.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.archive.sync.ArchiveAutoSync;
import com.zallarix.zmgamesdk.core.misc.SdkConfig;

class SwitchArchiveClickListener implements View.OnClickListener {
    final ChangeAccountConfirmListener2 owner;

    SwitchArchiveClickListener(ChangeAccountConfirmListener2 view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        if (SdkConfig.enabled) {
            ArchiveAutoSync.getInstance().openArchivePage();
        } else {
            ZMGameSDK.defaultSDK().getArchiveMgr().switchToArchivePage();
        }
    }
}
