/*
 * Returns the user's answer to the under-age payment notice to Pay.afterUnderAgeConfirm. Unlike
 * the bind callbacks, this call takes the pay request first and the boolean second.
 */
package com.zallarix.zmgamesdk.dispatch;

import com.zallarix.zmgamesdk.account.verify.ResultCallback;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.event.jump.pay.PayProductJumpEvent;

class UnderAgeCallback implements ResultCallback {

    UnderAgeCallback(ViewDispatcher viewDispatcher, PayProductJumpEvent payproductjumpevent) {
        this.dispatcher = viewDispatcher;
        this.event = payproductjumpevent;
    }

    @Override
    public void onFinished() {
        Logger.info("ViewDispatcher receiveViewJumpEvent UnderAgeTips click yes");
        SdkCore.getInstance().getPay().afterUnderAgeConfirm(event.getPayRequest(), true);
    }

    /**
     * Stands for the cancel button: the int is unused and the request goes back with false.
     */
    @Override
    public void onProgress(int i) {
        Logger.info("ViewDispatcher receiveViewJumpEvent UnderAgeTips click cancel");
        SdkCore.getInstance().getPay().afterUnderAgeConfirm(event.getPayRequest(), false);
    }

    final ViewDispatcher dispatcher;
    final PayProductJumpEvent event;
}
