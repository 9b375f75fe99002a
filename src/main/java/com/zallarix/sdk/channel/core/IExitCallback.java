/*
 * Reports an exit result as data on success, or an error code and message.
 */
package com.zallarix.sdk.channel.core;

/**
 * 退出回调
 */
public interface IExitCallback {

    void onSuccess(Object data);

    void onFail(int errorCode, String errorMessage);
}
