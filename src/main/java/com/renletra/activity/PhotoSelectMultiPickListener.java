/*
 * Click handler that launches the album with arguments 0 and 1 and passes along the activity's
 * fromOther flag.
 */
package com.renletra.activity;

import android.view.View;

class PhotoSelectMultiPickListener implements View.OnClickListener {
    final PhotoSelectActivity activity;

    PhotoSelectMultiPickListener(PhotoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlbumLauncher.launch(this.activity, 0, 1, this.activity.fromOther);
    }
}
