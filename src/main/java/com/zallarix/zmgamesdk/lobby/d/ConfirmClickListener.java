/*
 * Click handler for the reconnect dialog's confirm text. It runs the dialog's cancelListener if
 * one was given, then dismisses the dialog's host.
 */
package com.zallarix.zmgamesdk.lobby.d;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final LobbyReconnectDialog dialog;

    ConfirmClickListener(LobbyReconnectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.cancelListener != null) {
            dialog.cancelListener.onClick(v);
        }

        dialog.getHost().dismiss();
    }
}
