/*
 * Turns ResultCallback results into ILoginCallback calls: onFinished becomes onSuccess and a
 * progress state becomes onFail with a reduced code. A null callback makes both calls do nothing.
 */
package com.zallarix.zmgamesdk.account;

import com.zallarix.zmgamesdk.account.callback.ILoginCallback;
import com.zallarix.zmgamesdk.account.verify.ResultCallback;

class LoginCallbackAdapter implements ResultCallback{
    final AccountDispatcher dispatcher;
    final ILoginCallback callback;

    LoginCallbackAdapter(AccountDispatcher dispatcher, ILoginCallback callback){
        this.dispatcher= dispatcher;
        this.callback= callback;
    }

    @Override
    public void onFinished() {
        if(callback!= null) callback.onSuccess();
    }

    @Override
    public void onProgress(int state) {
        // State 1000004 maps to 1 and every other state to 2; for example, 1000012 from
        // PermissionRequestTask arrives as onFail(2).
        int resultCode= 2;
        switch(state){
            case 1000004:
                resultCode= 1;
                break;
        }
        if(callback!= null) callback.onFail(resultCode);
    }
}
