package com.zallarix.zmgamesdk.achievement;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-looper handler of AchievementMgr: message 0 carries a newly achieved ID and opens its
 * detail banner.
 */
class AchievementHandler extends Handler {

    AchievementHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && msg.obj instanceof String) {
            AchievementMgr.openAchievement((String) msg.obj);
        }
    }
}
