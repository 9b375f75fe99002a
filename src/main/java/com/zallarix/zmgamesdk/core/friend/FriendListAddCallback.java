/*
 * Callback handed to the add-friend view; onChat opens page id 1 with a "hashkey" param that
 * BaseContact.buildKey builds from 0 and the given id.
 */
package com.zallarix.zmgamesdk.core.friend;

import com.zallarix.zmgamesdk.account.view.FriendChatListener;
import com.zallarix.zmgamesdk.core.model.BaseContact;

class FriendListAddCallback implements FriendChatListener {
  final FriendListAddClickListener page;

  FriendListAddCallback(FriendListAddClickListener page) {
    this.page = page;
  }

  @Override
  public void onChat(int id) {
    FriendParams params = new FriendParams();
    params.setParam("hashkey", BaseContact.buildKey(0, id));
    FriendViewNavigator.showPageById(1, params);
  }
}
