/*
 * Opens a FriendAddVerifyView for the row's contact, wraps it in an AccountDialogPage and shows it
 * through the SDK's switchTo. The contact is read from the holder at click time, so it is always
 * the contact the row is currently bound to.
 */
package com.zallarix.zmgamesdk.core.friend.adapter;

import android.view.View;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.view.FriendAddVerifyView;
import com.zallarix.zmgamesdk.core.activity.AccountDialogPage;

class ChatClickListener implements View.OnClickListener {
    final FriendListAdapter adapter;
    final FriendListHolder holder;

    ChatClickListener(FriendListHolder holder, FriendListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        AccountDialogPage page = AccountDialogPage.create(FriendAddVerifyView.create(this.holder.friend.getIntKey()));
        ZMGameSDK.defaultSDK().switchTo(page);
    }

}
