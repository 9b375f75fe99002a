/*
 * Stand-in for the speech-to-text service's result callback (a hosted service this build can't
 * reach). Members are the ones the chat screen calls.
 */
package com.zallarix.zmgamesdk.core.audio;

public interface RecognitionListener {

    void onResult(String text);

    void onError(String errMsg);
}
