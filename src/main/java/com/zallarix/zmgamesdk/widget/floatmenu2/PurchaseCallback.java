/*
 * Payment result handler for the float menu's buy button: a successful payment hides the button
 * through the manager, and a failed one leaves it in place.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

import com.zallarix.zmgamesdk.pay.callback.IPayCallback;

class PurchaseCallback implements IPayCallback {
    final PurchaseClickListener host;

    PurchaseCallback(PurchaseClickListener host) {
        this.host = host;
    }

    @Override
    public void onPaySuccess() {
        FloatMenuManager.getInstance().setBuyVisible(false);
    }

    @Override
    public void onPayFailed() {
    }
}
