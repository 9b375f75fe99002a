/*
 * Handles a click on an achievement hint by logging it, switching the SDK to a fresh
 * AchievementFragment, and asking the owner's host to close the hint view.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.achievement.AchievementFragment;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class AchHintClickListener implements View.OnClickListener {

    final AchievementHintView owner;

    AchHintClickListener(AchievementHintView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Logger.info("achHintView, achieve click");
        ZMGameSDK.defaultSDK().switchTo(AchievementFragment.newInstance());
        owner.getHost().requestClose(owner);
        // Clears anything still queued on the owner's hideTimer, so a delayed close does not run
        // after this click has already closed the view.
        owner.hideTimer.clearPending();
    }

}
