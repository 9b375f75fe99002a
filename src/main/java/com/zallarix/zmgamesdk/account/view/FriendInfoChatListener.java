/*
 * Callback that receives the id of the friend whose chat was requested from the information page.
 */
package com.zallarix.zmgamesdk.account.view;

public interface FriendInfoChatListener {

	void onChat(int friendId);
}
