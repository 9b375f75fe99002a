/*
 * Checks an add-friend request before any network call is made. A target on the block list fails
 * with -1, and a target that is neither a known contact nor a lobby member fails with -2.
 * Otherwise an AddFriendTask is started with a greeting and a FriendRequestAdapter, which reports
 * success or -3. The class also opens the friend window only for a bound session and keeps one
 * static FriendRequestListener.
 */
package com.zallarix.zmgamesdk.core.friend.callback;

import android.support.annotation.MainThread;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.friend.request.AddFriendTask;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.model.StrangerContact;
import com.zallarix.zmgamesdk.core.session.RtvState;
import com.zallarix.zmgamesdk.lobby.LobbyManager;
import com.zallarix.zmgamesdk.widget.floatmenu2.FloatMenuManager;

/**
 * 请求添加好友接口 <br/>
 */
public class FriendRequestHelper {
    private static FriendRequestHelper instance = null;
    private static FriendRequestListener listener = null;

    /**
     * Opens the friend window from the floating menu when the session state exists and is bound;
     * otherwise it shows a toast asking the user to bind.
     */
    public static void showBindPrompt() {
        RtvState rtvState = SdkCore.getInstance().getRtvState();
        if (rtvState != null && rtvState.isBound()) {
            FloatMenuManager.getInstance().getFloatWindowSub().showFriendWindow();
        } else {
            SdkCore.getInstance().showToast(R.string.need_bind_zm);
        }
    }


    /**
     * 在UI线程中调用
     * @param listener 监听器
     */
    @MainThread
    public static void setListener(FriendRequestListener listener) {
        FriendRequestHelper.listener = listener;
    }


    /**
     * 默认打招呼
     * @param friendId 好友ID
     * @param callback 回调接口
     */
    public static void requestAddFriend(int friendId, IRequestAddFriendCallback callback) {
        SdkCore core = SdkCore.getInstance();
        // The block-list check runs first, so a blocked user fails with -1 even if they are a
        // contact or in the room.
        if (core.getContactStore().getBlockList().contains(friendId)) {
            if (callback != null) {
                callback.onFail(-1);// 在黑名单中
            }

            return;
        }

        String key = BaseContact.buildKey(0, friendId);
        boolean isMember = core.getSocialContext().getContactByKey(key) != null;
        // The contact store is tried first; lobby membership is checked only when no contact
        // matches the key.
        if (!isMember) {// 不是好友，则判断玩家是否在房间中
            isMember = LobbyManager.getInstance().isMember(friendId);
        }

        if (!isMember) {
            if (callback != null) {
                callback.onFail(-2);
            }

            return;
        }

        // 组装默认的打招呼信息
        String hint = SdkCore.getInstance().getContext().getString(R.string.zm_sdk_add_friend_default_hint);
        // The greeting is the localized default text followed by the player's own unique id. With
        // no self stranger record it is the default text alone, and a null id adds nothing.
        StrangerContact stranger = core.getSocialContext().getSelfStranger();
        if (stranger != null) {
            hint += StringUtils.nullToEmpty(stranger.getUniqueId());
        }

        new AddFriendTask().start(friendId, hint, new FriendRequestAdapter(callback));
    }

}
