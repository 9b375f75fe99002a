package com.zallarix.zmgamesdk.core.chatMsg;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.audio.AudioState;
import com.zallarix.zmgamesdk.core.audio.AudioStateProvider;
import com.zallarix.zmgamesdk.core.audio.SpeechRecognizer;
import com.zallarix.zmgamesdk.core.chatMsg.content.AudioChatContent;
import com.zallarix.zmgamesdk.core.chatMsg.content.ChatContent;
import com.zallarix.zmgamesdk.core.chatMsg.send.ChatSendRequest;
import com.zallarix.zmgamesdk.core.chatMsg.holder.ChatItemAction;
import com.zallarix.zmgamesdk.core.chatMsg.holder.ChatItemListener;
import com.zallarix.zmgamesdk.core.chatMsg.misc.ChatEventCallback;
import com.zallarix.zmgamesdk.core.chatMsg.misc.ChatEvent;
import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.FileUtils;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.protocol.SendMessageTask;
import com.zallarix.zmgamesdk.database.MsgTable;
import com.zallarix.zmgamesdk.widget.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;

/**
 * Presenter for one conversation: keeps the message list, reacts to chat events and drives
 * sequential audio playback through pendingAudio.
 */
public class ChatMsgPresenter implements AudioStateProvider, ChatItemListener, ChatEventCallback{
    private ChatMsgList messages; //消息列表
    /**
     * Unread peer voice messages queued to play after the clicked one; getState takes them head
     * first.
     */
    private ArrayList<ChatMsg> pendingAudio;
    private String targetId;
    private boolean listening = true;
    private MessageDispatcher uiHandler;
    private final UnreadCountListener unreadListener;
    private ChatMsgAdapter adapter;
    private long lastSendTime;

    public ChatMsgPresenter(String targetId,  UnreadCountListener unreadListener) {
        this.targetId = targetId;
        messages = new ChatMsgList();
        pendingAudio = new ArrayList<>();
        uiHandler = new MessageDispatcher();
        this.unreadListener = unreadListener;
        // The listener key is class name plus hashCode; destroy must build the same string to
        // remove it.
        SdkCore.getInstance().getChatMsgManager().registerHandler(getClass().getName() + hashCode(), this);
        SdkCore.getInstance().getAudioPlayer().addCallback(this.targetId, this);
    }

    public void setAdapter(ChatMsgAdapter adapter){
        this.adapter = adapter;
    }

    /**
     * setCurrentChatKey runs on every call; handleEnterChat runs only on the first, since listening flips to
     * false once.
     */
    private void detachListeners(){
        SdkCore.getInstance().getChatMsgManager().setCurrentChatKey(targetId);
        if (listening){
            listening = false;
            SdkCore.getInstance().getChatMsgManager().handleEnterChat(targetId);
        }
    }

    public void loadLatest(){
        MsgTable msgTable = SdkCore.getInstance().getChannelInfo().getMsgDB(targetId);
        msgTable.readLatestMsgs(messages, 10);
    }

    public ChatMsgList getMessages(){
        return messages;
    }

    /**
     * 发送消息后的状态刷新
     * */
    @Override
    public void onResult(ChatEvent event) {
        switch (event.getType()) {
            case 0:
                refreshUi();
                break;
            case 1:  //出现新消息
                ChatMsg chatMsg = event.getMessage();
                String targetId = chatMsg.getContactKey();
                if (targetId.equals(this.targetId)){
                    // Placed by server time; the list stays newest first.

                    messages.add(chatMsg, true);//收到消息的时候append
                    chatMsg.setReceived(true);
                    // Read receipts go only for peer messages, never for our own.
                    if (!chatMsg.isSend()) {
                        SendMessageTask.sendMessage(SdkCore.getInstance(), "[[" + BaseContact.parseKey(targetId).text + ",0," + chatMsg.getServerTime() + "]]");//发送已读回执
                    }
                    refreshUi();
                }
                break;
            case 2:  //刷新消息
                // A refresh event reloads the latest 10 rows from the database before redrawing.
                if (event.getTargetId().equals(this.targetId)){
                    loadLatest();
                    refreshUi();
                }
                break;
            case 3:
                chatMsg = event.getMessage();
                // This event may carry no message, so null is checked before the target
                // comparison.
                if ((chatMsg != null) && chatMsg.getContactKey().equals(this.targetId)) {
                    refreshUi();
                }
                break;
            case 4: //重新发送消息
                chatMsg = event.getMessage();
                String dstId = chatMsg.getContactKey();
                if (dstId.equals(this.targetId)){
                    // A resent message gets a new key: the entry under the old key is dropped and
                    // the new one appended.
                    String oldKey = event.getOldKey();
                    messages.remove(oldKey);
                    messages.add(chatMsg);
                    refreshUi();
                }
                break;
            default:
                break;
        }
    }

    public boolean sendMessage(String content) {
        boolean res;
        long now = System.currentTimeMillis();
        // A rejected attempt also restarts the 1500 ms window. Sends at 0, 1000 and 2000 ms: only
        // the first goes out, since each retry lands under 1500 ms after the previous attempt.
        if (now - lastSendTime < 1500){
            ToastUtil.show("请放慢发送速度");
            lastSendTime = now;
            res = false;
        }else {
            lastSendTime = now;
            Logger.debug("ChatMsgPresenter sendMsg");
            ChatSendRequest chatSendRequest = new ChatSendRequest();
            chatSendRequest.setTargetId(targetId);
            chatSendRequest.setContent(content);
            SdkCore.getInstance().getChatMsgManager().sendText(chatSendRequest);
            // True only means the request was handed to the chat manager, not that it was
            // delivered.
            res = true;
        }
        return res;
    }


    public void loadMore(@NonNull LoadMoreListViewContainer loadMoreContainer){
        // The list is newest first, so the oldest loaded message is the last one.
        ChatMsg first = messages.getLast();
        int previousCount = messages.size();

        MsgTable msgTable = SdkCore.getInstance().getChannelInfo().getMsgDB(targetId);
        // With an empty list there is no oldest time to page from, so the latest 10 are read
        // instead.
        if (first == null) {
            msgTable.readLatestMsgs(messages, 10);
        }else{
            msgTable.readMsgsBeforeTime(messages, first.getServerTime(), 10);
        }
        refreshView();
        // An unchanged size means the query added no older rows.
        boolean empty = (previousCount == messages.size());
        if (empty){
            loadMoreContainer.a(true,false);
        }else{
            loadMoreContainer.a(false, true);
        }
    }

    private void refreshUi() {
     Looper looper = Looper.myLooper();
        // Redraw directly on the main thread; from any other thread, defer through uiHandler.
        if (looper == Looper.getMainLooper()) {
            refreshView();
        }else{
            Logger.debug("ChatMsgPresenter refreshUIInUIThread no in uiThread");
            postRefresh();
        }
    }

    final void refreshView(){
        // The adapter is null until setAdapter is called; the unread count is still reported.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateUnread();
    }

    public void postRefresh() {
        uiHandler.post(new RefreshRunnable(this));
    }

    private void updateUnread() {
        SdkCore core = SdkCore.getInstance();
        int totalUnread = core.getChatSessionManager().countUnread();
        unreadListener.onUnreadCountChanged(totalUnread);
    }

    public String getTargetId() {
        return targetId;
    }

    @Override
    public void onReceivedAudioClick(ChatItemAction handler) {
        // Clears every playing flag so at most one item shows as playing.
        for (int i = 0; i < messages.size(); i++) {
            ChatMsg msg = messages.getByPosition(i);
            if (msg.isAudioType()){
                msg.setPlaying(false);
            }
        }

        ChatMsg chatMsg = handler.getMsg();
        // The read flag is persisted before playback starts, even if play then fails.
        if (!chatMsg.isAudioReady()){
            chatMsg.setAudioReady(true);//标记该语音已读
            SdkCore.getInstance().getChannelInfo().getMsgDB(targetId).saveMsg(chatMsg);
        }

        boolean success = SdkCore.getInstance().getAudioPlayer().playAudio(FileManager.getDirPath("U_AUDIO") + chatMsg.getAudioPath(), chatMsg.getAudioPath());
        chatMsg.setPlaying(success); //播放语音
        postRefresh();

        //从点击item后面抽取出所有的未播放音频的item
        if (success){
            pendingAudio.clear();
            // Scans the run of messages right after the clicked one. Example: clicked A, then
            // unread peer audio B and C, then text D: the queue becomes [B, C]. The scan stops at
            // the first non-audio, already-read or own message. A key not in the list gives -1, so
            // nothing is queued.
            int i = messages.indexOfKey(chatMsg.getFingerprint());
            if (i >= 0 && (i+1 < messages.size())){
                for (int i1 = i+1; i1 < messages.size(); i1++) {
                    ChatMsg chatMsg2 = messages.getByPosition(i1);
                    if (!chatMsg2.isAudioType()){
                        break;
                    }

                    if (!chatMsg2.isAudioReady() && !chatMsg2.isSend()) {
                        pendingAudio.add(chatMsg2);
                    }else{
                        break;
                    }

                }
            }

        }
    }

    @Override
    public void onSentAudioClick(ChatItemAction handler) {
        for (int i = 0; i < messages.size(); i++) {
            ChatMsg msg = messages.getByPosition(i);
            if (msg.isAudioType()){
                msg.setPlaying(false);
            }
        }

        ChatMsg chatMsg = handler.getMsg();
        boolean audioExist = SdkCore.getInstance().getAudioPlayer().playAudio(FileManager.getDirPath("U_AUDIO") + chatMsg.getAudioPath(), chatMsg.getAudioPath());
        // Shown as playing only when the message is no longer sending and play returned true.
        if (chatMsg.getSendState() == 1){
            chatMsg.setPlaying(false);
        }else{
            chatMsg.setPlaying(true);
        }
        if (!audioExist) {
            chatMsg.setPlaying(false);
        }
        postRefresh();
    }

    @Override
    public void onTranslateRequest(ChatItemAction handler) {
        ChatMsg chatMsg = handler.getMsg();
        String filePath =FileManager.getDirPath("U_AUDIO") + chatMsg.getAudioPath();
        SpeechRecognizer asrManager = SpeechRecognizer.getInstance();
        boolean success = asrManager.decryptAndRecognize(filePath, chatMsg.getAudioPath(), new TranslateCallback(this, filePath, chatMsg));
        // A false return means no callback will come, so the error text is written at once.
        if (!success){
            updateAudioText(filePath, chatMsg, ZMGameSDK.defaultSDK().getActivity().getString(R.string.audio_file_error));
        }
    }

    public void updateAudioText(String filePath, ChatMsg chatMsg, String text) {
        StackLog.log((Object) ("ChatMsgPresenter updateAudioText "+text));
        SdkCore core = SdkCore.getInstance();
        // The text is stored under the file's hash name even when the content is not audio.
        core.getChatMsgManager().updateAudioInfo(FileUtils.getFileHashName(filePath), text);

        ChatContent landingParam =chatMsg.getParsedData().getContent();
        // The in-memory content is updated and a change notification sent only for audio content.
        if (landingParam instanceof AudioChatContent){
            AudioChatContent audio = (AudioChatContent) landingParam;
            audio.setText(text);
            core.getChatMsgManager().postRefresh();
        }
    }

    @Override
    public AudioState getState() {
        AudioState fileState = new AudioState();

        // clear audio playing state
        for (int i = 0; i < messages.size(); i++) {
            ChatMsg chatMsg = messages.getByPosition(i);
            if (chatMsg.isAudioType()){
                chatMsg.setPlaying(false);
            }
        }

        // Empty queue: the returned state is enabled with no file set. Otherwise the head message
        // is returned as the next file, marked playing and removed, so each queued item is handed
        // out once.
        if (pendingAudio.size() <= 0) {
            fileState.setEnabled(true);
            postRefresh();
        }else {
            if (pendingAudio.size() > 0){
                ChatMsg pending = pendingAudio.get(0);
                String audioUrl = pending.getAudioPath();
                String filePath =FileManager.getDirPath("U_AUDIO") + audioUrl;
                fileState.setFileUrl(audioUrl);
                fileState.setFileName(filePath);
                fileState.setEnabled(false);
                pending.setPlaying(true);
                pendingAudio.remove(0);
            }
            postRefresh();
        }
        return fileState;
    }

    /**
     * Re-registers as audio state provider, since it is keyed by targetId and another presenter
     * may have taken it.
     */
    public void resume(){
        detachListeners();
        ((NotificationManager) SdkCore.getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        SdkCore.getInstance().getAudioPlayer().addCallback(targetId, this);
    }

    public void onStop() {
        // Clearing the queue first keeps getState from handing out further files after the chat
        // stops.
        pendingAudio.clear();
        SdkCore.getInstance().getChatMsgManager().clearChatKey();
        SdkCore.getInstance().getAudioPlayer().stopPlayback();
    }

    public void destroy() {
        // Must use the same keys as the constructor.
        SdkCore.getInstance().getAudioPlayer().removeCallback(targetId);
        SdkCore.getInstance().getChatMsgManager().unregisterHandler(getClass().getName() + hashCode());
    }



}
