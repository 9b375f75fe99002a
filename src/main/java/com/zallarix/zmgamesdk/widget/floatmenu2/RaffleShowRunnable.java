/*
 * Fires when cumulative lobby play time reaches 7200 seconds, as posted from onLobbyEnter. It sets
 * the raffle page type to 2, banks elapsed lobby time through updateCountTime, then asks the
 * manager for status 1 with no delay.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class RaffleShowRunnable implements Runnable {
    final RaffleViewImpl raffleViewImpl;

    RaffleShowRunnable(RaffleViewImpl raffleViewImpl) {
        this.raffleViewImpl = raffleViewImpl;
    }

    @Override
    public void run() {
        RaffleViewImpl.rafflePageType = 2;
        Logger.debug("post time arrive show raffle type =" + RaffleViewImpl.rafflePageType);
        raffleViewImpl.updateCountTime();
        FloatMenuManager.getInstance().showWindowDelayed(1, 0L);
    }
}
