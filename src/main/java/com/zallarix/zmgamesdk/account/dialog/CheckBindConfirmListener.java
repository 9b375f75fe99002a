/*
 * Confirm handler for the binding prompt: dismisses the host dialog, then reports onFinished to
 * the shared callback.
 */
package com.zallarix.zmgamesdk.account.dialog;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class CheckBindConfirmListener implements View.OnClickListener
{
	final CheckBindAccountView view;
	
	CheckBindConfirmListener(CheckBindAccountView view)
	{
		this.view = view;
	}
	
	@Override
	public void onClick(View v)
	{
		Logger.log("checkBindAcctView, confirm, click");

		view.getHost().dismiss();
		
		if (null != view.listener)
		{
			view.listener.onFinished();
			// The cancel handler clears this same field, so a later click on either button reports
			// nothing.
			view.listener = null;
		}
	}
}
