package com.zallarix.zmgamesdk.core.chatMsg;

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
import com.zallarix.zmgamesdk.core.chatMsg.misc.ChatEventListener;
import com.zallarix.zmgamesdk.core.chatMsg.misc.ChatEvent;
import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.FileUtils;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.database.MsgTable;
import com.zallarix.zmgamesdk.widget.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;

/**
 * Presenter for one conversation: keeps the message list, reacts to chat events and drives
 * sequential audio playback through pendingAudio.
 */
public class ChatMsgPresenter implements AudioStateProvider, ChatItemListener, ChatEventListener{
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
        SdkCore.getInstance().getChatManager().addListener(getClass().getName() + hashCode(), this);
        SdkCore.getInstance().getAudioPlayer().setStateProvider(this.targetId, this);
    }

    public void setAdapter(ChatMsgAdapter adapter){
        this.adapter = adapter;
    }

    /**
     * enterChat runs on every call; initChat runs only on the first, since listening flips to
     * false once.
     */
    private void detachListeners(){
        SdkCore.getInstance().getChatManager().enterChat(targetId);
        if (listening){
            listening = false;
            SdkCore.getInstance().getChatManager().initChat(targetId);
        }
    }

    public void loadLatest(){
        MsgTable msgTable = SdkCore.getInstance().getDbManager().getMsgTable(targetId);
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
                ChatMsg chatMsg = event.getMsg();
                String targetId = chatMsg.getTargetId();
                if (targetId.equals(this.targetId)){
                    // Appends to the end of the list.
                    messages.insert(chatMsg, true);//收到消息的时候append
                    chatMsg.markReceived();
                    // Read receipts go only for peer messages, never for our own.
                    if (!chatMsg.isSelf()) {
                        SdkCore.getInstance().getChatManager().sendReadReceipt(targetId, chatMsg.getMsgKey(), chatMsg.getTime());//发送已读回执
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
                chatMsg = event.getMsg();
                // This event may carry no message, so null is checked before the target
                // comparison.
                if ((chatMsg != null) && chatMsg.getTargetId().equals(this.targetId)) {
                    refreshUi();
                }
                break;
            case 4: //重新发送消息
                chatMsg = event.getMsg();
                String dstId = chatMsg.getTargetId();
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
            SdkCore.getInstance().getChatManager().sendMsg(chatSendRequest);
            // True only means the request was handed to the chat manager, not that it was
            // delivered.
            res = true;
        }
        return res;
    }


    public void loadMore(@NonNull LoadMoreListViewContainer loadMoreContainer){
        ChatMsg first = messages.getFirst();
        int previousCount = messages.size();

        MsgTable msgTable = SdkCore.getInstance().getDbManager().getMsgTable(targetId);
        // With an empty list there is no oldest time to page from, so the latest 10 are read
        // instead.
        if (first == null) {
            msgTable.readLatestMsgs(messages, 10);
        }else{
            msgTable.readMsgsBeforeTime(messages, first.getTime(), 10);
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
        int totalUnread = core.getUnreadManager().getTotalUnread();
        unreadListener.onUnreadCountChanged(totalUnread);
    }

    public String getTargetId() {
        return targetId;
    }

    @Override
    public void onReceivedAudioClick(ChatItemAction handler) {
        // Clears every playing flag so at most one item shows as playing.
        for (int i = 0; i < messages.size(); i++) {
            ChatMsg msg = messages.get(i);
            if (msg.isAudio()){
                msg.setPlaying(false);
            }
        }

        ChatMsg chatMsg = handler.getMsg();
        // The read flag is persisted before playback starts, even if play then fails.
        if (!chatMsg.isAudioRead()){
            chatMsg.setAudioRead(true);//标记该语音已读
            SdkCore.getInstance().getDbManager().getMsgTable(targetId).saveMsg(chatMsg);
        }

        boolean success = SdkCore.getInstance().getAudioPlayer().play(FileManager.getDirPath("U_AUDIO") + chatMsg.getAudioUrl(), chatMsg.getAudioUrl());
        chatMsg.setPlaying(success); //播放语音
        postRefresh();

        //从点击item后面抽取出所有的未播放音频的item
        if (success){
            pendingAudio.clear();
            // Scans the run of messages right after the clicked one. Example: clicked A, then
            // unread peer audio B and C, then text D: the queue becomes [B, C]. The scan stops at
            // the first non-audio, already-read or own message. A key not in the list gives -1, so
            // nothing is queued.
            int i = messages.indexOf(chatMsg.getLocalKey());
            if (i >= 0 && (i+1 < messages.size())){
                for (int i1 = i+1; i1 < messages.size(); i1++) {
                    ChatMsg chatMsg2 = messages.get(i1);
                    if (!chatMsg2.isAudio()){
                        break;
                    }

                    if (!chatMsg2.isAudioRead() && !chatMsg2.isSelf()) {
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
            ChatMsg msg = messages.get(i);
            if (msg.isAudio()){
                msg.setPlaying(false);
            }
        }

        ChatMsg chatMsg = handler.getMsg();
        boolean audioExist = SdkCore.getInstance().getAudioPlayer().play(FileManager.getDirPath("U_AUDIO") + chatMsg.getAudioUrl(), chatMsg.getAudioUrl());
        // Shown as playing only when the message is no longer sending and play returned true.
        if (chatMsg.isSending()){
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
        String filePath =FileManager.getDirPath("U_AUDIO") + chatMsg.getAudioUrl();
        SpeechRecognizer asrManager = SpeechRecognizer.getInstance();
        boolean success = asrManager.decryptAndRecognize(filePath, chatMsg.getAudioUrl(), new TranslateCallback(this, filePath, chatMsg));
        // A false return means no callback will come, so the error text is written at once.
        if (!success){
            updateAudioText(filePath, chatMsg, ZMGameSDK.defaultSDK().getActivity().getString(R.string.audio_file_error));
        }
    }

    public void updateAudioText(String filePath, ChatMsg chatMsg, String text) {
        StackLog.log((Object) ("ChatMsgPresenter updateAudioText "+text));
        SdkCore core = SdkCore.getInstance();
        // The text is stored under the file's hash name even when the content is not audio.
        core.getChatManager().saveAudioText(FileUtils.getFileHashName(filePath), text);

        ChatContent landingParam =chatMsg.getBody().getContent();
        // The in-memory content is updated and a change notification sent only for audio content.
        if (landingParam instanceof AudioChatContent){
            AudioChatContent audio = (AudioChatContent) landingParam;
            audio.setText(text);
            core.getChatManager().notifyMsgChanged();
        }
    }

    @Override
    public AudioState getState() {
        AudioState fileState = new AudioState();

        // clear audio playing state
        for (int i = 0; i < messages.size(); i++) {
            ChatMsg chatMsg = messages.get(i);
            if (chatMsg.isAudio()){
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
                String audioUrl = pending.getAudioUrl();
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
        SdkCore.getInstance().getNotifyManager().cancelAll();
        SdkCore.getInstance().getAudioPlayer().setStateProvider(targetId, this);
    }

    public void onStop() {
        // Clearing the queue first keeps getState from handing out further files after the chat
        // stops.
        pendingAudio.clear();
        SdkCore.getInstance().getChatManager().leaveChat();
        SdkCore.getInstance().getAudioPlayer().stop(targetId);
    }

    public void destroy() {
        // Must use the same keys as the constructor.
        SdkCore.getInstance().getAudioPlayer().removeStateProvider(targetId);
        SdkCore.getInstance().getChatManager().removeListener(getClass().getName() + hashCode());
    }



}
