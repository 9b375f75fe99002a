package com.renletra.activity;

import android.support.v4.view.ViewPager;

import com.renletra.model.PhotoItem;

// photo preview
class PhotoPreviewPageListener extends ViewPager.SimpleOnPageChangeListener {

    final PhotoPreviewActivity activity;

    PhotoPreviewPageListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Pages are zero-based and the counter starts at one, so page 0 shows "1".
        this.activity.positionText.setText(String.valueOf(position + 1));
        // photoMap must hold an item for every page position.
        PhotoItem item = (PhotoItem) this.activity.photoMap.get(position);
        boolean selected = item.isSelected();
        PhotoPreviewActivity.access$4200(this.activity, selected);
    }
}
