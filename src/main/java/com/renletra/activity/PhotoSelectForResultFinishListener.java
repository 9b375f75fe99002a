/*
 * Click handler that closes the for-result activity without setting any result itself, unlike the
 * cancel handler.
 */
package com.renletra.activity;

import android.view.View;

class PhotoSelectForResultFinishListener implements View.OnClickListener {
    final PhotoSelectForResultActivity activity;

    PhotoSelectForResultFinishListener(PhotoSelectForResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.closeActivity();
    }
}
