/*
 * Runnable that shows the cannot-buy-during-pre-show toast; the two-argument showPay posts it
 * through ThreadUtil.
 */
package com.zallarix.zmgamesdk;

import com.zallarix.zmgamesdk.core.misc.ToastUtil;

class CannotBuyPreShowToast implements Runnable {
    final ZMGameSDK sdk;

    CannotBuyPreShowToast(ZMGameSDK sdk1) {
        this.sdk = sdk1;
    }

    @Override
    public void run() {
        ToastUtil.show(R.string.can_not_buy_for_pre_show);
    }
}
