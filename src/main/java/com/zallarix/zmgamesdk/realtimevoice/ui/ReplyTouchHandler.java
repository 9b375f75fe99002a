/*
 * Touch listener for the reply button: drags are consumed by the shared TouchMover. Any other
 * event returns false so the CheckBox handles it normally, and while input is enabled it also
 * collapses the float menu.
 */
package com.zallarix.zmgamesdk.realtimevoice.ui;

import android.view.MotionEvent;
import android.view.View;

import com.zallarix.zmgamesdk.widget.floatmenu2.FloatMenuManager;

class ReplyTouchHandler implements View.OnTouchListener {

  final FloatToolWindow owner;
  final View.OnTouchListener listener;

  ReplyTouchHandler(FloatToolWindow owner,View.OnTouchListener listener) {
    this.owner = owner;
    this.listener = listener;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (listener.onTouch(v, event)) {
      // being moved
      return true;
    } else {
      if (owner.inputEnabled) {
        // This runs for each unhandled event, such as release or cancel without a drag, not only
        // once per tap.
        FloatMenuManager.getInstance().getFloatWindowSub().getMenu().collapse();
      }
      return false;
    }
  }
}
