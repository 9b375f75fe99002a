/*
 * Click handler that closes a LocalCoverView through onCoverChosen and leaves the current page as
 * it is.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

class LocalCoverDismissListener implements View.OnClickListener {
    final LocalCoverView owner;

    LocalCoverDismissListener(LocalCoverView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.onCoverChosen();
    }
}
