/*
 * Maps the set request's outcome onto the game's callback. A non-empty result is treated as the ID
 * of a newly earned achievement: it is loaded and dispatched, and success 1 is reported. An empty
 * result reports success 0.
 */
package com.zallarix.zmgamesdk.achievement;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.achievement.callback.AchievementCallback2;
import com.zallarix.zmgamesdk.achievement.callback.ISetAchievementCallback;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

final class SetAchievementCallback implements AchievementCallback2 {

    final ISetAchievementCallback callback;

    SetAchievementCallback(ISetAchievementCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String json) {
        // For example, "ach_01" triggers loadAchievement("ach_01") and onSuccess(1), while "" or
        // null gives onSuccess(0).
        if (!TextUtils.isEmpty(json)) {
            Logger.log("AchievementMgr, achievement complied");
            AchievementMgr.loadAchievement(json);
            if (null != callback) {
                callback.onSuccess(1);
            }
        } else {
            if (callback != null)
                callback.onSuccess(0);
        }
        Logger.log("AchievementMgr, set achievement success");
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        // Code 1000000 maps to failure 2, and any other code to failure 3.
        if (errCode == 1000000) {
            if (null != callback) {
                callback.onFail(2);
            }
        }else if (callback != null)
            callback.onFail(3);
        Logger.log("AchievementMgr, set achievement failed");
    }
}
