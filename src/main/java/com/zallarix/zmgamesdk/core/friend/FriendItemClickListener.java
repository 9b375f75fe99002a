/*
 * Handles a click on a search result. The clicked row's item is cast to FriendContact, and its key
 * goes to FriendViewNavigator together with the search page's parent tab, not the search page
 * itself.
 */
package com.zallarix.zmgamesdk.core.friend;

import android.view.View;
import android.widget.AdapterView;

import com.zallarix.zmgamesdk.core.friend.adapter.FriendListAdapter;
import com.zallarix.zmgamesdk.core.model.FriendContact;

/**
 * Search result row handler; opens the chat with the clicked friend on the tab below.
 */
class FriendItemClickListener implements AdapterView.OnItemClickListener {
  final FriendSearchPage page;
  final FriendListAdapter adapter;

  FriendItemClickListener(FriendSearchPage page, FriendListAdapter adapter) {
    this.page = page;
    this.adapter = adapter;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    FriendContact contact = (FriendContact) adapter.getItem(position);
    FriendViewNavigator.showChatByKey(page.getParentPage(), contact.getKey());
  }
}
