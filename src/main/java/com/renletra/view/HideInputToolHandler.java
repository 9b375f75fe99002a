/*
 * Bridge handler that hides the forum input bar only; the keyboard and toolbar are left alone, and
 * the event is not read.
 */
package com.renletra.view;

import com.renletra.misc.Logger;
import com.renletra.widget.StringCallback;

class HideInputToolHandler implements StringCallback {
  final ForumView forumView;

  HideInputToolHandler(ForumView forumView) {
    this.forumView = forumView;
  }

  @Override
  public void onCallback(String event) {
    Logger.debug("dissmisstoolweb2c->dissinputInputTool");
    this.forumView.hideInputBar();
  }
}
