/*
 * Full-screen page that hosts ArchiveSettingView in a PageContainer and finishes when the
 * container is dismissed. It carries the archive path that the upload action reads back through
 * getArchivePath. createForSdk fills that path from ArchiveHelper, which may also create the
 * directory. onDestroy closes the container.
 */
package com.zallarix.zmgamesdk.archive.ui;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.core.activity.BasePage;

public class ArchiveSettingFragment extends BasePage implements DismissListener {
    /**
     * Not checked here: it may be null or empty and reaches the upload detector unchanged.
     */
    private String archivePath;
    private PageContainer pageController = null;

    public static ArchiveSettingFragment createForSdk() {
        return newInstance(ArchiveHelper.getArchivePath());
    }

    public static ArchiveSettingFragment newInstance(String archivePath) {
        ArchiveSettingFragment fragment = new ArchiveSettingFragment();
        fragment.archivePath = archivePath;
        return fragment;
    }

    public String getArchivePath() {
        return this.archivePath;
    }

    @Override
    protected void onCreate(@NonNull Activity activity) {
        super.onCreate(activity);
        // The view receives this fragment so that its click handlers can reach archivePath.
        pageController = PageContainer.create(activity,
                ArchiveSettingView.newInstance(this), this);
        setContentView(pageController.getRootLayout());
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }


    @Override
    protected void onDestroy() {
        pageController.close();
        pageController = null;
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        finish();
    }
}
