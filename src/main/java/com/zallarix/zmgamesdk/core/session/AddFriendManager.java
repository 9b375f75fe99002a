/*
 * Tracks incoming friend requests and shows them as one conversation entry under LOBBY_KEY.
 * Records live in friendCache, keyed by id. After each change, notifyFriendChanged runs
 * refreshFriendState on the main looper or posts it. That refresh rebuilds friendList from the
 * cache and recomputes the entry's unread count, name and priority. It then posts or removes the
 * entry through the event hub and key database, and calls every FriendChangeListener.
 * checkPendingApply marks pending records read and triggers the same refresh.
 */
package com.zallarix.zmgamesdk.core.session;

import android.content.Context;
import android.os.Looper;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.collections.HashList;
import com.zallarix.zmgamesdk.core.misc.collections.ValueOrder;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.model.ApplyRecord;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.model.ConversationItem;
import com.zallarix.zmgamesdk.core.protocol.friend.OpenApplyRequest;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class AddFriendManager {

	/**
	 * Key shared by the contact and the conversation item that stand for all pending requests at
	 * once; the constructor gives that contact its display text and head image.
	 */
	public static final String LOBBY_KEY = BaseContact.buildKey(0, -999);
	private final List<FriendChangeListener> observers = new ArrayList<FriendChangeListener>();
	/**
	 * Every known request record, keyed by id; records are added through getOrCreateFriend.
	 */
	private final Hashtable<Integer,ApplyRecord> friendCache = new Hashtable<Integer,ApplyRecord>();
	/**
	 * Derived view rebuilt by rebuildPendingList, sorted by count with the highest first; lock on
	 * it while walking it by position.
	 */
	private final HashList<Integer, ApplyRecord> friendList = new HashList<Integer, ApplyRecord>();

	/**
	 * Empties both collections without notifying observers or touching the friend table or the
	 * conversation entry.
	 */
	public void clearAll()
	{
		friendCache.clear();
		friendList.clear();
	}
	
	//在消息会话列表显示的对象
	private ConversationItem recentItem;
	/**
	 * The LOBBY_KEY contact is set up later through ThreadUtil.post, so ZMGameSDK's activity and
	 * SdkCore's social context must be available when that runnable runs.
	 */
	public AddFriendManager()
	{
		recentItem = new ConversationItem(LOBBY_KEY);
		ThreadUtil.post(new Runnable() {
			
			@Override
			public void run() {
				BaseContact contact = SdkCore.getInstance().getSocialContext().getContact(LOBBY_KEY);
				contact.setUniqueId(ZMGameSDK.defaultSDK().getActivity().getString(R.string.zm_sdk_friend_apply_item));
				contact.setDefaultHeadPath("file:///android_asset/Head/system_msg.png");
			}
		});
	}
	/**
	 * Creates and caches an empty ApplyRecord on first use; the new record reaches friendList only
	 * at the next refresh.
	 */
	public ApplyRecord getOrCreateFriend(int id)
    {
        ApplyRecord requestInfo = friendCache.get(id);
        if (requestInfo == null)
        {
            requestInfo = new ApplyRecord(id);
            friendCache.put(id, requestInfo);
        }
        return requestInfo;
    }


    public ApplyRecord getFriend(int id)
    {
    	return friendCache.get(id);
    }
    
    
    /**
     * Acts only when the cache holds records: it empties it, requests a refresh that leaves the
     * list and unread count at zero, then clears the friend table. An empty cache does nothing and
     * notifies no one.
     */
    public void clearFriendsIfEmpty()
    {
    	if (!friendCache.isEmpty())
    	{
    		friendCache.clear();
    		notifyFriendChanged(null);
    		SdkCore.getInstance().getChannelInfo().getFriendDb().clearTable();
    	}
    }


    /**
     * Runs the refresh directly on the main looper; from any other thread it is posted through
     * ThreadUtil.post, so friendList and the entry are not updated yet when this returns.
     */
    public void notifyFriendChanged(final ApplyRecord requestInfo) {
        DebugLog.log("AddFriendMgr, notifyDataSetChanged, observers: " + observers.size());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            refreshFriendState(requestInfo);
        } else {
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    refreshFriendState(requestInfo);
                }
            });
        }
    }

    /**
     * The list must be rebuilt before updateRecentObject counts it and reads its first record, and
     * observers are told last so they see the new state.
     */
    private void refreshFriendState(ApplyRecord record)
    {
        rebuildPendingList();
        updateRecentObject();

        dumpState("notifyDataSetChanged");
        synchronized (observers) {
            for (FriendChangeListener observer : observers) {
                observer.onChanged();
            }
        }
    }

    /**
     * Marks each unmarked pending record read and publishes it, then always sends the open-apply
     * request. A refresh is requested only when at least one record changed.
     */
    public void checkPendingApply() {
        boolean hasMarked = false;
        synchronized (friendList)
        {
            for (int i = 0; i < friendList.size(); i++) {
                ApplyRecord requestInfo = friendList.getByPosition(i);
                if (!requestInfo.isMarked()) {
                    requestInfo.setMarked(true);
                    requestInfo.publish();
                    hasMarked = true;
                }
            }
        }
        OpenApplyRequest.sendOpenApply();

        if (hasMarked) {
            notifyFriendChanged(null);
        }
    }


    public void addObserver(FriendChangeListener o)
    {
        synchronized (observers)
        {
        	observers.add(o);
        }
    }


    public void removeObserver(FriendChangeListener o)
    {
        synchronized (observers)
        {
            observers.remove(o);
        }
    }


    /**
     * Returns the live list that refreshes clear and refill; callers walking it by position should
     * lock on it as this class does.
     */
    public HashList<Integer, ApplyRecord> getFriendList()
    {
        return friendList;
    }


    /**
     * Logs the pending list in order, then every cached record whose cache key is not a key of
     * friendList.
     */
    public void dumpState(String title) {
        String text = "totalCount: " + friendCache.size() + "\nlistCount: " + friendList.size();
        text += "\nlistData:--------------";
        synchronized (friendList) {
        	for (int i = 0; i < friendList.size(); i++) {
        		ApplyRecord requestInfo = friendList.getByPosition(i);
        		text += "\n" + "[" + (i + 1) + "] " + requestInfo.getType() + ", " + requestInfo.getNickname() + ", type: " + requestInfo.getRoleText() + ", status: " + requestInfo.getStateText();
        	}
        }

        text += "\nleftData:---------------";
        synchronized (friendCache) {
			for (Map.Entry<Integer, ApplyRecord> entry : friendCache.entrySet()) {
				if (!friendList.containsKey(entry.getKey())) {
					ApplyRecord requestInfo = entry.getValue();
					text += "\n" + requestInfo.getType() + ", " + requestInfo.getNickname() + ", type: " + requestInfo.getRoleText() + ", status: " + requestInfo.getStateText();
				}
			}
		}

        Logger.debug(title + "\n" + text);
    }

    /**
     * Keeps records with role 2 and state 0 or 1, keyed by getType(), then sorts by count
     * descending. Example: compare(3, 7) = 7 - 3 = 4 > 0, so the record with count 7 comes first.
     */
    private void rebuildPendingList()
    {
        synchronized (friendList) {
            friendList.clear();
            for (Map.Entry<Integer, ApplyRecord> entry : friendCache.entrySet()) {
                ApplyRecord requestInfo = entry.getValue();
                if (requestInfo.getRole() == 2) {
                    if (requestInfo.getState() == 0
                         || requestInfo.getState() == 1)
                    {
                        friendList.put(requestInfo.getType(), requestInfo);
                    }
                }
            }


            friendList.sortByValue(new ValueOrder<ApplyRecord>() {
                @Override
                public int compare(ApplyRecord item1, ApplyRecord item2) {
                    return item2.getCount() - item1.getCount();
                }
            });
        }
    }


    /**
     * Priority and name come from the first record, which has the highest count, or 0 and an empty
     * name when the list is empty.
     */
    private void updateRecentObject() {
        recentItem.setFlagged(true);
        int notReadNum = 0;
        synchronized (friendList) {
            for (int i = 0; i < friendList.size(); i++) {
                ApplyRecord requestInfo = friendList.getByPosition(i);
                if (!requestInfo.isMarked()) {
                    notReadNum++;
                }
            }
        }

        recentItem.setUnreadCount(notReadNum);
        ApplyRecord first = friendList.getFirst();
        if (first == null) {
            recentItem.setPriority(0);
            recentItem.setName("");
        } else {
            recentItem.setPriority(first.getCount());
            Context context = ZMGameSDK.defaultSDK().getActivity();
            String name = StringUtils.nullToEmpty(first.getNickname());
            String str_add_friend_apply = context.getResources().getString(R.string.zm_sdk_someone_apply_for_adding_you_as_friend);
            recentItem.setName(String.format(str_add_friend_apply, name));
        }

        DebugLog.log("AddFriendMgr, updateRecentlyObject, notReadNum: " + notReadNum);
        // Unread records post and save the entry. An all-read, non-empty list only refreshes an
        // entry already among the unread objects. An empty list removes an existing entry.
        // Example: three listed records with two marked give an unread count of 1, so the entry is
        // posted and saved.
        boolean recentExist = SdkCore.getInstance().getSocialContext().getEventHub().getUnreadObjects().containsKey(LOBBY_KEY);
        if (recentItem.getUnreadCount() > 0) {
            SdkCore.getInstance().getSocialContext().getEventHub().postRecent(recentItem);
            SdkCore.getInstance().getChannelInfo().getKeyDb().saveRecent(recentItem);
        } else {
            if (friendList.size() > 0) {
                if (recentExist) {
                    SdkCore.getInstance().getSocialContext().getEventHub().postRecent(recentItem);
                    SdkCore.getInstance().getChannelInfo().getKeyDb().saveRecent(recentItem);
                }
            } else {
                if (recentExist) {
                    SdkCore.getInstance().getSocialContext().getEventHub().removeRecent(recentItem);
                    SdkCore.getInstance().getChannelInfo().getKeyDb().deleteRecent(LOBBY_KEY);
                }
            }
        }
    }
}
