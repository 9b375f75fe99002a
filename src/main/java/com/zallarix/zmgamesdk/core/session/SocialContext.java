/*
 * Owns one instance of each social manager for the session, plus an ObjectCache of contacts, and
 * hands them out through getters. Contacts are fetched by id and type code (0 friend, 100 group,
 * 99 stranger) and created on first request. The remove methods drop contacts from the cache.
 * release, also reached through clearData, empties the cache, the managers and the block list.
 */
package com.zallarix.zmgamesdk.core.session;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsgCache;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsgManager;
import com.zallarix.zmgamesdk.core.misc.ValueHolder;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.model.FriendContact;
import com.zallarix.zmgamesdk.core.model.GroupContact;
import com.zallarix.zmgamesdk.core.model.StrangerContact;
import com.zallarix.zmgamesdk.database.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

public class SocialContext {
    private ChatSessionManager chatSessionManager;
    private Store store = null;

    private FriendListManager friendListManager = null;
    private AchievementManager achievementManager;
    private AddFriendManager addFriendManager = null;
    private ChatMsgManager chatMsgManager;
	private ObjectCache objectCache = new ObjectCache();
	private DatabaseManager databaseManager = new DatabaseManager();
	private ChatMsgCache chatMsgCache;
	/** Ids of the players the user has blocked; a friend request to one of them is refused. */
	private final List<Integer> blockList = new ArrayList<Integer>();

	/**
	 * chatSessionManager must exist before ChatMsgManager.create receives it.
	 */
	public SocialContext() {
        friendListManager = new FriendListManager();
        chatSessionManager = new ChatSessionManager();
        achievementManager = new  AchievementManager();
        addFriendManager = new AddFriendManager();
        chatMsgManager = ChatMsgManager.create(chatSessionManager);
		chatMsgCache = new ChatMsgCache();
        store = new Store();

    }

    /** Empties the contacts and managers when the connection drops (see release). */
    public void clearData() {
        release();
    }

    public List<Integer> getBlockList() {
        return blockList;
    }

    public Store getStore() {
        return store;
    }

    /**
     * Returns the DatabaseManager built with this context.
     */
    public DatabaseManager  getConfigCache() {
        return databaseManager;
    }

    public FriendListManager getFriendListManager() {
        return friendListManager;
    }

    public AchievementManager getRecords() {
        return achievementManager;
    }

    public AddFriendManager getAddFriendManager() {
        return addFriendManager;
    }

    public ChatMsgManager getChatManager() {
        return chatMsgManager;
    }

    /**
     * Returns the ChatSessionManager; AddFriendManager posts and removes its conversation entry
     * through it.
     */
    public ChatSessionManager getEventHub() {
        return chatSessionManager;
    }

	/**
	 * Returns the ChatMsgCache; the ChatMsgManager comes from getChatManager.
	 */
	public ChatMsgCache getChatMsgManager() {
		return chatMsgCache;
	}


    public StrangerContact getStranger(String id)
    {
        return (StrangerContact)objectCache.getOrCreate(99, id);
    }

    public StrangerContact getSelfStranger()
    {
        // Keyed by the signed-in account's zmId, so getAccountInfo() must not return null here.
        return (StrangerContact)objectCache.getOrCreate(99, String.valueOf(SdkCore.getInstance().getAccountInfo().zmId));
    }

    public FriendContact getFriend(String id)
    {
        return (FriendContact)objectCache.getOrCreate(0, id);
    }

	public FriendContact getFriend(int id)
	{
		return getFriend(String.valueOf(id));
	}

	/** The friend with this uid (made if not cached yet), as getFriend(int). */
	public FriendContact getContact(int id)
	{
		return getFriend(id);
	}

    /**
     * Returns null when nothing was cached under that id, since instanceof is false for null.
     */
    public FriendContact removeFriend(String id)
    {
		BaseContact contact = objectCache.removeItem(0,id);
		return contact instanceof FriendContact?(FriendContact)contact:null;
    }
    public GroupContact getGroup(int id)
    {
        return (GroupContact)objectCache.getOrCreate(100, String.valueOf(id));
    }

	public GroupContact removeGroup(int groupId){
		BaseContact baseContact = objectCache.removeItem(100,String.valueOf(groupId));
		return baseContact instanceof GroupContact?(GroupContact)baseContact:null;
	}

	/**
	 * Looks up a full key without creating anything.
	 */
	public BaseContact getContactByKey(String key){
		return objectCache.getByKey(key);
	}

    /**
     * Parses the key into a type code and an id and creates the contact if missing; the type must
     * be one that ObjectCache can build.
     */
    public BaseContact getContact(String id) {
	    ValueHolder holder = BaseContact.parseKey(id);
	    return objectCache.getOrCreate(holder.value,holder.text);
    }

    /**
     * Store and the DatabaseManager are left as they are; each manager is cleared in place, so the
     * getters keep returning the same objects.
     */
    public void release()
    {
        if(objectCache != null){
            objectCache.clearCache();
        }
        if (friendListManager != null) {
            friendListManager.clearFriends();
        }
        if (addFriendManager != null) {
            addFriendManager.clearAll();
        }
        if (chatMsgManager != null) {
            chatMsgManager.clear();
        }
        if (chatSessionManager != null) {
            chatSessionManager.clear();
        }
        if (chatMsgCache != null) {
            chatMsgCache.clear();
        }
		if(achievementManager !=null){
			achievementManager.clearAchievements();
		}
		blockList.clear();
    }
}
