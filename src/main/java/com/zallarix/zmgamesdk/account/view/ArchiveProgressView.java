/*
 * Base panel for archive progress. It inflates a layout with a progress label, a right button and
 * a progress bar, and exposes them to subclasses such as the download view. onCancel closes
 * through the host only when one is attached, so subclasses can chain their own cleanup before
 * calling it.
 */
package com.zallarix.zmgamesdk.account.view;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;

public class ArchiveProgressView extends BaseView {

    /**
     * Protected, so instances come only from subclasses or from code in this package.
     */
    protected ArchiveProgressView() {
        super(layoutId);
    }

    private static final int layoutId = R.layout.sdk_view_archive_progress;

    protected TextView progressLabel;
    protected Button rightBtn;
    protected ProgressBar progressBar;

    @Override
    public View createView(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        super.createView(layoutInflater, parent);
        progressLabel = (TextView) findView(R.id.tv_progress_lable);
        rightBtn = (Button) findView(R.id.btn_right);
        progressBar = (ProgressBar) findView(R.id.pb);
        return getRootView();
    }

    protected void onCancel() {
        final ViewHost host = getHost();
        if (host != null) host.close();
    }

    @Override
    public void releaseViews() {
        super.releaseViews();
    }

}
