/*
 * Handles taps on a friend row's head. Unless the list adapter is in mode 2, an online friend
 * opens navigator page 2, keyed by the contact's key. Any other friend opens a
 * FriendInformationView dialog instead, and its chat action reaches the same page through
 * AddFriendCallback.
 */
package com.zallarix.zmgamesdk.core.friend.adapter;

import android.view.View;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.view.FriendInformationView;
import com.zallarix.zmgamesdk.core.activity.AccountDialogPage;
import com.zallarix.zmgamesdk.core.friend.FriendParams;
import com.zallarix.zmgamesdk.core.friend.FriendViewNavigator;

class AddFriendClickListener implements View.OnClickListener {
    final FriendListAdapter adapter;
    final FriendListHolder holder;

    AddFriendClickListener(FriendListHolder holder, FriendListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The mode is read from the holder's adapter at click time, so a later setMode also
        // affects rows that already exist; in mode 2 the tap is ignored.
        if (this.holder.adapter.mode != 2) {
            if (this.holder.friend.isOnline()) {
                FriendParams args = new FriendParams();
                args.setParam("hashkey", holder.friend.getKey());
                FriendViewNavigator.showPageById(2, args);
            } else {
                FriendInformationView page = FriendInformationView.create(holder.friend.getIntKey(), new AddFriendCallback(this));
                AccountDialogPage dialog = AccountDialogPage.create(page);
                ZMGameSDK.defaultSDK().switchTo(dialog);
            }
        }
    }

}
