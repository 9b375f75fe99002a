package com.zallarix.zmgamesdk.core.audio;

/**
 * Asked by AudioPlayer when a voice message has finished playing.
 */
public interface AudioStateProvider {

    AudioState getState();
}
