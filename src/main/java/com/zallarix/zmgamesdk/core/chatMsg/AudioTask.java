package com.zallarix.zmgamesdk.core.chatMsg;

import com.zallarix.zmgamesdk.core.misc.TimeUtils;

/**
 * 等待服务器响应的消息
 * */
class AudioTask {
     final AudioTaskQueue owner;
     private String key;
     private long timestamp;
     private ChatMsg message;

     AudioTask(AudioTaskQueue owner, String targetId, ChatMsg message) {
         this.owner = owner;
         this.key = targetId;
         this.timestamp = System.currentTimeMillis();
         this.message = message;
     }

    public  String getKey() {
        return key;
    }

    public ChatMsg getMessage() {
        return message;
    }

    void touch() {
         timestamp = System.currentTimeMillis();
    }

     /**
      * True 15000 ms after creation or the last touch.
      */
     boolean isTimedOut() {
         return System.currentTimeMillis() - timestamp > 15000;
     }

     /**
      * Treats msgKey as a tickElapsedSeconds reading. Example: tick 1000, msgKey 800 gives 200 >
      * 180, so the task is stale.
      */
     boolean isStale() {
         return TimeUtils.tickElapsedSeconds() - message.getClientTime()
 > 180;
     }
 }
