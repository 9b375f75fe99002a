/*
 * Opens the wait dialog for a lost connection under the controller's lock, so it cannot interleave
 * with reset.
 */
package com.zallarix.zmgamesdk.lobby;

import android.app.Activity;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.lobby.d.LobbyWaitDialog;

class ShowReconnectDialogTask implements Runnable {
    final LobbyReconnectController controller;

    ShowReconnectDialogTask(LobbyReconnectController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        synchronized (controller) {
            // reset may have run since the post, and a repeated loss signal must not open a second
            // dialog.
            if (controller.connectionLost && controller.waitDialog == null) {
                Activity activity = ZMGameSDK.defaultSDK().getActivity();
                controller.waitDialog = new LobbyWaitDialog(activity);
                controller.waitDialog.showDialog(0);
                // Posts the status task again so the current hint reaches the now-visible dialog.
                controller.updateReconnectState(controller.reconnectState);
            }
        }
    }
}
