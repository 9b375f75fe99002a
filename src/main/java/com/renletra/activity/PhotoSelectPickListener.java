/*
 * Click handler that opens the album from the photo select activity, passing no further arguments
 * or state.
 */
package com.renletra.activity;

import android.view.View;

class PhotoSelectPickListener implements View.OnClickListener {
    final PhotoSelectActivity activity;

    PhotoSelectPickListener(PhotoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlbumLauncher.openAlbum(this.activity);
    }
}
