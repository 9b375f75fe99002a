package com.zallarix.zmgamesdk.account.callback;

/**
 * Answer to the game's exit request: 1 when the game should finish, 0 or -1 when it stays.
 */
public interface IGameExitCallback {

    void onShowGameFinish(int result);
}
