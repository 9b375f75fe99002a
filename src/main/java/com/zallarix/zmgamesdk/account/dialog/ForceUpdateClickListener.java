/*
 * Update-button handler that forwards the click to the view's confirm listener, if one is set.
 */
package com.zallarix.zmgamesdk.account.dialog;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class ForceUpdateClickListener implements View.OnClickListener
{
	final ForceUpdateView view;
	
	ForceUpdateClickListener(ForceUpdateView view)
	{
		this.view = view;
	}
	
	@Override
	public void onClick(View v)
	{
		Logger.log("forceUpdateView, update");
		
		// Unlike the kick-out handler, this one does not dismiss the host dialog, so the update
		// prompt stays shown after the click.
		if (null != view.confirmListener)
		{
			view.confirmListener.onClick(v);
		}
	}
}
