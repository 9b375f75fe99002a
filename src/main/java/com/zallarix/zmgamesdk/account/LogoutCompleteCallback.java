/*
 * Ends AccountDispatcher.logout: when LogoutController reports the logout finished, it calls
 * onFinished on the caller's ResultCallback. For loginAutoOrVisitor, that callback is the
 * AutoLoginFallback that starts auto login.
 */
package com.zallarix.zmgamesdk.account;

import com.zallarix.zmgamesdk.account.controller.LogoutListener;
import com.zallarix.zmgamesdk.account.verify.ResultCallback;

class LogoutCompleteCallback implements LogoutListener {
    final AccountDispatcher dispatcher;
    final ResultCallback callback;

    LogoutCompleteCallback(AccountDispatcher dispatcher, ResultCallback callback){
        this.dispatcher= dispatcher;
        this.callback= callback;
    }

    @Override
    public void onLogoutFinished() {
        callback.onFinished();
    }
}
