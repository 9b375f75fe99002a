/*
 * Bridge handler for zmg_w2cAlipay. It logs a summary of the page's order data and, when an
 * activity is present, runs an AlipayTask on a newly started thread so the work is done off the
 * calling thread. The JS callback is not used.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import android.app.Activity;

import com.zallarix.zmgamesdk.account.view.PayProductView;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsHandler;

final class AlipayHandler implements JsHandler {
    final Activity activity;
    final PayProductView payInfo;

    AlipayHandler(Activity activity, PayProductView payProductView) {
        this.activity = activity;
        this.payInfo = payProductView;
    }

    /**
     * zmg_w2cAlipay 方法
     */
    @Override
    public void handle(String data, JsCallback callback) {
        Logger.debugFormat("zmg_w2cAlipay=%s", StringUtils.summarize((Object) data));
        if (activity != null) {
            Runnable task = new AlipayTask(this, data);
            Thread payThread = new Thread(task);
            payThread.start();

        } else {
            // Without an activity, no thread is started and the page gets no reply.
            Logger.error("RechargeJsInterface.handler: BaseActivity is null!");
        }
    }
}
