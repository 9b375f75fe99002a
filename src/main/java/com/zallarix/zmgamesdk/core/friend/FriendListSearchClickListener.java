/*
 * On a tap of the search area, calls FriendViewNavigator.showListPage with the friend list page.
 */
package com.zallarix.zmgamesdk.core.friend;

import android.view.View;

class FriendListSearchClickListener implements View.OnClickListener {
  final FriendListPage page;

  FriendListSearchClickListener(FriendListPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    FriendViewNavigator.showListPage(page);
  }
}
