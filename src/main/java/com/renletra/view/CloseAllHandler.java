/*
 * Bridge handler that closes the forum's main view when the page asks; the event string is not
 * read.
 */
package com.renletra.view;

import com.renletra.misc.Logger;
import com.renletra.widget.StringCallback;

class CloseAllHandler implements StringCallback {
  final ForumView forumView;

  CloseAllHandler(ForumView forumView) {
    this.forumView = forumView;
  }

  @Override
  public void onCallback(String event) {
    Logger.debug("closeallweb2c->closeAllWebView");

    this.forumView.closeMainView();
  }
}
