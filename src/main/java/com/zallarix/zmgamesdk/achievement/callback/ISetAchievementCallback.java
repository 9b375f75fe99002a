package com.zallarix.zmgamesdk.achievement.callback;

/**
 * Result of ZMGameSDK.setAchievement: onSuccess(0|1), where 1 means newly achieved, or onFail(2|3).
 */
public interface ISetAchievementCallback {
    void onSuccess(int code);

    void onFail(int code);
}
