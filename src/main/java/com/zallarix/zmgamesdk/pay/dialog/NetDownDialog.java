/*
 * Dialog content shown when a payment check hit a network problem, tied to one purchase event. Its
 * cancel and confirm buttons both close the host and report the choice, false or true, to the pay
 * module's afterShowNetDown with the purchase sequence number. It registers for account events
 * when its view is built, so a logout closes it without reporting either choice.
 */
package com.zallarix.zmgamesdk.pay.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.account.GameEventListener;
import com.zallarix.zmgamesdk.event.jump.pay.PayProductJumpEvent;
import com.zallarix.zmgamesdk.widget.base.DialogContent;

public class NetDownDialog extends DialogContent implements GameEventListener {
    private static final int layoutRes = R.layout.widget_pay_net_down;

    /**
     * When null, both buttons only close the dialog.
     */
    PayProductJumpEvent payInfo = null;

    public NetDownDialog(PayProductJumpEvent info) {
        super(layoutRes);
        payInfo = info;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        super.createView(inflater);

        TextView cancelTv = (TextView) findView(R.id.cancelTv);
        cancelTv.setOnClickListener(new NetDownCancelListener(this));

        TextView confirmTv = (TextView) findView(R.id.confirmTv);
        confirmTv.setOnClickListener(new NetDownConfirmListener(this));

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
