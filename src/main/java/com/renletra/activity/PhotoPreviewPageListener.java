/*
 * Keeps the preview header in step with paging. The position label shows the page number counted
 * from 1, so index 0 shows "1", and the check UI mirrors the selected flag of the photoList entry
 * at that index.
 */
package com.renletra.activity;

import android.support.v4.view.ViewPager;

import com.renletra.model.PhotoItem;

// photo preview
class PhotoPreviewPageListener extends ViewPager.SimpleOnPageChangeListener {

    final PhotoPreviewForResultActivity activity;

    PhotoPreviewPageListener(PhotoPreviewForResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        this.activity.positionText.setText(String.valueOf(position + 1));
        PhotoItem item = (PhotoItem) this.activity.photoList.valueAt(position);
        boolean selected = item.isSelected();
        this.activity.updateSelection(selected);
    }
}
