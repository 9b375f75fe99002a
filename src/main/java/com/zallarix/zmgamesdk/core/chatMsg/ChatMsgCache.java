package com.zallarix.zmgamesdk.core.chatMsg;

import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.collections.HashList;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.core.model.FriendContact;
import com.zallarix.zmgamesdk.core.protocol.SendMessageTask;
import com.zallarix.zmgamesdk.database.MsgTable;

import org.json.JSONArray;

public class ChatMsgCache {
    /**
     * Keyed by targetId; lists are created lazily on the first cached message.
     */
    private HashList<String, ChatMsgList> messageCache; //<targetId,messages>

    public ChatMsgCache() {
        this.messageCache = new HashList<>();
    }

    /**
     * 上传各自好友的lastReadTime
     * */
    public static void saveLastReadTimes(){
        SdkCore core = SdkCore.getInstance();
        HashList<String, FriendContact> friendList = core.getSocialContext().getFriendListManager().getFriendMap();
        JSONArray array = new JSONArray();

        // Builds one entry per friend: [uid, 0, latest peer server time], e.g. [[7,0,1000]]. With
        // no friends it sends "[]".
        for (int i = 0; i < friendList.size(); i++) {
            FriendContact linkMan = friendList.getByPosition(i);
            MsgTable msgTable=core.getChannelInfo().getMsgDB(linkMan.getKey());
            int lastReadMsgTime=msgTable.getLatestPeerSerTime();
            StackLog.log((Object) ("lastReadMsgTime =" + lastReadMsgTime));
            JSONArray array2 = new JSONArray();
            array2.put(linkMan.getTarget());
            array2.put(0);
            array2.put(lastReadMsgTime);
            array.put(array2);
        }

        SendMessageTask.sendMessage(SdkCore.getInstance(), array.toString());
    }

    public void addMessage(@NonNull ChatMsg chatMsg){
        // Messages already read are dropped and never reach markRead.

        if (!chatMsg.isRead()){
            String contactKey = chatMsg.getContactKey();
            ChatMsgList msgEntrys = messageCache.get(contactKey);
            if(msgEntrys == null) {
                msgEntrys = new ChatMsgList();
                messageCache.put(contactKey, msgEntrys);
            }
            msgEntrys.add(chatMsg);
        }
    }

    public void markRead(@NonNull String contactKey){
        ChatMsgList chatMsgList = messageCache.get(contactKey);
        // No cached list for the contact means nothing is written. Cached entries stay in memory
        // after saving.
        if (chatMsgList != null){
            SdkCore.getInstance().getChannelInfo().getMasterDb().beginTransaction(true);//开事务，快速批量数据处理
            MsgTable msgTable = SdkCore.getInstance().getChannelInfo().getMsgDB(contactKey);
            for (int i = 0; i < chatMsgList.size(); i++) {
                ChatMsg chatMsg = chatMsgList.getByPosition(i);
                chatMsg.setOutTime(false);
                chatMsg.setReceived(true);
                chatMsg.setRead(true); //标记已读
                msgTable.saveMsg(chatMsg);//入库
            }
            SdkCore.getInstance().getChannelInfo().getMasterDb().endTransaction();
        }
    }

    public void clear(){
        messageCache.clear();
    }
}
