/*
 * Click handler that closes the PhotoAlbumActivity it holds by calling its closeActivity method,
 * leaving the album screen.
 */
package com.renletra.activity;

import android.view.View;

class AlbumBackClickListener implements View.OnClickListener {

    final PhotoAlbumActivity activity;

    AlbumBackClickListener(PhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.closeActivity();
    }
}
