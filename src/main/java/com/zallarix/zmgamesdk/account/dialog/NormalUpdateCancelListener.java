/*
 * Cancel handler for the optional update dialog: notifies the cancel listener, if any, and then
 * dismisses the host.
 */
package com.zallarix.zmgamesdk.account.dialog;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class NormalUpdateCancelListener implements View.OnClickListener
{
	final NormalUpdateView view;
	
	NormalUpdateCancelListener(NormalUpdateView view)
	{
		this.view = view;
	}
	
	@Override
	public void onClick(View v)
	{
		Logger.log("normalUpdateView, cancel");
		
		if (null != view.cancelListener)
		{
			// Runs before dismissal, so the callback sees the dialog still showing.
			view.cancelListener.onClick(v);
		}
		
		view.getHost().dismiss();
	}
}
