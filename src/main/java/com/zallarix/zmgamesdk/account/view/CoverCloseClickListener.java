/*
 * Click handler that closes an ArchiveCoverView through onCoverChosen without switching pages.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

class CoverCloseClickListener implements View.OnClickListener {
    final ArchiveCoverView owner;

    CoverCloseClickListener(ArchiveCoverView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.onCoverChosen();
    }
}
