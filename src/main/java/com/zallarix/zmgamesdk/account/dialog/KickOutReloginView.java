/*
 * Builds the kick-out relogin dialog, whose only wired button is confirm; its handler closes the
 * dialog and then calls the supplied listener.
 */
package com.zallarix.zmgamesdk.account.dialog;

import android.view.LayoutInflater;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.widget.base.DialogContent;

public class KickOutReloginView extends DialogContent
{
	private static final int LAYOUT_ID = R.layout.widget_kick_out_relogin_check;
	
	/**
	 * Read by the click handler; when null, the button only closes the dialog.
	 */
	View.OnClickListener confirmListener = null;
	
	public KickOutReloginView(View.OnClickListener confirmListener)
	{
		super(LAYOUT_ID);
		this.confirmListener = confirmListener;
	}
	
	@Override
	protected View createView(LayoutInflater inflater)
	{
		super.createView(inflater);

		findView(R.id.confirmTv).setOnClickListener(new KickOutClickListener(this));
        return getView();
	}
}
