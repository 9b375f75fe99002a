/*
 * Adapter data-change hook that runs the select activity's init again whenever the adapter reports
 * that its data changed.
 */
package com.renletra.activity;

import com.renletra.adapter.OnDataChangedListener;

class PhotoSelectRefreshCallback implements OnDataChangedListener {

    final PhotoSelectForResultActivity activity;

    PhotoSelectRefreshCallback(PhotoSelectForResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged() {
        this.activity.init();
    }
}
