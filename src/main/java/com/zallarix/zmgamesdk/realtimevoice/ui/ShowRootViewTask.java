/*
 * Main-thread task posted by showAll that makes the root view visible again without resetting any
 * checkbox.
 */
package com.zallarix.zmgamesdk.realtimevoice.ui;

import android.view.View;

class ShowRootViewTask implements Runnable {

  final FloatToolWindow owner;

  ShowRootViewTask(FloatToolWindow owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.rootView.setVisibility(View.VISIBLE);
  }
}
