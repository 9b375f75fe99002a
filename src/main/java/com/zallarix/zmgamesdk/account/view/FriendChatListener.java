/*
 * Callback that receives the id of the friend to start a chat with.
 */
package com.zallarix.zmgamesdk.account.view;

public interface FriendChatListener {

	void onChat(int friendId);
}
