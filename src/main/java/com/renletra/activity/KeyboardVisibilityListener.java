/*
 * On each keyboard state change, if the input tool's panel is showing, a KeyboardPostRunnable is
 * posted to resizeLayout so that refreshMode runs later. The visible and height arguments are
 * ignored.
 */
package com.renletra.activity;

import com.renletra.widget.OnStateChangeListener;

class KeyboardVisibilityListener implements OnStateChangeListener {

    final WithInputToolWebActivity activity;

    KeyboardVisibilityListener(WithInputToolWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean visible, int height) {
        if (this.activity.inputTool.isPanelShowing()) {
            this.activity.resizeLayout.post(new KeyboardPostRunnable(this));
        }

    }
}
