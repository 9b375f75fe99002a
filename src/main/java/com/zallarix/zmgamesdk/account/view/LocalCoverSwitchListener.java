/*
 * Click handler that opens a new ArchiveSpinnerPage through the default SDK and then closes its
 * LocalCoverView.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.archive.page.ArchiveSpinnerPage;

class LocalCoverSwitchListener implements View.OnClickListener {
    final LocalCoverView owner;

    LocalCoverSwitchListener(LocalCoverView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The switch is requested before the close, so the cover goes away only after the new page
        // has been asked for.
        ZMGameSDK.defaultSDK().switchTo(ArchiveSpinnerPage.newInstance());
        this.owner.onCoverChosen();
    }
}
