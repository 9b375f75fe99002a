/*
 * Forwards reply text from the input bar to the forum view's sendReplyToWeb.
 */
package com.renletra.view;

import com.renletra.widget.bar.SendTextCallback;

class ReplyListener implements SendTextCallback {
  final ForumView forumView;

  ReplyListener(ForumView forumView) {
    this.forumView = forumView;
  }

  public void onSend(String replystring) {
    this.forumView.sendReplyToWeb(replystring);
  }
}
