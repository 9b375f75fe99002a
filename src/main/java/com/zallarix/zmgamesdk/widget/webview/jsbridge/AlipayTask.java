/*
 * Background job. It passes the order string to ActivityHelper.getSavedString with the handler's
 * activity and logs how long that call took. It then sends the result, with null replaced by "",
 * through the handler's PayProductView as sendMessage(0, 1, 0, result).
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.intent.ActivityHelper;

class AlipayTask implements Runnable {
    final AlipayHandler handler;
    final String payOrder;

    AlipayTask(AlipayHandler handler, String order) {
        this.handler = handler;
        this.payOrder = order;
    }

    @Override
    public void run() {
        long t = System.currentTimeMillis();
        String s = ActivityHelper.getSavedString(handler.activity, payOrder, true);
        Logger.debug("RechargeJsInterface run cost time: " + (System.currentTimeMillis() - t));
        if (s == null) {
            s = "";
        }
        handler.payInfo.sendMessage(0, 1, 0, s);
        Logger.debug("RechargeJsInterface.handler: pay result = " + s);
    }
}
