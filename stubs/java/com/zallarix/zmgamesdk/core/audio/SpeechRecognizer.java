/*
 * Stand-in for the hosted speech-to-text service that turns a voice message into text. The
 * service can't be had, so every request is refused: decryptAndRecognize answers false and no
 * callback follows, which the callers treat as a failed translation.
 */
package com.zallarix.zmgamesdk.core.audio;

public class SpeechRecognizer {

    private static final SpeechRecognizer INSTANCE = new SpeechRecognizer();

    public static SpeechRecognizer getInstance() {
        return INSTANCE;
    }

    /**
     * @return false: the request was not taken, so the listener is never called.
     */
    public boolean decryptAndRecognize(String path, String url, RecognitionListener listener) {
        return false;
    }
}
