/*
 * Runs the piracy hint's countdown: each message's what field holds the seconds left, and the
 * owner's countdown label is updated on each tick.
 */
package com.zallarix.zmgamesdk.account.view;

import android.os.Handler;
import android.os.Message;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class CountDownHandler extends Handler {
    final PirateHintView owner;

    CountDownHandler(PirateHintView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        int i = msg.what;
        // At zero or below, the label shows the plain download text and the app's own process is
        // ended.
        if (i <= 0) {
            owner.countdownText.setText(owner.getString(R.string.to_download));
            Logger.debug("dys kill self");
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            owner.countdownText.setText(String.format(owner.getString(R.string.to_download_count_down), i));
            // Posts one fewer second after 1000 ms, so a start of 30 ends about 30 seconds later.
            owner.countDownHandler.sendEmptyMessageDelayed(i - 1, 1000);
        }
    }
}
