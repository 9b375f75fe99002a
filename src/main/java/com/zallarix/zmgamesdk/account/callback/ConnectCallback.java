package com.zallarix.zmgamesdk.account.callback;

/**
 * The state of the login connection: no network at all, connection lost (a login is started
 * again), logging in, or logged in.
 */
public interface ConnectCallback {

    void onLost();

    void onNoNetAccess();

    void onConnected();

    void onConnecting();
}
