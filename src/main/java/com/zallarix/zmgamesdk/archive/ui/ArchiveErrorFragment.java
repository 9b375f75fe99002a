/*
 * Full-screen page that shows ArchiveErrorPanel inside a PageContainer and finishes itself when
 * the container reports a dismiss. newInstance stores the caller's ArchiveErrorListener, and
 * onCreate hands it to the panel so that retry and reconnect clicks reach the caller. onDestroy
 * closes the container.
 */
package com.zallarix.zmgamesdk.archive.ui;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.core.activity.BasePage;

public class ArchiveErrorFragment extends BasePage implements DismissListener {
    /**
     * Set only by newInstance and may be null, in which case the panel's buttons only close it.
     */
    private ArchiveErrorListener listener;
    private PageContainer pageController = null;

    public static ArchiveErrorFragment newInstance(ArchiveErrorListener detectListener) {
        ArchiveErrorFragment fragment = new ArchiveErrorFragment();
        fragment.listener = detectListener;
        return fragment;
    }

    @Override
    protected void onCreate(@NonNull Activity activity) {
        super.onCreate(activity);
        ArchiveErrorPanel panel = ArchiveErrorPanel.create();
        panel.setRetryListener(listener);
        this.pageController = PageContainer.create(activity, panel, this);
        setContentView(this.pageController.getRootLayout());
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Relies on onCreate having built the container; nulling it afterwards drops the page's
        // hold on the panel views.
        pageController.close();
        pageController = null;
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        finish();
    }
}
