/*
 * Closes the owning ArchiveDescPopup when its content view is tapped.
 */
package com.zallarix.zmgamesdk.archive.sync2;

import android.view.View;

class PopupClickListener implements View.OnClickListener {
    final ArchiveDescPopup popup;

    PopupClickListener(ArchiveDescPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
