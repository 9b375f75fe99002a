/*
 * Confirm handler for the voice verification dialog: calls the confirm listener if one is set,
 * then dismisses the host.
 */
package com.zallarix.zmgamesdk.account.dialog;

import android.view.View;

class VoiceVerifyConfirmListener implements View.OnClickListener
{
	final VoiceVerifyView view;
	
	VoiceVerifyConfirmListener(VoiceVerifyView view)
	{
		this.view = view;
	}
	
	@Override
	public void onClick(View v)
	{
		if (null != view.confirmListener)
		{
			view.confirmListener.onClick(v);
		}
		view.getHost().dismiss();
	}
}
