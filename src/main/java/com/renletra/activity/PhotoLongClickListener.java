/*
 * Long-press listener for a preview photo that opens the save-to-phone menu for its path, anchored
 * on the window's decor view, only when the activity's previewType is 3.
 */
package com.renletra.activity;

import android.view.View;

import com.renletra.widget.SaveToPhoneMenu;

class PhotoLongClickListener implements View.OnLongClickListener {
    final PhotoPreviewForResultActivity activity;
    final String path;

    PhotoLongClickListener(PhotoPreviewForResultActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public boolean onLongClick(View v) {
        if (activity.previewType == 3) {
            SaveToPhoneMenu.create(activity, activity.getWindow().getDecorView(), this.path);
        }

        // Returning true consumes the long press in every case, including when no menu opens, so
        // no click follows it.
        return true;
    }
}
