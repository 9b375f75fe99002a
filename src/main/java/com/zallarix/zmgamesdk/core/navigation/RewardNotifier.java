/*
 * Runnable posted by RaffleDispatcher that passes one item id and count to each registered
 * callback in the order they were registered.
 */
package com.zallarix.zmgamesdk.core.navigation;

import com.zallarix.zmgamesdk.core.ad.callback.IRewardCallback;

final class RewardNotifier implements Runnable
{
	final String itemId;
	final int number;
	RewardNotifier(String itemId, int num){
		this.itemId = itemId;
		this.number = num;
	}
	
	@Override
	public void run()
	{
		for ( IRewardCallback callback : RaffleDispatcher.callbacks )
		{
			callback.onReward(itemId, number);
		}
	}
}
