/*
 * Forwards clicks on the raffle test reward button to the owning view, which reads the form and
 * dispatches the reward.
 */
package com.zallarix.zmgamesdk.core.ad.raffle;

import android.view.View;

class RaffleTestClickListener implements View.OnClickListener
{
	final RaffleTestView owner;
	RaffleTestClickListener(RaffleTestView owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		owner.onRewardClicked();
	}

}
