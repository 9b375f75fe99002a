/*
 * Hands posted messages to the GameUpdateManager singleton on the looper it was built with, which
 * GameUpdateManager sets to the main looper.
 */
package com.zallarix.zmgamesdk.announce;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

final class UpdateHandler extends Handler {

    static final int TASK_CHECK = 1;
    static final int TASK_READY = 2;

    UpdateHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case TASK_CHECK:
                GameUpdateManager.getInstance().checkUpdate();
                break;

            case TASK_READY:
                GameUpdateManager.getInstance().onUpdateInfoReady();
                break;

            // 3 equals GameUpdateManager.CALL_LOAD_NOTICE, and obj is the filtered notice list
            // from NoticeShowTask.
            case 3:
                GameUpdateManager.getInstance().showNoticeList((List) msg.obj);
                break;

            default:
                break;
        }
    }
}
