package com.zallarix.zmgamesdk.achievement.callback;

/**
 * Server answer of an achievement request.
 */
public interface AchievementCallback {
    void onSuccess(int requestId, String achievementId);

    void onFailure(int requestId, int resultType, String msg);
}
