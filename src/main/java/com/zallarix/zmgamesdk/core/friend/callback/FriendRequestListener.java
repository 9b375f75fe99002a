package com.zallarix.zmgamesdk.core.friend.callback;

/**
 * 添加好友监听 <br/>
 */
public interface FriendRequestListener {
}
