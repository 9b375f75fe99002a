/*
 * Touch listener for the web screen that always returns false, so it never consumes a touch and
 * each event still reaches the view's own handling.
 */
package com.renletra.activity;

import android.view.MotionEvent;
import android.view.View;

class WebTouchListener implements View.OnTouchListener {

    final WithInputToolWebActivity activity;

    WebTouchListener(WithInputToolWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == 1) {
        }

        return false;
    }
}
