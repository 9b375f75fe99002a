/*
 * Searches for a user by name and reports the contact whose unique id equals that name, or null.
 * start tags the request with the elapsed second count, then subscribes and starts a 5 second
 * timer before sending. A type 10015 list event carrying the same id finishes the task. If no
 * entry in that list matches, the task keeps waiting until the timeout reports null. finish clears
 * the listener, so it is called at most once.
 */
package com.zallarix.zmgamesdk.core.friend.request;

import com.zallarix.zmgamesdk.core.event.BaseEvent;
import com.zallarix.zmgamesdk.core.friend.packet.FriendListPacket;
import com.zallarix.zmgamesdk.core.misc.ArrayUtils;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.model.FriendContact;
import com.zallarix.zmgamesdk.core.protocol.friend.FindFriendRequest;

import java.util.Iterator;
import java.util.List;

public class SearchFriendTask extends DelayedTask {
    private SearchListener listener = null;
    private String name = null;
    private int requestId = 0;

    public SearchFriendTask() {
    }

    public void start(String name, SearchListener observer) {
        this.listener = observer;
        this.requestId = TimeUtils.tickElapsedSeconds();
        this.name = name;
        this.schedule(5000L);
        FindFriendRequest.sendSearch(this.requestId, name);
    }

    @Override
    protected void onTimeout() {
        this.finish((FriendContact)null);
    }

    private void finish(FriendContact friend) {
        this.cancelTimer();
        if(this.listener != null) {
            this.listener.onResult(friend);
            this.listener = null;
        }

    }

    // An empty list finishes with null; a list without a matching name leaves the task waiting
    @Override
    protected void onEvent(BaseEvent event) {
        if(event.getType() == 10015 && this.listener != null) {
            FriendListPacket packet = (FriendListPacket) event;
            // Lists for other requests are ignored; only a list whose count equals this task's id
            // is examined.
            if(packet.getCount() == this.requestId) {
                List friends = packet.getFriends();
                if(ArrayUtils.isEmpty(friends)) {
                    this.finish((FriendContact)null);
                } else {
                    Iterator iterator = friends.iterator();

                    while(iterator.hasNext()) {
                        FriendContact friend = (FriendContact)iterator.next();
                        // The contact's unique id, not a display name, is compared with the
                        // searched string.
                        if(StringUtils.equalsSafe(friend.getUniqueId(), this.name)) {
                            this.finish(friend);
                            return;
                        }
                    }
                }
            }

        }
    }
}
