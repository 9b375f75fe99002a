/*
 * Handles a tap on the buy button by starting payment for the configured buy product, with
 * PurchaseCallback hiding the button once payment succeeds.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.view.View;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.tracking.report.BigDataLogger;
import com.zallarix.zmgamesdk.pay.callback.IPayCallback;

class PurchaseClickListener implements View.OnClickListener {
    final FloatMenuView host;

    PurchaseClickListener(FloatMenuView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("FloatMenuImpl mRlBuy onClick");
        BigDataLogger.reportClick("SDK_purchase");

        if (SdkConfig.hasBuyProduct()) {
            String productId = SdkConfig.getBuyProduct();
            IPayCallback callback = new PurchaseCallback(this);
            ZMGameSDK.defaultSDK().showPay(productId, true, callback);
        } else {
            // With no buy product configured there is nothing to sell, so the button is hidden
            // instead of payment being opened.
            FloatMenuManager.getInstance().setBuyVisible(false);
        }
    }
}
