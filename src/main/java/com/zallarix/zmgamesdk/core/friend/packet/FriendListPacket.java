/*
 * Event 10015 carrying a friend list and a count. The private constructor leaves create as the
 * only way to build one, and the list is held as passed, possibly null.
 */
package com.zallarix.zmgamesdk.core.friend.packet;

import com.zallarix.zmgamesdk.account.event.SimpleEvent;
import com.zallarix.zmgamesdk.core.model.FriendContact;

import java.util.List;

/**
 * 获取好友信息数据包 <br/>
 * <p></p>
 */
public class FriendListPacket extends SimpleEvent {

    private int count = 0;

    private List<FriendContact> friends = null;

    private FriendListPacket() {
        super(10015);
    }

    public static FriendListPacket create(int retryCount, List<FriendContact> friends) {
        FriendListPacket ret = new FriendListPacket();
        // The create argument named retryCount is the value getCount returns.
        ret.count = retryCount;
        ret.friends = friends;
        return ret;
    }

    public int getCount() {
        return count;
    }


    public List<FriendContact> getFriends() {
        return friends;
    }
}
