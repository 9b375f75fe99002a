/*
 * Drives UnbindCheckView's confirm countdown by sending itself one message per second, with the
 * remaining seconds carried in msg.what.
 */
package com.zallarix.zmgamesdk.account.view;

import android.os.Handler;
import android.os.Message;

import com.zallarix.zmgamesdk.R;

class CountdownHandler extends Handler {
    final UnbindCheckView owner;

    CountdownHandler(UnbindCheckView view) {
        this.owner = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.what 为剩余秒数
        int second = msg.what;
        boolean finished = (second <= 0);
        this.owner.confirmView.setEnabled(finished);

        // Starting from 5, the label gains "(5)", "(4)" and so on down to "(1)", a second apart;
        // the message for 0 then enables the button and drops the suffix.
        if (!finished) {
            this.owner.confirmView.setText(this.owner.getString(R.string.confirm_to_change) + "(" + second + ")");
            this.owner.countdownHandler.sendEmptyMessageDelayed(second - 1, 1000);
        } else {
            this.owner.confirmView.setText(this.owner.getString(R.string.confirm_to_change));
        }
    }
}
