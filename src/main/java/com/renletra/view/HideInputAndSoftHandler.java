/*
 * Bridge handler that hides the soft keyboard through the animation helper and then hides the
 * input bar; the event is not read.
 */
package com.renletra.view;

import com.renletra.misc.Logger;
import com.renletra.widget.StringCallback;

class HideInputAndSoftHandler implements StringCallback {
  final ForumView forumView;

  HideInputAndSoftHandler(ForumView forumView) {
    this.forumView = forumView;
  }

  @Override
  public void onCallback(String event) {
    Logger.debug("hideinputandsoftsweb2c->hideInputAndSoft");

    this.forumView.animationHelper.hideKeyboard();
    this.forumView.hideInputBar();
  }
}
