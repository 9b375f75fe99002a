/*
 * Runs on the UI thread to notify the page's adapter, and skips the call while the adapter is
 * still null.
 */
package com.zallarix.zmgamesdk.core.friend;

class FriendListRefreshTask implements Runnable {
  final FriendListPage page;

  FriendListRefreshTask(FriendListPage page) {
    this.page = page;
  }

  @Override
  public void run() {
    if (page.adapter != null) {
      page.adapter.notifyDataSetChanged();
    }
  }
}
