/*
 * Turns the channel's exit result into the game's exit callback. onShowGameFinish receives 1 after
 * a successful exit. It receives -1 when the channel does not support exit, and 0 for any other
 * failure, which is treated as a cancel.
 */
package com.zallarix.zmgamesdk;

import com.zallarix.sdk.channel.core.IExitCallback;
import com.zallarix.zmgamesdk.account.AccountDispatcher;
import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.account.callback.IGameExitCallback;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class ExitCallbackAdapter implements IExitCallback {
    final ZMGameSDK sdk;
    final IGameExitCallback callback;

    ExitCallbackAdapter(ZMGameSDK param, IGameExitCallback callback) {
        this.sdk = param;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        onExitSuccess((Void) result);
    }

    public void onExitSuccess(Void params) {

        Logger.debug("exit success");
        // The account layer is told the game is closing before the game hears 1; no completion
        // listener is passed.
        AccountDispatcher.onGameClose((DoneListener) null);
        callback.onShowGameFinish(1);
    }

    @Override
    public void onFail(int code, String msg) {

        // 1006: the channel does not support exit
        if(code == 1006){
            Logger.debug("exit no support");
            callback.onShowGameFinish(-1);
        }else {
            Logger.debug("exit cancel");
            callback.onShowGameFinish(0);
        }
    }
}
