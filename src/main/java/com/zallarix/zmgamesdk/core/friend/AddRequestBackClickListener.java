/*
 * Returns from the add-request page to its parent view when the back button is tapped.
 */
package com.zallarix.zmgamesdk.core.friend;

import android.view.View;

class AddRequestBackClickListener implements View.OnClickListener {
  final AddFriendRequestPage page;

  AddRequestBackClickListener(AddFriendRequestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    page.attachToParent();
  }
}
