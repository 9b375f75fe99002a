/*
 * Bridge handler that steps the forum web view back and hides the input bar, whatever
 * goBackWebView returns; the event is not read.
 */
package com.renletra.view;

import com.renletra.misc.Logger;
import com.renletra.widget.StringCallback;

class CloseCurrentHandler implements StringCallback {
  final ForumView forumView;

  CloseCurrentHandler(ForumView forumView) {
    this.forumView = forumView;
  }

  @Override
  public void onCallback(String event) {
    Logger.debug("closecurrentweb2c->closeCurrentWebView");

    this.forumView.goBackWebView();
    this.forumView.hideInputBar();
  }
}
