/*
 * Touch listener for the listen-in area: each event goes to the shared TouchMover first.
 * onListenClick runs whenever the mover returns false, which happens on release or cancel without
 * a drag, or on an action the mover doesn't handle.
 */
package com.zallarix.zmgamesdk.realtimevoice.ui;

import android.view.MotionEvent;
import android.view.View;

class ListenTouchHandler implements View.OnTouchListener {

  final FloatToolWindow owner;
  final View.OnTouchListener listener;

  ListenTouchHandler(FloatToolWindow owner,View.OnTouchListener listener) {
    this.owner = owner;
    this.listener = listener;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (!listener.onTouch(v, event)) {
      // not being moved
      owner.onListenClick();
    }
    // Always returning true keeps the layout receiving the rest of the gesture after ACTION_DOWN.
    return true;
  }

}
