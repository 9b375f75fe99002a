/*
 * Opens page id 2 for the tapped friend row, passing that contact's key under "hashkey".
 */
package com.zallarix.zmgamesdk.core.friend;

import android.view.View;
import android.widget.AdapterView;

import com.zallarix.zmgamesdk.core.misc.log.SwitchLog;
import com.zallarix.zmgamesdk.core.model.FriendContact;

class FriendListItemClickListener implements AdapterView.OnItemClickListener {
  final FriendListPage page;

  FriendListItemClickListener(FriendListPage page) {
    this.page = page;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    SwitchLog.log("mAdapter.getItem " + position);
    // The adapter must return FriendContact items at this position, or the cast throws a
    // ClassCastException.
    FriendContact contact = (FriendContact) page.adapter.getItem(position);

    FriendParams params = new FriendParams();
    params.setParam("hashkey", contact.getKey());

    FriendViewNavigator.showPageById(2, params);
  }
}
