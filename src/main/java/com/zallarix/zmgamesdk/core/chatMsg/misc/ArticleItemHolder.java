/*
 * Caches the title and image views of one article row and rebinds them to an ArticleItem; the
 * row's click listener reads the bound item back from this holder.
 */
package com.zallarix.zmgamesdk.core.chatMsg.misc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.chatMsg.content.ArticleItem;
import com.zallarix.zmgamesdk.core.misc.ImageLoader;

public class ArticleItemHolder {
    final ArticleAdapter adapter;

    private TextView titleView;                  //推文文章标题
    private ImageView imageView;                  //推文文章图片

    /**
     * Replaced on each bind and read by the click listener, so it must be set before a tap.
     */
    ArticleItem item;

    public ArticleItemHolder(ArticleAdapter adapter, View convertView){

        this.adapter = adapter;

        titleView = (TextView)convertView.findViewById(R.id.tv_title);
        imageView = (ImageView)convertView.findViewById(R.id.iv);

        // One listener per row for the view's lifetime; it goes through this holder, not a fixed
        // item.
        convertView.setOnClickListener(new ArticleItemClickListener(ArticleItemHolder.this, adapter));
    }

    public void bind(ArticleItem item){

        this.item = item;

        titleView.setText(item.getTitle());

        // The image is loaded from the item's URL into the recycled ImageView.
        ImageLoader.loadImage(item.getImageUrl(), imageView);
    }
}
