/*
 * Full-screen page that shows an UploadProgressView in a bottom-anchored container and finishes
 * when the container is dismissed.
 */
package com.zallarix.zmgamesdk.archive.page;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;

import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.account.view.PageContainerBuilder;
import com.zallarix.zmgamesdk.account.view.UploadProgressView;
import com.zallarix.zmgamesdk.core.activity.BasePage;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

/**
 * 存档上传
 */
public class ArchiveSpinnerPage extends BasePage implements DismissListener {

    private PageContainer pane = null;

    public ArchiveSpinnerPage() {
    }

    public static ArchiveSpinnerPage newInstance() {
        return new ArchiveSpinnerPage();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onCreate(@NonNull Activity context) {
        super.onCreate(context);
        // Bottom gravity is applied to the builder before show creates the container and registers
        // this page for dismissal.
        pane = new PageContainerBuilder(context).setGravity(Gravity.BOTTOM).show(UploadProgressView.newInstance(), this);
        setContentView(pane.getRootLayout());
    }

    @Override
    protected void onDestroy() {
        // pane is null before onCreate, so this assumes onCreate already ran.
        pane.close();
        pane = null;
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        // Any Exception from finish is caught and only logged, so onDismiss never throws an
        // Exception back to its caller.
        try {
            finish();
        } catch (Exception e) {
            StackLog.log("archive e.getMessage() =" + e.getMessage());
        }

    }
}
