package com.zallarix.zmgamesdk.core.misc.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard: after start, each layout change that
 * alters the height the keyboard covers (screen bottom minus the visible frame's bottom) is told
 * to the listener, with the current orientation.
 */
public class SoftKeyboardMonitor implements ViewTreeObserver.OnGlobalLayoutListener {

    private final Activity activity;
    private KeyboardListener listener;
    private View rootView;
    private int lastHeight = 0;

    public SoftKeyboardMonitor(Activity activity) {
        this.activity = activity;
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (rootView != null) {
            return;
        }
        rootView = activity.getWindow().getDecorView();
        lastHeight = 0;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void stop() {
        if (rootView == null) {
            return;
        }
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        rootView = null;
    }

    @Override
    public void onGlobalLayout() {
        if (rootView == null) {
            return;
        }
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int height = rootView.getRootView().getHeight() - visible.bottom;
        if (height < 0) {
            height = 0;
        }
        if (height != lastHeight) {
            lastHeight = height;
            if (listener != null) {
                listener.onKeyboardHeightChanged(height, activity.getResources().getConfiguration().orientation);
            }
        }
    }
}
