/*
 * Retries loading from the footer when its retry view is tapped, unless there is no network.
 */
package com.zallarix.zmgamesdk.widget.loadmore;

import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.net.NetworkStateMonitor;

class LoadMoreRetryClickListener implements View.OnClickListener {

    final LoadMoreFooter footer;

    LoadMoreRetryClickListener(LoadMoreFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        // -1: no network available
        if (NetworkStateMonitor.getNetType(footer.getContext()) == -1) {
            // With no connection only the toast is shown and retryLoad is not called, so the
            // footer keeps its current state.
            ToastUtil.show(R.string.network_error);
        } else {
            footer.retryLoad();
        }
    }
}
