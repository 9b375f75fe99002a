package com.zallarix.zmgamesdk.core.chatMsg.content;

/**
 * Content of span type 4: an encrypted voice file, its hash, its duration in ms and the text
 * recognised from it.
 */
public class AudioChatContent extends ChatContent {

    private String fileName;
    private String fileHash;
    private int duration;
    private String translation;

    public AudioChatContent(String fileName, String fileHash, int duration) {
        super(4);
        this.fileName = fileName;
        this.fileHash = fileHash;
        this.duration = duration;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileHash() {
        return fileHash;
    }

    public int getDuration() {
        return duration;
    }

    public String getTranslation() {
        return translation;
    }

    public void setText(String text) {
        this.translation = text;
    }

    @Override
    protected Object createSpan() {
        // A voice message is drawn by its own row, never inline.
        return null;
    }
}
