/*
 * Dialog content telling the player the product was already bought, holding the purchase event
 * whose sequence number the confirm listener reports back. Creating the view wires the confirm
 * button and registers the dialog for account events, so a game logout closes its host. Close and
 * login events are ignored.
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

public class AlreadyBuyDialog extends DialogContent implements GameEventListener {
    private static final int layoutRes = R.layout.widget_pay_already_buy;

    /**
     * Package-visible so AlreadyBuyConfirmListener can read it; when null, confirming only closes
     * the dialog.
     */
    PayProductJumpEvent payInfo = null;

    public AlreadyBuyDialog(PayProductJumpEvent info) {
        super(layoutRes);
        payInfo = info;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        super.createView(inflater);

        TextView confirmTv = (TextView) findView(R.id.confirmTv);
        confirmTv.setOnClickListener(new AlreadyBuyConfirmListener(this));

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
