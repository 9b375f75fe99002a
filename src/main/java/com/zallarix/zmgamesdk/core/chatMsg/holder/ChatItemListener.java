/*
 * Callbacks for taps on received or sent audio and for translation requests.
 */
package com.zallarix.zmgamesdk.core.chatMsg.holder;

public interface ChatItemListener {
    void onReceivedAudioClick(ChatItemAction action);
    void onSentAudioClick(ChatItemAction action);
    void onTranslateRequest(ChatItemAction action);
}
