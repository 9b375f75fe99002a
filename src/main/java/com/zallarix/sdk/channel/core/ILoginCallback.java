/*
 * Reports a login as uid, sid and extra, or an error code and info.
 */
package com.zallarix.sdk.channel.core;

/**
 * 登录回调
 */
public interface ILoginCallback {

    void onSuccess(String uid, String sid, String extra);

    void onFail(int errorCode, String errorInfo);
}
