package com.zallarix.zmgamesdk.account.callback;

/**
 * The game's login callback: onSuccess once the user is logged in, onFail with 1 when the user
 * cancelled and 2 for any other failure.
 */
public interface ILoginCallback {

    void onSuccess();

    void onFail(int code);
}
