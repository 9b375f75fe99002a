package com.zallarix.zmgamesdk.core.friend;

import com.zallarix.zmgamesdk.core.friend.bar.emotion.EmoWindow;

/**
 * Drops the friend state that belongs to the account logging out.
 */
public class FriendAccountChangeHandler {

    public static void clear() {
        // The request-list time is the old account's.
        FriendApplyPrefs.setAddFriendApplyTime(0);
        EmoWindow.getInstance().hide();
    }
}
