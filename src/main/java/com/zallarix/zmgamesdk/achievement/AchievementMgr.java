/*
 * Static entry points for achievements. setAchievement checks its input, the connection state and
 * the account binding. It then either fetches the achievement map first, or uses the cached map to
 * skip IDs already achieved, before sending a set request. loadAchievement makes sure the map is
 * loaded and posts the ID to the main-thread handler; openAchievement opens the detail page for a
 * cached ID.
 */
package com.zallarix.zmgamesdk.achievement;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.achievement.callback.ISetAchievementCallback;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.util.Map;

public class AchievementMgr {

    /**
     * Shared cache of achievements keyed by ID; null means not yet fetched, which makes the set
     * and load paths fetch first.
     */
    public static Map<String, Achievement> achievementMap;
    /**
     * Bound to the main looper, so dispatched IDs are handled on the UI thread.
     */
    public static Handler handler = new AchievementHandler(Looper.getMainLooper());


    public static void setAchievement(String achievementId, int count, ISetAchievementCallback callback) {
        // Failure code 3 covers bad input, no connection and an unbound account alike; a count of
        // 0, for example, fails here.
        if (TextUtils.isEmpty(achievementId) || count <= 0) {
            if (null != callback) {
                callback.onFail(3);
            }
            Logger.log("AchievementMgr, parameter error");
            return;
        }
        // The event center must be in state 3; any other state fails without a network call.
        if (SdkCore.getInstance().getEventCenter().getState() != 3) {
            Logger.log("AchievementMgr, connect no available");
            if (callback != null)
                callback.onFail(3);
            return;
        }

        if (!SdkCore.getInstance().getAccountInfo().isBound()) {
            Logger.log("AchievementMgr, zm no bind");
            if (callback != null)
                callback.onFail(3);
            return;
        }

        if (achievementMap == null) {
            GetAchievementController controller = new GetAchievementController();
            controller.fetch(new GetThenSetCallback(achievementId, callback, count));
            return;
        }

        Achievement achievement = achievementMap.get(achievementId);
        // An achievement already held is reported as success code 1 without a request; an ID
        // missing from the map still goes to the server.
        if (achievement != null && achievement.achieved) {//当前账号已有该成就
            if (null != callback) {
                callback.onSuccess(1);
            }
            return;
        }
        requestSetAchievement(achievementId, count, callback);
    }

    public static void requestSetAchievement(String achievementId, int count, ISetAchievementCallback callback) {
        SetAchieveController controller = new SetAchieveController();
        controller.setAchievement(achievementId, count, new SetAchievementCallback(callback));
    }

    public static void loadAchievement(String achievementId) {
        if (SdkCore.getInstance().getEventCenter().getState() != 3) {
            Logger.log("AchievementMgr, connect no available");
            return;
        }

        if (achievementMap == null) {
            GetAchievementController controller = new GetAchievementController();
            controller.fetch(new NotifyAchievementCallback(achievementId));
        } else {
            dispatchAchievement(achievementId);
        }
    }

    static void dispatchAchievement(String achievementId) {
        // Message what is 0 and the ID travels in obj; sendMessage sets the handler as the target.
        Message msg = Message.obtain(null, 0, achievementId);
        handler.sendMessage(msg);
    }

    static void openAchievement(String achievementId) {
        // A missing map or unknown ID only logs; the page opens only for a cached achievement.
        if (achievementMap == null || achievementMap.get(achievementId) == null) {
            Logger.log("AchievementMgr, achievement no exist");
            return;
        }
        ZMGameSDK.defaultSDK().switchTo(AchievementDetailFragment.newInstance(achievementId));
    }
}
