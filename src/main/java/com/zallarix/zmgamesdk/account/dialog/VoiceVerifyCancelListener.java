/*
 * Cancel handler for the voice verification dialog; it dismisses the host without calling any
 * listener.
 */
package com.zallarix.zmgamesdk.account.dialog;

import android.view.View;

class VoiceVerifyCancelListener implements View.OnClickListener
{
	final VoiceVerifyView view;
	
	VoiceVerifyCancelListener(VoiceVerifyView view)
	{
		this.view = view;
	}
	
	@Override
	public void onClick(View v)
	{
		view.getHost().dismiss();	
	}
}
