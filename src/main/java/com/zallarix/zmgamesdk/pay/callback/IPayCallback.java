package com.zallarix.zmgamesdk.pay.callback;

/**
 * End of a purchase flow started by showPay.
 */
public interface IPayCallback {
    void onPaySuccess();

    void onPayFailed();
}
