/*
 * Wraps one LobbyFriend that is set after construction; getFriend returns null until setFriend has
 * been called.
 */
package com.zallarix.zmgamesdk.lobby.response;

import com.zallarix.zmgamesdk.lobby.object.LobbyFriend;

/**
 * 房间成员好友信息响应
 */
public class LobbyFriendResponse extends BaseResponse {
    private LobbyFriend friend = null;

    public void setFriend(LobbyFriend friend) {
        this.friend = friend;
    }

    public LobbyFriend getFriend() {
        return friend;
    }
}
