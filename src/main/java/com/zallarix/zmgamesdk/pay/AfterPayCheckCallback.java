/*
 * Receives the result of a post-payment check for one purchase sequence number and hides the
 * PayManager wait dialog. It then maps the result code onto PayManager: 0 reports success through
 * afterBuy, 1 reports failure, and 2 shows the network-down prompt for that sequence. Any other
 * code only logs.
 */
package com.zallarix.zmgamesdk.pay;

import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.pay.callback.ICheckPayCallback;

class AfterPayCheckCallback implements ICheckPayCallback {
    final int seq;

    final PayManager payManager;
    AfterPayCheckCallback(PayManager manager0, int seq0) {
        payManager = manager0;
        seq = seq0;
    }

    @Override
    public void onCheckPayResult(int code) {
        Logger.log("PayManager AfterPayViewClose afterPayViewClose "+" seq:"+seq+" code:"+code);
        payManager.hidePayWaitDialog();

        // 关掉支付查询的loading页面
        switch (code) {
            // 支付成功的情况
            case 0:
                payManager.afterBuy(seq, true);
                break;

            // 支付失败的情况
            case 1:
                payManager.afterBuy(seq, false);
                break;

            // 网络问题的情况
            case 2: {
                payManager.showNetDown(seq);
                break;
            }
            default: break;
        }
    }
}
