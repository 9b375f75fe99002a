package com.zallarix.zmgamesdk.core.audio;

/**
 * What a provider answers when a voice message ends: enabled means playback stops there;
 * otherwise the file to play next is named.
 */
public class AudioState {

    private boolean enabled;
    private String fileUrl;
    private String fileName;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
