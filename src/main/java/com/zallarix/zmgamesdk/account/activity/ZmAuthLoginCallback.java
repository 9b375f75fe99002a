/*
 * Answers the service-item check after an authorized login. Cancel reports 1000013 and ends the
 * flow; confirm reports success, ends the flow, then triggers CallbackCenter with 3 and starts the
 * game-login dispatch. Each notify call comes before onStateDestroy, which clears the callback.
 */
package com.zallarix.zmgamesdk.account.activity;

import com.zallarix.zmgamesdk.account.AccountDispatcher;
import com.zallarix.zmgamesdk.account.CallbackCenter;
import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.account.view.ServiceItemListener;

class ZmAuthLoginCallback implements ServiceItemListener {

    final ZmAuthLoginAct owner;

    ZmAuthLoginCallback(ZmAuthLoginAct owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        owner.notifyWarrantError(1000013);
        owner.onStateDestroy();
    }

    @Override
    public void onConfirm() {
        owner.notifyWarrantSuccess();
        owner.onStateDestroy();
        CallbackCenter.trigger(3);
        AccountDispatcher.onGameLogin((DoneListener) null);
    }
}
