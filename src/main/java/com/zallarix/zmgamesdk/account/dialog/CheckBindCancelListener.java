/*
 * Cancel handler for the binding prompt: dismisses the host dialog, then reports code 1000001
 * through onProgress.
 */
package com.zallarix.zmgamesdk.account.dialog;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class CheckBindCancelListener implements View.OnClickListener
{
	final CheckBindAccountView view;
	
	CheckBindCancelListener(CheckBindAccountView view)
	{
		this.view = view;
	}
	
	@Override
	public void onClick(View v)
	{
		Logger.log("checkBindAcctView, cancel, click");

		view.getHost().dismiss();
		
		if (null != view.listener)
		{
			view.listener.onProgress(1000001);
			// Clearing the shared field means whichever button is pressed first is the only one
			// that reports.
			view.listener = null;
		}
	}
}
