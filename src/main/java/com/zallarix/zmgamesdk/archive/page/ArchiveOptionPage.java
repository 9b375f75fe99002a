/*
 * Full-screen page showing an ArchiveCoverView2 wrapped in a PageContainer; the page listens for
 * the container's dismissal and finishes in response.
 */
package com.zallarix.zmgamesdk.archive.page;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.account.view.ArchiveCoverView2;
import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.core.activity.BasePage;

public class ArchiveOptionPage extends BasePage implements DismissListener {

    private PageContainer pane = null;

    public ArchiveOptionPage() {
    }

    public static ArchiveOptionPage newInstance() {
        return new ArchiveOptionPage();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onCreate(@NonNull Activity context) {
        super.onCreate(context);
        // The view is created fresh on each onCreate and handed to the container together with
        // this page as dismiss listener.
        pane = PageContainer.create(context, ArchiveCoverView2.create(), this);
        setContentView(pane.getRootLayout());
    }

    @Override
    protected void onDestroy() {
        // Because pane is assigned only in onCreate, this assumes that method ran first.
        pane.close();
        pane = null;
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        finish();
    }
}
