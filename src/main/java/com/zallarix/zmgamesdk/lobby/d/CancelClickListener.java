/*
 * Click handler for the reconnect dialog's cancel text. It runs the dialog's confirmListener if
 * one was given, then dismisses the dialog's host.
 */
package com.zallarix.zmgamesdk.lobby.d;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final LobbyReconnectDialog dialog;

    CancelClickListener(LobbyReconnectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onClick(v);
        }

        dialog.getHost().dismiss();
    }
}
