/*
 * Continues loginAutoOrVisitor after the preceding logout finishes by starting autoLogin. Any
 * progress state goes straight to onFail, without the code mapping that LoginCallbackAdapter
 * applies.
 */
package com.zallarix.zmgamesdk.account;

import com.zallarix.zmgamesdk.account.callback.ILoginCallback;
import com.zallarix.zmgamesdk.account.verify.ResultCallback;

class AutoLoginFallback implements ResultCallback{
    final AccountDispatcher dispatcher;
    final ILoginCallback callback;
    AutoLoginFallback(AccountDispatcher dispatcher, ILoginCallback callback){
        this.dispatcher= dispatcher;
        this.callback= callback;
    }

    @Override
    public void onFinished() {
        dispatcher.autoLogin(callback);
    }

    @Override
    public void onProgress(int state) {
        callback.onFail(state);
    }
}
