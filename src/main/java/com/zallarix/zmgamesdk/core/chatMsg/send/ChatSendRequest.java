package com.zallarix.zmgamesdk.core.chatMsg.send;

/**
 * What the chat screen hands to ChatMsgManager: the chat key ("type&id") and either the text or
 * the recorded audio file with its duration in ms.
 */
public class ChatSendRequest {

    private String targetId;
    private String text;
    private String filePath;
    private int duration;

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getHashKey() {
        return targetId;
    }

    public void setContent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getAudioPath() {
        return filePath;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
