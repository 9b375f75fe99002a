/*
 * Receives login results: verified auth info, or an error code and message.
 */
package com.zallarix.sdk.channel.compat;

public interface LoginListener {

    void onSuccess2(AuthInfo userInfo);

    void onFail2(int errorCode, String errorMessage);
}
