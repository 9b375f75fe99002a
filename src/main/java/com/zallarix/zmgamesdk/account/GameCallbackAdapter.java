/*
 * Adapts the game's IGameCallback to GameEventListener. Each event is forwarded with its
 * DoneListener wrapped in a matching IDoneCallback, so when the game reports done, the SDK
 * caller's listener completes. setGameCallback builds the instance that AccountDispatcher holds.
 */
package com.zallarix.zmgamesdk.account;

import com.zallarix.zmgamesdk.account.callback.IGameCallback;

final class GameCallbackAdapter implements GameEventListener{
    final IGameCallback callback;
    GameCallbackAdapter(IGameCallback call){ callback= call;}

    @Override
    public void onGameLogout(DoneListener callback) {
        this.callback.onGameLogout(new LogoutDoneCallback(this, callback));
    }

    @Override
    public void onGameLogin(DoneListener callback) {
        this.callback.onGameLogin(new LoginDoneCallback(this, callback));
    }

    @Override
    public void onGameClose(DoneListener callback) {
        this.callback.onGameClose(new CloseDoneCallback(this, callback));
    }
}
