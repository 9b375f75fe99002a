/*
 * Handles ConnectFailView's help button by calling the listener's onHelp. Unlike close and retry,
 * it leaves the host open, and it does nothing without a listener.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class HelpClickListener implements View.OnClickListener {
    final ConnectFailView owner;

    HelpClickListener(ConnectFailView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("connFailView, help click");

        if (this.owner.listener != null) {
            this.owner.listener.onHelp();
        }
    }
}
