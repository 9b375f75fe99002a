/*
 * Builds the forced-update dialog content. Its single update button forwards clicks to a
 * caller-supplied listener without closing the dialog.
 */
package com.zallarix.zmgamesdk.account.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.widget.base.DialogContent;

public class ForceUpdateView extends DialogContent
{
	private static final int LAYOUT_ID = R.layout.widget_force_update;
	
	/**
	 * Package-visible so the click handler can read it; when null, clicks only log.
	 */
	View.OnClickListener confirmListener = null;
	
	public ForceUpdateView(View.OnClickListener confirmListener)
	{
		super(LAYOUT_ID);
		this.confirmListener = confirmListener;
	}
	
	@Override
	protected View createView(LayoutInflater inflater)
	{
		super.createView(inflater);
		
		TextView updateBtn = (TextView)findView(R.id.updateTv);
		updateBtn.setOnClickListener(new ForceUpdateClickListener(this));
		return getView();
	}
}
