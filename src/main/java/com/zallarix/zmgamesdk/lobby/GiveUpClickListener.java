/*
 * Handles the give-up button of the lobby reconnect dialog by ending the current reconnect attempt
 * and telling the user.
 */
package com.zallarix.zmgamesdk.lobby;

import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class GiveUpClickListener implements View.OnClickListener {
    final LobbyReconnectController controller;

    GiveUpClickListener(LobbyReconnectController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // reset cancels both timers and dismisses the dialogs without notifying the reconnect
        // listener.
        controller.reset();
        Logger.info("LobbyReconnectCtrl, user give up reconnect.");
        ToastUtil.show(R.string.give_up_reconnect);
    }
}
