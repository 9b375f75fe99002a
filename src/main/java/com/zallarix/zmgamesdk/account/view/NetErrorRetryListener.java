/*
 * Retry handler that first checks connectivity through SdkCore. With no connection it only shows a
 * toast and keeps the view open. Otherwise it notifies the listener, if any, and closes the view.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;

class NetErrorRetryListener implements View.OnClickListener {
    final NetErrorView owner;

    NetErrorRetryListener(NetErrorView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(!SdkCore.getInstance().getNetworkState().isConnected()) {
            SdkCore.getInstance().showToast(R.string.player_sdk_fail_to_connect_net);
        } else {
            if(this.owner.listener != null) {
                this.owner.listener.onRetry();
            }

            this.owner.close();
        }

    }
}
