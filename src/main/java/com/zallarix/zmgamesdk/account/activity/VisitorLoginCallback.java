/*
 * Receives the service-item check result for a visitor login. Cancel reports 1000013 and closes
 * the page; confirm reports completion, closes the page, then triggers CallbackCenter with 3 and
 * starts the game-login dispatch.
 */
package com.zallarix.zmgamesdk.account.activity;

import com.zallarix.zmgamesdk.account.AccountDispatcher;
import com.zallarix.zmgamesdk.account.CallbackCenter;
import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.account.view.ServiceItemListener;

class VisitorLoginCallback implements ServiceItemListener {

    final VisitorLoginAct owner;

    VisitorLoginCallback(VisitorLoginAct owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        // Null once the page has been destroyed.
        if (owner.callback != null) {
            owner.callback.onProgress(1000013);
        }
        owner.finish();
    }

    @Override
    public void onConfirm() {
        if (owner.callback != null) {
            owner.callback.onFinished();
        }
        owner.finish();
        CallbackCenter.trigger(3);
        AccountDispatcher.onGameLogin((DoneListener) null);
    }
}
