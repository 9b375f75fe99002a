/*
 * Empties the search field when the clear button is tapped.
 */
package com.zallarix.zmgamesdk.core.friend;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
  final FriendSearchPage page;

  SearchClearClickListener(FriendSearchPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    page.searchBar.setText("");
  }
}
