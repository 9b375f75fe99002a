/*
 * Runnable that TasteModeCheckCallback queues on the UI thread. On the SDK's current activity it
 * shows a HostedDialog wrapping a LogoutView built from the taste-finish-buy string resource,
 * calling show(0).
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.dialog.LogoutView;
import com.zallarix.zmgamesdk.widget.base.HostedDialog;

class BuyPromptRunnable implements Runnable {
    final TasteModeCheckCallback callback;

    BuyPromptRunnable(TasteModeCheckCallback tasteModeCheckCallback) {
        this.callback = tasteModeCheckCallback;
    }

    @Override
    public void run() {
        new HostedDialog(ZMGameSDK.defaultSDK().getActivity(),
            new LogoutView(R.string.zm_sdk_taste_finish_buy)).show(0);
    }
}
