/*
 * Handles ConnectFailView's retry button: it closes the host first and then calls the listener's
 * onRetry, so the failure view is already gone when the retry starts.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class RetryClickListener implements View.OnClickListener {
    final ConnectFailView owner;

    RetryClickListener(ConnectFailView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("connFailView, retry click");
        this.owner.getHost().close();

        if (this.owner.listener != null) {
            this.owner.listener.onRetry();
        }
    }
}
