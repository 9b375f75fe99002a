package com.zallarix.zmgamesdk.core.friend;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.friend.bar.emotion.SdkPreferences;

/**
 * The server time at which the friend-request list was last opened, kept in the SDK preferences
 * and sent with the next open (OpenApplyRequest).
 */
public class FriendApplyPrefs {
    private static final String KEY_ADD_FRIEND_APPLY_TIME = "add_friend_apply_time";

    public static int getAddFriendApplyTime() {
        return SdkPreferences.getInstance(SdkCore.getInstance().getContext()).getInt(KEY_ADD_FRIEND_APPLY_TIME);
    }

    public static void setAddFriendApplyTime(int time) {
        SdkPreferences.getInstance(SdkCore.getInstance().getContext()).putInt(KEY_ADD_FRIEND_APPLY_TIME, time);
    }
}
