/*
 * Dual-button view that checks the archive upload state while showing animated dots. create()
 * stores the owning ArchiveLoadingPage through onMessage, because createView reads its session key
 * to start ArchiveUploadDetector with this view as the listener. Result code 0 switches to an
 * ArchiveConfirmDialog for the returned object key, and every result closes the view. releaseViews
 * stops the dots and unregisters from the detector.
 */
package com.zallarix.zmgamesdk.netmobile;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.view.DualButtonView;
import com.zallarix.zmgamesdk.archive.sync2.LoadingDots;
import com.zallarix.zmgamesdk.archive.ui2.ArchiveConfirmDialog;
import com.zallarix.zmgamesdk.archive.sync.ArchiveUploadDetector;
import com.zallarix.zmgamesdk.archive.sync.ArchiveUploadListener;
import com.zallarix.zmgamesdk.archive.sync.ArchiveUploadResult;
import com.zallarix.zmgamesdk.loading.ArchiveLoadingPage;
import com.zallarix.zmgamesdk.core.activity.BasePage;

public class NetMobileView extends DualButtonView implements ArchiveUploadListener {
    public static final int layoutId = R.layout.sdk_archive_net_mobile;
    private LoadingDots loadingIndicator;
    private ArchiveLoadingPage parent;

    public static NetMobileView create(BasePage page) {
        NetMobileView instance = new NetMobileView();
        // The page must be an ArchiveLoadingPage; any other BasePage fails this cast with
        // ClassCastException.
        instance.onMessage((ArchiveLoadingPage) page);
        return instance;
    }

    public NetMobileView() {
        super(layoutId);
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        super.createView(inflater, container);
        title.setText(R.string.archive_hint_title);
        // Only the left button remains, and it cancels the check.
        rightRow.setVisibility(View.GONE);
        ArchiveUploadDetector.getInstance().startUpload(parent.getSessionKey(), this);

        loadingIndicator = LoadingDots.start(hint, getString(R.string.archive_detecting), 3);
        leftRow.setOnClickListener(new NetMobileClickListener(this));
        return getRootView();
    }

    @Override
    public void releaseViews() {
        if (loadingIndicator != null) {
            loadingIndicator.stop();
        }
        ArchiveUploadDetector.getInstance().removeListener(this);
        super.releaseViews();
    }

    @Override
    public void onUploadResult(ArchiveUploadResult result) {
        // A non-zero result closes the view without showing a dialog.
        if (result.resultCode == 0) {
            ZMGameSDK.defaultSDK().switchTo(ArchiveConfirmDialog.create(result.objectKey, true));
        }
        close();
    }

    public void onMessage(ArchiveLoadingPage loadingPage) {
        parent = loadingPage;
    }

}
