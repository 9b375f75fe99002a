/*
 * Shows a prompt about an automatically downloaded archive. It puts the local archive file's
 * last-modified time next to the date of the ArchiveDatePage it was built for. The confirm button
 * stays disabled while a three-second countdown runs on a MessageDispatcher; each tick updates the
 * label until it becomes the plain confirm text and the button is enabled. The left row only
 * closes the view, while the right row switches the SDK to the archive grid page and then closes.
 * Both paths end in onCancel.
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
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.archive.download3.ArchiveDetectManager;
import com.zallarix.zmgamesdk.archive.page.ArchiveDatePage;
import com.zallarix.zmgamesdk.archive.page.ArchiveGridPage;
import com.zallarix.zmgamesdk.core.activity.BasePage;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.archive.ui.ArchiveHelper;

public class ArchiveCoverAutoView extends BaseView {

    public static final int layoutId = R.layout.sdk_view_base_archive_cover_auto;

    public ArchiveCoverAutoView() {
        super(layoutId);
    }

    private TextView titleTv;
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    private Button leftBtn;
    Button rightBtn;

    private TextView hintTv;
    private TextView descTv;
    private TextView localTimeTv;
    private TextView serverTimeTv;
    /**
     * Seconds left in the countdown; ticks lower it by one each second, from 3 down to 0.
     */
    int remaining = 3;
    private ArchiveDatePage archive;
    MessageDispatcher timer;
    Runnable tick;

    public static ArchiveCoverAutoView newInstance(BasePage archive) {
        ArchiveCoverAutoView newInstance = new ArchiveCoverAutoView();
        newInstance.setArchive(archive);
        return newInstance;
    }

    /**
     * The page must be an ArchiveDatePage, or the cast throws ClassCastException. It must be set
     * before createView, which reads its date.
     */
    public void setArchive(BasePage archive) {
        this.archive = (ArchiveDatePage) archive;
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
        localTimeTv = (TextView) findView(R.id.tv_archive_local_time);
        serverTimeTv = (TextView) findView(R.id.tv_archive_server_time);
        titleTv.setText(R.string.archive_hint_title);
        hintTv.setText(R.string.archive_auto_download_hint);
        descTv.setText(R.string.archive_auto_download_desc);

        descTv.setVisibility(View.VISIBLE);

        localTimeTv.setText(ArchiveDetectManager.getFileLastModifiedTimeStr(ArchiveHelper.getArchivePath()));

        serverTimeTv.setText(ArchiveDetectManager.formatDate(archive.getDate()));

        timer = new MessageDispatcher();

        setButtonsEnabled(false);

        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });

        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZMGameSDK.defaultSDK().switchTo(ArchiveGridPage.newInstance());
                onCancel();
            }
        });

        startCountdown();

        return getRootView();
    }


    private void startCountdown() {
        tick = new Runnable() {
            @Override
            public void run() {
                // Trace from 3: the first tick, one second in, sets remaining to 2 and reposts.
                // The second sets it to 1 and reposts. The third sets it to 0 and does not repost;
                // it formats the label with 0, then replaces it with the confirm text and enables
                // the buttons.
                remaining--;
                if (remaining > 0) timer.postDelayed(tick, 1000);

                rightBtn.setText(String.format(getString(R.string.confirm_time), remaining));

                if (remaining <= 0) {
                    rightBtn.setText(R.string.confirm);
                    setButtonsEnabled(true);
                }
            }
        };

        // The label is set before the first tick, so it shows the starting count of 3 during the
        // first second.
        rightBtn.setText(String.format(getString(R.string.confirm_time), remaining));
        timer.postDelayed(tick, 1000);
    }

    private void setButtonsEnabled(boolean enabled) {
        rightLayout.setEnabled(enabled);
        rightBtn.setEnabled(enabled);
    }

    /**
     * Closes through the host only when one is attached, then clears pending ticks so no countdown
     * step runs after the view is closed.
     */
    final void onCancel() {
        final ViewHost host = getHost();
        if (host != null) host.close();
        timer.clearPending();
    }
}
