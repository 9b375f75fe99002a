package com.zallarix.zmgamesdk.core.friend;

import android.view.View;
import android.widget.AdapterView;

import com.zallarix.zmgamesdk.core.model.ConversationItem;
import com.zallarix.zmgamesdk.core.session.AddFriendManager;

/**
 * Recent conversation row handler. The friend-request entry (AddFriendManager.LOBBY_KEY) opens the
 * request list; any other row opens its chat.
 */
class RecentItemClickListener implements AdapterView.OnItemClickListener {
  final RecentFriendListView page;

  RecentItemClickListener(RecentFriendListView page) {
    this.page = page;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    ConversationItem item = (ConversationItem) page.adapter.getItem(position);
    if (AddFriendManager.LOBBY_KEY.equals(item.getId())) {
      page.openSubView(AddFriendRequestPage.create(page));
    } else {
      FriendViewNavigator.showChatByKey(page, item.getId());
    }
  }
}
