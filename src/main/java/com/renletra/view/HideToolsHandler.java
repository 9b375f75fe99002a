/*
 * Bridge handler that resets the toolbar through the animation helper; the event string is not
 * read.
 */
package com.renletra.view;

import com.renletra.misc.Logger;
import com.renletra.widget.StringCallback;

class HideToolsHandler implements StringCallback {
  final ForumView forumView;

  HideToolsHandler(ForumView forumView) {
    this.forumView = forumView;
  }

  @Override
  public void onCallback(String event) {
    Logger.debug("hidefunctionviewweb2c->hideTools");

    this.forumView.animationHelper.resetToolbar();
  }

}
