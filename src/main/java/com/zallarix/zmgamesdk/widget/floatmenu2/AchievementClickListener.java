/*
 * Handles a tap on the achievement menu item: a bound account goes straight to the achievement
 * fragment, and an unbound one gets a dialog page asking it to bind first.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.achievement.AchievementFragment;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.activity.AccountDialogPage;
import com.zallarix.zmgamesdk.core.tracking.report.BigDataLogger;
import com.zallarix.zmgamesdk.account.view.BindAccountHintView;

class AchievementClickListener implements View.OnClickListener {
    final FloatMenuView host;

    AchievementClickListener(FloatMenuView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        BigDataLogger.reportClick("SDK_achievement");
        if (SdkCore.getInstance().getAccountMgr().isBound()) {
            ZMGameSDK.defaultSDK().switchTo(AchievementFragment.newInstance());
        } else {
            // The hint text is read from the host menu's root view resources, so the host's
            // rootView must be set before any click arrives.
            ZMGameSDK.defaultSDK().switchTo(AccountDialogPage
                    .create(BindAccountHintView
                            .newInstance(this.host.rootView.getResources().getString(R.string.sdk_achieve_band_tip))));
        }
    }
}
