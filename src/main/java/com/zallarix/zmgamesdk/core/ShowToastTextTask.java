/*
 * A Runnable that SdkCore.showToast(String) posts to its message dispatcher. When run, it shows
 * the stored text through ToastUtil.
 */
package com.zallarix.zmgamesdk.core;

import com.zallarix.zmgamesdk.core.misc.ToastUtil;

class ShowToastTextTask implements Runnable {
    final SdkCore owner;
    final String text;

    ShowToastTextTask(SdkCore owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        ToastUtil.showToast(text);
    }
}
