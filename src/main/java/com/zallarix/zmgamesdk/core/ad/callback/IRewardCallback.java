package com.zallarix.zmgamesdk.core.ad.callback;

/**
 * Told of each item the player won on the raffle page, on the main thread.
 */
public interface IRewardCallback {

    void onReward(String itemId, int num);
}
