/*
 * Two-button view for the archive error page, inflated from its own layout. createView sets the
 * title, hint and button text, then wires leftButton to RetryClickListener and the right row to
 * ReconnectClickListener. Both listeners read retryListener, so setRetryListener must run before
 * clicks arrive.
 */
package com.zallarix.zmgamesdk.archive.ui;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.view.DualButtonView;

public class ArchiveErrorPanel extends DualButtonView {

    public static final int LAYOUT = R.layout.sdk_archive_net_mobile;

    /**
     * Package-private so the click listeners can read it. When it is null, retry only closes the
     * panel, and reconnect closes it only once a connection exists.
     */
    ArchiveErrorListener retryListener;


    public static ArchiveErrorPanel create() {
        return new ArchiveErrorPanel();
    }

    public ArchiveErrorPanel() {
        super(LAYOUT);
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater,

            @NonNull ViewGroup container) {
        super.createView(inflater, container);
        title.setText(R.string.archive_hint_title);
        hint.setText(R.string.archive_exception_retry_hint);
        rightButton.setText(R.string.retry);
        leftButton.setOnClickListener(new RetryClickListener(this));
        rightRow.setOnClickListener(new ReconnectClickListener(this));
        return getRootView();
    }

    public void setRetryListener(ArchiveErrorListener listener) {
        retryListener = listener;
    }

}
