/*
 * On each keyboard state change, posts a mode refresh to the resize layout's queue while the panel
 * is showing; the visibility and size arguments are not read.
 */
package com.renletra.view;

import com.renletra.widget.OnStateChangeListener;

class KeyboardVisibilityListener implements OnStateChangeListener {
  final ForumView forumView;

  KeyboardVisibilityListener(ForumView forumView) {
    this.forumView = forumView;
  }

  @Override
  public void onStateChanged(boolean visible, int keyboardSize) {
    if (this.forumView.animationHelper.isPanelShowing()) {
      this.forumView.resizeLayout.post(new KeyboardRunnable(this));
    }
  }
}
