package com.zallarix.zmgamesdk.core.session;

import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsg;
import com.zallarix.zmgamesdk.core.chatMsg.misc.ChatEventCallback;
import com.zallarix.zmgamesdk.core.chatMsg.misc.ChatEvent;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.collections.HashList;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.model.ConversationItem;

public class ChatSessionManager implements ChatEventCallback {
    // ----- variables -----
    private HashList<String, ConversationItem> recentObjects = new HashList<>(); // 最近聊天会话列表
    private HashList<String, ConversationItem> unreadObjects = new HashList<>(); // 未读会话列表
    HashList<String, DataChangeListener> observers = new HashList<>();

    // 获取会话
    public ConversationItem getOrCreateRecent(String key) {
        if (BaseContact.parseKey(key).value == 100 && ZMGameSDK.sIsTestDemo) {
            throw new RuntimeException("getOrCreateRecentlyObject " + key);
        }
        ConversationItem obj;
        if (recentObjects.containsKey(key)) {
            obj = recentObjects.get(key);
        } else {
            obj = new ConversationItem(key);
            recentObjects.put(key, obj);
        }
        return obj;
    }

    public void postRecent(final ConversationItem obj) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            insertRecent(obj);
        } else {
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    insertRecent(obj);
                }
            });
        }
    }

    @MainThread
    private void insertRecent(ConversationItem obj) {
        unreadObjects.put(obj.getId(),obj);
        unreadObjects.sortByValue(new RecentItemComparator(this));

        int count = unreadObjects.size() - 20;

        // 多余的会话需要保存
        for (int i = 0; i < count; ++i) {
            unreadObjects.getLast().saveAndNotify();
        }

        notifyRecentChanged();
    }

    public void removeRecentByKey(String key) {
        if (unreadObjects.containsKey(key)) {
            removeRecent(unreadObjects.get(key));
        }
    }

    public void removeRecent(ConversationItem obj) {
        unreadObjects.remove(obj.getId());
        notifyRecentChanged();
    }

    public HashList<String, ConversationItem> getUnreadObjects() {
        return unreadObjects;
    }

    public void touchRecent(ConversationItem obj) {
        postRecent(obj);
        obj.notifyAsync();
    }

    @MainThread
    private void notifyRecentChanged() {
        ThreadUtil.runOnUiThread(new NotifyAllRunnable(this));
    }

    public int countUnread() {
        int size = unreadObjects.size();
        int count = 0;
        for (int i = 0; i < size; ++i) {
            count += unreadObjects.getByPosition(i).getUnreadCount();
        }
        return count;
    }

    public void addObserver(String key, DataChangeListener observer) {
        observer.onDataChanged();
        observers.put(key, observer);
    }

    public void removeObserver(String key) {
        observers.remove(key);
    }

    @Override
    public void onResult(@NonNull ChatEvent event) {
        switch (event.getType()) {
            case 1:
                ChatMsg cmd = event.getMessage();
                String key = event.getCurrentKey();
                String target = cmd.getContactKey();
                if (!TextUtils.isEmpty(target) && !target.equals(key)) {
                    onChatMessage(cmd);
                }
                applyMessage(cmd);
                break;
            case 2:
                key = event.getTargetId();
                ConversationItem obj = recentObjects.get(key);
                if(obj != null) {
                    obj.clearUnread();
                    touchRecent(obj);
                }
                break;
            case 3:
                ChatMsg chatCmd = event.getMessage();
                applyMessage(chatCmd);
                break;
            default:
                break;
        }
    }
    
    private boolean isNormalChannel(@NonNull String channelId) {
    	return BaseContact.parseKey(channelId).value != 100;
    }
    
    public void updateUnread(@NonNull ConversationItem obj, int unread) {
        String channelId = SdkCore.getInstance().getChatMsgManager().getCurrentChatKey();
        if(!obj.getId().equals(channelId)) {
            obj.setUnreadCount(unread);
        }
    }

    public void onChatMessage(@NonNull ChatMsg cmd) {
        if (!cmd.isRead()) {
            String channelId = cmd.getContactKey();
            if(isNormalChannel(channelId)) {
                ConversationItem obj = getOrCreateRecent(channelId);
                obj.incrementUnread();
                touchRecent(obj);
            }
        }
    }

    private void applyMessage(ChatMsg cmd) {
    	String channelId = cmd.getContactKey();
    	if(isNormalChannel(channelId)) {
            ConversationItem obj = getOrCreateRecent(channelId);
            if (cmd.getServerTime() >= obj.getPriority()) {
                obj.setPriority(cmd.getServerTime());
                obj.setFlagged(cmd.isSysTop());
            }
            SdkCore.getInstance().getChannelInfo().getKeyDb().saveRecent(obj);
            touchRecent(obj);
        }
    }

    public void clear() {
        recentObjects.clear();
        unreadObjects.clear();
    }
}
