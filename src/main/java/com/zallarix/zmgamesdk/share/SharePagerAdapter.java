/*
 * Pager adapter that shows one SharePageView per image URL, creates each view when the pager asks
 * for it, and uses the view itself as the page key.
 */
package com.zallarix.zmgamesdk.share;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class SharePagerAdapter extends PagerAdapter {

  private String[] imageUrls;

  public SharePagerAdapter(String[] imageUrls) {
    this.imageUrls = imageUrls;
  }

  @Override public int getCount() {
    // Handles the null array that loadShareImages returns when listing fails.
    return imageUrls == null ? 0 : imageUrls.length;
  }

  @Override public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override public Object instantiateItem(ViewGroup container, int position) {
    String url = imageUrls[position];
    View contentView = new SharePageView(this, url).getView();
    container.addView(contentView);
    return contentView;
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    if (object instanceof View) {
      container.removeView((View) object);
    }
  }

  @Override public int getItemPosition(Object object) {
    // POSITION_NONE makes notifyDataSetChanged drop and recreate every page instead of reusing the
    // existing ones.
    return POSITION_NONE;
  }
}
