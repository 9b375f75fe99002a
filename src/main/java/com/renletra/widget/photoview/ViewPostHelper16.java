package com.renletra.widget.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
class ViewPostHelper16 {

    /**
     * Runs the runnable on the next animation frame.
     */
    static void post(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
