/*
 * Update handler for the optional update dialog: forwards the click to the update listener if one
 * is set. Unlike the cancel handler, it leaves the dialog open.
 */
package com.zallarix.zmgamesdk.account.dialog;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class NormalUpdateConfirmListener implements View.OnClickListener
{
	final NormalUpdateView view;
	
	NormalUpdateConfirmListener(NormalUpdateView view)
	{
		this.view = view;
	}
	
	@Override
	public void onClick(View v)
	{
		Logger.log("normalUpdateView, confirm");
		
		if (null != view.updateListener)
		{
			view.updateListener.onClick(v);
		}
	}
}
