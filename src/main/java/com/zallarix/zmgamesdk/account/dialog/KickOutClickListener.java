/*
 * Confirm handler for the kick-out dialog: dismisses the host first, then forwards the click to
 * the view's confirm listener if one was given.
 */
package com.zallarix.zmgamesdk.account.dialog;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class KickOutClickListener implements View.OnClickListener
{
	final KickOutReloginView view;
	
	KickOutClickListener(KickOutReloginView view)
	{
		this.view = view;
	}
	
	@Override
	public void onClick(View v)
	{
		Logger.log("acctKickoutView, click");
		
		view.getHost().dismiss();
		
		if (null != view.confirmListener)
		{
			view.confirmListener.onClick(v);
		}
	}
}
