package com.zallarix.zmgamesdk.pay.callback;

/**
 * Answer of a purchase check: 0 = bought, 1 = not bought, 2 = timeout or no network.
 */
public interface ICheckPayCallback {
    void onCheckPayResult(int code);
}
