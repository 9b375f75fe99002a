/*
 * Posted to the main thread by hide(); it sets the root view to GONE while the view stays attached
 * to the window.
 */
package com.zallarix.zmgamesdk.realtimevoice.ui;

import android.view.View;

class HideRootViewTask implements Runnable {

  final FloatToolWindow owner;

  HideRootViewTask(FloatToolWindow owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.rootView.setVisibility(View.GONE);
  }
}
