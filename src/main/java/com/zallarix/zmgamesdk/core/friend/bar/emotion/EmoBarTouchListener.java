/*
 * Passes every touch on the recent-emoji grid to the presenter's preview helper, whose result
 * decides whether the touch is consumed.
 */
package com.zallarix.zmgamesdk.core.friend.bar.emotion;

import android.view.MotionEvent;
import android.view.View;

class EmoBarTouchListener implements View.OnTouchListener {
    final EmoBarPresenter presenter;

    EmoBarTouchListener(EmoBarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return presenter.onHistoryTouch(v, event);
    }
}
