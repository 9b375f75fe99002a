package com.renletra.activity;

import android.view.View;

import com.renletra.model.PhotoItem;
import com.renletra.misc.Logger;

class PhotoPreviewCheckClickListener implements View.OnClickListener {

    final PhotoPreviewActivity activity;

    PhotoPreviewCheckClickListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PhotoItem item = (PhotoItem) this.activity.photoMap.get(this.activity.pager.getCurrentItem());
        Logger.debug("QiSH", "PhotoPreviewActivity(onClick): KEY=" + item.getKey());
        // Only preview type 1 allows toggling; other types ignore the tap.
        switch (this.activity.previewType) {
            case 1 :
                // The manager's selected keys decide the state; the item's own flag is then set to
                // match.
                boolean selected = this.activity.mediaManager.getSelected().contains(item.getKey());
                if (selected) {
                    this.activity.mediaManager.unselect(item);
                } else {
                    this.activity.mediaManager.select(item);
                }

                item.setSelected(!selected);
                PhotoPreviewActivity.access$4200(this.activity, !selected);
                break;
            default :
                break;
        }

    }
}
