/*
 * Click handler that opens a new ArchiveGridPage through the default SDK and then runs its
 * ArchiveCoverView2's onCancel; the page switch is always requested first.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.archive.page.ArchiveGridPage;

class SwitchAccountClickListener implements View.OnClickListener {
    final ArchiveCoverView2 owner;

    SwitchAccountClickListener(ArchiveCoverView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ZMGameSDK.defaultSDK().switchTo(ArchiveGridPage.newInstance());
        this.owner.onCancel();
    }
}
