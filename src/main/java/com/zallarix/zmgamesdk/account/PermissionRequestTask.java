/*
 * Posted by AccountDispatcher when storage permission is missing. It shows a toast asking for the
 * permission and reports progress 1000012 to the callback, if any, so the login flow ends without
 * opening a page.
 */
package com.zallarix.zmgamesdk.account;

import com.zallarix.zmgamesdk.account.verify.ResultCallback;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;

class PermissionRequestTask implements Runnable{
    final AccountDispatcher dispatcher;
    final ResultCallback callback;

    PermissionRequestTask(AccountDispatcher dispatcher, ResultCallback callback){
        this.dispatcher= dispatcher;
        this.callback= callback;
    }

    @Override
    public void run() {
        ToastUtil.show("需要开启权限");
        if(callback!= null) callback.onProgress(1000012);
    }
}
