/*
 * Any tap on the photo finishes the preview activity directly through finish. The tapped view and
 * its coordinates are ignored.
 */
package com.renletra.activity;

import android.view.View;

import com.renletra.widget.photoview.PhotoTapListener;

class PhotoPreviewTapListener implements PhotoTapListener {

    final PhotoPreviewForResultActivity activity;

    PhotoPreviewTapListener(PhotoPreviewForResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        this.activity.finish();
    }
}
