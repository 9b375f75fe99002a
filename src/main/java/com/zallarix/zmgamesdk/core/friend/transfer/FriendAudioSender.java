/*
 * Sends a recorded voice message in two steps run by the transfer queue. execute uploads the
 * encrypted file to the first voice server and keeps the returned address in url. attach then
 * marks the message failed when url is empty. Otherwise it saves the address with the file hash
 * and duration, sends them over the room or one-to-one protocol, queues and sends the chat
 * message, and deletes the raw recording.
 */
package com.zallarix.zmgamesdk.core.friend.transfer;

import android.content.Context;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsg;
import com.zallarix.zmgamesdk.core.chatMsg.content.AudioChatContent;
import com.zallarix.zmgamesdk.core.chatMsg.content.ChatContent;
import com.zallarix.zmgamesdk.core.misc.ValueHolder;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.protocol.ChatResourceProtocol;
import com.zallarix.zmgamesdk.core.protocol.RoomChatProtocol;

import java.io.File;
import java.util.List;

/**
 * Uploads an encrypted voice message to the voice server, then sends the chat message and the
 * file's address to the other side. A failed upload marks the message failed (state 3).
 */
public class FriendAudioSender implements TransferTask {
    private final SdkCore core;
    private final int userId;
    private final String hashKey;
    private final String encPath;
    private final ChatMsg msg;
    private final String srcPath;
    /**
     * Set only by execute. It stays null when there is no voice server or the upload returns
     * nothing, and attach treats that as a failed send.
     */
    private String url;

    public FriendAudioSender(SdkCore core, int userId, String hashKey, String encPath, ChatMsg msg, String srcPath) {
        this.core = core;
        this.userId = userId;
        this.hashKey = hashKey;
        this.encPath = encPath;
        this.msg = msg;
        this.srcPath = srcPath;
    }

    @Override
    public String getKey() {
        // The queue is keyed by the encrypted file, so a second sender for the same file is not
        // queued.
        return encPath;
    }

    @Override
    public void execute() {
        List<String> voiceServers = core.getRtvState().getVoiceServers();
        // With no server, url stays null and attach marks the message failed.
        if (voiceServers == null || voiceServers.isEmpty()) {
            Logger.error("FriendAudioSender no voice server");
            return;
        }
        // Room chats upload as "game_room" (5), one-to-one chats as "pp" (0).
        int type = BaseContact.parseKey(hashKey).value == 100 ? 5 : 0;
        // Only the first server in the list is tried.
        url = FileUploader.upload(voiceServers.get(0), new UploadRequest(encPath, type, userId));
    }

    @Override
    public void attach(Context context) {
        // On failure, state 3 is saved to the conversation's message database and the row is
        // redrawn. The raw recording is kept.
        if (TextUtils.isEmpty(url)) {
            msg.setSendState(3);
            core.getChannelInfo().getMsgDB(hashKey).saveMsg(msg);
            core.getChatMsgManager().postMsgRefresh(msg);
            return;
        }
        ChatContent content = msg.getParsedData().getContent();
        // Content that is not audio skips the audio database and the address message, but the chat
        // message is still queued and sent below.
        if (content instanceof AudioChatContent) {
            AudioChatContent audio = (AudioChatContent) content;
            core.getChannelInfo().getAudioDb().saveAudio(audio.getFileHash(), url, audio.getDuration());
            // The key is parsed the same way as in execute: a value of 100 marks a room.
            ValueHolder holder = BaseContact.parseKey(hashKey);
            if (holder.value == 100) {
                RoomChatProtocol.sendAudio(core, hashKey, url, audio.getFileHash(), audio.getDuration());
            } else {
                ChatResourceProtocol.sendChatPic(core, hashKey, url, audio.getFileHash(), audio.getDuration());
            }
        }
        // This runs only after the address has been handed to the protocol.
        core.getChatManager().addTask(hashKey, msg);
        core.getChatMsgManager().sendToTarget(hashKey, msg);
        // The encrypted copy is what plays back; the raw recording is no longer needed.
        new File(srcPath).delete();
    }
}
