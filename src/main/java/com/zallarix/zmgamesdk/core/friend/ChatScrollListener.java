package com.zallarix.zmgamesdk.core.friend;

import android.widget.AbsListView;

/**
 * Loads older messages when the chat list comes to rest at its end. The list is newest first, so
 * the oldest messages are at the bottom.
 */
class ChatScrollListener implements AbsListView.OnScrollListener {
  final FriendChatView page;
  private boolean atEnd = false;

  ChatScrollListener(FriendChatView page) {
    this.page = page;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (scrollState == SCROLL_STATE_IDLE && atEnd) {
      page.presenter.loadMore(page.loadMoreContainer);
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
  }
}
