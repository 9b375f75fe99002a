/*
 * Shows a connection-failure message with close, help and retry buttons, each forwarding to the
 * ConnectFailListener passed to create. Close and retry both close the host before calling the
 * listener, while help leaves the view open. The message and listener are fixed at construction.
 * createView fills in the text and wires the three click listeners.
 */
package com.zallarix.zmgamesdk.account.view;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;

public class ConnectFailView extends BaseView {
    private static final int layoutId = R.layout.view_connect_server_fail;

    /**
     * Package-visible so the click listener classes can read it; when it is null, close and retry
     * only close the host and help does nothing.
     */
    ConnectFailListener listener = null;

    private String message = null;

    private ImageView closeView = null;
    private TextView hintView = null;
    private TextView helpView = null;
    private TextView retryView = null;

    public static ConnectFailView create(String message, ConnectFailListener listener) {
        return new ConnectFailView(message, listener);
    }

    private ConnectFailView(String message, ConnectFailListener listener) {
        super(layoutId);
        this.message = message;
        this.listener = listener;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super.createView(inflater, parent);

        closeView = findView(R.id.closeBtn);
        hintView = findView(R.id.connectServerHintTv);
        helpView = findView(R.id.helpTv);
        retryView = findView(R.id.retryTv);

        setupListeners();
        hintView.setText(this.message);

        return getRootView();
    }

    private void setupListeners() {
        closeView.setOnClickListener(new CloseClickListener(this));
        helpView.setOnClickListener(new HelpClickListener(this));
        retryView.setOnClickListener(new RetryClickListener(this));
    }
}
