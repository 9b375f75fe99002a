package com.zallarix.zmgamesdk.core.friend;

/**
 * First fill of the search screen: the input takes focus and the empty search is shown.
 */
class FriendRefreshTask implements Runnable {
  final FriendSearchPage page;

  FriendRefreshTask(FriendSearchPage page) {
    this.page = page;
  }

  @Override
  public void run() {
    page.searchBar.focusInput();
    page.onTextChanged("");
  }
}
