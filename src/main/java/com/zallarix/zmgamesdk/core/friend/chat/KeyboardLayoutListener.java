/*
 * On each global layout pass, compares the window's visible frame with the root view's height to
 * decide whether the soft keyboard is up. It reports only changes to the callback and stores the
 * latest state on the panel.
 */
package com.zallarix.zmgamesdk.core.friend.chat;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final KeyboardCallback callback;
    final ChatPanel panel;
    final View rootView;

    KeyboardLayoutListener(ChatPanel panel, View rootView, KeyboardCallback callback) {
        this.panel = panel;
        this.rootView = rootView;
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.bottom - r.top;
        int totalHeight = rootView.getHeight();
        int availableHeight = totalHeight - visibleHeight;
        double visibleRatio = (double) visibleHeight / totalHeight;
        boolean isVisible;
        // Example: root 2000 px and visible 1200 give ratio 0.6, so the keyboard counts as shown
        // with availableHeight 800; visible 2000 gives 1.0, hidden. A zero root height gives a NaN
        // or infinite ratio, which fails both tests and reads as hidden.
        if (visibleRatio < 0.7 && visibleRatio > 0.3) {
            isVisible = true;
        } else {
            isVisible = false;
        }
        if (isVisible != panel.keyboardVisible) {
            callback.onKeyboardChanged(isVisible, availableHeight);
        }
        panel.keyboardVisible = isVisible;
    }
}
