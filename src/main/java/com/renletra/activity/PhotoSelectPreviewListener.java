/*
 * Opens PhotoPreviewForResultActivity at index 0 with request code 3, so the selecting activity
 * receives the preview's outcome in onActivityResult.
 */
package com.renletra.activity;

import android.content.Intent;
import android.view.View;

// preview
class PhotoSelectPreviewListener implements View.OnClickListener {

    final PhotoSelectForResultActivity activity;

    PhotoSelectPreviewListener(PhotoSelectForResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, PhotoPreviewForResultActivity.class);
        intent.putExtra("index", 0);
        this.activity.startActivityForResult(intent, 3);
    }
}
