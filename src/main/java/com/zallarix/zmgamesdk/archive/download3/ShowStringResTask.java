/*
 * Runnable that shows a toast for the string resource id captured at construction, through
 * ToastUtil.
 */
package com.zallarix.zmgamesdk.archive.download3;

import com.zallarix.zmgamesdk.core.misc.ToastUtil;

final class ShowStringResTask implements Runnable {
    final int resId;

    ShowStringResTask(int resId) {
        this.resId = resId;
    }

    @Override
    public void run() {
        ToastUtil.showRes(resId);
    }
}
