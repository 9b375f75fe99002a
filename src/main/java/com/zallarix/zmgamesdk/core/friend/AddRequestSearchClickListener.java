/*
 * On a tap of the search area, calls FriendViewNavigator.showListPage with the request page's
 * parent page.
 */
package com.zallarix.zmgamesdk.core.friend;

import android.view.View;

class AddRequestSearchClickListener implements View.OnClickListener {
  final AddFriendRequestPage page;

  AddRequestSearchClickListener(AddFriendRequestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    FriendViewNavigator.showListPage(page.getParentPage());
  }
}
