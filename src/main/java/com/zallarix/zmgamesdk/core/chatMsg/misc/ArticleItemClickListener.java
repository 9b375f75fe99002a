/*
 * Opens the article a row currently shows in the web view dialog when that row is tapped.
 */
package com.zallarix.zmgamesdk.core.chatMsg.misc;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.zmgamesdk.widget.webview.dialog.WebViewDialogManager;

class ArticleItemClickListener implements View.OnClickListener{

    final ArticleItemHolder holder;
    final ArticleAdapter adapter;

    ArticleItemClickListener(ArticleItemHolder holder, ArticleAdapter adapter){

        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        // Read from the holder at click time, so it follows the article the recycled row was last
        // bound to; null or empty URLs open nothing.
        String url = holder.item.getUrl();

        if (!TextUtils.isEmpty(url)) {

            WebViewDialogManager.getInstance().show(url);
        }
    }
}
