/*
 * Turns raw touch events on the float logo into MenuToggle calls. Press calls show, and each move
 * passes the pixel delta since the previous event to setPosition. Release calls hide, then disable
 * for a drag or enable for a tap. A gesture becomes a drag once a step or the total distance from
 * the press exceeds 4 dp on either axis. While the callback reports isChecked, events are consumed
 * with no action.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.view.MotionEvent;
import android.view.View;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.misc.ActivityConfig;

public class FloatTouchListener implements View.OnTouchListener {
    private boolean moved = false;
    private float lastX;
    private float lastY;
    private MenuToggle callback;
    private float downX;
    private float downY;
    /**
     * Never changed here, so release always calls hide rather than setPosition(0, 0).
     */
    private boolean snapOnRelease = true;

    public FloatTouchListener(MenuToggle callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With a null callback, touches are still tracked but nothing is called.
        if (callback == null || !callback.isChecked()) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    moved = false;
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    downX = event.getRawX();
                    downY = event.getRawY();
                    if (callback != null) {
                        callback.show();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (callback != null) {
                        if (snapOnRelease) {
                            callback.hide();
                        } else {
                            callback.setPosition(0, 0);
                        }
                        if (moved) {
                            callback.disable();
                        } else {
                            callback.enable();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Deltas are truncated to whole pixels, and lastX/lastY then take the exact
                    // raw values. Example: at density 2 the slop is 8 px; three 5 px steps never
                    // trip the step test, but the total of 15 px does.
                    int xOffSet = (int) (event.getRawX() - lastX);
                    int yOffSet = (int) (event.getRawY() - lastY);
                    if (Math.abs(xOffSet) > getTouchSlop() || Math.abs(yOffSet) > getTouchSlop()
                            || Math.abs(event.getRawX() - downX) > getTouchSlop() || Math.abs(event.getRawY() - downY) > getTouchSlop()) {
                        moved = true;
                    }
                    if (callback != null) {
                        callback.setPosition(xOffSet, yOffSet);
                    }
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                default:
                    break;
            }
            return true;
        }
        // Returning true in both branches keeps the gesture with this view even while input is
        // ignored.
        return true;
    }

    private int getTouchSlop() {
        // Recomputed on every check from the SDK's current activity, so the 4 dp threshold follows
        // that activity's density.
        return ActivityConfig.dpToPx(4.0F, ZMGameSDK.defaultSDK().getActivity());
    }
}
