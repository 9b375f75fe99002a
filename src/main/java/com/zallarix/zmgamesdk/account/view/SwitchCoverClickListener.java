/*
 * Click handler that opens a new ArchiveGridPage through the default SDK and then closes its
 * ArchiveCoverView through onCoverChosen, in that order.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.archive.page.ArchiveGridPage;

class SwitchCoverClickListener implements View.OnClickListener {
    final ArchiveCoverView owner;

    SwitchCoverClickListener(ArchiveCoverView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ZMGameSDK.defaultSDK().switchTo(ArchiveGridPage.newInstance());
        this.owner.onCoverChosen();
    }
}
