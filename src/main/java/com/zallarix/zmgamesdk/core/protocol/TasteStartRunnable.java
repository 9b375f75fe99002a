/*
 * Runnable posted to the UI thread when taste mode is on for a newly logged-in account. It shows
 * the taste-mode-start string resource as a toast.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;

class TasteStartRunnable implements Runnable {
    final TasteModeCheckCallback callback;

    TasteStartRunnable(TasteModeCheckCallback tasteModeCheckCallback) {
        this.callback = tasteModeCheckCallback;
    }

    @Override
    public void run() {
        ToastUtil.show(R.string.zm_sdk_taste_mode_start);
    }
}
