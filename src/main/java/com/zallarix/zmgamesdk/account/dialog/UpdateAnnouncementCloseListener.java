/*
 * Confirm handler for the announcement dialog; it only dismisses the host dialog.
 */
package com.zallarix.zmgamesdk.account.dialog;

import android.view.View;

class UpdateAnnouncementCloseListener implements View.OnClickListener
{
	final UpdateAnnouncementView view;
	
	UpdateAnnouncementCloseListener(UpdateAnnouncementView view)
	{
		this.view = view;
	}
	
	@Override
	public void onClick(View v)
	{
		view.getHost().dismiss();
	}
}
