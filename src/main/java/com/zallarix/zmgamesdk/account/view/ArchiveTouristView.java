/*
 * Shows a prompt that tells tourist players about archives. It reuses the mobile-network archive
 * layout, making its second hint line visible and setting it to a bind-now message. The left row
 * just closes. The right row asks the SDK's account dispatcher to start binding an account,
 * passing no result callback, and then closes at once without waiting for the outcome.
 */
package com.zallarix.zmgamesdk.account.view;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.verify.ResultCallback;

public class ArchiveTouristView extends DualButtonView {

    public ArchiveTouristView() {
        super(layoutId);
    }

    private TextView tipTv;

    public static final int layoutId = R.layout.sdk_archive_net_mobile;

    public static ArchiveTouristView create() {
        return new ArchiveTouristView();
    }

    @Override
    public View createView(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        super.createView(layoutInflater, parent);
        tipTv = (TextView) findView(R.id.tv_hint_two);
        title.setText(getString(R.string.archive_hint_title));
        hint.setText(R.string.archive_for_tourists_hint);
        tipTv.setVisibility(View.VISIBLE);
        tipTv.setText(R.string.archive_now_bind);
        leftRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        rightRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast on null chooses the bindAccount overload that takes a ResultCallback.
                ZMGameSDK.defaultSDK().getAccountDispatcherInstance().bindAccount((ResultCallback) null);
                close();
            }
        });
        return getRootView();
    }
}
