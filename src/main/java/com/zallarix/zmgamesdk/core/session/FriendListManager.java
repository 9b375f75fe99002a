/*
 * Keeps the user's friend contacts in one HashList keyed by target string and sorted by
 * FriendContact.compareFriends. Keyed Refreshable listeners are told after each change. New
 * friends arrive through addFriend, which inserts, sorts and notifies on the main looper.
 * syncFriends merges a server list into the map, and updateStatus sets online flags from another
 * list. reportAchievements requests achievements for the friends in batches.
 */
package com.zallarix.zmgamesdk.core.session;

import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.achievement.FriendAchievementTask;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.collections.HashList;
import com.zallarix.zmgamesdk.core.misc.collections.ValueOrder;
import com.zallarix.zmgamesdk.core.model.FriendContact;

import java.util.ArrayList;
import java.util.List;

public class FriendListManager {

    /**
     * Maximum number of ids per requestFriendAchievements call.
     */
    private final int batchSize = 20;


    private HashList<String, FriendContact> friendsById = new HashList<String, FriendContact>();

    private HashList<String, Refreshable> listeners = new HashList<String, Refreshable>();


    /**
     * Works on a copy: each server friend's target is removed from it and the friend is added
     * locally if missing. What remains are local friends the server list lacks, and each of those
     * is persisted. Additions may be posted, so the map may not show them on return.
     */
    public void syncFriends(@NonNull ArrayList<FriendContact> accountList) {
        HashList<String, FriendContact> sdkAccounts = getFriendMapView();
        for (int i = 0; i < accountList.size(); i++) {
            FriendContact serverAccount = accountList.get(i);
            sdkAccounts.remove(serverAccount.getTarget());		//和 sdkAccounts 中有交集的则会被去掉
            // 如果服务器账号不在本地缓存中，保存
            if (!friendsById.containsKey(serverAccount.getTarget())) {
                addFriend(serverAccount);
            }
        }
        // 遍历本地缓存的账号列表
        for (int i = 0; i < sdkAccounts.size(); i++) {
            FriendContact serverAccount = sdkAccounts.getByPosition(i);
            serverAccount.persist();
        }
    }

    /**
     * Walks local friends only; entries in the given list with no local match are ignored.
     */
    public void updateStatus(@NonNull ArrayList<FriendContact> accountList) {
        for (int i = 0; i < friendsById.size(); i++) {
            FriendContact sdkAccount = friendsById.getByPosition(i);
            // Matches by FriendContact.equals. Friends absent from the list get online state 0 only
            // while offline.
            if (accountList.contains(sdkAccount)) {
                sdkAccount.setOnlineState(1);
            } else if (!sdkAccount.isOnline()) {
                sdkAccount.setOnlineState(0);
            }
        }
    }

    /**
     * Keys are decimal strings, so id 42 looks up "42" and must match a getTarget() value.
     */
    public boolean containsFriend(int id){
        return friendsById.containsKey(String.valueOf(id));
    }

    public FriendContact getFriend(int id) {
        return friendsById.get(String.valueOf(id));
    }


    public HashList<String, FriendContact> getFriendMap() {
        return friendsById;
    }
	/**
	 * Skips key 1002 and sends a request whenever 20 ids are gathered, then once more for the
	 * rest. Example: 45 eligible friends give requests of 20, 20 and 5.
	 */
	public void reportAchievements() {
		List<Integer> roleIds = new ArrayList<Integer>();
		for(int i=0; i<friendsById.size(); ++i){
			FriendContact friend = friendsById.getByPosition(i);
			if(friend.getIntKey() != 1002) {
				roleIds.add(friend.getIntKey());
			}
			if(roleIds.size()>=batchSize){
				FriendAchievementTask.requestFriendAchievements(SdkCore.getInstance(), roleIds);
				roleIds.clear();
			}
		}
		if(roleIds.size()>0){
			FriendAchievementTask.requestFriendAchievements(SdkCore.getInstance(), roleIds);
		}
	}

	/**
	 * syncFriends removes entries from this result, so it relies on copy() returning a map
	 * separate from friendsById.
	 */
	public HashList<String, FriendContact> getFriendMapView() {
        return (HashList<String, FriendContact>)friendsById.copy();
    }


    public void refreshAll() {
        sortFriends();
        notifyListeners();
    }

    @MainThread
    public void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.getByPosition(i).onRefresh();
        }
    }

    public void clearFriends()
    {
        friendsById.clear();
    }


    private void sortFriends() {
        friendsById.sortByValue(new ValueOrder<FriendContact>() {
            @Override
            public int compare(FriendContact friend1, FriendContact friend2) {
                return FriendContact.compareFriends(friend1, friend2);
            }
        });
    }


    /**
     * Inserts directly on the main looper; otherwise the insert is posted through ThreadUtil.post.
     */
    public void addFriend(final FriendContact friend) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            insertFriend(friend);
        } else {
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    insertFriend(friend);
                }
            });
        }
    }


    @MainThread
    private void insertFriend(FriendContact friend) {
        friendsById.put(friend.getTarget(), friend);
        sortFriends();
        notifyListeners();
    }


    public void removeFriend(String id) {
        friendsById.remove(id);
        notifyListeners();
    }


    /**
     * The listener is refreshed once, on the caller's thread, before it is stored.
     */
    public void addListener(String key, Refreshable listener) {
        listener.onRefresh();
        listeners.put(key, listener);
    }


    public void removeListener(String key) {
        listeners.remove(key);
    }
}
