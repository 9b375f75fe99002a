/*
 * Fetches the achievement list for a caller and reports the outcome once, on the main thread,
 * through a PostResultRunnable. Success is judged by whether AchievementMgr's shared map is
 * populated when the request completes.
 */
package com.zallarix.zmgamesdk.achievement;

import com.zallarix.zmgamesdk.achievement.callback.AchievementCallback;
import com.zallarix.zmgamesdk.achievement.callback.AchievementCallback2;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.TimeUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

public class GetAchievementController implements AchievementCallback {

    private long startTime = 0;
    private AchievementCallback2 callback = null;

    public void fetch(AchievementCallback2 callback) {
        Logger.debug("GetAchievementController, optGet.");

        // One controller serves one fetch at a time; a new call replaces a callback that has not
        // yet been answered.
        this.callback = callback;
        startTime = TimeUtil.now();
        GetAchievementRequest.requestAchievements(SdkCore.getInstance(), this);
    }

    private void postResult(int code, String desc) {
        Logger.log("GetAchievementController, postRet, code: " + code + ", cbExist: " + (callback != null) + ", timeCost: " + TimeUtil.elapsedSince(startTime) + "ms.");
        if(callback != null) {
            final AchievementCallback2 scb = callback;
            // Cleared before posting, so a second onSuccess or onFailure only logs.
            callback = null;
            ThreadUtil.runOnMain(new PostResultRunnable(this,code, scb, desc));
        }
    }

    @Override
    public void onSuccess(int code, String message) {
        // If the request succeeds but the map is still null, the caller gets failure code 1000002
        // instead of success; code 0 is reported only with a populated map.
        if (AchievementMgr.achievementMap != null) {
            postResult(0, null);
        } else {
            postResult(1000002, null);
        }
    }

    @Override
    public void onFailure(int code, int subtype, String message) {
        // Every request failure becomes code 1000000; the incoming code, subtype and message are
        // not passed on.
        postResult(1000000, null);
    }
}
