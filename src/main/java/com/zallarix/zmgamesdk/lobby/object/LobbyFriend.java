/*
 * Wraps a friend id and reads the friend's name and head image from the SDK social context on each
 * call; isFriend asks the friend list manager instead.
 */
package com.zallarix.zmgamesdk.lobby.object;

import android.net.Uri;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.model.FriendContact;

public class LobbyFriend {

    private int friendId = 0;

    public LobbyFriend(int friendId) {
        this.friendId = friendId;
    }

    public int getFriendId() {
        return this.friendId;
    }

    private FriendContact getFriend() {
        return SdkCore.getInstance().getSocialContext().getFriend(this.friendId);
    }

    /**
     * 获取好友昵称
     */
    public String getName() {
        // The name is read through getUniqueId, with null turned into an empty string.
        return StringUtils.nullToEmpty(this.getFriend().getUniqueId());
    }

    /**
     * 获取好友头像
     */
    public String getHead() {
        Uri head = this.getFriend().getSelfHeadUri();
        // A missing head URI gives null, not an empty string.
        return head == null ? null : head.toString();
    }

    /**
     * 是否是好友
     */
    public boolean isFriend() {
        return SdkCore.getInstance().getSocialContext().getFriendListManager().containsFriend(this.friendId);
    }
}
