/*
 * Sends a join request for the row's friend through RoomJoinCache. On success it rebinds the
 * holder to the same contact, which renews its state registration; on failure it shows a toast.
 */
package com.zallarix.zmgamesdk.core.friend.adapter;

import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.lobby.cache.RoomJoinCache;

class InviteClickListener implements View.OnClickListener {
    final FriendListAdapter adapter;
    final FriendListHolder holder;

    InviteClickListener(FriendListHolder holder, FriendListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        boolean rtn = RoomJoinCache.requestJoin(holder.friend.getIntKey());
        if (rtn) {
            holder.bind(holder.friend);
        } else {
            ToastUtil.show(R.string.zm_sdk_fail_to_invite_friend);
        }
    }

}
