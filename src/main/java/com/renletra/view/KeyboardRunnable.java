/*
 * Refreshes the animation helper's mode, reaching the forum view through the keyboard listener it
 * holds.
 */
package com.renletra.view;

class KeyboardRunnable implements Runnable {
  final KeyboardVisibilityListener listener;

  KeyboardRunnable(KeyboardVisibilityListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.forumView.animationHelper.refreshMode();
  }
}
