/*
 * Cancel click handler for the result-returning album. It sets result 0 (Activity.RESULT_CANCELED)
 * before closing, so the caller sees a cancel rather than a success.
 */
package com.renletra.activity;

import android.view.View;

// album for result
class AlbumCancelClickListener implements View.OnClickListener {

    final PhotoAlbumForResultActivity activity;

    AlbumCancelClickListener(PhotoAlbumForResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.setResult(0);
        this.activity.closeActivity();
    }
}
