/*
 * UI task that shows an already resolved network error message as a toast; the outer callback
 * reference is stored but not read.
 */
package com.zallarix.zmgamesdk;

import com.zallarix.zmgamesdk.core.misc.ToastUtil;

class ShowNetErrorTask implements Runnable {
    final ChannelLoginCallback outer;
    final String message;

    ShowNetErrorTask(ChannelLoginCallback outer, String message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtil.show(message);
    }
}
