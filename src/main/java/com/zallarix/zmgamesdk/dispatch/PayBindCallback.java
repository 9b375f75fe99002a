/*
 * Carries the result of the bind-account screen opened during a purchase back into the pay flow.
 * Both methods hand Pay.afterBindAccount the request stored in the originating
 * PayProductJumpEvent: onFinished passes true and onProgress passes false.
 */
package com.zallarix.zmgamesdk.dispatch;

import com.zallarix.zmgamesdk.account.verify.ResultCallback;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.event.jump.pay.PayProductJumpEvent;

class PayBindCallback implements ResultCallback {

    PayBindCallback(ViewDispatcher viewDispatcher1, PayProductJumpEvent payproductjumpevent) {
        this.dispatcher = viewDispatcher1;
        this.event = payproductjumpevent;
    }

    @Override
    public void onFinished() {
        Logger.debug("ViewDispatch pay afterBindAccount onSuccess");
        SdkCore.getInstance().getPay().afterBindAccount(true, event.getPayRequest());
    }

    /**
     * Here onProgress is the failure path: its int is only logged as a failure code, and the
     * purchase resumes with false.
     */
    @Override
    public void onProgress(int i) {
        Logger.debug((new StringBuilder()).append("ViewDispatch pay afterBindAccount onFail code:").append(i).toString());
        SdkCore.getInstance().getPay().afterBindAccount(false, event.getPayRequest());
    }

    final ViewDispatcher dispatcher;
    final PayProductJumpEvent event;
}
