package com.zallarix.zmgamesdk.core.friend.callback;

/**
 * Result of ZMGameSDK.requestAddFriend.
 */
public interface IRequestAddFriendCallback {

    void onSuccess();

    /**
     * @param code -1 blocked, -2 not a friend nor a member of the room, -3 error or no answer
     *             within 5 s
     */
    void onFail(int code);
}
