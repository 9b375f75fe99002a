/*
 * Shows both loading views and disables speak, listen and reply. It then schedules
 * HideLoadingDelayTask on the same dispatcher, so loading clears itself after 5 seconds if nothing
 * hides it sooner.
 */
package com.zallarix.zmgamesdk.realtimevoice.ui;

import android.view.View;

class ShowLoadingTask implements Runnable {

  final FloatToolWindow owner;

  ShowLoadingTask(FloatToolWindow owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.listenInLoading.setVisibility(View.VISIBLE);
    owner.micLoading.setVisibility(View.VISIBLE);
    owner.listenEnabled = false;
    owner.speakEnabled = false;
    owner.inputEnabled = false;
    owner.scheduler.postDelayed(new HideLoadingDelayTask(this), 5000L); // hide loading automatically in 5s
  }
}
