/*
 * Binds an order number to a pay-check request, so that when the check reports its integer code,
 * PayManager.dealAllCheck receives both the order and the code.
 */
package com.zallarix.zmgamesdk.pay;

import com.zallarix.zmgamesdk.pay.callback.ICheckPayCallback;

class OrderCheckCallback implements ICheckPayCallback {
    final String orderNo;
    final PayManager payManager;
    OrderCheckCallback(PayManager payManager0, String orderNo0) {
        payManager = payManager0;
        orderNo = orderNo0;
    }

    @Override
    public void onCheckPayResult(int code) {
        payManager.dealAllCheck(orderNo, code);
    }
}
