/*
 * Full-screen page that shows an ArchiveDownloadView in a container anchored to the bottom of the
 * screen, and finishes itself when that container is dismissed.
 */
package com.zallarix.zmgamesdk.archive.page;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;

import com.zallarix.zmgamesdk.account.view.ArchiveDownloadView;
import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.account.view.PageContainerBuilder;
import com.zallarix.zmgamesdk.core.activity.BasePage;

/**
 * 存档下载
 */

public class ArchiveGridPage extends BasePage implements DismissListener {

    private PageContainer pane = null;

    public ArchiveGridPage() {
    }

    public static ArchiveGridPage newInstance() {
        return new ArchiveGridPage();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onCreate(@NonNull Activity context) {
        super.onCreate(context);
        // The builder sets bottom gravity before show, which returns the PageContainer around the
        // view and registers this page as its dismiss listener.
        pane = new PageContainerBuilder(context).setGravity(Gravity.BOTTOM).show(ArchiveDownloadView.create(), this);
        setContentView(pane.getRootLayout());
    }

    @Override
    protected void onDestroy() {
        // Requires onCreate to have run, as pane is null before then.
        pane.close();
        pane = null;
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        finish();
    }


}
