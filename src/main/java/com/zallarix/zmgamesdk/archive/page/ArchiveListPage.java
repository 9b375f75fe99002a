/*
 * Full-screen page that places an ArchiveSettingView in a PageContainer, using the page as the
 * container's dismiss listener so that a dismissal finishes it.
 */
package com.zallarix.zmgamesdk.archive.page;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.account.view.ArchiveSettingView;
import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.core.activity.BasePage;

/**
 * 存档列表
 */

public class ArchiveListPage extends BasePage implements DismissListener {

    private PageContainer pane = null;

    public ArchiveListPage() {
    }

    public static ArchiveListPage newInstance() {
        return new ArchiveListPage();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onCreate(@NonNull Activity context) {
        super.onCreate(context);
        pane = PageContainer.create(context, ArchiveSettingView.newInstance(), this);
        setContentView(pane.getRootLayout());
    }

    @Override
    protected void onDestroy() {
        // pane is set only in onCreate, so this teardown assumes onCreate ran; the container is
        // closed and released before super.onDestroy.
        pane.close();
        pane = null;
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        finish();
    }
}
