/*
 * Full-screen page hosting the achievement list view inside a page container. Dismissal from the
 * container finishes the page, and destroying the page closes the container.
 */
package com.zallarix.zmgamesdk.achievement;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.account.view.AchievementView;
import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.core.activity.BasePage;

public class AchievementFragment extends BasePage implements DismissListener {

    private PageContainer sessionController = null;

    public static AchievementFragment newInstance() {
        return new AchievementFragment();
    }

    @Override
    protected void onCreate(@NonNull Activity activity) {
        super.onCreate(activity);

        // The page is the container's dismiss listener, so the container's close reaches
        // onDismiss.
        sessionController = PageContainer.create(activity, AchievementView.create(), this);
        setContentView(sessionController.getRootLayout());
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Closed and cleared before the base teardown runs.
        sessionController.close();
        sessionController = null;
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        finish();
    }
}
