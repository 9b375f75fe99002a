/*
 * Delivers one set-achievement result to the caller's callback and is posted to the main thread by
 * SetAchieveController.postResult. A code of 0 calls onSuccess with the message; any other code
 * calls onFailure with the code and the message.
 */
package com.zallarix.zmgamesdk.achievement;

import com.zallarix.zmgamesdk.achievement.callback.AchievementCallback2;

class ResultPostTask implements Runnable {
    final SetAchieveController owner;
    final int code;
    final AchievementCallback2 callback;
    final String message;

    ResultPostTask(SetAchieveController owner, int code, AchievementCallback2 callback, String message) {
        this.owner = owner;
        this.code = code;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        if (code == 0) {
            callback.onSuccess(message);
        } else {
            callback.onFailure(code, message);
        }
    }
}
