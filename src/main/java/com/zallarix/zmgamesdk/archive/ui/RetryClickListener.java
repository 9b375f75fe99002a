/*
 * Retry button of the error panel: it notifies the listener when one is set, then closes the panel
 * in every case.
 */
package com.zallarix.zmgamesdk.archive.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final ArchiveErrorPanel panel;



    RetryClickListener(ArchiveErrorPanel panel){
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {

        if (panel.retryListener != null) {
            panel.retryListener.onRetry();
        }
        panel.close();
    }
}
