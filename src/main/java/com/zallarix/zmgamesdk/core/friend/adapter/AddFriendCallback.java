/*
 * Chat callback for the friend information dialog: given a user id, it opens navigator page 2 with
 * a "hashkey" parameter built by BaseContact.buildKey(0, id).
 */
package com.zallarix.zmgamesdk.core.friend.adapter;

import com.zallarix.zmgamesdk.account.view.FriendInfoChatListener;
import com.zallarix.zmgamesdk.core.friend.FriendParams;
import com.zallarix.zmgamesdk.core.friend.FriendViewNavigator;
import com.zallarix.zmgamesdk.core.model.BaseContact;

class AddFriendCallback implements FriendInfoChatListener {
    final AddFriendClickListener parent;
    
    AddFriendCallback(AddFriendClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onChat(int id) {
        FriendParams args = new FriendParams();
        args.setParam("hashkey",
            BaseContact.buildKey(0, id));
        // Page 2 is the same page that AddFriendClickListener opens directly for online friends.
        FriendViewNavigator.showPageById(2, args);
    }

}
