/*
 * Toggles the selection of the photo on the current pager page when previewType is 1; for any
 * other preview type, the click does nothing.
 */
package com.renletra.activity;

import android.view.View;

import com.renletra.model.PhotoItem;
import com.renletra.misc.Logger;

class PhotoPreviewCheckClickListener implements View.OnClickListener {

    final PhotoPreviewForResultActivity activity;

    PhotoPreviewCheckClickListener(PhotoPreviewForResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // photoList is read by index with valueAt, so the pager's current item index picks the
        // entry at that same index.
        PhotoItem item = (PhotoItem) this.activity.photoList.valueAt(this.activity.pager.getCurrentItem());
        Logger.debug("QiSH", "PhotoPreviewActivity(onClick): KEY=" + item.getKey());
        switch (this.activity.previewType) {
            case 1 :
                // The current state is read from photoRepo's selected keys, not from the item's
                // own flag. The repo, the item flag and the check UI are then all set to the
                // opposite state.
                boolean selected = this.activity.photoRepo.getSelected().contains(item.getKey());
                if (selected) {
                    this.activity.photoRepo.removeSelection(item);
                } else {
                    this.activity.photoRepo.addSelection(item);
                }

                item.setSelected(!selected);
                this.activity.updateSelection(!selected);
                break;
            default :
                break;
        }

    }
}
