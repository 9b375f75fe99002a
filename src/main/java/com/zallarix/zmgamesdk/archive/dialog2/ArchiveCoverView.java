/*
 * Shows a prompt about an archive from elsewhere, with the right-hand confirm control disabled for
 * a three-second countdown. The ArchiveCoverDialog is given to the constructor, so createView can
 * use it at once. createView binds the widgets, shows the placeholder row in place of the local
 * and server time rows, creates the MessageDispatcher and posts the first CoverCountdownTask. Each
 * run of that task lowers secondsLeft and posts itself again until it reaches zero, then enables
 * the right side. A left tap only closes the host. A right tap opens a PermissionDialog for the
 * archive's path and name with the flag fixed to true, then closes the host.
 */
package com.zallarix.zmgamesdk.archive.dialog2;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.view.BaseView;
import com.zallarix.zmgamesdk.account.view.ViewHost;
import com.zallarix.zmgamesdk.archive.dialog.ArchiveCoverDialog;
import com.zallarix.zmgamesdk.archive.dialog.PermissionDialog;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;

public class ArchiveCoverView extends BaseView {
    public static final int LAYOUT_ID = R.layout.sdk_view_base_archive_cover;

    /**
     * Countdown value that CoverCountdownTask lowers once per second. Starting at 3, the right
     * side is enabled on the third run.
     */
    int secondsLeft = 3;
    ArchiveCoverDialog archive;

    Runnable tick;
    MessageDispatcher timer;

    private TextView titleText;
    private RelativeLayout leftLayout;
    private Button leftButton;
    private RelativeLayout rightLayout;
    Button rightButton;
    private TextView hintText;
    private TextView descText;
    private RelativeLayout placeholderLayout;
    private RelativeLayout localLayout;
    private TextView localTimeText;
    private RelativeLayout serverLayout;
    private TextView serverTimeText;

    public ArchiveCoverView(ArchiveCoverDialog archive) {
        super(LAYOUT_ID);
        this.archive = archive;
    }

    public static ArchiveCoverView newInstance(ArchiveCoverDialog archive) {
        return new ArchiveCoverView(archive);
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        super.createView(inflater, container);

        titleText = (TextView) findView(R.id.tv_title);
        leftLayout = (RelativeLayout) findView(R.id.rl_left);
        rightLayout = (RelativeLayout) findView(R.id.rl_right);
        leftButton = (Button) findView(R.id.btn_left);
        rightButton = (Button) findView(R.id.btn_right);
        hintText = (TextView) findView(R.id.tv_hint);
        descText = (TextView) findView(R.id.tv_desc);
        // The time text views are bound here, but createView never fills them, since their rows
        // are not shown.
        placeholderLayout = (RelativeLayout) findView(R.id.rl_placeholder);
        localLayout = (RelativeLayout) findView(R.id.rl_archive_local);
        serverLayout = (RelativeLayout) findView(R.id.rl_archive_server);
        localTimeText = (TextView) findView(R.id.tv_archive_local_time);
        serverTimeText = (TextView) findView(R.id.tv_archive_server_time);

        titleText.setText(R.string.archive_hint_title);
        hintText.setText(R.string.archive_other);
        descText.setText(R.string.archive_other_desc);
        descText.setVisibility(View.VISIBLE);
        timer = new MessageDispatcher();
        setButtonsEnabled(false);

        placeholderLayout.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the local row's space in the layout, while GONE on the server row
        // removes its space.
        localLayout.setVisibility(View.INVISIBLE);
        serverLayout.setVisibility(View.GONE);

        leftLayout.setOnClickListener(new CoverLocalClickListener(this));
        rightLayout.setOnClickListener(new CoverServerClickListener(this));

        tick = new CoverCountdownTask(this);
        // The starting value is shown right away, because the first tick only fires one second
        // later.
        rightButton.setText(String.format(getString(R.string.confirm_time), secondsLeft));
        timer.postDelayed(tick, 1000);

        return getRootView();
    }

    /**
     * Shared by both click listeners: it closes the host when there is one, then calls
     * clearPending on the timer.
     */
    final void confirm() {
        ViewHost host = getHost();
        if (host != null)
            host.close();
        timer.clearPending();
    }

    private void setButtonsEnabled(boolean enabled) {
        rightLayout.setEnabled(enabled);
        rightButton.setEnabled(enabled);
    }

    class CoverLocalClickListener implements View.OnClickListener {
        final ArchiveCoverView view;

        CoverLocalClickListener(ArchiveCoverView view){
            this.view = view;
        }

        @Override
        public void onClick(View v){
            view.confirm();

        }
    }

    class CoverServerClickListener implements View.OnClickListener {
        final ArchiveCoverView view;

        CoverServerClickListener(ArchiveCoverView view){
            this.view = view;
        }

        @Override
        public void onClick(View v){
            // Unlike the flag-reading variant, this always passes true as the flag and 0 as the
            // last argument.
            ZMGameSDK.defaultSDK().switchTo(PermissionDialog.createWithPath(view.archive.getPath(), view.archive.getName(), true, 0));
            view.confirm();
        }
    }

    class CoverCountdownTask implements Runnable {
        final ArchiveCoverView view;

        CoverCountdownTask(ArchiveCoverView view){
            this.view = view;
        }

        @Override
        public void run(){
            // 每秒更新一次，归零后启用右侧按钮
            --view.secondsLeft;
            // Reposts only while the count is positive, so the run that reaches zero ends the
            // chain.
            if (view.secondsLeft > 0)
                view.timer.postDelayed(view.tick, 1000);
            view.rightButton.setText(String.format(view.getString(R.string.confirm_time), view.secondsLeft));
            if (view.secondsLeft <= 0) {
                // On the zero run this overwrites the countdown text that was just set.
                view.rightButton.setText(R.string.confirm);
                view.setButtonsEnabled(true);
            }
        }
    }
}
