/*
 * Test form that reads an item id and a count from two text fields and, on the reward button
 * click, dispatches that reward through RaffleDispatcher and closes its host. createView must run
 * before any click, since it looks up the fields and attaches the listener that calls
 * onRewardClicked.
 */
package com.zallarix.zmgamesdk.core.ad.raffle;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.view.BaseView;
import com.zallarix.zmgamesdk.core.navigation.RaffleDispatcher;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

public class RaffleTestView extends BaseView
{
	private static final int layoutRes = R.layout.view_raffle_test;

	public static RaffleTestView newInstance()
	{
		return new RaffleTestView();
	}
 
	private EditText raffleIdInput;
    private EditText raffleNumInput;
    private View rewardButton;
	
	private RaffleTestView()
	{
		super( layoutRes);
	}

	@Override
	public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container)
	{
		super.createView(inflater, container);

        raffleIdInput = (EditText) findView(R.id.et_raffle_id);
        raffleNumInput = (EditText) findView(R.id.et_raffle_num);
        rewardButton = findView(R.id.btn_reward);
        
        // The listener keeps a reference to this view and calls back into onRewardClicked.
        rewardButton.setOnClickListener(new RaffleTestClickListener(this));

		return this.getRootView();
	}
	
	final void onRewardClicked()
	{
		// The id is passed on exactly as typed, even when empty; only the count is checked.
		String raffleId = raffleIdInput.getText().toString();
		int raffleNum;
		try
		{
			// A count that is empty or not a whole number, such as "abc" or "1.5", throws here, so
			// the click is logged and ignored and the host stays open.
			raffleNum = Integer.parseInt(raffleNumInput.getText().toString());
		}
		catch (NumberFormatException e)
		{
			Logger.debug("RaffleTestView, rewrd, invalid num input");
			return;
		}
		Logger.debug("RaffleTestView, rewrd, click.item " + raffleId + " / num =" + raffleNum);
		// RaffleDispatcher wraps the reward in a RewardNotifier and posts it through ThreadUtil
		// instead of calling the callbacks here.
		RaffleDispatcher.dispatchReward(raffleId, raffleNum);

		this.getHost().close();
	}
    
 

}
