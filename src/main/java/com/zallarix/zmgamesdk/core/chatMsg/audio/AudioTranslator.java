package com.zallarix.zmgamesdk.core.chatMsg.audio;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.audio.RecognitionListener;
import com.zallarix.zmgamesdk.core.audio.SpeechRecognizer;
import com.zallarix.zmgamesdk.core.misc.FileManager;

/**
 * Asks for the text of a voice message and stores what comes back under the file's hash; a
 * failure stores the given failure text, so the message is not asked for again.
 */
public class AudioTranslator implements RecognitionListener {
    private final String fileHash;
    private final String failText;

    private AudioTranslator(String fileHash, String failText) {
        this.fileHash = fileHash;
        this.failText = failText;
    }

    public static void requestTranslate(String fileName, String fileHash, String failText) {
        AudioTranslator translator = new AudioTranslator(fileHash, failText);
        String path = FileManager.getDirPath("U_AUDIO") + fileName;
        if (!SpeechRecognizer.getInstance().decryptAndRecognize(path, fileName, translator)) {
            translator.onError("recognizer refused " + fileName);
        }
    }

    @Override
    public void onResult(String text) {
        SdkCore.getInstance().getChatMsgManager().updateAudioText(fileHash, text);
    }

    @Override
    public void onError(String errMsg) {
        SdkCore.getInstance().getChatMsgManager().updateAudioText(fileHash, failText);
    }
}
