/*
 * Passed to LobbyReconnectDialog as its first click listener, beside the give-up listener; a click
 * takes no action.
 */
package com.zallarix.zmgamesdk.lobby;

import android.view.View;

class ReconnectDialogClickListener implements View.OnClickListener {
    final LobbyReconnectController controller;

    ReconnectDialogClickListener(LobbyReconnectController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
    }
}
