/*
 * Data-change listener that re-runs the photo select activity's init whenever the adapter reports
 * changed data.
 */
package com.renletra.activity;

import com.renletra.adapter.OnDataChangedListener;

class PhotoSelectAdapterCallback implements OnDataChangedListener {
    final PhotoSelectActivity activity;

    PhotoSelectAdapterCallback(PhotoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged() {
        this.activity.init();
    }
}
