/*
 * Channel account page. It is a PreSimpleView with its own content layout. Its createView attaches
 * a ChannelAccountInfoView to the inflated root, and its releaseViews unregisters that panel from
 * its contact before dropping it.
 */
package com.zallarix.zmgamesdk.account.view;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.zmgamesdk.R;

/**
 * 渠道账号管理页面
 */
public class ChannelAccountView extends PreSimpleView {
    private static final int LAYOUT_ID = R.layout.view_channel_account;

    public static ChannelAccountView newInstance() {
        return new ChannelAccountView();
    }

    private ChannelAccountView() {
        super(LAYOUT_ID);
    }

    private ChannelAccountInfoView accountInfoView = null;

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        super.createView(inflater, container);

        // Built after super.createView, which inflates the content layout whose views the panel
        // looks up.
        accountInfoView = new ChannelAccountInfoView(this, getRootView());

        return getRootView();
    }

    @Override
    public void releaseViews() {
        super.releaseViews();
        if (accountInfoView != null) {
            accountInfoView.unregister();
            accountInfoView = null;
        }
    }
}
