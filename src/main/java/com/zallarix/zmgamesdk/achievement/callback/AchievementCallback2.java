package com.zallarix.zmgamesdk.achievement.callback;

/**
 * Result of an achievement operation, delivered on the main thread.
 */
public interface AchievementCallback2 {
    void onSuccess(String json);

    void onFailure(int code, String msg);
}
