/*
 * Handles a tap on the raffle item: it calls the manager's showWindowDelayed with a zero delay,
 * reports a gift lottery event, and opens the raffle type page using the page type held in
 * RaffleViewImpl.rafflePageType.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.view.View;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.ad.raffle.RaffleTypePage;
import com.zallarix.zmgamesdk.core.tracking.report.BigDataLogger;

class LotteryClickListener implements View.OnClickListener {
    final FloatMenuView host;

    LotteryClickListener(FloatMenuView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        FloatMenuManager.getInstance().showWindowDelayed(2, 0L);
        BigDataLogger.reportEvent("gift_lottery");
        ZMGameSDK.defaultSDK().switchTo(RaffleTypePage.newInstance(RaffleViewImpl.rafflePageType));
    }
}
