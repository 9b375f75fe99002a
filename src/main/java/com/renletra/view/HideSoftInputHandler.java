/*
 * Bridge handler that only hides the soft keyboard through the animation helper; the input bar
 * stays, and the event string is not read.
 */
package com.renletra.view;

import com.renletra.misc.Logger;
import com.renletra.widget.StringCallback;

class HideSoftInputHandler implements StringCallback {
  final ForumView forumView;

  HideSoftInputHandler(ForumView forumView) {
    this.forumView = forumView;
  }

  @Override
  public void onCallback(String event) {
    Logger.debug("hidesoftinputweb2c->hideSoftInput");

    this.forumView.animationHelper.hideKeyboard();
  }
}
