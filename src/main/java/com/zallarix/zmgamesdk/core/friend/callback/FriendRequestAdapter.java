/*
 * Adapts the add-friend task's listener to the SDK's IRequestAddFriendCallback by forwarding
 * success and turning any failure into code -3. A null callback makes both events no-ops.
 */
package com.zallarix.zmgamesdk.core.friend.callback;

import com.zallarix.zmgamesdk.core.friend.request.AddFriendListener;

/**
 * 请求添加好友回调接口
 * <br/>
 */
final class FriendRequestAdapter implements AddFriendListener {

    final IRequestAddFriendCallback callback;

    FriendRequestAdapter(IRequestAddFriendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onFailure(int statusCode, String reasonString) {
        if (callback != null) {
            // The server status code and reason string are dropped, so callers only see -3 for a
            // failed request.
            callback.onFail(-3);// 请求失败
        }
    }
}
