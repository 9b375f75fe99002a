/*
 * Receives an account-center result of type T, or an error code and message.
 */
package com.zallarix.sdk.channel.compat.acctcenter;

/**
 * 账号中心的结果回调
 */
public interface AuthCallback<T> {

    void onResult(T result);

    void onError(int errorCode, String errorMessage);
}
