/*
 * Full-screen page that shows the detail hint for one achievement inside a floating window, and
 * finishes itself when that window reports dismissal.
 */
package com.zallarix.zmgamesdk.achievement;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.account.view.AchievementHintView;
import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.FloatingWindow;
import com.zallarix.zmgamesdk.core.activity.BasePage;

public class AchievementDetailFragment extends BasePage implements DismissListener {

    private String achievementId;
    private AchievementHintView detail;
    private FloatingWindow controller = null;

    /**
     * The ID is set on the new page before onCreate, which reads it to build the detail view.
     */
    public static AchievementDetailFragment newInstance(String achievementId) {
        AchievementDetailFragment achievementDetailFragment = new AchievementDetailFragment();
        achievementDetailFragment.achievementId = achievementId;
        return achievementDetailFragment;
    }

    @Override
    protected void onCreate(@NonNull Activity activity) {
        super.onCreate(activity);

        detail = AchievementHintView.create(achievementId);
        // Passes this page as the dismiss listener, so closing the window leads to onDismiss and
        // then finish.
        controller = FloatingWindow.create(activity, detail, this);
        setContentView(controller.getView());
        detail.show();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Closes the window before clearing the reference and before the base teardown runs.
        controller.close();
        controller = null;
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        finish();
    }
}
