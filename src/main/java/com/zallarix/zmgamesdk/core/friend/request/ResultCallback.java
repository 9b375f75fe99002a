/*
 * Receives the outcome of a RequestManager request; handleAccept reports errorCode 0 for success.
 */
package com.zallarix.zmgamesdk.core.friend.request;

public interface ResultCallback {
    void onResult(int command, int userId, int errorCode, String message);
}
