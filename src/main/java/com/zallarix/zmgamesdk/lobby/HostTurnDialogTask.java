/*
 * Main-thread step that LobbyBackgroundController posts when a subcode-4 event arrives. It shows a
 * wait dialog with the host-turn text on the SDK's current activity and stores it back into the
 * controller's field. The dialog is created only when the controller holds none, so repeated
 * events never stack dialogs.
 */
package com.zallarix.zmgamesdk.lobby;

import android.app.Activity;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.base.WaitDialog;

class HostTurnDialogTask implements Runnable {
    final LobbyBackgroundController controller;


    HostTurnDialogTask(LobbyBackgroundController controller) {
        this.controller = controller;
    }


    @Override
    public void run() {
        if (controller.hostTurnDialog == null) {
            // 弹窗
            Logger.info("LobbyBackgroundController, show dialog.");
            Activity activity = ZMGameSDK.defaultSDK().getActivity();
            controller.hostTurnDialog = new WaitDialog(activity);
            controller.hostTurnDialog.onShowMessage(
                    activity.getString(R.string.sdk_host_turn_background));
            // The timeout is 10 * 1000 ms, so the dialog shows for at most ten seconds unless
            // dismissed earlier.
            controller.hostTurnDialog.showWithTimeout(null, 10 * 1000, null);
        }
    }

}
