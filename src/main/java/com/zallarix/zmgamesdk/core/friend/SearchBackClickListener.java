/*
 * Returns from the search page to its parent view when the back button is tapped.
 */
package com.zallarix.zmgamesdk.core.friend;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {
  final FriendSearchPage page;

  SearchBackClickListener(FriendSearchPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    page.attachToParent();
  }
}
