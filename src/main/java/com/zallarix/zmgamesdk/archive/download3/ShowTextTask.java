/*
 * Runnable that shows the text captured at construction as a toast, converting it to a String
 * first.
 */
package com.zallarix.zmgamesdk.archive.download3;

import com.zallarix.zmgamesdk.core.misc.ToastUtil;

final class ShowTextTask implements Runnable {
    final CharSequence text;

    ShowTextTask(CharSequence text) {
        this.text = text;
    }

    @Override
    public void run() {
        ToastUtil.showText(text.toString());
    }
}
