/*
 * Builds one pager page by inflating share_single_page and loading imageUrl into its ImageView,
 * with zm_sdk_share_default as the placeholder.
 */
package com.zallarix.zmgamesdk.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.misc.ImageLoader;

class SharePageView {

  final SharePagerAdapter adapter;
  String imageUrl;
  private View view;

  public SharePageView(SharePagerAdapter adapter, String imageUrl) {
    this.adapter = adapter;
    this.imageUrl = imageUrl;

    LayoutInflater layoutInflater =
        (LayoutInflater) ZMGameSDK.defaultSDK().getActivity().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
    // Inflated with no parent, so the view is not attached here; SharePagerAdapter.instantiateItem
    // adds it to the pager container.
    view = layoutInflater.inflate(R.layout.share_single_page, null);
    ImageView iv = (ImageView) view.findViewById(R.id.iv);
    ImageLoader.loadImage(imageUrl, iv, R.drawable.zm_sdk_share_default);
  }

  public View getView() {
    return view;
  }
}
