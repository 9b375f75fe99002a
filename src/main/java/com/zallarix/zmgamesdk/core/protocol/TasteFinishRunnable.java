/*
 * Runnable that TasteModeCheckCallback queues on the UI thread when a newly logged-in account
 * leaves taste mode. It shows the taste-mode-finish string resource as a toast.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;

class TasteFinishRunnable implements Runnable {
    final TasteModeCheckCallback callback;

    TasteFinishRunnable(TasteModeCheckCallback tasteModeCheckCallback) {
        this.callback = tasteModeCheckCallback;
    }

    @Override
    public void run() {
        ToastUtil.show(R.string.zm_sdk_taste_mode_finish);
    }
}
