/*
 * Do-nothing ResultCallback that PayLoginCallback passes to logout after a failed payment.
 * Progress and finish events are both ignored, and the outer reference is stored but never read
 * here.
 */
package com.zallarix.zmgamesdk;

import com.zallarix.zmgamesdk.account.verify.ResultCallback;

class EmptyAccountListener implements ResultCallback {
    final PayLoginCallback outer;

    EmptyAccountListener(PayLoginCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onFinished() { }

    @Override
    public void onProgress(int progress) { }
}
