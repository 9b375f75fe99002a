/*
 * Touch listener that reports every touch event as handled, so no touch reaches the views behind
 * its view.
 */
package com.zallarix.zmgamesdk.faq2;

import android.view.MotionEvent;
import android.view.View;

class TouchBlocker implements View.OnTouchListener {

    final FaqFragment fragment;

    TouchBlocker(FaqFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
