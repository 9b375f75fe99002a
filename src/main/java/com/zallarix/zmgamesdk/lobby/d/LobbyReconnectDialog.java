/*
 * Dialog content with cancel and confirm text buttons. Their click handlers call the two stored
 * listeners and then dismiss the host dialog.
 */
package com.zallarix.zmgamesdk.lobby.d;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.widget.base.DialogContent;

public class LobbyReconnectDialog extends DialogContent {

    private static final int layoutId = R.layout.widget_lobby_reconnect;

    /**
     * Package-visible so the click listener classes can read them. Either may be null, in which
     * case a click goes straight to dismiss.
     */
    View.OnClickListener cancelListener = null;
    View.OnClickListener confirmListener = null;

    public LobbyReconnectDialog(View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        super(layoutId);
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        // Called first so that findView and getView below have the inflated view to work on.
        super.createView(inflater);

        ((TextView) findView(R.id.cancelTv)).setOnClickListener(new CancelClickListener(this));
        ((TextView) findView(R.id.confirmTv)).setOnClickListener(new ConfirmClickListener(this));
        return getView();
    }
}
