/*
 * Closes the error dialog that AddFriendRequestPage.onResult builds when its confirm button is
 * pressed; onClick dismisses that exact dialog instance.
 */
package com.zallarix.zmgamesdk.core.friend;

import android.content.DialogInterface;

import com.zallarix.zmgamesdk.widget.base.BaseDialog;

class AddRequestDialogConfirmListener implements DialogInterface.OnClickListener {
  final AddFriendRequestPage page;
  final BaseDialog dialog;

  AddRequestDialogConfirmListener(AddFriendRequestPage page, BaseDialog dialog) {
    this.page = page;
    this.dialog = dialog;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    dialog.dismiss();
  }
}
