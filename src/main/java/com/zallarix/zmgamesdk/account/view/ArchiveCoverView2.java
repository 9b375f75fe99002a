/*
 * Shows a prompt about another archive, with a placeholder in place of the local and server time
 * rows. The confirm button stays disabled while a countdown from 3 runs on a MessageDispatcher,
 * driven by a CountdownRunnable built with this view. The left row uses a DismissClickListener and
 * the right row a SwitchAccountClickListener, each also given this view. rightBtn, remaining,
 * timer, tick, onCancel and setButtonsEnabled are package-visible, so these helper classes in the
 * same package can reach them.
 */
package com.zallarix.zmgamesdk.account.view;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;

public class ArchiveCoverView2 extends BaseView {

    public static final int layoutId = R.layout.sdk_view_base_archive_cover;

    public ArchiveCoverView2() {
        super(layoutId);
    }

    private TextView titleTv;
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    private Button leftBtn;
    Button rightBtn;

    private TextView hintTv;
    private TextView descTv;
    private RelativeLayout placeholderLayout;
    private RelativeLayout localLayout;
    private RelativeLayout serverLayout;
    private TextView localTimeTv;
    private TextView serverTimeTv;
    int remaining = 3;
    MessageDispatcher timer;
    Runnable tick;

    public static ArchiveCoverView2 create() {
        return new ArchiveCoverView2();
    }

    @Override
    public View createView(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        super.createView(layoutInflater, parent);

        titleTv = (TextView) findView(R.id.tv_title);
        leftLayout = (RelativeLayout) findView(R.id.rl_left);
        rightLayout = (RelativeLayout) findView(R.id.rl_right);
        leftBtn = (Button) findView(R.id.btn_left);
        rightBtn = (Button) findView(R.id.btn_right);
        hintTv = (TextView) findView(R.id.tv_hint);
        descTv = (TextView) findView(R.id.tv_desc);
        placeholderLayout = (RelativeLayout) findView(R.id.rl_placeholder);
        localLayout = (RelativeLayout) findView(R.id.rl_archive_local);
        serverLayout = (RelativeLayout) findView(R.id.rl_archive_server);
        localTimeTv = (TextView) findView(R.id.tv_archive_local_time);
        serverTimeTv = (TextView) findView(R.id.tv_archive_server_time);

        titleTv.setText(R.string.archive_hint_title);
        hintTv.setText(R.string.archive_other);
        descTv.setText(R.string.archive_other_desc);
        descTv.setVisibility(View.VISIBLE);

        timer = new MessageDispatcher();

        // The right row starts disabled, so it cannot be used until the countdown enables it.
        setButtonsEnabled(false);

        placeholderLayout.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the local row's space in the layout, while GONE removes the server row's
        // space entirely.
        localLayout.setVisibility(View.INVISIBLE);
        serverLayout.setVisibility(View.GONE);

        leftLayout.setOnClickListener(new DismissClickListener(this));

        rightLayout.setOnClickListener(new SwitchAccountClickListener(this));

        tick = new CountdownRunnable(this);
        // The starting count is shown right away; the first tick is posted for one second later.
        rightBtn.setText(String.format(getString(R.string.confirm_time), remaining));
        timer.postDelayed(tick, 1000);

        return getRootView();
    }

    /**
     * Closes through the host only when one is attached, then clears pending ticks on timer so no
     * countdown step runs after the close.
     */
    final void onCancel() {
        final ViewHost host = getHost();
        if (host != null) host.close();
        timer.clearPending();
    }

    /**
     * Switches both the right row and its button, so the row's click listener and the button's
     * look change together.
     */
    void setButtonsEnabled(boolean enabled) {
        rightLayout.setEnabled(enabled);
        rightBtn.setEnabled(enabled);
    }
}
