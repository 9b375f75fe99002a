/*
 * Shows an archive prompt that compares the local file's last-modified time with the archive's
 * server date, and keeps the right-hand confirm control disabled during a three-second countdown.
 * setArchive must run before createView, because createView reads the archive's name and date.
 * createView binds the widgets, creates the MessageDispatcher and posts the first CountdownTask.
 * Each run of that task lowers secondsLeft and posts itself again until it reaches zero, then
 * enables the right side. A left tap only closes the host. A right tap opens a PermissionDialog
 * for the archive's path, name and flag, then closes the host through the same confirm method.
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
import com.zallarix.zmgamesdk.archive.download3.ArchiveDetectManager;
import com.zallarix.zmgamesdk.archive.dialog.ArchivePromptDialog;
import com.zallarix.zmgamesdk.archive.dialog.PermissionDialog;
import com.zallarix.zmgamesdk.core.activity.BasePage;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;

public class ArchiveAutoCoverView extends BaseView {
    public static final int LAYOUT_ID = R.layout.sdk_view_base_archive_cover_auto;

    /**
     * Countdown value shared with CountdownTask, which lowers it by one on each run. Starting at
     * 3, runs at 1 s, 2 s and 3 s leave 2, 1 and 0, so the button is enabled after three seconds.
     */
    int secondsLeft = 3;
    ArchivePromptDialog archive;

    Runnable tick;
    MessageDispatcher timer;

    private TextView titleText;
    private RelativeLayout leftLayout;
    private Button leftButton;
    private RelativeLayout rightLayout;
    Button rightButton;
    private TextView hintText;
    private TextView descText;
    private TextView localTimeText;
    private TextView serverTimeText;

    public ArchiveAutoCoverView() {
        super(LAYOUT_ID);
    }

    public static ArchiveAutoCoverView newInstance(BasePage archive) {
        ArchiveAutoCoverView view = new ArchiveAutoCoverView();
        view.setArchive(archive);
        return view;
    }

    public void setArchive(BasePage archive) {
        // The cast fails with a ClassCastException if the page given is not an
        // ArchivePromptDialog.
        this.archive = (ArchivePromptDialog) archive;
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
        localTimeText = (TextView) findView(R.id.tv_archive_local_time);
        serverTimeText = (TextView) findView(R.id.tv_archive_server_time);

        titleText.setText(R.string.archive_hint_title);
        hintText.setText(R.string.archive_auto_download_hint);
        descText.setText(R.string.archive_auto_download_desc);
        descText.setVisibility(View.VISIBLE);

        localTimeText.setText(ArchiveDetectManager.getFileLastModifiedTimeStr(archive.getName()));
        serverTimeText.setText(ArchiveDetectManager.formatDate(archive.getDate()));
        timer = new MessageDispatcher();
        // Only the right layout and its button are disabled, so the left side can be tapped during
        // the countdown.
        setButtonsEnabled(false);

        leftLayout.setOnClickListener(new LeftClickListener(this));
        rightLayout.setOnClickListener(new RightClickListener(this));

        startCountdown();
        return getRootView();
    }

    private void startCountdown() {
        tick = new CountdownTask(this);
        // Shows the starting value of 3 right away, because the first tick only runs one second
        // later.
        rightButton.setText(String.format(getString(R.string.confirm_time), secondsLeft));
        timer.postDelayed(tick, 1000);
    }

    private void setButtonsEnabled(boolean enabled) {
        rightLayout.setEnabled(enabled);
        rightButton.setEnabled(enabled);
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

    class LeftClickListener implements View.OnClickListener {
        final ArchiveAutoCoverView view;

        LeftClickListener(ArchiveAutoCoverView view){
            this.view = view;
        }

        @Override
        public void onClick(View v){
            view.confirm();

        }
    }

    class RightClickListener implements View.OnClickListener {
        final ArchiveAutoCoverView view;

        RightClickListener(ArchiveAutoCoverView view){
            this.view = view;
        }

        @Override
        public void onClick(View v){
            // Passes the archive's own flag through, with 0 as the last argument, before this view
            // closes.
            ZMGameSDK.defaultSDK().switchTo(PermissionDialog.createWithPath(view.archive.getPath(), view.archive.getName(), view.archive.isFlag(), 0));
            view.confirm();
        }
    }

    class CountdownTask implements Runnable {
        final ArchiveAutoCoverView view;

        CountdownTask(ArchiveAutoCoverView view){
            this.view = view;
        }

        @Override
        public void run(){
            // 每秒更新一次，归零后启用右侧按钮
            --view.secondsLeft;
            // Reposts only while the count is still positive, so the chain ends on the run that
            // reaches zero.
            if (view.secondsLeft > 0)
                view.timer.postDelayed(view.tick, 1000);
            view.rightButton.setText(String.format(view.getString(R.string.confirm_time), view.secondsLeft));
            if (view.secondsLeft <= 0) {
                // On the zero run this replaces the countdown text that was just set with the
                // plain confirm label.
                view.rightButton.setText(R.string.confirm);
                view.setButtonsEnabled(true);
            }
        }
    }
}
