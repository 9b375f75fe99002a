/*
 * Bridge handler that hides the soft keyboard and resets the toolbar through the animation helper,
 * leaving the input bar as it is.
 */
package com.renletra.view;

import com.renletra.misc.Logger;
import com.renletra.widget.StringCallback;

class HideInputAndToolsHandler implements StringCallback {
  final ForumView forumView;

  HideInputAndToolsHandler(ForumView forumView) {
    this.forumView = forumView;
  }

  @Override
  public void onCallback(String event) {
    Logger.debug("hideinputandtoolsweb2c->hideInputAndTools");

    this.forumView.animationHelper.hideKeyboard();
    this.forumView.animationHelper.resetToolbar();
  }
}
