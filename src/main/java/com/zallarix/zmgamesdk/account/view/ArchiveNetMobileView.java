/*
 * Shows a dual-button archive prompt that runs archive detection and reacts to its result.
 * createView hides the right row, animates a detecting hint with LoadingDots, registers this view
 * as the sync manager's action callback, and starts detection with argument 2. The left row stops
 * detection and closes. onProgress maps each listed result code to an action: most show an error
 * or missing-archive message and close, code 7 opens the spinner page, and codes 5 and 8 open the
 * end-date page when the data is a Date.
 */
package com.zallarix.zmgamesdk.account.view;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.archive.download3.ArchiveDetectManager;
import com.zallarix.zmgamesdk.archive.download3.ArchiveManager;
import com.zallarix.zmgamesdk.archive.download3.ArchiveProgressListener;
import com.zallarix.zmgamesdk.archive.page.ArchiveEndDatePage;
import com.zallarix.zmgamesdk.archive.page.ArchiveSpinnerPage;
import com.zallarix.zmgamesdk.archive.page.ArchiveTimerPage;
import com.zallarix.zmgamesdk.archive.sync2.ArchiveEvent;
import com.zallarix.zmgamesdk.archive.sync2.LoadingDots;
import com.zallarix.zmgamesdk.core.activity.BasePage;

import java.util.Date;

public class ArchiveNetMobileView extends DualButtonView implements ArchiveProgressListener {

    public ArchiveNetMobileView() {
        super(layoutId);
    }

    private LoadingDots detectProgress;

    public static final int layoutId = R.layout.sdk_archive_net_mobile;

    private ArchiveTimerPage task;

    /**
     * The page must be an ArchiveTimerPage, or the cast throws ClassCastException.
     */
    public static ArchiveNetMobileView newInstance(BasePage task) {
        ArchiveNetMobileView newInstance = new ArchiveNetMobileView();
        newInstance.setTask((ArchiveTimerPage) task);
        return newInstance;
    }

    public void setTask(ArchiveTimerPage task) {
        this.task = task;
    }

    @Override
    public View createView(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        super.createView(layoutInflater, parent);
        title.setText(R.string.archive_hint_title);
        rightRow.setVisibility(View.GONE);
        detectProgress = LoadingDots.start(hint, getString(R.string.archive_detecting), 3);
        checker = ZMGameSDK.defaultSDK().getArchiveMgr().getSyncMgr();
        checker.setActionCallback(this);
        checker.startDetect(2);
        leftRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checker.stopDetect();
                close();
            }
        });
        return getRootView();
    }

    ArchiveDetectManager checker;

    @Override
    public void releaseViews() {
        // Both are null-checked because a release can come before createView has assigned them;
        // detection is stopped before the base release.
        if (detectProgress != null) detectProgress.stop();
        if (checker != null) checker.stopDetect();
        super.releaseViews();
    }

    @Override
    public void onProgress(ArchiveEvent event) {
        final int code = event.getCode();
        final Object data = event.getData();
        // Codes not listed, such as 0, 4, 10, 11 or 14, do nothing and leave the view open for
        // later events.
        switch (code) {
            case 1:
            case 13:
                ArchiveManager.showStringRes(R.string.archive_exception);
                close();
                break;
            case 2:
                ArchiveManager.showStringRes(R.string.archive_exception);
                close();
                break;
            case 3:
                ArchiveManager.showStringRes(R.string.archive_local_no_exsit);
                close();
                break;
            case 6:
            case 12:
                ArchiveManager.showStringRes(R.string.archive_exception);
                close();
                break;
            case 7:
                ZMGameSDK.defaultSDK().switchTo(ArchiveSpinnerPage.newInstance());
                close();
                break;
            case 5:
            case 8: {
                // If the data is not a Date, no page is opened, but the view still closes.
                if (data instanceof java.util.Date) {
                    ZMGameSDK.defaultSDK().switchTo(ArchiveEndDatePage.of((Date) data));
                }
                close();
                break;
            }
            case 9:
                ArchiveManager.showStringRes(R.string.archive_net_down);
                close();
                break;
            case 15:
                ArchiveManager.showStringRes(R.string.archive_local_no_exsit);
                close();
                break;
        }
    }
}
