/*
 * Builds the logout dialog content, showing a caller-chosen message. The confirm button is wired
 * to a handler that dismisses the dialog and starts a game logout.
 */
package com.zallarix.zmgamesdk.account.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.widget.base.DialogContent;

public class LogoutView extends DialogContent
{
	private static final int LAYOUT_ID = R.layout.widget_logout;
	/**
	 * Passed to setText as a string resource ID, so it must name a string resource.
	 */
	private int messageRes;
	
	public LogoutView(int messageRes)
	{
		super(LAYOUT_ID);
		this.messageRes = messageRes;
	}
	
	@Override
	protected View createView(LayoutInflater inflater)
	{
		super.createView(inflater);
		TextView hintTv = (TextView)findView(R.id.hintTv);
		hintTv.setText(messageRes);
		TextView confirm = (TextView)findView(R.id.confirmTv);
		confirm.setOnClickListener(new LogoutConfirmListener(this));
        return getView();
	}
}
