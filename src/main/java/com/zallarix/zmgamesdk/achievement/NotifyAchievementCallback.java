/*
 * Continuation for loadAchievement when the map was not yet cached. Once the fetch succeeds it
 * posts the achievement ID to the main-thread handler; a failed fetch only logs.
 */
package com.zallarix.zmgamesdk.achievement;

import com.zallarix.zmgamesdk.achievement.callback.AchievementCallback2;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

final class NotifyAchievementCallback implements AchievementCallback2 {

    final String achievementId;

    NotifyAchievementCallback(String achievementId) {
        this.achievementId = achievementId;
    }

    @Override
    public void onSuccess(String json) {
        Logger.log("AchievementMgr, get achievement success");
        AchievementMgr.dispatchAchievement(achievementId);
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        Logger.log("AchievementMgr, get achievement failed");
    }
}
