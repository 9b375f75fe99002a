/*
 * Holds friend contacts keyed by target, keeps registered Refreshable listeners in step with that
 * set, and asks for friend achievements in batches. updateAchievements replaces the whole set,
 * then refreshes every listener, then sends the batched requests. removeAchievement only refreshes
 * listeners. Both collections are HashLists read by position, so listeners are called in their
 * stored order.
 */
package com.zallarix.zmgamesdk.core.session;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.achievement.FriendAchievementTask;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.collections.HashList;
import com.zallarix.zmgamesdk.core.model.FriendContact;

import java.util.ArrayList;
import java.util.List;

public class AchievementManager {
    private HashList<String,FriendContact> achievements = new HashList<String,FriendContact>(); // 好友成就
    private final int batchSize = 20; //每次最多取20个用户的成就
    private HashList<String, Refreshable> listeners = new HashList<String, Refreshable>(); // 关注者

    /**
     * The set is cleared first, so a contact absent from the new list is dropped. Listeners are
     * refreshed before any request goes out.
     */
    public void updateAchievements(@NonNull ArrayList<FriendContact> achievementList) {
        achievements.clear();
        for (int i = 0;i < achievementList.size();++i){
            FriendContact item = achievementList.get(i);
            achievements.put(item.getTarget(), item);
        }
        notifyListeners();
        reportAchievements();
    }

    public boolean containsAchievement(String target) {
        return achievements.containsKey(target);
    }

    public HashList<String, FriendContact> getAchievements() {
        return achievements;
    }

    /**
     * Collects int keys and flushes a request whenever batchSize is reached: 45 eligible contacts
     * give requests of 20, 20 and 5. Contacts with int key 1002 or online state -1 are skipped. An
     * empty set sends nothing.
     */
    public void reportAchievements() {
        List<Integer> requestList = new ArrayList<>();
        for (int i = 0; i < achievements.size(); ++i) {
            FriendContact obj = achievements.getByPosition(i);
            if (obj.getIntKey() != 1002 
            	&& obj.getOnlineState() != -1) {
                requestList.add(obj.getIntKey());
            }
            if (requestList.size() >= batchSize) {
                FriendAchievementTask.requestFriendAchievements(SdkCore.getInstance(), requestList); //每次最多取20个用户的成就
                requestList.clear();
            }
        }

        if (requestList.size() > 0) {
            FriendAchievementTask.requestFriendAchievements(SdkCore.getInstance(), requestList);
        }
    }

    public void removeAchievement(String key) {
        achievements.remove(key);
        notifyListeners();
    }

    @MainThread
    public void notifyListeners() {
        for (int i = 0;i < listeners.size(); ++i) {
            listeners.getByPosition(i).onRefresh();
        }
    }

    /**
     * The listener is refreshed at once, before it is stored, so it shows the current set without
     * waiting for the next change.
     */
    public void addListener(String key, Refreshable listener) {
        listener.onRefresh();
        listeners.put(key, listener);
    }

    public void removeListener(String key) {
        listeners.remove(key);
    }

    /**
     * Unlike removeAchievement, this does not notify listeners.
     */
    public void clearAchievements(){
       achievements.clear();
    }
}
