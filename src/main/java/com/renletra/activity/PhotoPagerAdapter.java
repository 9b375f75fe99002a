/*
 * Pager adapter that makes one page per entry of the activity's photoList, inflating a layout and
 * letting the activity bind the photo into it. Each created page is added to the activity's
 * loadedParents, and it is removed from that set and recycled when the pager destroys it, so the
 * set tracks the pages the pager still holds. When a page becomes the primary one, it gets a tag,
 * a tap-to-finish listener and, if the activity's photoView has no drawable, a second bind.
 */
package com.renletra.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.zmgamesdk.R;
import com.renletra.misc.BitmapUtils;

class PhotoPagerAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    final PhotoPreviewForResultActivity activity;

    PhotoPagerAdapter(PhotoPreviewForResultActivity activity) {
        this.activity = activity;
        this.inflater = this.activity.getLayoutInflater();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only ViewGroup objects, which instantiateItem returns, are removed and recycled; any
        // other object is ignored.
        if (object instanceof ViewGroup) {
            container.removeView((View) object);
            this.activity.loadedParents.remove(object);
            BitmapUtils.recycle((ViewGroup) object, true);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages rather than failing.
        return this.activity.photoList == null ? 0 : this.activity.photoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View root = this.inflater.inflate(R.layout.sdk_galleryactivity_item, container, false);
        this.activity.bindPage(position, root, true);
        ((ViewPager) container).addView(root, 0);
        this.activity.loadedParents.add((ViewGroup) root);
        return root;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        View targetView = (View) object;
        if (targetView != null) {
            targetView.setTag("current_page");
            targetView.setOnClickListener(new FinishOnClickListener(this));
            if (this.activity.photoView.getDrawable() == null) {
                this.activity.bindPage(position, targetView, false);
            }
        }
    }
}
