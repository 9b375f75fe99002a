/*
 * Passes the answer from the bind-check dialog shown before a purchase to
 * Pay.afterBindAccountTips, always with the stored event's pay request: true from onFinished,
 * false from onProgress.
 */
package com.zallarix.zmgamesdk.dispatch;

import com.zallarix.zmgamesdk.account.verify.ResultCallback;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.event.jump.pay.PayProductJumpEvent;

class PurchaseAuthCallback implements ResultCallback {

    PurchaseAuthCallback(ViewDispatcher viewDispatcher, PayProductJumpEvent payproductjumpevent) {
        this.dispatcher = viewDispatcher;
        this.event = payproductjumpevent;
    }

    @Override
    public void onFinished() {
        SdkCore.getInstance().getPay().afterBindAccountTips(true, event.getPayRequest());
    }

    @Override
    public void onProgress(int i) {
        // The int argument is ignored, so any call here counts as a refusal.
        SdkCore.getInstance().getPay().afterBindAccountTips(false, event.getPayRequest());
    }

    final ViewDispatcher dispatcher;
    final PayProductJumpEvent event;
}
