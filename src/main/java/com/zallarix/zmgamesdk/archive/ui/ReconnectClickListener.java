/*
 * Reconnect button of the error panel. With no connection it only shows a toast and keeps the
 * panel open; otherwise it notifies the listener, if one is set, and closes the panel.
 */
package com.zallarix.zmgamesdk.archive.ui;

import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;

class ReconnectClickListener implements View.OnClickListener {

    final ArchiveErrorPanel panel;

    ReconnectClickListener(ArchiveErrorPanel panel){
        this.panel = panel;
    }


    @Override
    public void onClick(View v) {
        if (!SdkCore.getInstance().getNetStateMonitor().isConnected()) {
            SdkCore.getInstance().showToast( R.string.player_sdk_fail_to_connect_net);
        } else {
            if (panel.retryListener != null) {
                panel.retryListener.onReconnect();
            }

            panel.close();
        }
    }
}
