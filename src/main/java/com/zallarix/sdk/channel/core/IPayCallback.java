/*
 * Reports a payment's result as data, or an error code and message.
 */
package com.zallarix.sdk.channel.core;

/**
 * 支付回调
 */
public interface IPayCallback {

    void onSuccess(Object data);

    void onFail(int errorCode, String errorMessage);
}
