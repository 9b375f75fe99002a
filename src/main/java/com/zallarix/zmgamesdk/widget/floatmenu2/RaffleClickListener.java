/*
 * Handles a tap on the raffle button: hides the raffle float, reports a gift_lottery event, then
 * switches the SDK to a raffle page built from the static rafflePageType. RaffleHideRunnable sets
 * that type to 1 and RaffleShowRunnable to 2; it is 0 until either runs.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.view.View;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.ad.raffle.RaffleTypePage;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.tracking.report.BigDataLogger;

class RaffleClickListener implements View.OnClickListener {
    final RaffleViewImpl raffleViewImpl;
    final RaffleFloatView raffleView;

    RaffleClickListener(RaffleViewImpl raffleViewImpl, RaffleFloatView raffleFloatView) {
        this.raffleViewImpl = raffleViewImpl;
        this.raffleView = raffleFloatView;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("on float reward click");
        raffleView.hide();//点击后直接隐藏
        BigDataLogger.report("gift_lottery");
        ZMGameSDK.defaultSDK().switchTo(RaffleTypePage.newInstance(RaffleViewImpl.rafflePageType));
    }
}
