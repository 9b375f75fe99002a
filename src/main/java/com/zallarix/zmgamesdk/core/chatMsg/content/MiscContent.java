/*
 * Holds a URL and a duration for content whose createSpan never yields a span.
 */
package com.zallarix.zmgamesdk.core.chatMsg.content;

public class MiscContent extends ChatContent {

    private String url;
    /**
     * Stays 0 until setDuration is called; no unit is applied here.
     */
    private int duration = 0;

    public MiscContent() {
        super(5);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    protected Object createSpan() {
        return null;
    }
}
