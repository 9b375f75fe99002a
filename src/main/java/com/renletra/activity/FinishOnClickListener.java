/*
 * Click listener that finishes the activity held by the given pager adapter, so a tap on a page
 * closes it.
 */
package com.renletra.activity;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final PhotoPagerAdapter adapter;

    FinishOnClickListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        this.adapter.activity.finish();
    }
}
