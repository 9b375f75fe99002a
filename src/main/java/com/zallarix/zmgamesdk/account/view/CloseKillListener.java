/*
 * Close-button handler for the piracy hint: clicking it logs and then ends the app's own process
 * at once, without waiting for the countdown.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class CloseKillListener implements View.OnClickListener {
    final PirateHintView owner;

    CloseKillListener(PirateHintView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("dys close kill self");
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
