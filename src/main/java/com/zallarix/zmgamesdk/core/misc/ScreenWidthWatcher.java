/*
 * Reports changes in the display width to a WidthChangeListener, checking on every global layout
 * of the attached activity's decor view. Each attach needs a matching detach to add and then
 * remove the layout listener.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.app.Activity;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.view.ViewTreeObserver;

public class ScreenWidthWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    private int lastWidth = 0;
    private Activity activity = null;
    private WidthChangeListener listener = null;

    public void attach(@NonNull Activity activity, @NonNull WidthChangeListener listener) {
        this.listener = listener;
        this.activity = activity;
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        // Reports the current width right away, as long as it differs from the last width seen,
        // which is 0 before the first attach.
        onGlobalLayout();
    }

    public void detach() {
        if (this.activity != null) {
            this.activity.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
            this.listener = null;
            this.activity = null;
        }
    }

    @Override
    public void onGlobalLayout() {
        int width = currentWidth();
        if (lastWidth != width) {
            lastWidth = width;
            if (listener != null) {
                listener.onWidthChanged(lastWidth);
            }
        }
    }

    private int currentWidth() {
        if (this.activity == null) {
            // After detach this returns the last width, so no change is reported.
            return lastWidth;
        } else {
            Point point = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(point);
            return point.x;
        }
    }
}
