/*
 * On create, wraps a ShareDockView in a PageContainer that reports dismissal back to this page; on
 * destroy, it closes that container.
 */
package com.zallarix.zmgamesdk.share.activitiy;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.account.view.ShareDockView;
import com.zallarix.zmgamesdk.core.activity.BasePage;

/**
 * Full-screen page that hosts the share dock. Dismissing the content finishes the page.
 */
public class ShareActivityDelegate extends BasePage implements DismissListener {

    private PageContainer sessionController = null;

    public static ShareActivityDelegate create() {
        return new ShareActivityDelegate();
    }

    @Override
    protected void onCreate(@NonNull Activity activity) {
        super.onCreate(activity);

        // The activity builds both the dock and its container, and this page is passed in as the
        // DismissListener.
        sessionController = PageContainer.create(activity, ShareDockView.create(activity), this);
        setContentView(sessionController.getRootLayout());
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // The container is closed and released before the base teardown runs; this step depends on
        // onCreate having set the field.
        sessionController.close();
        sessionController = null;
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        finish();
    }
}
