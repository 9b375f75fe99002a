package com.zallarix.zmgamesdk.account.callback;

/**
 * Account events the SDK reports to the game. Each event must be acknowledged through the given
 * IDoneCallback.
 */
public interface IGameCallback {

    void onGameLogout(IDoneCallback callback);

    void onGameLogin(IDoneCallback callback);

    void onGameClose(IDoneCallback callback);
}
