/*
 * Full-screen page that wraps an ArchiveTouristView in a PageContainer and finishes itself when
 * the container reports a dismissal through onDismiss.
 */
package com.zallarix.zmgamesdk.archive.page;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.account.view.ArchiveTouristView;
import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.core.activity.BasePage;

public class ArchiveWidgetPage extends BasePage implements DismissListener {

    private PageContainer pane = null;

    public ArchiveWidgetPage() {
    }

    public static ArchiveWidgetPage newInstance() {
        return new ArchiveWidgetPage();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onCreate(@NonNull Activity context) {
        super.onCreate(context);
        // A new view is created on each onCreate, and the page registers itself as the container's
        // dismiss listener.
        pane = PageContainer.create(context, ArchiveTouristView.create(), this);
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
