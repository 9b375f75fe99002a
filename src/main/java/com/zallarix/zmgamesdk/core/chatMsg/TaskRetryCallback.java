package com.zallarix.zmgamesdk.core.chatMsg;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.MessageCallback;

class TaskRetryCallback implements MessageCallback {

    final AudioTaskQueue queue;

    TaskRetryCallback(AudioTaskQueue queue) {
        this.queue = queue;
    }

    /**
     * Resends only when the connection state is 3. The timeout was already reset in doWork, so a
     * skipped retry waits another full period.
     */
    @Override
    public void onMessage(int _msg, int _reason, Object payload) {
        AudioTask task = (AudioTask) payload;
        int state = SdkCore.getInstance().getEventCenter().getCurrentId();
        if (state == 3){
            SdkCore.getInstance().getChatMsgManager().sendToTarget(task.getKey(), task.getMessage());
        }
    }
}
