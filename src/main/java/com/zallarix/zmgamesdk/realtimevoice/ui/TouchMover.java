/*
 * Shared drag detector that moves the floating window. On down it records the raw screen position.
 * On each move past the touch slop on either axis, it adds the change to the window position and
 * takes the current point as the new start. Its return value tells the wrapping handlers whether a
 * drag happened: true on down and move, and on up or cancel true only if the gesture moved.
 */
package com.zallarix.zmgamesdk.realtimevoice.ui;

import android.view.MotionEvent;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.log.SwitchLog;

class TouchMover implements View.OnTouchListener {

  final FloatToolWindow owner;
  final int             touchSlop;
  /**
   * This start point is reset after every applied move, so each offset is measured from the last
   * position that moved the window, not from where the touch began.
   */
  float downX, downY;
  boolean moved;

  TouchMover(FloatToolWindow owner,int touchSlop) {
    this.owner = owner;
    this.touchSlop = touchSlop;
  }

  public boolean onTouch(View v, MotionEvent event) {
    boolean handled;
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        SwitchLog.log("onTouch down x " + event.getRawX() + " ; y " + event.getRawY());
        downX = event.getRawX();
        downY = event.getRawY();
        // The toolbar background switches to the move style while a finger is down and back on up
        // or cancel.
        owner.toolbar.setBackgroundResource(R.drawable.sdk_float_toolbar_move_bg);
        handled = true;
        // moved is reset on every down, so each gesture starts out as a possible tap.
        moved = false;
        break;

      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        SwitchLog.log("onTouch up cancel");
        owner.toolbar.setBackgroundResource(R.drawable.sdk_float_toolbar_bg);
        // For example, with slop 8, a finger lifted after drifting 3px never set moved, so this
        // returns false and the wrapper treats it as a click.
        handled = moved;
        break;

      case MotionEvent.ACTION_MOVE:
        SwitchLog.log("onTouch move x " + event.getRawX() + " ; y " + event.getRawY());
        float xOffset = event.getRawX() - downX;
        float yOffset = event.getRawY() - downY;
        // Example with slop 8: a 10px move right is applied and becomes the new start point; later
        // moves of 5px are ignored until they add up to more than 8px from it.
        if (Math.abs(xOffset) > touchSlop || Math.abs(yOffset) > touchSlop) {
          moved = true;
          SwitchLog.log("isMove = "+moved);
          // The compound assignment narrows the float offset to the int field, so fractional
          // pixels are dropped on each step.
          owner.layoutParams.x += xOffset;
          owner.layoutParams.y += yOffset;
          SwitchLog.log("onTouch mWmParams x "+owner.layoutParams.x +" ; y "+owner.layoutParams.y);
          owner.windowManager.updateViewLayout(owner.rootView, owner.layoutParams);
          downX = event.getRawX();
          downY = event.getRawY();
        }
        // Moves are reported as handled even below the slop, so no click fires in the middle of a
        // gesture.
        handled = true;
        break;

      default:
        // Any other action returns false, which the speak and listen handlers treat as a tap.
        handled = false;
        break;
    }
    return handled;
  }
}
