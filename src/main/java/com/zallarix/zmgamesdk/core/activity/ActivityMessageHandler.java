/*
 * Runs the page switches that ActivityManager2.switchToAsync posts on this handler's looper, so
 * switchTo runs on that thread. Any other message code is ignored.
 */
package com.zallarix.zmgamesdk.core.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ActivityMessageHandler extends Handler
{
    final ActivityManager2 manager;

    ActivityMessageHandler(ActivityManager2 actMgr, Looper looper) {
        super(looper);
        manager = actMgr;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 1: // 切换到页面
                manager.switchTo((BasePage) msg.obj);
                break;
            default:
        }
    }
}
