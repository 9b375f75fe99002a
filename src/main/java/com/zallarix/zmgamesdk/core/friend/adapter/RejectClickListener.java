/*
 * Forwards a reject-button click to the request adapter's listener with the ApplyRecord the holder
 * is bound to at click time; if no listener is set, the click does nothing.
 */
package com.zallarix.zmgamesdk.core.friend.adapter;

import android.view.View;

class RejectClickListener implements View.OnClickListener {
    final FriendRequestAdapter adapter;
    final FriendRequestHolder holder;

    RejectClickListener(FriendRequestHolder holder, FriendRequestAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (null != holder.adapter.listener) {
            holder.adapter.listener.onReject(holder.friend);
        }
    }
}
