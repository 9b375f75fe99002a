/*
 * Opens the add-friend view as a cancelable account dialog page through the SDK's switchTo,
 * passing a FriendListAddCallback so its onChat can open page id 1.
 */
package com.zallarix.zmgamesdk.core.friend;

import android.view.View;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.view.FriendAddView;
import com.zallarix.zmgamesdk.core.activity.AccountDialogPage;

class FriendListAddClickListener implements View.OnClickListener {
  final FriendListPage page;

  FriendListAddClickListener(FriendListPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    ZMGameSDK.defaultSDK().switchTo(AccountDialogPage.create(FriendAddView.create(new FriendListAddCallback(this))).withCancelable());
  }
}
