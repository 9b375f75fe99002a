/*
 * Handles ConnectFailView's close icon by closing the host and then calling the listener's
 * onClose, if a listener was supplied.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class CloseClickListener implements View.OnClickListener {
    final ConnectFailView owner;

    CloseClickListener(ConnectFailView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("connFailView, close click");
        this.owner.getHost().close();

        if (this.owner.listener != null) {
            this.owner.listener.onClose();
        }
    }
}
