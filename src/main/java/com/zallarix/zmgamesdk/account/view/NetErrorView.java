/*
 * Two-button network-error prompt on the same layout as MobileTrafficView. Retry and cancel taps
 * reach the callback given to setListener, which only has to be set before a click.
 */
package com.zallarix.zmgamesdk.account.view;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.zmgamesdk.R;

public class NetErrorView extends DualButtonView {
    public static final int layoutId;
    NetErrorCallback listener;

    public static NetErrorView create() {
        return new NetErrorView();
    }

    public NetErrorView() {
        super(layoutId);
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super.createView(inflater, parent);
        this.title.setText(R.string.net_hint);
        this.hint.setText(R.string.network_error);
        this.rightButton.setText(R.string.retry);
        // Cancel is bound to the left button itself, while retry is bound to the whole right row.
        this.leftButton.setOnClickListener(new NetErrorCancelListener(this));
        this.rightRow.setOnClickListener(new NetErrorRetryListener(this));
        return this.getRootView();
    }

    public void setListener(NetErrorCallback l) {
        this.listener = l;
    }

    static {
        layoutId = R.layout.sdk_archive_net_mobile;
    }
}
