/*
 * Confirm handler for the logout dialog: dismisses the host, then asks the account dispatcher to
 * log the game out.
 */
package com.zallarix.zmgamesdk.account.dialog;

import android.view.View;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.AccountDispatcher;
import com.zallarix.zmgamesdk.account.DoneListener;

class LogoutConfirmListener implements View.OnClickListener
{
	final LogoutView view;
	
	LogoutConfirmListener(LogoutView view)
	{
		this.view = view;
	}
	
	@Override
	public void onClick(View v)
	{
		view.getHost().dismiss();
		// Obtains the dispatcher for the SDK's current activity before the static logout call,
		// which is given no completion listener.
		AccountDispatcher.getInstance(ZMGameSDK.defaultSDK().getActivity());
		AccountDispatcher.onGameLogout((DoneListener)null);
	}
}
