/*
 * Runs one second after ArchiveLoadingPage.onCreate and moves the loader's root layout into the
 * page's container so that it fills it. The root is first detached from any ViewGroup parent,
 * since Android throws IllegalStateException when a view that already has a parent is added.
 */
package com.zallarix.zmgamesdk.loading;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

class AttachViewTask implements Runnable {
    final ArchiveLoadingPage page;

    AttachViewTask(ArchiveLoadingPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        //延迟绑定进度界面view
        ViewParent viewParent = page.loader.getRootLayout().getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(page.loader.getRootLayout());//remove child view
        }
        page.container.addView(page.loader.getRootLayout(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
