/*
 * Runs the verification-code countdown of RegisterAccountView. Each message's what field carries
 * the seconds left. The handler stores that value on the page, shows it on the disabled code
 * button, and reposts one less after a second.
 */
package com.zallarix.zmgamesdk.account.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.verify.ServerTimeOffset;

class CountdownHandler2 extends Handler {
    final RegisterAccountView owner;

    CountdownHandler2(RegisterAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        int remainSeconds = msg.what;
        owner.countdownSeconds = remainSeconds;

        // At zero or below, the button is enabled again, the cannot-get hint is shown and the
        // stored offset is cleared. No further message is posted, which ends the loop.
        boolean isCountOver = remainSeconds <= 0;
        owner.getCodeButton.setEnabled(isCountOver);
        if (isCountOver) {
            owner.getCodeButton.setText(R.string.get_verify_code);
        } else {
            owner.getCodeButton.setText(
                    String.format(owner.getString(R.string.try_get_verify_code_until_x_seconds), remainSeconds));
        }

        if (isCountOver) {
            owner.cannotGetHint.setVisibility(View.VISIBLE);
            ServerTimeOffset.resetOffset();
        } else {
            owner.countdownHandler.sendEmptyMessageDelayed(remainSeconds - 1, 1000);
        }
    }
}
