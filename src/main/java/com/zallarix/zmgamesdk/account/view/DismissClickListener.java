/*
 * Click handler that forwards the tap to its ArchiveCoverView2's onCancel, with no page switch.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ArchiveCoverView2 owner;

    DismissClickListener(ArchiveCoverView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.onCancel();
    }
}
