/*
 * Cancel handler that sets result code 0, the cancelled result, before closing the activity, so
 * the caller sees a cancellation.
 */
package com.renletra.activity;

import android.view.View;

class PhotoSelectForResultCancelListener implements View.OnClickListener {
    final PhotoSelectForResultActivity activity;

    PhotoSelectForResultCancelListener(PhotoSelectForResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.setResult(0);
        this.activity.closeActivity();
    }
}
