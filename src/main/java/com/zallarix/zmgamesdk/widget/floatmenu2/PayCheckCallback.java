/*
 * Receives the pay-check result requested by FloatMenuManager.updateBuyState and turns it into the
 * visibility of the buy entry.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.pay.callback.ICheckPayCallback;

class PayCheckCallback implements ICheckPayCallback {

    final FloatMenuManager owner;

    PayCheckCallback(FloatMenuManager owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckPayResult(int result) {
        Logger.debug("FloatMenuSDK updateBuyState pay code:" + result);

        // Code 0 hides the buy entry, codes 1 and 2 show it, and any other code leaves it as it
        // was.
        switch (result) {
            case 0: {
                owner.setBuyVisible(false);
                break;
            }
            case 1:
            case 2: {
                owner.setBuyVisible(true);
                break;
            }
        }
    }
}
