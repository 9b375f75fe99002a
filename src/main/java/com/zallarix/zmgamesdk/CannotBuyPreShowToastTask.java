/*
 * Shows the same toast as CannotBuyPreShowToast, but is posted only by the three-argument showPay
 * when isShowAlreadBuy is true.
 */
package com.zallarix.zmgamesdk;

import com.zallarix.zmgamesdk.core.misc.ToastUtil;

class CannotBuyPreShowToastTask implements Runnable {
    final ZMGameSDK sdk;

    CannotBuyPreShowToastTask(ZMGameSDK param) {
        this.sdk = param;
    }

    @Override
    public void run() {
        ToastUtil.show(R.string.can_not_buy_for_pre_show);
    }
}
