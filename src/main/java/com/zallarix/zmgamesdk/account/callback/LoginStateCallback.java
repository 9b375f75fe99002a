package com.zallarix.zmgamesdk.account.callback;

/**
 * What LoginLauncher.checkLoginState found: no network, a login started again, a login running,
 * or already logged in.
 */
public interface LoginStateCallback {

    void onNetworkUnavailable();

    void onStartLogin();

    void onLoggingIn();

    void onLoggedIn();
}
