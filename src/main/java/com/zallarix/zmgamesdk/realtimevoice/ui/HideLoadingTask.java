/*
 * Reverses ShowLoadingTask: it hides both loading views and sets speak, listen and reply back to
 * enabled, so taps are acted on again.
 */
package com.zallarix.zmgamesdk.realtimevoice.ui;

import android.view.View;

class HideLoadingTask implements Runnable {

  final FloatToolWindow owner;

  HideLoadingTask(FloatToolWindow owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.listenInLoading.setVisibility(View.GONE);
    owner.micLoading.setVisibility(View.GONE);
    owner.listenEnabled = true;
    owner.speakEnabled = true;
    owner.inputEnabled = true;
  }
}
