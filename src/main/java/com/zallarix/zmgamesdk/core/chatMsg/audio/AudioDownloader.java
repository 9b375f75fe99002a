package com.zallarix.zmgamesdk.core.chatMsg.audio;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.audio.AudioDownloadTask;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsg;

/**
 * Starts the download of a received voice message again.
 */
public class AudioDownloader {

    /**
     * @return 0 started, 1 already downloading, 2 the file's address is not known yet (the
     * message then waits for it), 3 the network is down
     */
    public static int download(String fileName, String fileHash, ChatMsg msg) {
        SdkCore core = SdkCore.getInstance();
        if (msg.isDownloaded()) {
            return 1;
        }
        String url = core.getChannelInfo().getAudioDb().getUrl(fileHash);
        // ChatMsgManager.updateAudioUrl starts the download for the waiting messages once the
        // address arrives.
        core.getChatMsgManager().addToLists(fileHash, msg);
        if (TextUtils.isEmpty(url)) {
            return 2;
        }
        if (core.isNetworkDown()) {
            return 3;
        }
        msg.setDownloaded(true);
        core.getFriendDownloader().addTask(new AudioDownloadTask(msg.getContactKey(), url, fileName, fileHash));
        return 0;
    }
}
