package com.renletra.widget.photoview;

import android.view.View;

/**
 * Told of a single tap on the photo; x and y are fractions of the shown photo's width and height.
 */
public interface PhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
