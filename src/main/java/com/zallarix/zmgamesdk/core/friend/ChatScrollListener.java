package com.zallarix.zmgamesdk.core.friend;

import android.widget.AbsListView;

/**
 * Loads older messages when the chat list comes to rest at its top.
 */
class ChatScrollListener implements AbsListView.OnScrollListener {
  final FriendChatView page;
  private boolean atTop = false;

  ChatScrollListener(FriendChatView page) {
    this.page = page;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (scrollState == SCROLL_STATE_IDLE && atTop) {
      page.presenter.loadMore(page.loadMoreContainer);
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    atTop = firstVisibleItem == 0 && totalItemCount > 0;
  }
}
