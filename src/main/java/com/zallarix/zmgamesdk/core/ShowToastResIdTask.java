/*
 * A Runnable that SdkCore.showToast(int) posts to its message dispatcher. When run, it shows the
 * stored string resource through ToastUtil.
 */
package com.zallarix.zmgamesdk.core;

import com.zallarix.zmgamesdk.core.misc.ToastUtil;

class ShowToastResIdTask implements Runnable {
    final SdkCore owner;
    final int resId;

    ShowToastResIdTask(SdkCore owner, int resId) {
        this.owner = owner;
        this.resId = resId;
    }

    @Override
    public void run() {
        ToastUtil.showToast(resId);
    }
}
