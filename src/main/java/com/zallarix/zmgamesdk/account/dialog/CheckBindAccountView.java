/*
 * Shows a prompt asking the user to bind their account, with the text picked by mode. Its cancel
 * and confirm buttons each dismiss the dialog and report once to the shared ResultCallback.
 */
package com.zallarix.zmgamesdk.account.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.verify.ResultCallback;
import com.zallarix.zmgamesdk.widget.base.DialogContent;

public class CheckBindAccountView extends DialogContent
{
	private static final int LAYOUT_ID = R.layout.widget_check_bind_account;
	
	/**
	 * Package-visible so both button listeners can read it and clear it after the first report;
	 * null means no further reports.
	 */
	ResultCallback listener = null;
	
	// 1: 普通绑定提示, 2: 支付前绑定提示
	private int mode = 1;
	
	public CheckBindAccountView(ResultCallback listener)
	{
		super(LAYOUT_ID);
		this.listener = listener;
		mode = 1;
	}
	
	public CheckBindAccountView(ResultCallback listener, int mode)
	{
		// Delegates to the first constructor, which sets mode to 1; the given mode then overwrites
		// it.
		this(listener);
		this.mode = mode;
	}
	
	@Override
	protected View createView(LayoutInflater inflater)
	{
		super.createView(inflater);
		
		// 根据不同的场景出显示不同的内容
		TextView voiceVerifyHintTv = (TextView)findView(R.id.voiceVerifyHintTv);
		// This default also covers any mode other than 1 or 2, so mode 5 shows the normal binding
		// text.
		int resId = R.string.account_need_binding_in_case_of_safety;
        switch (mode)
        {
        case 1:
    		resId = R.string.account_need_binding_in_case_of_safety;
        	break;
        case 2:
    		resId = R.string.account_need_binding_in_case_of_safety_pay;
        	break;
        }
		voiceVerifyHintTv.setText(resId);
		
		TextView cancel = (TextView)findView(R.id.cancelTv);
		cancel.setOnClickListener(new CheckBindCancelListener(this));
		TextView confirm = (TextView)findView(R.id.confirmTv);
		confirm.setOnClickListener(new CheckBindConfirmListener(this));
		
        return getView();
	}
}
