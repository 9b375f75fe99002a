/*
 * Observer that AddFriendManager calls after it rebuilds its pending request list.
 */
package com.zallarix.zmgamesdk.core.session;

public interface FriendChangeListener {

    void onChanged();
}
