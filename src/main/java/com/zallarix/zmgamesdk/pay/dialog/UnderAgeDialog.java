/*
 * Under-age payment tip dialog that ends a check through a ResultCallback. Cancel reports progress
 * code 1000001 and confirm reports onFinished. Each listener clears accountInfo after reporting,
 * so only the first click reaches the callback. A logout, received once the view has registered
 * for account events, closes the host without calling the callback at all.
 */
package com.zallarix.zmgamesdk.pay.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.account.GameEventListener;
import com.zallarix.zmgamesdk.account.verify.ResultCallback;
import com.zallarix.zmgamesdk.widget.base.DialogContent;

public class UnderAgeDialog extends DialogContent implements GameEventListener {
    private static final int layoutRes = R.layout.widget_pay_under_age_tips;
    /**
     * Package-visible and mutable so the button listeners can null it after use.
     */
    ResultCallback accountInfo = null;

    public UnderAgeDialog(ResultCallback info) {
        super(layoutRes);
        accountInfo = info;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        super.createView(inflater);

        TextView cancelTv = (TextView) findView(R.id.cancelTv);
        cancelTv.setOnClickListener(new UnderAgeCancelListener(this));

        TextView confirmTv = (TextView) findView(R.id.confirmTv);
        confirmTv.setOnClickListener(new UnderAgeConfirmListener(this));

        ZMGameSDK.defaultSDK().registerAcctCallback(this);

        return getView();
    }

    @Override
    public void onGameClose(DoneListener listener) {

    }

    @Override
    public void onGameLogin(DoneListener listener) {
        
    }

    @Override
    public void onGameLogout(DoneListener listener) {
        getHost().close();
    }
}
