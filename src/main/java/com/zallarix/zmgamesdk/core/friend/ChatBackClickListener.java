package com.zallarix.zmgamesdk.core.friend;

import android.view.View;

/**
 * Back button of the chat; returns to the tab below.
 */
class ChatBackClickListener implements View.OnClickListener {
  final FriendChatView page;

  ChatBackClickListener(FriendChatView page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    page.attachToParent();
  }
}
