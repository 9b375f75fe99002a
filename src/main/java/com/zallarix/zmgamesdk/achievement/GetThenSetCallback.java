/*
 * Continuation for setAchievement when the map was not yet cached. After a successful fetch it
 * checks the now-loaded map and either reports the achievement as already held or sends the set
 * request with the stored amount.
 */
package com.zallarix.zmgamesdk.achievement;

import com.zallarix.zmgamesdk.achievement.callback.AchievementCallback2;
import com.zallarix.zmgamesdk.achievement.callback.ISetAchievementCallback;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

final class GetThenSetCallback implements AchievementCallback2 {

    final String achievementId;
    final ISetAchievementCallback callback;
    final int amount;

    GetThenSetCallback(String achievementId, ISetAchievementCallback callback, int amount) {
        this.achievementId = achievementId;
        this.callback = callback;
        this.amount = amount;
    }

    @Override
    public void onSuccess(String json) {
        Logger.log("AchievementMgr, get achievement success");
        // The fetch reports success only when the map is non-null, so this lookup always has a map
        // to read.
        Achievement achievement = AchievementMgr.achievementMap.get(achievementId);
        if (achievement != null && achievement.achieved) {
            if (callback != null)
                callback.onSuccess(1);
        } else {
            Logger.log("AchievementMgr, setAchievement");
            AchievementMgr.requestSetAchievement(achievementId, amount, callback);
        }
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        Logger.log("AchievementMgr, get achievement failed");
        // Any fetch failure reaches the game as code 3.
        if (callback != null)
            callback.onFail(3);
    }
}
