/*
 * Closes ArchiveDescPopup on the key-down of the menu or home key and ignores every other key and
 * action.
 */
package com.zallarix.zmgamesdk.archive.sync2;

import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener implements View.OnKeyListener {
    final ArchiveDescPopup popup;

    PopupKeyListener(ArchiveDescPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onKey(View v, int code, KeyEvent event) {
        if ((code == KeyEvent.KEYCODE_MENU || code == KeyEvent.KEYCODE_HOME)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            popup.dismiss();
        }
        // Returning false leaves the event unconsumed, so it still goes on to other handlers.
        return false;
    }
}
