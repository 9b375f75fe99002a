/*
 * Calls back into ArchiveDescPopup whenever the window is dismissed, such as by an outside touch,
 * so the popup clears its window reference.
 */
package com.zallarix.zmgamesdk.archive.sync2;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final ArchiveDescPopup popup;

    PopupDismissListener(ArchiveDescPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        popup.dismiss();
    }
}
