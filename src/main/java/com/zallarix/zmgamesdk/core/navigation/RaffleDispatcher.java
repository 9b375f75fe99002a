/*
 * Central point for delivering rewards to the registered IRewardCallback listeners. Each reward,
 * whether it comes from the test view or from a server JSON array, is wrapped in a RewardNotifier
 * and posted through ThreadUtil, and the notifier later walks the shared callbacks list. The class
 * also holds parallel tables of reward names, id groups and per-id weights.
 */
package com.zallarix.zmgamesdk.core.navigation;

import com.zallarix.zmgamesdk.core.ad.callback.IRewardCallback;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RaffleDispatcher
{
	public static String rewardNames[] = { "gold", "pill", "bomb", "reel", "skeleton" };
	/**
	 * Row i lines up with rewardNames[i], and rewardWeights[i] holds one weight per id in the row;
	 * for example, the fifth row has four ids weighted 1 each.
	 */
	public static String rewardIds[][] = 
	{
		{"0xFFFFFFFF"}, 
		{"0x54fb6a88"}, 
		{"0xd50f5375"}, 
		{"0xe1eae5c2"},
		{"0xcde7ca80", "0x4ce13799", "0x8f6a97a8", "0x94b96b50"}
	};
	public static int rewardWeights[][] = 
	{
		{100}, 
		{10}, 
		{10}, 
		{10}, 
		{1, 1, 1, 1}
	};

	/**
	 * Shared with RewardNotifier, which iterates it to deliver each reward.
	 */
	static List<IRewardCallback> callbacks =  new ArrayList<IRewardCallback>();

	private static RaffleDispatcher instance = null;

	public synchronized static void dispatchReward(String itemId, int num)
	{
		Logger.debug("AcctDispatcher, onGameLogin.");
		ThreadUtil.post(new RewardNotifier(itemId, num));
	}
	
	/**
	 * A null callback or one already in the list is logged and ignored, so each callback is called
	 * only once per reward.
	 */
	public static void registerCallback(IRewardCallback callback)
	{
		if (callback == null)
		{
			Logger.warn("RaffleDispatcher, registerCallback, callback should not be null.");
		}
		else
		{
			if (callbacks.contains(callback))
			{
				Logger.warn("RaffleDispatcher, registerCallback, callback has been registered in the old time.");
			}
			else
			{
				callbacks.add(callback);
			}
		}
	}
	
	/**
	 * Each element needs item_id and an integer number. A missing or mistyped field throws
	 * JSONException partway through, after the earlier items have already been dispatched.
	 */
	public static void dispatchRewards(JSONArray array) throws JSONException
	{
		for(int i = 0; i < array.length(); i++)
		{
			JSONObject item = array.getJSONObject(i);
			dispatchReward(item.getString("item_id"), item.getInt("number"));
		}
	}


}
