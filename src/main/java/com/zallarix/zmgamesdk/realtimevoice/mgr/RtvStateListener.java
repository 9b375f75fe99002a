/*
 * Declares setters and getters for whether audio is playing and ready.
 */
package com.zallarix.zmgamesdk.realtimevoice.mgr;

public interface RtvStateListener
{
    void setAudioPlaying(boolean isPlaying);

    boolean isAudioPlaying();

    void setAudioReady(boolean isReady);

    boolean isAudioReady();
}
