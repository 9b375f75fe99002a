/*
 * Clears every pending add-friend request through the page when the clear button is tapped.
 */
package com.zallarix.zmgamesdk.core.friend;

import android.view.View;

class AddRequestClearClickListener implements View.OnClickListener {
  final AddFriendRequestPage page;

  AddRequestClearClickListener(AddFriendRequestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    page.clearRequests();
  }
}
