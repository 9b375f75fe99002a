/*
 * Wraps one set-achievement call in a timeout so that the caller's callback fires at most once.
 * setAchievement stores the callback, arms a delayed TimeoutTask and sends the request with this
 * object as the protocol callback. Whichever of the response or the timeout reaches postResult
 * first takes the stored callback, nulls it and posts the result to the main thread. The later one
 * finds the callback null and only logs.
 */
package com.zallarix.zmgamesdk.achievement;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.TimeUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.achievement.callback.AchievementCallback;
import com.zallarix.zmgamesdk.achievement.callback.AchievementCallback2;

/*!
 * @class SetAchieveController
 * @brief 控制设置成就
 */
public class SetAchieveController implements AchievementCallback {

    /**
     * Delay before TimeoutTask runs, in milliseconds, so 10 s.
     */
    private long timeoutMillis = 10000;
    /**
     * Static, so the ids are distinct across all controllers; SetAchievementRequest uses the id to
     * match each reply to its callback.
     */
    private static int sequence = 0;
    private static int nextSequence() {
        return sequence++;
    }

    private AchievementCallback2 callback = null;
    private MessageDispatcher timeoutTimer;
    private long startTime = 0;

    void postResult(final int error, final String msg) {
        Logger.i("SetAchieveController, postRet, code: " + error +
                        ", cbExist: " + (callback != null) +
                        ", timeCost: " + TimeUtil.elapsedSince(startTime) + "ms.");
        if (callback != null) {
            final AchievementCallback2 cb = callback;
            callback = null;
            timeoutTimer.clearPending();

            ThreadUtil.runOnMainThread(new ResultPostTask(this, error, cb, msg));
        }
    }

    @Override
    public void onSuccess(int requestID, String achievementID) {
        postResult(0, achievementID);
    }

    @Override
    public void onFailure(int requestID, int resultType, String msg) {
        // SetAchievementRequest passes resultType 1 when the requested name is missing from the
        // server's list. Other types carry the server's own message.
        if (resultType == 1) {
            postResult(1000000, null);
        } else {
            postResult(1000002, msg);
        }
    }

    public void setAchievement(String achievementID, int value, AchievementCallback2 cb) {
        Logger.w("SetAchieveController, opt setAchievement.");
        startTime = TimeUtil.now();
        callback = cb;

        // The timeout is armed before sending, so a request that never gets an answer still
        // reports back through postResult.
        timeoutTimer = new MessageDispatcher();
        timeoutTimer.postDelayed(new TimeoutTask(this), timeoutMillis);

        SetAchievementRequest.sendSetAchievement(
                SdkCore.getInstance(),
                nextSequence(),
                achievementID,
                value,
                this);
    }
}
