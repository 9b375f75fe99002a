/*
 * Click handler that closes the photo select activity through its closeActivity method.
 */
package com.renletra.activity;

import android.view.View;

class PhotoSelectInvokeListener implements View.OnClickListener {
    final PhotoSelectActivity activity;

    PhotoSelectInvokeListener(PhotoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.closeActivity();
    }
}
