package com.zallarix.zmgamesdk.core.chatMsg;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.MessageCallback;
import com.zallarix.zmgamesdk.database.MsgTable;

class TaskDoneCallback implements MessageCallback{

    final AudioTaskQueue queue;

    TaskDoneCallback(AudioTaskQueue queue) {
        this.queue = queue;
    }

    /**
     * Handles a stale task: removes it, marks it failed, persists and notifies.
     */
    @Override
    public void onMessage(int _msg, int _reason, Object payload) {
        AudioTask task = (AudioTask) payload;
        ChatMsg chatMsg = task.getMessage();
        // task.getKey() is the targetId, so this rebuilds the same map key as addTask.
        queue.removeTask(task.getKey(), chatMsg.getClientTime());
        chatMsg.setSendState(3); //发送失败
        SdkCore core = SdkCore.getInstance();
        MsgTable msgTable = core.getChannelInfo().getMsgDB(chatMsg.getContactKey());
        msgTable.saveMsg(chatMsg);

        core.getChatMsgManager().postMsgRefresh(chatMsg);
    }
}
