/*
 * Posted task that opens the pay screen on the default SDK with the pay info and pay callback held
 * by the outer PayCheckResultCallback.
 */
package com.zallarix.zmgamesdk;

class ShowPayTask implements Runnable {
    final PayCheckResultCallback outer;

    ShowPayTask(PayCheckResultCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        com.zallarix.zmgamesdk.ZMGameSDK.defaultSDK().showPay(outer.payInfo, true, outer.payCallback);
    }
}
