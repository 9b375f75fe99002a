/*
 * Click handler for the wait dialog's close icon; it dismisses the dialog and does nothing else.
 */
package com.zallarix.zmgamesdk.lobby.d;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final LobbyWaitDialog dialog;

    CloseClickListener(LobbyWaitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
