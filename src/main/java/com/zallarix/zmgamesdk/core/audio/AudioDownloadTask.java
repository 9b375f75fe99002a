package com.zallarix.zmgamesdk.core.audio;

import android.content.Context;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsg;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsgManager;
import com.zallarix.zmgamesdk.core.friend.transfer.FileUploader;
import com.zallarix.zmgamesdk.core.friend.transfer.TransferTask;
import com.zallarix.zmgamesdk.core.misc.FileManager;

import java.util.LinkedList;

/**
 * Downloads a received voice file into the U_AUDIO folder. Afterwards the messages waiting for
 * it are redrawn; if it failed they show the retry icon (download state 2).
 */
public class AudioDownloadTask implements TransferTask {
    private final String contactKey;
    private final String url;
    private final String localPath;
    private final String hashKey;
    private boolean success;

    public AudioDownloadTask(String contactKey, String url, String localPath, String hashKey) {
        this.contactKey = contactKey;
        this.url = url;
        this.localPath = localPath;
        this.hashKey = hashKey;
    }

    @Override
    public String getKey() {
        return contactKey + hashKey;
    }

    @Override
    public void execute() {
        success = FileUploader.uploadFile(url, FileManager.getDirPath("U_AUDIO") + localPath);
    }

    @Override
    public void attach(Context context) {
        ChatMsgManager manager = SdkCore.getInstance().getChatMsgManager();
        LinkedList<ChatMsg> waiting = manager.getMsgList(hashKey);
        if (waiting != null) {
            for (ChatMsg msg : waiting) {
                msg.setDownloaded(false);
            }
        }
        // 2 shows the retry icon; 1, a new message's value, takes it away after a good retry.
        manager.updateSendState(hashKey, success ? 1 : 2);
        if (success) {
            manager.removeMsgList(hashKey);
        }
    }
}
