/*
 * Passes the game's IDoneCallback for the logout event on to the SDK caller's DoneListener,
 * calling onComplete only when a non-null listener was supplied.
 */
package com.zallarix.zmgamesdk.account;

import com.zallarix.zmgamesdk.account.callback.IDoneCallback;

class LogoutDoneCallback implements IDoneCallback{
    final GameCallbackAdapter adapter;
    final DoneListener listener;

    LogoutDoneCallback(GameCallbackAdapter adapter, DoneListener listener){
        this.adapter= adapter;
        this.listener= listener;
    }

    @Override
    public void onDone() {
        if(listener!= null) listener.onComplete();
    }
}
