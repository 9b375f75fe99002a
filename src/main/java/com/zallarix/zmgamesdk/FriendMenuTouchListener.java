/*
 * FriendRequestListener that holds the SDK and the view; initOnFriendMenuOutsideTouchListener
 * registers it with FriendRequestHelper.
 */
package com.zallarix.zmgamesdk;

import android.view.View;

import com.zallarix.zmgamesdk.core.friend.callback.FriendRequestListener;

class FriendMenuTouchListener implements FriendRequestListener {
    final ZMGameSDK sdk;
    final View view;

    FriendMenuTouchListener(ZMGameSDK param, View view) {
        this.sdk = param;
        this.view = view;
    }
}
