package com.zallarix.zmgamesdk.core.chatMsg;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.audio.RecognitionListener;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

class TranslateCallback implements RecognitionListener {

    final ChatMsgPresenter presenter;
    /**
     * Receives the full file path from onTranslateRequest, not the audio URL.
     */
    final String audioKey;
    final ChatMsg message;

    TranslateCallback(ChatMsgPresenter presenter, String audioKey, ChatMsg message) {
        this.presenter = presenter;
        this.audioKey = audioKey;
        this.message = message;
    }

    @Override
    public void onResult(String str) {
        presenter.updateAudioText(audioKey, message, str);
    }

    /**
     * Both outcomes end in updateAudioText, so the item always gets some text.
     */
    @Override
    public void onError(String errMsg) {
        StackLog.log((Object) ("ChatMsgPresenter translate fail "+errMsg));
        presenter.updateAudioText(audioKey, message, ZMGameSDK.defaultSDK().getActivity().getString(R.string.translate_fail));
    }
}
