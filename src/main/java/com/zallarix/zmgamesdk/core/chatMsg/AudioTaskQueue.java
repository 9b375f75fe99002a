package com.zallarix.zmgamesdk.core.chatMsg;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.collections.HashList;
import com.zallarix.zmgamesdk.core.misc.task.PeriodicTask;
import com.zallarix.zmgamesdk.database.MsgTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 等待服务器响应的消息队列，超时重发，过期判定为发送失败
 * */
public class AudioTaskQueue extends PeriodicTask {

    /**
     * Map key is "targetId&msgKey"; the task itself stores only targetId.
     */
    private HashList<String, AudioTask> pendingTasks; //<targetId&msgKey,AudioTask>
    private MessageDispatcher taskHandler;

    /**
     * Example: "bob" and 42 give "bob&42".
     */
    public static String buildKey(String endTo, int msgKey) {
        return endTo + "&" + msgKey;
    }

    public AudioTaskQueue() {
        super(true);
        setInterval(1000);
        pendingTasks = new HashList<>();
        taskHandler = new MessageDispatcher();
        taskHandler.registerCallback(new TaskDoneCallback(this));
        taskHandler.registerCallback(new TaskRetryCallback(this));
    }

    @Override
    protected synchronized boolean doWork() {
        int size = pendingTasks.size();
        boolean busy;
        if(size == 0) {
            busy = false;
        } else {
            // The stale check comes first, so a stale task is never also retried in the same pass.
            // touch restarts the 15 s timeout, so retries come at most once per period.
            for(int i = 0; i < size; i++) {
                AudioTask task = pendingTasks.getByPosition(i);
                if(task.isStale()) {
                    taskHandler.sendMessage(0, 0, 0, task);
                } else if(task.isTimedOut()) {
                    task.touch();
                    taskHandler.sendMessage(1, 0, 0, task);
                }
            }
            // Returns false only when nothing is pending.
            busy = true;
        }
        return busy;
    }

    @Override
    protected void onStart() {

    }

    @Override
    protected void onStop() {

    }

    public synchronized void cancelTasksFor(String targetId) {
        // Keys are collected first and removed afterwards, because removing while indexing by
        // position would skip entries.
        List<String> deletion = new ArrayList<>();
        for(int i = 0; i < pendingTasks.size(); i++) {
            AudioTask task = pendingTasks.getByPosition(i);
            if(targetId.equals(task.getKey())) {
                deletion.add(pendingTasks.getKeyByPosition(i));
            }
        }
        for(int i = 0; i < deletion.size(); i++) {
            pendingTasks.remove(deletion.get(i));
        }

    }

    public synchronized boolean hasTask(String targetId, ChatMsg chatMsg) {
        String key = buildKey(targetId, chatMsg.getClientTime());
        return pendingTasks.containsKey(key);
    }

    public synchronized void addTask(String targetId, ChatMsg chatMsg) {
        String key = buildKey(targetId, chatMsg.getClientTime());
        // Duplicate keys are ignored, and start runs only for a new task.
        if(!pendingTasks.containsKey(key)) {
            pendingTasks.put(key, new AudioTask(this, targetId, chatMsg));
            start();
        }
    }

    synchronized void removeTask(String targetId, int msgKey) {
        String key = buildKey(targetId, msgKey);
        pendingTasks.remove(key);
    }

    public synchronized void completeTask(String endTo, int msgKey, int outTime, int serTime, int readTime, boolean success) {
        String key = buildKey(endTo, msgKey);
        AudioTask task = pendingTasks.get(key);
        if(task != null) {
            // The task is removed before updating, so a repeated completion for the same key finds
            // nothing and does nothing.
            removeTask(endTo, msgKey);

            ChatMsg chatMsg = task.getMessage();
            String localMsgKey = chatMsg.getFingerprint();
            // Send state 2 marks success, 3 failure.
            chatMsg.setSendState(success ? 2 : 3);

            if (success) {
                // On success the message time is set to readTime, not serTime.
                chatMsg.setClientTime(readTime);
                chatMsg.setReadTime(readTime);
                chatMsg.setServerTime(serTime);
                chatMsg.refreshFingerprint();
                SdkCore core = SdkCore.getInstance();
                core.getChatMsgManager().notifyUpdate(localMsgKey, chatMsg);
                MsgTable msgTable = core.getChannelInfo().getMsgDB(endTo);
                msgTable.replaceMsg(localMsgKey, chatMsg);
            } else {//发送失败消息加入数据库
                MsgTable msgTable = SdkCore.getInstance().getChannelInfo().getMsgDB(endTo);
                msgTable.saveMsg(chatMsg);
            }

            SdkCore.getInstance().getChatMsgManager().postMsgRefresh(chatMsg);
        }

    }

    public synchronized void reset() {
        // Stops the periodic work before dropping tasks.
        stop();
        pendingTasks.clear();
    }


}
