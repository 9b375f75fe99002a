/*
 * Builds the optional update dialog with two buttons. Update forwards to the caller's update
 * listener and keeps the dialog up; cancel forwards to the cancel listener and then closes the
 * dialog.
 */
package com.zallarix.zmgamesdk.account.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.widget.base.DialogContent;

public class NormalUpdateView extends DialogContent
{
	private static final int LAYOUT_ID = R.layout.widget_normal_update;
	
	/**
	 * Both listeners are package-visible for the handlers and may be null; a null one makes its
	 * button only log, plus the dismiss in the cancel case.
	 */
	View.OnClickListener updateListener = null;
	View.OnClickListener cancelListener = null;
	
	public NormalUpdateView(View.OnClickListener updateListener, View.OnClickListener cancelListener)
	{
		super(LAYOUT_ID);
		this.updateListener = updateListener;
		this.cancelListener = cancelListener;
	}
	
	@Override
	protected View createView(LayoutInflater inflater)
	{
		super.createView(inflater);
		
		TextView cancelTv = (TextView)findView(R.id.cancelTv);
		cancelTv.setOnClickListener(new NormalUpdateCancelListener(this));
		
		TextView updateTv = (TextView)findView(R.id.updateTv);
		updateTv.setOnClickListener(new NormalUpdateConfirmListener(this));
        return getView();
	}
}
